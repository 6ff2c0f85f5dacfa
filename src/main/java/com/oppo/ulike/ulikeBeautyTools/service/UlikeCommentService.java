/*
 * Declares the comment calls: publishing, listing by underId, deleting, fetching one comment's
 * detail and counting. Every method declares Apache HttpClient exceptions and IOException.
 * Publishing and deleting also declare project exceptions, while the listing, detail and count
 * calls declare only transport failures. The listing call pairs a timestamp with the
 * PUBLISH_TIME_COMP enum defined in UlikeMessageService, the same enum the reply, style and team
 * calls take.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.ContainKeyWordsException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedPIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedUpperIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedPIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUnderIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUnderTypeIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUpperIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.mobile.UlikeCommentPlus;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 评论 相关
 * 
 */
public interface UlikeCommentService {
    /**
     * Takes a token along with the comment and returns an UlikeComment. It declares the longest
     * list of project exceptions in this interface, so callers must handle each named deleted,
     * forbidden, not-linked and keyword case.
     */
    UlikeComment publishComment(UlikeComment comment, String token)
            throws ClientProtocolException, IOException, HttpException,
            NotLinkedSerNoException, NotLinkedUserIdException,
            DeletedUpperIdException, DeletedPIdException,
            DeletedCurrentException, ForbidUserException,
            NotLinkedPIdException, NotLinkedUpperIdException,
            NotLinkedUnderIdException, NotLinkedUnderTypeIdException, ContainKeyWordsException;

    /**
     * commentId is a long here, while the other methods take int ids. timeComp's requestValue maps
     * BEFORE to 0 and AFTER to 1.
     */
    UlikeCommentPlus getCommentsByUnderId(long commentId, int pageSize, int pictureType, long timeStamp, UlikeMessageService.PUBLISH_TIME_COMP timeComp)
            throws ClientProtocolException, HttpException, IOException;

    /**
     * Returns nothing, so a failure reaches the caller only through the declared exceptions, which
     * include DeletedCurrentException.
     */
    void deleteComment(String serNo, String userid, int id)
            throws ClientProtocolException, IOException, HttpException,
            NotLinkedUserIdException, NotLinkedSerNoException,
            DeletedCurrentException;

    UlikeCommentPlus getCommentDetail(int id) throws ClientProtocolException,
            IOException, HttpException;

    /**
     * Takes both undertypeId and underId and returns a plain int; only transport exceptions are
     * declared.
     */
    int getCommentCount(int undertypeId, int underId)
            throws ClientProtocolException, HttpException, IOException;
}
