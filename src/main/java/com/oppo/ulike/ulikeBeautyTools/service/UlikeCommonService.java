/*
 * Declares two general calls: viewing a reply list and uploading an image file. Both declare
 * Apache HttpClient exceptions, IOException and NotLinkedUserIdException. The upload also declares
 * NotLinkedSerNoException and ForbidUserException.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 通用服务
 * 
 * 
 */
public interface UlikeCommonService {
    /**
     * Takes upperId as a long and the shared PUBLISH_TIME_COMP enum, whose requestValue gives 0
     * for BEFORE and 1 for AFTER.
     */
    ReplyPlus viewReplyList(String userId, long upperId, UlikeMessageService.PUBLISH_TIME_COMP timeComp, int count)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException;

    /**
     * type:0:Avatar,1:Dress
     */
    String uploadImg(String sernNo, File img, String userId, int type)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException,
            ForbidUserException;

}
