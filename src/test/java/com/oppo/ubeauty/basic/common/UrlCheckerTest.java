/*
 * Checks UrlChecker's two URL classifications against a server config written to the cache file
 * that the config loader reads: isBlocked matches a URL against the configured skip list, and
 * isSpecialUrl recognises non-web schemes such as tel:.
 */
package com.oppo.ubeauty.basic.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UrlCheckerTest {

    @Test
    public void blockedSpecialAndPlainUrls() {
        Context context = RuntimeEnvironment.getApplication();
        // the server config as the config loader stores it
        Configs configs = new Configs();
        // Two skip entries joined by "||"; the blocked URL below only begins with the first entry,
        // so a URL that begins with an entry counts as blocked.
        configs.setWEBVIEW_SKIP_URLS("http://ad.example/splash/||http://other.example/");
        BeautyShareConfig config = new BeautyShareConfig();
        config.setConfigs(configs);
        StorageUtils.writeObject(new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/html"), "config"), config);

        String blocked = "http://ad.example/splash/7.html";
        String special = "tel:4008000000";
        String plain = "http://shop.example/item?id=3";
        // The assertions cover three cases: blocked but not special, special but not blocked, and
        // neither.
        assertTrue(UrlChecker.isBlocked(context, blocked));
        assertFalse(UrlChecker.isSpecialUrl(blocked));
        assertTrue(UrlChecker.isSpecialUrl(special));
        assertFalse(UrlChecker.isBlocked(context, special));
        assertFalse(UrlChecker.isBlocked(context, plain));
        assertFalse(UrlChecker.isSpecialUrl(plain));
    }
}
