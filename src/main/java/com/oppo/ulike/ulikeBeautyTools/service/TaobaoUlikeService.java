/*
 * Fetches one Taobao comment's detail by its int id, declaring Apache HttpClient exceptions and
 * IOException for callers to handle.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.v2.model.mobile.TaobaoUlikeItemCommentPlus;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * TaoBao 相关
 * 
 */
public interface TaobaoUlikeService {
    TaobaoUlikeItemCommentPlus getSingleTaobaoCommentDetail(int commentID)
            throws ClientProtocolException, IOException, HttpException;


}
