/*
 * Describes one push message: display text fields, an action, a PushMessageParam with target
 * details, a list of HomeToDetailParam extras, and three int settings. fromJson is the entry point
 * that builds an instance from JSON text with Gson, filling fields by name; the getters and
 * setters then read or adjust it.
 */
package com.oppo.ulike.share.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.ulike.shopping.model.HomeToDetailParam;

import java.io.Serializable;
import java.util.List;

public class PushMessageData implements Serializable {

    private static final long serialVersionUID = -4397302211824852591L;

    private String title;
    private String body;
    private String icon;
    private String action;
    private PushMessageParam param;
    private List<HomeToDetailParam> extras;
    /**
     * JSON keys missing from the input leave these ints at 0, so a value of 0 cannot be told apart
     * from an absent key.
     */
    private int posInExtras;
    private int belongToDiscountModule;
    private int maxHashHour;

    /**
     * Logs the raw input at debug level under the tag kekepush, then parses it. Only
     * JsonSyntaxException is caught, in which case the stack trace is printed and null is
     * returned, so callers must null-check the result.
     */
    public static PushMessageData fromJson(String json) {
        PushMessageData result = null;
        try {
            Log.d("kekepush", "fromJson~" + json);
            result = new Gson().fromJson(json, PushMessageData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAction() {
        return this.action;
    }

    public int getBelongToDiscountModule() {
        return this.belongToDiscountModule;
    }

    public String getBody() {
        return this.body;
    }

    public List<HomeToDetailParam> getExtras() {
        return this.extras;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getMaxHashHour() {
        return this.maxHashHour;
    }

    public PushMessageParam getParam() {
        return this.param;
    }

    public int getPosInExtras() {
        return this.posInExtras;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBelongToDiscountModule(int belongToDiscountModule) {
        this.belongToDiscountModule = belongToDiscountModule;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtras(List<HomeToDetailParam> extras) {
        this.extras = extras;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxHashHour(int maxHashHour) {
        this.maxHashHour = maxHashHour;
    }

    public void setParam(PushMessageParam param) {
        this.param = param;
    }

    public void setPosInExtras(int posInExtras) {
        this.posInExtras = posInExtras;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
