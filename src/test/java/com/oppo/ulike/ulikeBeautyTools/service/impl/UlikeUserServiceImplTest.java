package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ubeauty.TestServer;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;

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

    @Test(expected = AccessDenidException.class)
    public void loginWithAnUnknownTokenIsDenied() throws Exception {
        new UlikeUserServiceImpl(BeautyShoppingServiceImplTest.client(null)).loginByToken("unknown-token", 0, 676);
    }
}
