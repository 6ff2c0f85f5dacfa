/*
 * Declares a single report upload that takes a UlikeUserInform and a serNo and returns a boolean
 * result.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.ForbidExsitException;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.v2.model.UlikeUserInform;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 举报服务相关
 *
 */
public interface UlikeInformService {

    /**
     * Declares HttpClient and IO exceptions plus four project exceptions, including
     * ForbidExsitException, which no other interface here declares.
     */
    boolean uploadInform(UlikeUserInform ulikeUserInform, String serNo)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException,
            NotLinkedSerNoException, ForbidUserException, ForbidExsitException;
}
