/*
 * Builds the feedback web addresses: a static block picks one base server per environment, taking
 * a domestic or international set according to IS_INTL, and each getter appends a fixed path to
 * the base chosen by EnvConstants.ENV and passes the result through ServerConst.redirect. All five
 * getters share the same switch: 0 selects RELEASE_SERVER, 1 TEST_SERVER, 2 DEV_SERVER, and every
 * other value falls back to DEV_SERVER. An Exception or NoClassDefFoundError during the lookup
 * also falls back to DEV_SERVER. The server fields are public and mutable, so an assignment from
 * elsewhere changes every URL built afterwards.
 */
package com.nearme.feedback.provider;

import android.util.Log;

import com.nearme.feedback.util.Utils;
import com.oppo.common.EnvConstants;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

public class UrlProvider {
    private static final int ENV_DEV = 2;
    private static final int ENV_GAMMA = 3;
    private static final int ENV_RELEASE = 0;
    private static final int ENV_TEST = 1;
    /**
     * Static initializers run in source order, so this is set before the static block below and
     * the block already sees the final IS_INTL value.
     */
    public static boolean IS_INTL = Utils.isIntl();
    public static String DEV_SERVER = null;
    public static String TEST_SERVER = null;
    public static String RELEASE_SERVER = null;

    static {
        TEST_SERVER = "http://feedback-test.example/";
        DEV_SERVER = "http://feedback-test.example/";
        RELEASE_SERVER = "http://feedback.example/";
        if (!IS_INTL) {
            DEV_SERVER = "http://feedback-test.example/";
            TEST_SERVER = "http://feedback-test.example/";
            RELEASE_SERVER = "http://feedback.example/";
            Log.i("feedback", "IS_INTL=false");
        } else {
            DEV_SERVER = "http://feedback-intl-test.example/";
            TEST_SERVER = "http://feedback-intl-test.example/";
            RELEASE_SERVER = "http://feedback-intl.example/";
            Log.i("feedback", "IS_INTL=true");
        }
    }

    public static String getFeedbackUrl() {
        try {
            // ENV is read on every call rather than cached, so the environment in effect at call
            // time decides the server; the labels 1 and 2 come from ENV_TEST and ENV_DEV.
            switch (EnvConstants.ENV) {
                case 0:
                    return ServerConst.redirect(RELEASE_SERVER + "feedback.html");
                case UrlProvider.ENV_TEST:
                    return ServerConst.redirect(TEST_SERVER + "feedback.html");
                case UrlProvider.ENV_DEV:
                    return ServerConst.redirect(DEV_SERVER + "feedback.html");
                // Any other ENV value, 3 included, uses the dev server.
                default:
                    return ServerConst.redirect(DEV_SERVER + "feedback.html");
            }
        } catch (Exception e) {
            // If the switch or redirect throws, the dev URL is built instead; a second redirect
            // failure here propagates to the caller.
            e.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "feedback.html");
        } catch (NoClassDefFoundError e2) {
            // Reached when EnvConstants itself cannot be loaded, so the getter still returns a dev
            // URL rather than failing.
            e2.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "feedback.html");
        }
    }

    public static String getIndexUrl() {
        try {
            switch (EnvConstants.ENV) {
                case 0:
                    return ServerConst.redirect(RELEASE_SERVER + "index.html");
                case UrlProvider.ENV_TEST:
                    return ServerConst.redirect(TEST_SERVER + "index.html");
                case UrlProvider.ENV_DEV:
                    return ServerConst.redirect(DEV_SERVER + "index.html");
                default:
                    return ServerConst.redirect(DEV_SERVER + "index.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.html");
        } catch (NoClassDefFoundError e2) {
            e2.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.html");
        }
    }

    /**
     * Same environment choice as getFeedbackUrl, with the query path for new replies appended.
     */
    public static String getRequestUrl() {
        try {
            switch (EnvConstants.ENV) {
                case 0:
                    return ServerConst.redirect(RELEASE_SERVER + "index.php?q=index/newreply");
                case UrlProvider.ENV_TEST:
                    return ServerConst.redirect(TEST_SERVER + "index.php?q=index/newreply");
                case UrlProvider.ENV_DEV:
                    return ServerConst.redirect(DEV_SERVER + "index.php?q=index/newreply");
                default:
                    return ServerConst.redirect(DEV_SERVER + "index.php?q=index/newreply");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.php?q=index/newreply");
        } catch (NoClassDefFoundError e2) {
            e2.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.php?q=index/newreply");
        }
    }

    /**
     * Returns just the redirected base address; isFeedbackServerUrl compares page URLs against
     * this value.
     */
    public static String getServer() {
        try {
            switch (EnvConstants.ENV) {
                case 0:
                    return ServerConst.redirect(RELEASE_SERVER);
                case UrlProvider.ENV_TEST:
                    return ServerConst.redirect(TEST_SERVER);
                case UrlProvider.ENV_DEV:
                    return ServerConst.redirect(DEV_SERVER);
                default:
                    return ServerConst.redirect(DEV_SERVER);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ServerConst.redirect(DEV_SERVER);
        } catch (NoClassDefFoundError e2) {
            e2.printStackTrace();
            return ServerConst.redirect(DEV_SERVER);
        }
    }

    /**
     * Endpoint for log uploads, selected exactly as in the other getters.
     */
    public static String getUploadLogUrl() {
        try {
            switch (EnvConstants.ENV) {
                case 0:
                    return ServerConst.redirect(RELEASE_SERVER + "index.php?q=index/uploadlog");
                case UrlProvider.ENV_TEST:
                    return ServerConst.redirect(TEST_SERVER + "index.php?q=index/uploadlog");
                case UrlProvider.ENV_DEV:
                    return ServerConst.redirect(DEV_SERVER + "index.php?q=index/uploadlog");
                default:
                    return ServerConst.redirect(DEV_SERVER + "index.php?q=index/uploadlog");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.php?q=index/uploadlog");
        } catch (NoClassDefFoundError e2) {
            e2.printStackTrace();
            return ServerConst.redirect(DEV_SERVER + "index.php?q=index/uploadlog");
        }
    }
}
