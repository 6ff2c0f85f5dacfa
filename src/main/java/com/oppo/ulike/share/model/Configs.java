/*
 * Carries a flat set of named settings, every one held as a String, with one getter and one setter
 * per field and no other logic. Any numeric, time, switch or list meaning must be parsed by
 * callers, who must also expect null for any field never set. Because the class is Serializable
 * with a fixed id, renaming a field makes older serialized copies leave that field null instead of
 * failing.
 */
package com.oppo.ulike.share.model;

import java.io.Serializable;

public class Configs implements Serializable {

    /**
     * Kept fixed so serialized forms stay compatible while field names and types do not change;
     * changing it makes previously stored instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1701217419633511272L;

    /**
     * Static accessor for the serialization id; it returns the same class-wide constant that the
     * runtime checks, not a per-instance value.
     */
    public static long getSerialversionuid() {
        return Configs.serialVersionUID;
    }

    /**
     * Named like a duration but stored as text; callers convert it and must cope with null or
     * non-numeric content.
     */
    private String PUSH_IN_SLEEP_TIME;

    private String PUSH_OUT_SLEEP_TIME;

    private String PUSH_DEFAULT_LOOP_TIME;

    private String BANNER_DEFAULT_JUMP;

    /**
     * Stored verbatim; no URL checking or encoding happens in this class.
     */
    private String SEARCH_URL;

    private String PHONEMAIL_HOST_KEY;

    private String AICAI_HOST_KEY1;

    private String AICAI_HOST_KEY2;

    /**
     * Stored as text like every other field; the values it may take are decided by the code that
     * reads it.
     */
    private String LAUNCH_TAOBAO_CLIEN_IN_BROWSER;

    private String GETUI_PUSH_SWITCH_DEFAULT_TIME;

    private String GETUI_PUSH_SWITCH_LOOP_TIME;

    private String GETUI_PUSH_SWITCH_SLEEP_TIME;

    private String TAOBAO_BLOCK_KEY;

    /**
     * One String field even though its name is plural; any splitting into several entries is left
     * to whoever reads the value.
     */
    private String WEBVIEW_SKIP_URLS;

    private String FLOATING_NOTIFY_CONTENT;

    /**
     * Kept as a String rather than a numeric or date type, so comparing it against a clock needs
     * parsing first.
     */
    private String FLOATING_NOTIFY_DATELINE;

    private String SEARCH_HINT_TEXT;

    private String SHIELDED_AD_CONTENT_ALIVE_TIME;

    /**
     * The SHIELDED_AD_ values here are all strings too; limits such as lengths or counts take
     * effect only after callers parse them.
     */
    private String SHIELDED_AD_MAX_LENGTH;

    private String SHIELDED_AD_MAX_SIMINAR;

    private String SHIELDED_AD_SAME_WAIT_TIME;

    private String SHIELDED_AD_SIMINAR_WAIT_TIME;

    /**
     * Named as a switch but stored as text rather than a boolean; the accepted spellings are
     * decided where it is read.
     */
    private String DESK_CORNER_MARK_SWITCH;

    /**
     * The only two lower-case field names here; their accessors are named getHp_tab_order and
     * getHp_tab_name to match, unlike the upper-case style of the rest.
     */
    private String hp_tab_order;
    private String hp_tab_name;

    /**
     * Each getter returns the field as stored, null if never set; getters and setters follow
     * alphabetical order, not field declaration order.
     */
    public String getAICAI_HOST_KEY1() {
        return this.AICAI_HOST_KEY1;
    }

    public String getAICAI_HOST_KEY2() {
        return this.AICAI_HOST_KEY2;
    }

    public String getBANNER_DEFAULT_JUMP() {
        return this.BANNER_DEFAULT_JUMP;
    }

    public String getDESK_CORNER_MARK_SWITCH() {
        return this.DESK_CORNER_MARK_SWITCH;
    }

    public String getFLOATING_NOTIFY_CONTENT() {
        return this.FLOATING_NOTIFY_CONTENT;
    }

    public String getFLOATING_NOTIFY_DATELINE() {
        return this.FLOATING_NOTIFY_DATELINE;
    }

