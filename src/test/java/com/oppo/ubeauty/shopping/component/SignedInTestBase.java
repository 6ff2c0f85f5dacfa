package com.oppo.ubeauty.shopping.component;

import com.nearme.ucplugin.util.PrefUtil;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ulike.v2.model.UlikeUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** What the buying-path tests share: the local server, a user of their own per test, signed out after it. */
public abstract class SignedInTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void signOut() {
        // the plug-in keeps its preferences in a static across tests
        PrefUtil.removeUserToken(RuntimeEnvironment.getApplication());
        new UserDao(RuntimeEnvironment.getApplication()).clear();
    }

    /** The sign-in plug-in's token and the stored user, as a finished login leaves them. */
    public static void signIn(String token) {
        PrefUtil.setUserToken(RuntimeEnvironment.getApplication(), token);
        UlikeUser user = new UlikeUser();
        user.setId(token);
        user.setToken(token);
        user.setNickname(token);
        user.setSerNo(token);
        new UserDao(RuntimeEnvironment.getApplication()).save(user);
    }
}
