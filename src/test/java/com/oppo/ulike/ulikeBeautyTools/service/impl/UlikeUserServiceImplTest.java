package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UlikeUserServiceImplTest {

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("ubeauty.server", LocalServer.start());
    }

    @Test(expected = AccessDenidException.class)
    public void loginWithAnUnknownTokenIsDenied() throws Exception {
        new UlikeUserServiceImpl(BeautyShoppingServiceImplTest.client(null)).loginByToken("unknown-token", 0, 676);
    }
}