    public String getGETUI_PUSH_SWITCH_DEFAULT_TIME() {
        return this.GETUI_PUSH_SWITCH_DEFAULT_TIME;
    }

    public String getGETUI_PUSH_SWITCH_LOOP_TIME() {
        return this.GETUI_PUSH_SWITCH_LOOP_TIME;
    }

    public String getGETUI_PUSH_SWITCH_SLEEP_TIME() {
        return this.GETUI_PUSH_SWITCH_SLEEP_TIME;
    }

    public String getHp_tab_name() {
        return this.hp_tab_name;
    }

    public String getHp_tab_order() {
        return this.hp_tab_order;
    }

    public String getLAUNCH_TAOBAO_CLIEN_IN_BROWSER() {
        return this.LAUNCH_TAOBAO_CLIEN_IN_BROWSER;
    }

    public String getPHONEMAIL_HOST_KEY() {
        return this.PHONEMAIL_HOST_KEY;
    }

    public String getPUSH_DEFAULT_LOOP_TIME() {
        return this.PUSH_DEFAULT_LOOP_TIME;
    }

    public String getPUSH_IN_SLEEP_TIME() {
        return this.PUSH_IN_SLEEP_TIME;
    }

    public String getPUSH_OUT_SLEEP_TIME() {
        return this.PUSH_OUT_SLEEP_TIME;
    }

    public String getSEARCH_HINT_TEXT() {
        return this.SEARCH_HINT_TEXT;
    }

    public String getSEARCH_URL() {
        return this.SEARCH_URL;
    }

    public String getSHIELDED_AD_CONTENT_ALIVE_TIME() {
        return this.SHIELDED_AD_CONTENT_ALIVE_TIME;
    }

    public String getSHIELDED_AD_MAX_LENGTH() {
        return this.SHIELDED_AD_MAX_LENGTH;
    }

    public String getSHIELDED_AD_MAX_SIMINAR() {
        return this.SHIELDED_AD_MAX_SIMINAR;
    }

    public String getSHIELDED_AD_SAME_WAIT_TIME() {
        return this.SHIELDED_AD_SAME_WAIT_TIME;
    }

    public String getSHIELDED_AD_SIMINAR_WAIT_TIME() {
        return this.SHIELDED_AD_SIMINAR_WAIT_TIME;
    }

    public String getTAOBAO_BLOCK_KEY() {
        return this.TAOBAO_BLOCK_KEY;
    }

    public String getWEBVIEW_SKIP_URLS() {
        return this.WEBVIEW_SKIP_URLS;
    }

    /**
     * Setters assign the argument directly with no trimming or validation, so an empty string is
     * kept as is and stays distinct from null.
     */
    public void setAICAI_HOST_KEY1(String aICAI_HOST_KEY1) {
        this.AICAI_HOST_KEY1 = aICAI_HOST_KEY1;
    }

    public void setAICAI_HOST_KEY2(String aICAI_HOST_KEY2) {
        this.AICAI_HOST_KEY2 = aICAI_HOST_KEY2;
    }

    public void setBANNER_DEFAULT_JUMP(String bANNER_DEFAULT_JUMP) {
        this.BANNER_DEFAULT_JUMP = bANNER_DEFAULT_JUMP;
    }

    public void setDESK_CORNER_MARK_SWITCH(String dESK_CORNER_MARK_SWITCH) {
        this.DESK_CORNER_MARK_SWITCH = dESK_CORNER_MARK_SWITCH;
    }

    public void setFLOATING_NOTIFY_CONTENT(String fLOATING_NOTIFY_CONTENT) {
        this.FLOATING_NOTIFY_CONTENT = fLOATING_NOTIFY_CONTENT;
    }

    public void setFLOATING_NOTIFY_DATELINE(String fLOATING_NOTIFY_DATELINE) {
        this.FLOATING_NOTIFY_DATELINE = fLOATING_NOTIFY_DATELINE;
    }

    public void setGETUI_PUSH_SWITCH_DEFAULT_TIME(String gETUI_PUSH_SWITCH_DEFAULT_TIME) {
        this.GETUI_PUSH_SWITCH_DEFAULT_TIME = gETUI_PUSH_SWITCH_DEFAULT_TIME;
    }

