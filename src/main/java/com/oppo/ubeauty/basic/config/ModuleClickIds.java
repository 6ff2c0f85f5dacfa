/*
 * Groups the statistics ids reported for clicks in each home module as string arrays. In each
 * array the entry at index i names on-screen position i + 1 of that module.
 */
package com.oppo.ubeauty.basic.config;

/**
 * 点击位置统计 各个地方点击位置
 */
public final class ModuleClickIds {
    /**
     * Banner 620 模块 7个位置
     */
    public static final String[] banner620Positions = { "shop_banner_620_pos_1", "shop_banner_620_pos_2","shop_banner_620_pos_3",
    "shop_banner_620_pos_4", "shop_banner_620_pos_5", "shop_banner_620_pos_6", "shop_banner_620_pos_7" };
    
    /**
     * 功能模块 4个入口
     */
    public static final String[] funcClickPositions = { "module_func_click_pos_1" , "module_func_click_pos_2",
    "module_func_click_pos_3", "module_func_click_pos_4"};
    
    /**
     * 优惠模块 4个入口
     */
    public static final String[] discountClickPositions = { "module_discount_click_pos_1", "module_discount_click_pos_2",
    "module_discount_click_pos_3",  "module_discount_click_pos_4" };
    
    /**
     * Four entry ids for the fashion module, ordered by position.
     */
    public static final String[] fashionClickPositions = { "module_fashion_click_pos_1", "module_fashion_click_pos_2",
    "module_fashion_click_pos_3", "module_fashion_click_pos_4" };
    
    /**
     * Four ids for slides or clicks on the discount module, ordered by position like the other
     * arrays.
     */
    public static final String[] discountSlidPositions = {"discount_module_slid_or_click_pos_1", "discount_module_slid_or_click_pos_2",
        "discount_module_slid_or_click_pos_3", "discount_modu_slid_or_click_pos_4"};
}
