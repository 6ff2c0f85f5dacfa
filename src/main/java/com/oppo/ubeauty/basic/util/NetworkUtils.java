/*
 * Reports the device's connectivity state and builds the app's HTTP client. isConnected and isWifi
 * both rest on getNetworkType, which sorts the active network into codes 0, 1, 3 or 4.
 * createHttpClient sets up an Apache HttpClient configuration with schemes, proxy, timeouts and
 * UTF-8. It then wraps it with header values from StatisticsUtil and the fixed serverRoot
 * constant, which DebugLog also reads.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.HeaderParams;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Network工具类：判断网络状态,创建网络连接
 * 
 */
public final class NetworkUtils {
    /**
     * Fixed at RELEASE; every client built here receives it, and DebugLog derives its debug flag
     * from it.
     */
    public static final ServerConst.SERVER_ROOT_ADD serverRoot = ServerConst.SERVER_ROOT_ADD.RELEASE;
    
    public final static ServerConst.SERVER_ROOT_ADD getServerRoot(){
        return serverRoot;
    }

	/**
	 * Check whether the connection is available
	 * 
	 * @param context
	 * @return the connection is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return false;
		}

		NetworkInfo networkInfo = null;
		// An exception from getActiveNetworkInfo is logged and treated as no network.
		try {
			networkInfo = connManager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkInfo != null && networkInfo.isAvailable();
	}

	/**
	 * Check whether the connection is a good connection
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		// True only for code 1 (wifi) and code 3 (mobile subtype 3 or higher); codes 0 and 4 give
		// false. getNetworkType is queried afresh for each test.
		return getNetworkType(context) != 0
				&& getNetworkType(context) != 4
				&& (getNetworkType(context) == 1 || getNetworkType(context) == 3);
	}

	/**
	 * Check whether your device is connected to a wifi connection
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
		// ConnectivityManager.TYPE_WIFI is 1, which matches the wifi code from getNetworkType.
		return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
	}
	
	/**
	 * Builds a new client on every call, with nothing cached. The thread-safe connection manager
	 * lets one client serve several threads.
	 */
	public static UlikeDefaultHttpClient createHttpClient(final Context context) {
	    SchemeRegistry supportedSchemes = new SchemeRegistry();
	    PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();

	    supportedSchemes.register(new Scheme("http", sf, 80));

	    SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
	    supportedSchemes.register(new Scheme("https", sslSocketFactory, 443));
	    final HttpParams httpParams = new BasicHttpParams();
	    // The system default proxy is applied only while a network is available and a host is set;
	    // otherwise connections go direct.
	    if(isNetworkAvailable(context))
	    {
	        String host = Proxy.getDefaultHost();
	        int port =Proxy.getDefaultPort();
	        if (host != null)  {
	            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port)); 

	        }
	    }
	    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
	    // Turning off Expect: 100-continue sends request bodies at once instead of waiting for the
	    // server's go-ahead. Timeouts are 15 s to connect and 30 s between reads.
	    HttpProtocolParams.setUseExpectContinue(httpParams, false);
	    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
	    HttpConnectionParams.setSoTimeout(httpParams, 30000);

		String deviceId =  StatisticsUtil.buildUserKey(context);
	    String UserAgent = StatisticsUtil.buildUserAgent(context);
	    ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
	    UlikeDefaultHttpClient defaultHttpClient = new UlikeDefaultHttpClient(serverRoot,ccm, httpParams,false,StatisticsUtil.buildHeaderParams(context),deviceId,UserAgent);
	    return defaultHttpClient;
	}
	
	/**
	 * Same as createHttpClient, so each call returns a fresh client.
	 */
	public static UlikeDefaultHttpClient getServerConfig(final Context context) {
	    return createHttpClient(context);
	}

	/**
	 * Builds a query fragment that starts with an ampersand, as
	 * &imei=...&clientVer=...&verNum=..., for appending to a URL that already has parameters. The
	 * values are appended without URL encoding.
	 */
	public static String getDeviceParams(Context context){
        HeaderParams params = StatisticsUtil.buildHeaderParams(context);
        StringBuilder sb = new StringBuilder();
        sb.append("&imei=").append(params.getImei()).append("&clientVer=")
        .append(params.getClientVer()).append("&model=").append(params.getModel()).append("&osVer=")
        .append(params.getOsVer()).append("&screenSize=").append(params.getScreenSize()).append("&network=")
        .append(params.getNetwork()).append("&channel=").append(params.getChannel()).append("&verNum=")
        .append(params.getVerNum());
        return sb.toString();
    }

	/**
	 * 0: no network, 1: wifi, 3: mobile network with subtype 3 or higher, 4: other mobile network
	 */
	private static int getNetworkType(Context context) {
		int netType = 0;
		if (context == null) {
			return netType;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return netType;
		}

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}

		// The subtype is read from the mobile network's info, not from the active network. When
		// the active network is not wifi, a mobile subtype of 3 or more gives 3 and anything else
		// gives 4.
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		} else if (mobileInfo != null && mobileInfo.getSubtype() >= 3) {
			netType = 3;
		} else {
			netType = 4;
		}
		return netType;
	}
}
