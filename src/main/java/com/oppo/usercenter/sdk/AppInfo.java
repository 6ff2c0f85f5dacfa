/*
 * Holds an app's code, version, key and package name and converts them to and from a JSON object.
 * fromGson fills only the fields whose keys are present and non-null, leaving the rest at null or
 * 0. toJson writes the fields back through the getters.
 */
package com.oppo.usercenter.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {

    public String appCode;
    
    /**
     * Stays 0 when the key is absent, null or not numeric.
     */
    public int appVersion;
    
    public String secreKey;
    
    public String packageName;
    
    public static AppInfo fromGson(String json) {
        AppInfo entity = null;
        // A null or empty string returns null without parsing.
        if(!TextUtils.isEmpty(json)) {
            entity = new AppInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.isNull("appCode") || jsonObject.get("appCode") == JSONObject.NULL) {
                } else {
                    // getString also turns a non-string value into text, so a numeric appCode of
                    // 12 is stored as "12".
                    String appCode = jsonObject.getString("appCode");
                    entity.setAppCode(appCode);
                }
                if (jsonObject.isNull("secreKey") || jsonObject.get("secreKey") == JSONObject.NULL) {
                } else {
                    String secrekey = jsonObject.getString("secreKey");
                    entity.setSecreKey(secrekey);
                }
                
                if (jsonObject.isNull("packageName") || jsonObject.get("packageName") == JSONObject.NULL) {
                } else {
                    String packageName = jsonObject.getString("packageName");
                    entity.setPackageName(packageName);
                }
                
                if (jsonObject.isNull("appVersion") || jsonObject.get("appVersion") == JSONObject.NULL) {
                } else {
                    // optInt accepts a number or a numeric string, e.g. "3" gives 3, and falls
                    // back to 0 for text such as "abc".
                    int appVersion = jsonObject.optInt("appVersion");
                    entity.setAppVersion(appVersion);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON discards the partly filled entity and returns null.
                entity = null;
            }
        }
        return entity;
    }
    
    public static String toJson(AppInfo entity) {
        String json = null;
        // A null entity returns null.
        if (entity != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Putting a null value removes the key in org.json, so null fields are left out;
                // e.g. only appCode "a" with version 0 gives {"appCode":"a","appVersion":0}.
                jsonObject.put("appCode", entity.getAppCode());
                jsonObject.put("secreKey", entity.getSecreKey());
                jsonObject.put("packageName", entity.getPackageName());
                jsonObject.put("appVersion", entity.getAppVersion());
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
        }
        return json;
    }
    
    /**
     * toJson reads the fields through these getters.
     */
    public String getAppCode() {
        return appCode;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSecreKey() {
        return secreKey;
    }

    /**
     * fromGson calls these setters only for keys that are present and non-null.
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }
    
}
