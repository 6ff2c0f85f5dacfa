/*
 * Declares two calls on combs: fetching one as a ShoppingProduct, and applying a praise option to
 * one. The fetch declares only DeletedCurrentException and UploadDataError, with no transport
 * exceptions. The praise call declares HttpClient and IO exceptions plus project exceptions, so
 * each needs different error handling where it is called.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.ExsitUserOptionDefine;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.UploadDataError;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Dress相关服务
 *
 */
public interface UlikeDressService {
    /**
     * combID is an int here but a long in praiseComb, so a caller holding a long id must narrow it
     * before calling this method.
     */
    ResponseObject<ShoppingProduct> getCombByID(int combID, ShoppingJson.COMBIN_DETAIL_FROM from)
            throws DeletedCurrentException, UploadDataError;

    /**
     * OPTION_TYPE:
     * <ul>
     * <li>0=like和collect 1 unlike和uncollect
     * </ul>
     */
    boolean praiseComb(long combID, String serNo, String userID, int OPTION_TYPE)
            throws ExsitUserOptionDefine, ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException, ForbidUserException;
}
