/*
 * Runs under Robolectric and checks that UlikeUserServiceImpl.loginByToken with the token
 * "unknown-token" ends in AccessDenidException. The server is started once for the whole class,
 * and the test builds its client through client(), whose header token is null.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ubeauty.TestServer;
import com.oppo.ulike.shopping.model.HeaderParams;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UlikeUserServiceImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * A client as NetworkUtils.createHttpClient makes it (release servers, the device headers), for a
     * user whose stored token StatisticsUtil.buildHeaderParams puts in the token header.
     */
    static UlikeDefaultHttpClient client(String token) {
        HeaderParams header = new HeaderParams();
        header.setImei("000000000000000");
        header.setToken(token);
        // Each call gets its own connection manager and params, so two clients never share one
        // manager object.
        return new UlikeDefaultHttpClient(ServerConst.SERVER_ROOT_ADD.RELEASE, new ThreadSafeClientConnManager(), new BasicHttpParams(), false,
                header, "", "");
    }

    @Test(expected = AccessDenidException.class)
    public void loginWithAnUnknownTokenIsDenied() throws Exception {
        // Passes only if the call throws AccessDenidException; 0 and 676 go to loginByToken as
        // they are.
        new UlikeUserServiceImpl(client(null)).loginByToken("unknown-token", 0, 676);
    }
}
