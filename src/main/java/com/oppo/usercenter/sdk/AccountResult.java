/*
 * Holds a user's account-binding reply (result code and message, account and old user names, three
 * flags) and converts it to and from a JSON object with the same key names. Both converters are
 * static and give null for empty input, a null entity or a JSON error.
 */
package com.oppo.usercenter.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account name binding state of a user, converted to and from JSON with org.json like AppInfo.
 */
public class AccountResult {

    private int resultCode;

    private String resultMsg;

    private String accountName;

    private String oldUserName;

    private boolean canJump2Bind;

    private boolean needBind;

    private boolean nameModified;

    public AccountResult() {
    }

    public AccountResult(int resultCode, String resultMsg, String accountName, String oldUserName,
            boolean canJump2Bind, boolean needBind, boolean nameModified) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.accountName = accountName;
        this.oldUserName = oldUserName;
        this.canJump2Bind = canJump2Bind;
        this.needBind = needBind;
        this.nameModified = nameModified;
    }

    /**
     * Missing keys take defaults: 0 for resultCode, false for the flags and null for the strings,
     * since optString gets null as fallback; {"needBind":true} yields needBind true and all else
     * default.
     */
    public static AccountResult fromJson(String json) {
        AccountResult entity = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only this constructor can throw, on text that is not a JSON object, so no partly
                // filled entity is returned; the opt reads never throw.
                JSONObject jsonObject = new JSONObject(json);
                entity = new AccountResult();
                entity.resultCode = jsonObject.optInt("resultCode");
                entity.resultMsg = jsonObject.optString("resultMsg", null);
                entity.accountName = jsonObject.optString("accountName", null);
                entity.oldUserName = jsonObject.optString("oldUserName", null);
                entity.canJump2Bind = jsonObject.optBoolean("canJump2Bind");
                entity.needBind = jsonObject.optBoolean("needBind");
                entity.nameModified = jsonObject.optBoolean("nameModified");
            } catch (JSONException e) {
                e.printStackTrace();
                entity = null;
            }
        }
        return entity;
    }

    /**
     * A null string field is passed to JSONObject.put as null, which removes the key, so null
     * names are left out of the output instead of written as null.
     */
    public static String toJson(AccountResult entity) {
        String json = null;
        if (entity != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resultCode", entity.resultCode);
                jsonObject.put("resultMsg", entity.resultMsg);
                jsonObject.put("accountName", entity.accountName);
                jsonObject.put("oldUserName", entity.oldUserName);
                jsonObject.put("canJump2Bind", entity.canJump2Bind);
                jsonObject.put("needBind", entity.needBind);
                jsonObject.put("nameModified", entity.nameModified);
                // Field order in the output follows JSONObject's own map, not the put order.
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
        }
        return json;
    }

    public boolean isCanJump2Bind() {
        return canJump2Bind;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setCanJump2Bind(boolean canJump2Bind) {
        this.canJump2Bind = canJump2Bind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }
}
