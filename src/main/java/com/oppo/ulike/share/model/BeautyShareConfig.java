/*
 * Groups one configuration snapshot: a long version number, a Configs object of string settings, a
 * map of shop tab names, and an ordered list of shop tab entries whose type comes from
 * TabSortConfigHelper. Getters return the stored references directly, so changes made to a
 * returned map or list show up in this object.
 */
package com.oppo.ulike.share.model;

import com.oppo.ulike.shopping.model.TabSortConfigHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BeautyShareConfig implements Serializable {

    private static final long serialVersionUID = 1283110087052461235L;

    private long configVer;

    private Configs configs;

    private Map<String, String> shopTabNameConfigs;

    /**
     * List order is kept exactly as set; nothing here sorts, deduplicates or checks the entries.
     */
    private List<TabSortConfigHelper.TabConfig> shopTabOrderConfigs;

    public BeautyShareConfig() {
        super();
    }

    public long getConfigVer() {
        return this.configVer;
    }

    public Configs getConfigs() {
        return this.configs;
    }

    public Map<String, String> getShopTabNameConfigs() {
        return this.shopTabNameConfigs;
    }

    public List<TabSortConfigHelper.TabConfig> getShopTabOrderConfigs() {
        return this.shopTabOrderConfigs;
    }

    public void setConfigVer(long configVer) {
        this.configVer = configVer;
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    public void setShopTabNameConfigs(Map<String, String> shopTabNameConfigs) {
        this.shopTabNameConfigs = shopTabNameConfigs;
    }

    public void setShopTabOrderConfigs(List<TabSortConfigHelper.TabConfig> shopTabOrderConfigs) {
        this.shopTabOrderConfigs = shopTabOrderConfigs;
    }

}
