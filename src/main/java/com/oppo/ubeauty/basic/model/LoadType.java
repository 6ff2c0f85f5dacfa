/*
 * Enumerates five ways list data can be loaded, from a local database read to local search
 * filtering.
 */
package com.oppo.ubeauty.basic.model;

public enum LoadType {
    
    /**
     * 从本地读取缓存数据
     */
    READ_FROM_DB,
    
    /**
     * 下拉刷新数据
     */
    PULL_TO_REFRESH,
    
    /**
     * 加载更多数据
     */
    LOAD_MORE,
    
    /**
     * 从服务器下载数据并完成初始化过程
     */
    DOWN_DATA_TO_INIT,
    
    /**
     * 在本地数据中搜索过滤
     */
    SEARCH_FILTER_LOCAL;
    
}
