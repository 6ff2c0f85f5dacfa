/*
 * Keeps two downloaded ad-blocking resources, a script and a configuration list, as files in the
 * app's private files directory, and serves them to callers and to WebView JavaScript. One
 * instance is built by init and fetched with getInstance. The two create task methods return
 * Runnables, or null when the local copy is recent enough, that the caller must run off the
 * Android main thread, since client.execute blocks on the network. Each Runnable sends a stored
 * ETag: on a not-modified answer it refreshes a timestamp, and on a 200 answer it rewrites the
 * file and then stores the new ETag. Download state lives in a SharedPreferences file named after
 * the class's simple name, and results are cached in the adConfigMd5 and adBlockJs fields, which
 * getAdBlockJs and the JavaScript interface read.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EncodingUtils;

import com.oppo.ubeauty.basic.model.Destroyable;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

public class BlockAdConfigurationDownloadController {
    
    /**
     * Used as the name of the SharedPreferences file that holds ETags and update times, so
     * renaming the class moves that state to a new, empty file.
     */
    static final String logTag = BlockAdConfigurationDownloadController.class.getSimpleName();
    
    private static final String JS_BASE_URL = ServerConst.redirect("http://jslib.example/browser/");
    private static final String AD_JS_URL = JS_BASE_URL + "adblock/adblock.min.js";
    private static final String AD_CONFIGURATION_URL = JS_BASE_URL + "adblock/adlist.txt";
    
    /**
     * Bare names inside context.getFilesDir(): the tasks build the full path by hand while
     * readFileText opens the same name through openFileInput, which accepts no path separators.
     */
    private static final String AD_JS_FILE_NAME = "ad_block_js_file";
    private static final String AD_CONFIGURATION_FILE_NAME = "ad_configuration_file";
    
    /**
     * Forty-eight hours: 1000 * 60 * 60 * 48 = 172,800,000 ms, which still fits in an int, so the
     * int product is correct before it widens to long.
     */
    private static final long FINAL_INTERNAL = 1000 * 60 * 60 * 48; //两天
    
    /**
     * Null until init runs.
     */
    private static BlockAdConfigurationDownloadController instance;
    
    Context context;
    private SharedPreferences preferences;
    
    /**
     * Hex MD5 of the configuration file, set after each 200 download (null if the file was
     * removed); while null, the JavaScript interface hashes the file again on each call.
     */
    String adConfigMd5;
    /**
     * Static, so one interface object is shared by every controller; as an inner-class object it
     * stays bound to whichever controller first called getJavaScriptInterface.
     */
    private static Destroyable passAdInterface;
    /**
     * Script text cached after a successful download; until then getAdBlockJs reads the file on
     * every call.
     */
    String adBlockJs;
    
    private BlockAdConfigurationDownloadController(Context context){
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Returns the object made by the most recent init call, or null if init has not run.
     */
    public static BlockAdConfigurationDownloadController getInstance(){
        return instance;
    }
    
    /**
     * Each call replaces the instance; the given context is kept for all later file and preference
     * access.
     */
    public static void init(Context context){
        instance = new BlockAdConfigurationDownloadController(context);
    }
    
    /**
     * Reads the default SharedPreferences rather than the class's own file, and treats a missing
     * key as enabled.
     */
    public final boolean isAdBlockEnabled(){
        return preferences.getBoolean("key_block_advertisement", true);
    }
    
    /**
     * Returns null only when the configuration file exists and was marked current within the last
     * 48 hours; otherwise, including a first run with no file, it returns a download task. A
     * missing timestamp reads as 0, so an existing file with no stored time always gets a task.
     * Only the not-modified and matching-ETag paths refresh the time, so a call made after a fresh
     * 200 download still builds a task.
     */
    public final Runnable createAdListTask(){
        String url = AD_CONFIGURATION_URL;
        if(!TextUtils.isEmpty(url)){
            if(hasFile(AD_CONFIGURATION_FILE_NAME)){
                SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                long adConfigurationUpdateTime = prefences.getLong("configuration_update_time", 0);
                boolean isNeedDownload = false;
                long nowTime = System.currentTimeMillis();
                // Strictly greater: a gap of exactly 172,800,000 ms still counts as current, and a
                // negative gap from a clock set back also counts as current.
                if ((nowTime - adConfigurationUpdateTime) > FINAL_INTERNAL) {
                    isNeedDownload = true;
                }
                if (!isNeedDownload) {
                    return null;
                }
            }
            return new Runnable() {
                final String url=AD_CONFIGURATION_URL;
                public void run() {
                    // With no network or a non-http URL the task returns silently and leaves
                    // files, ETags and timestamps as they were.
                    if(NetworkUtils.isNetworkAvailable(context) && url.startsWith("http://")){
                       HttpClient client = null;
                        try {
                             client = new DefaultHttpClient();
                             HttpParams connectParams = client.getParams();
                             // 3000 ms to connect and 5000 ms between reads; a timeout arrives as
                             // an IOException, caught below, and the old file stays in place.
                             HttpConnectionParams.setConnectionTimeout(connectParams, 3000);
                             HttpConnectionParams.setSoTimeout(connectParams, 5000);
                             HttpGet httpget = new HttpGet(url);
                             String adConfigurationlLastEtag = context.getSharedPreferences(logTag, 0)
                                     .getString("configuration_ETag", "");
                             // The last stored ETag is sent under a header named "ETag", as an
                             // empty string when none has been stored.
                             httpget.addHeader("ETag", adConfigurationlLastEtag);
                             HttpResponse response = client.execute(httpget);
                             // Only the first ETag header of the response is used; with none, etag
                             // stays empty and the match check below cannot pass.
                             Header[] responseHeaders = response.getHeaders("ETag");
                             String etag = "";
                             if (responseHeaders.length > 0){
                                 etag = responseHeaders[0].getValue();
                             }
                             // A matching non-empty ETag counts as unchanged whatever the status
                             // code: the time is refreshed and the body is never read, and the
                             // finally block still shuts the client down after this return.
                             if (!TextUtils.isEmpty(etag) && etag.equals(adConfigurationlLastEtag)) {
                                 long nowTime = System.currentTimeMillis();
                                 SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                                 Editor editor = prefences.edit();
                                 editor.putLong("configuration_update_time", nowTime);
                                 editor.commit();
                                 return;
                             }
                             // Any status other than 304 and 200 changes nothing.
                             switch (response.getStatusLine().getStatusCode()) {
                                // 304 refreshes only the timestamp; the stored ETag and the file
                                // stay as they are.
                                case HttpStatus.SC_NOT_MODIFIED:
                                 long nowTime = System.currentTimeMillis();
                                 SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                                 Editor editor = prefences.edit();
                                 editor.putLong("configuration_update_time", nowTime);
                                 editor.commit();
                                 break;
                                case HttpStatus.SC_OK:
                                    HttpEntity resEntity = response.getEntity();
                                    if (resEntity != null) {
                                    InputStream instream = resEntity.getContent();
                                    if (instream != null) {
                                        // getContentLength gives -1 when the size is unknown,
                                        // which turns off the short-file check below.
                                        int length = (int)resEntity.getContentLength();
                                        String filePath = context.getFilesDir().getPath()+File.separator+AD_CONFIGURATION_FILE_NAME;
                                        File file = new File(filePath);
                                        // The old file is removed before writing, so until the
                                        // copy ends, readers see a missing or partial file.
                                        if(file.exists()){
                                            file.delete();
                                        }
                                        FileOutputStream out = null;
                                        try{
                                        boolean createNewFile = file.createNewFile();
                                        // Append mode on a newly created empty file, copied in
                                        // 1024-byte chunks until read returns -1.
                                        out = new FileOutputStream(file,true);  
                                        int len = 0;  
                                        byte[] buf = new byte[1024];  
                                        while((len = instream.read(buf)) != -1) {  
                                            out.write(buf, 0, len); 
                                        } 
                                        out.close();  
                                      } catch (FileNotFoundException exception) {
                                          // a short file is removed by the length check below
                                      } catch (IOException exception) {
                                          // an incomplete file is not kept
                                          file.delete();
                                      } finally {
                                          if (out != null) {
                                              try {
                                                  out.close();
                                              } catch (IOException exception) {
                                                  // nothing more to release
                                              }
                                          }
                                      }
                                      // Example: with a Content-Length of 5000 and only 3000 bytes
                                      // written, the file is deleted; with a length of -1 or 0,
                                      // any written size is kept.
                                      long lenght = file.length();
                                      if(length>0 && lenght<length){
                                        file.delete();
                                      }
                                    }
                                    instream.close();
                                        String adFilePath = context.getFilesDir().getPath()+File.separator+AD_CONFIGURATION_FILE_NAME;
                                        // fileMd5 returns null when the file was deleted above, so
                                        // a failed download leaves adConfigMd5 null and the new
                                        // ETag unsaved.
                                        adConfigMd5 = fileMd5(adFilePath);
                                        // The ETag is stored only once the file hashes; an empty
                                        // etag stored here means the match check can never end the
                                        // next run early.
                                        if (adConfigMd5 != null) {
                                        SharedPreferences prefs = context.getSharedPreferences(logTag, 0);
                                        Editor edit = prefs.edit();
                                        edit.putString("configuration_ETag", etag);
                                        edit.commit();
                                        }
                                   }
                                    break;
                                default:
                                    break;
                                }
                        } catch (MalformedURLException e) {
                            // the previously downloaded file stays in use
                        } catch (IOException e) {
                            // the previously downloaded file stays in use
                        }finally{
                            // Shutting down the connection manager releases the connection on
                            // every path, including the early return and the caught exceptions.
                            if(client!=null){
                                ClientConnectionManager con = client.getConnectionManager();
                                if (con!= null){
                                  con.shutdown();
                                }
                            }
                        }
                    }
                }
            };
        }
        return null;
    }
    
    /**
     * Returns the MD5 as 32 lowercase hex characters, or null when the path is not a regular file
     * or hashing fails.
     */
    public static String fileMd5(String path) {
        byte[] b = null;
        String md5Value = null;
        File file = new File(path);
        if(file.isFile()){
          b = digestFile(path);  
          if (b != null) {    
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < b.length; i++) {  
              // Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero:
              // byte 0x0A gives 266, "10a", then "0a"; byte 0xFF gives 511, "1ff", then "ff".
              String s = Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);  
                  sb.append(s);  
               }  
          md5Value = new String(sb);
          }
        }
        return md5Value;
    }
    
    /**
     * Streams the file through MessageDigest in 1024-byte chunks and returns the 16-byte digest,
     * or null after printing the stack trace when the file is missing, MD5 is unavailable or a
     * read fails.
     */
    private static byte[] digestFile(String path) {
        MessageDigest digest = null;
        InputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            in = new FileInputStream(path);
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return digest.digest();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream after the return inside try as well.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Prefers the text cached by a successful download; otherwise reads the file each time, which
     * gives "" when it has never been downloaded.
     */
    public final String getAdBlockJs(){
        return adBlockJs != null ? adBlockJs : readFileText(context, AD_JS_FILE_NAME);
    }
    
    /**
     * Returns the file decoded as UTF-8, or "" when it is missing, unreadable or access is denied;
     * the buffer is sized by available() and filled by one read call.
     */
    static String readFileText(Context context, String fileName) {
        String res = "";
        try {
            FileInputStream fin = context.openFileInput(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }
        return res;
    }
    
    /**
     * Checks the same path the tasks write to, so a file deleted after a failed download makes the
     * next create call return a task whatever the timestamp says.
     */
    private boolean hasFile(String fileName){
        String fileDirPath = context.getFilesDir().getPath()+File.separator+fileName;
        return new File(fileDirPath).exists();
    }
    
    /**
     * Same flow as createAdListTask, but for the script file, with its own js_update_time and
     * js_ETag keys and the adBlockJs cache in place of an MD5.
     */
    public final Runnable createAdBlockJsTask(){
        String url = AD_JS_URL;
        if(!TextUtils.isEmpty(url)){
            if(hasFile(AD_JS_FILE_NAME)){
                SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                long adJSUpadteTime = prefences.getLong("js_update_time", 0);
                boolean isNeedDownload = false;
                long nowTime = System.currentTimeMillis();
                if ((nowTime - adJSUpadteTime) > FINAL_INTERNAL) {
                    isNeedDownload = true;
                }
                if (!isNeedDownload) {
                    return null;
                }
            }
            return new Runnable() {
                final String   url=AD_JS_URL;
                
                public void run() {
                    if(NetworkUtils.isNetworkAvailable(context) && url.startsWith("http://")){
                        HttpClient client = null;
                        try {
                            client =new DefaultHttpClient();
                            HttpParams connectParams = client.getParams();
                            HttpConnectionParams.setConnectionTimeout(connectParams, 3000);
                            HttpConnectionParams.setSoTimeout(connectParams, 5000);
                            
                            HttpGet httpget = new HttpGet(url);
                            
                            // Separate keys from the configuration task, so the two resources are
                            // tracked independently.
                            String lastEtag = context.getSharedPreferences(logTag, 0).getString("js_ETag", "");
                            httpget.addHeader("ETag", lastEtag);
                            
                            HttpResponse response = client.execute(httpget);
                            Header[] responseHeaders = response.getHeaders("ETag");
                            String etag = "";
                            if (responseHeaders.length > 0){
                                etag = responseHeaders[0].getValue();
                            }
                            
                            // As for the list, a matching ETag refreshes js_update_time and skips
                            // the body.
                            if (!TextUtils.isEmpty(etag) && etag.equals(lastEtag)) {
                                long nowTime = System.currentTimeMillis();
                                SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                                Editor editor = prefences.edit();
                                editor.putLong("js_update_time", nowTime);
                                editor.commit();
                                return;
                            }
                            
                            switch (response.getStatusLine().getStatusCode()) {
                            case HttpStatus.SC_NOT_MODIFIED:
                                long nowTime = System.currentTimeMillis();
                                SharedPreferences prefences = context.getSharedPreferences(logTag, 0);
                                Editor editor = prefences.edit();
                                editor.putLong("js_update_time", nowTime);
                                editor.commit();
                                break;
                            case HttpStatus.SC_OK:
                                HttpEntity resEntity = response.getEntity();
                                if (resEntity != null) {
                                InputStream instream = resEntity.getContent();
                                if (instream != null) {
                                    int length = (int)resEntity.getContentLength();
                                    String filePath = context.getFilesDir().getPath()+File.separator+AD_JS_FILE_NAME;
                                    File file = new File(filePath);
                                    if(file.exists()){
                                        file.delete();
                                    }
                                    FileOutputStream out = null;
                                    try{
                                    boolean createNewFile = file.createNewFile();
                                    out = new FileOutputStream(file,true);  
                                    int len = 0;  
                                    byte[] buf = new byte[1024];  
                                    while((len = instream.read(buf)) != -1) {  
                                        out.write(buf, 0, len);  
                                    } 
                                    out.close();  
                                  } catch (FileNotFoundException exception) {
                                      // a short file is removed by the length check below
                                  } catch (IOException exception) {
                                      // an incomplete file is not kept
                                      file.delete();
                                  } finally {
                                      if (out != null) {
                                          try {
                                              out.close();
                                          } catch (IOException exception) {
                                              // nothing more to release
                                          }
                                      }
                                  }
                                  long lenght = file.length();
                                  if(length>0 && lenght<length){
                                    file.delete();
                                  }
                                }
                                instream.close();
                                    // Reading the file back checks that something was written; an
                                    // empty or deleted file leaves adBlockJs and js_ETag as they
                                    // were.
                                    String js = readFileText(context, AD_JS_FILE_NAME);
                                    if (!TextUtils.isEmpty(js)) {
                                    adBlockJs = js;
                                SharedPreferences prefs = context.getSharedPreferences(logTag, 0);
                                Editor edit = prefs.edit();
                                edit.putString("js_ETag", etag);
                                edit.commit();
                                   }
                               }
                                break;
                            default:
                                break;
                            }
                        } catch (MalformedURLException e) {
                            // the previously downloaded file stays in use
                        } catch (IOException e) {
                            // the previously downloaded file stays in use
                        }finally{
                            // Runs on every exit from the try block, as in the configuration task.
                            if(client!=null){
                               ClientConnectionManager con = client.getConnectionManager();
                               if (con!= null){
                                 con.shutdown();
                               }
                            }
                        }
                    }
                }
            };
        }
        return null;
    }
    
    /**
     * Creates the interface on the first call and returns that same object afterwards, even to a
     * different controller, because the field is static.
     */
    public final Destroyable getJavaScriptInterface(){
        if (passAdInterface == null) {
            passAdInterface = new PassAdConfigurationJavaScriptInterface();
        }
        return passAdInterface;
    }
    
    public class PassAdConfigurationJavaScriptInterface extends Destroyable {
        
        /**
         * Returns "" when the configuration has never been downloaded.
         */
        @JavascriptInterface
        public String getAdConfigurationString() {
            return readFileText(context, AD_CONFIGURATION_FILE_NAME);
        }
        @JavascriptInterface
        public String getAdConfigurationStringMD5(){
            // Uses the hash from the last 200 download when there is one, and otherwise hashes the
            // file now, giving null if no file exists.
            return adConfigMd5 != null ? adConfigMd5 : fileMd5(context.getFilesDir().getPath()+File.separator+AD_CONFIGURATION_FILE_NAME);
        }

        /**
         * Holds nothing beyond the outer controller reference, so there is nothing to release.
         */
        @Override
        public void onDestroy() {
        }
        
    }
}
