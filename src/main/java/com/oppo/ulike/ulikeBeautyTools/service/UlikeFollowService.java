/*
 * Declares the follow calls: checking follow state, following or unfollowing a user, and listing
 * follows and fans. The two list methods have an identical signature and exception list, each
 * taking nextURL, count, lastFollowId and followType, so a caller can request either list the same
 * way.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.ExsitFollowException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.v2.model.mobile.UlikeUserFollowsPlus;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * follows相关
 * 
 */
public interface UlikeFollowService {
    /**
     * Returns a boolean and, unlike the other three methods, declares none of the project
     * exceptions, only transport and IO failures.
     */
    boolean isFollowed(String serNo, String userId)
            throws ClientProtocolException, HttpException, IOException;

    /**
     * followType:0:取消follow，1：follow user
     */
    boolean followUlikeUser(String serNo, String userId, String toUserId,
            int followType) throws ClientProtocolException, HttpException,
            IOException, NotLinkedUserIdException, NotLinkedSerNoException,
            ExsitFollowException;

    UlikeUserFollowsPlus viewUlikeUserFollows(String serNo, String userId,
            String nextURL, int count, long lastFollowId, int followType)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException;

    UlikeUserFollowsPlus viewUlikeUserFans(String serNo, String userId,
            String nextURL, int count, long lastFollowId, int followType)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException;

}
