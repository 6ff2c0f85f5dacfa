/*
 * Builds resource URLs once, when the class loads, from the picture server address supplied by the
 * ServerConfig singleton. Later changes to that address are not picked up by the final fields.
 */
package com.oppo.ubeauty.basic.config;

import com.oppo.ubeauty.basic.util.ServerConfig;

public final class UrlConfig {
    /**
     * 图片等资源使用的Server
     */
    public static final String picServerUrl = ServerConfig.getInstance().getPicSvrUrl();
    
    /**
     * Server 根地址，以 / 结尾
     */
    public static final String baseUrl =  picServerUrl + "/";
    
    public static String lastUrl = "";
    
    public static final String constellationUrl = picServerUrl + "/userXML/constellation/";
    
    /**
     * 购物中心购买指南url
     */
    public static final String howToBuyGuideUrl = picServerUrl +"/shopping/howtobuy/guide.html";
    
}
