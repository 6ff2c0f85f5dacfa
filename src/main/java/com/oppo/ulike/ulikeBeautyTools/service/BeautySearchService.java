package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * search
 *
 */
public interface BeautySearchService {

    /**
     * 获取推荐搜索关键词
     *
     * @param count
     * @return
     */
    ResponseObject<List<String>> getLabelList(String source, int count);

    /**
     * 上传搜索关键字，获取搜索结果
     *
     * @param keywords：关键词
     * @param source：来源
     * @return
     */
    ResponseObject upSearchKwd(String keywords, String source);

    /**
     * 获取搜索结果List<Product>
     *
     * @param keywords：关键词
     * @param page:从0开始
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getProductsList(String keywords, int page);
}
