package com.oppo.ubeauty.basic.util;

/**
 * The server addresses of the environment the app runs against (NetworkUtils.serverRoot).
 */
public final class ServerConfig {

    private static final ServerConfig instance = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    /**
     * 图片服务器地址, without a trailing "/".
     */
    public String getPicSvrUrl() {
        return NetworkUtils.serverRoot.getPicSvrUrl();
    }
}