    public void setGETUI_PUSH_SWITCH_LOOP_TIME(String gETUI_PUSH_SWITCH_LOOP_TIME) {
        this.GETUI_PUSH_SWITCH_LOOP_TIME = gETUI_PUSH_SWITCH_LOOP_TIME;
    }

    public void setGETUI_PUSH_SWITCH_SLEEP_TIME(String gETUI_PUSH_SWITCH_SLEEP_TIME) {
        this.GETUI_PUSH_SWITCH_SLEEP_TIME = gETUI_PUSH_SWITCH_SLEEP_TIME;
    }

    public void setHp_tab_name(String hp_tab_name) {
        this.hp_tab_name = hp_tab_name;
    }

    public void setHp_tab_order(String hp_tab_order) {
        this.hp_tab_order = hp_tab_order;
    }

    public void setLAUNCH_TAOBAO_CLIEN_IN_BROWSER(String lAUNCH_TAOBAO_CLIEN_IN_BROWSER) {
        this.LAUNCH_TAOBAO_CLIEN_IN_BROWSER = lAUNCH_TAOBAO_CLIEN_IN_BROWSER;
    }

    public void setPHONEMAIL_HOST_KEY(String pHONEMAIL_HOST_KEY) {
        this.PHONEMAIL_HOST_KEY = pHONEMAIL_HOST_KEY;
    }

    public void setPUSH_DEFAULT_LOOP_TIME(String pUSH_DEFAULT_LOOP_TIME) {
        this.PUSH_DEFAULT_LOOP_TIME = pUSH_DEFAULT_LOOP_TIME;
    }

    public void setPUSH_IN_SLEEP_TIME(String pUSH_IN_SLEEP_TIME) {
        this.PUSH_IN_SLEEP_TIME = pUSH_IN_SLEEP_TIME;
    }

    public void setPUSH_OUT_SLEEP_TIME(String pUSH_OUT_SLEEP_TIME) {
        this.PUSH_OUT_SLEEP_TIME = pUSH_OUT_SLEEP_TIME;
    }

    public void setSEARCH_HINT_TEXT(String sEARCH_HINT_TEXT) {
        this.SEARCH_HINT_TEXT = sEARCH_HINT_TEXT;
    }

    public void setSEARCH_URL(String sEARCH_URL) {
        this.SEARCH_URL = sEARCH_URL;
    }

    public void setSHIELDED_AD_CONTENT_ALIVE_TIME(String sHIELDED_AD_CONTENT_ALIVE_TIME) {
        this.SHIELDED_AD_CONTENT_ALIVE_TIME = sHIELDED_AD_CONTENT_ALIVE_TIME;
    }

    public void setSHIELDED_AD_MAX_LENGTH(String sHIELDED_AD_MAX_LENGTH) {
        this.SHIELDED_AD_MAX_LENGTH = sHIELDED_AD_MAX_LENGTH;
    }

    public void setSHIELDED_AD_MAX_SIMINAR(String sHIELDED_AD_MAX_SIMINAR) {
        this.SHIELDED_AD_MAX_SIMINAR = sHIELDED_AD_MAX_SIMINAR;
    }

    public void setSHIELDED_AD_SAME_WAIT_TIME(String sHIELDED_AD_SAME_WAIT_TIME) {
        this.SHIELDED_AD_SAME_WAIT_TIME = sHIELDED_AD_SAME_WAIT_TIME;
    }

    public void setSHIELDED_AD_SIMINAR_WAIT_TIME(String sHIELDED_AD_SIMINAR_WAIT_TIME) {
        this.SHIELDED_AD_SIMINAR_WAIT_TIME = sHIELDED_AD_SIMINAR_WAIT_TIME;
    }

    public void setTAOBAO_BLOCK_KEY(String tAOBAO_BLOCK_KEY) {
        this.TAOBAO_BLOCK_KEY = tAOBAO_BLOCK_KEY;
    }

    public void setWEBVIEW_SKIP_URLS(String wEBVIEW_SKIP_URLS) {
        this.WEBVIEW_SKIP_URLS = wEBVIEW_SKIP_URLS;
    }

}
