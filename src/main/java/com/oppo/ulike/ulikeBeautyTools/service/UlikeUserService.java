/*
 * Declares the user calls: token login, listing, adding and cancelling favorites, profile change,
 * notification counts and reply lists. Every method may throw the HTTP client's
 * ClientProtocolException and HttpException plus IOException. Most also declare checked exceptions
 * of their own, which callers must catch or pass on. The three paged lists take a
 * UlikeMessageService.PUBLISH_TIME_COMP together with a maxResult count.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.DuplicateNicknameException;
import com.oppo.ulike.ulikeBeautyTools.exception.ExistFavoriteException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.UploadDataError;
import com.oppo.ulike.v2.model.BeautyNotify;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.UlikeUserFavorite;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;
import com.oppo.ulike.v2.model.mobile.UlikeUserFavoritePlus;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 用户接口服务
 *
 */
public interface UlikeUserService {

    /**
     * Favorite type, sent through request() as the "type" of viewMyFavorites and the
     * favoriteTypeId of a favorite.
     */
    enum UlikeUserFavorite_TYPE {
        /**
         * This is the only constant, so through this enum a favorites request can only ask for
         * type number 3.
         */
        COMBINATION(3);
        private int type;

        UlikeUserFavorite_TYPE(int type) {
            this.type = type;
        }

        /**
         * Returns the number fixed when the constant was created; being final, no constant body
         * can override it.
         */
        public final int request() {
            return type;
        }
    }

    /**
     * Besides the network exceptions, login is the only call that declares AccessDenidException.
     */
    UlikeUser loginByToken(String vId, int versionCode, int appVersionCode)
            throws ClientProtocolException, HttpException, IOException, AccessDenidException;

    UlikeUserFavoritePlus viewMyFavorites(String userId, String serNo, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult, long time, UlikeUserFavorite_TYPE utype)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException;

    /**
     * The favorite is passed as an object with serNo beside it, and the call returns a
     * UlikeUserFavorite. ExistFavoriteException is declared only here.
     */
    UlikeUserFavorite addFavorite(UlikeUserFavorite favorite, String serNo)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException, ExistFavoriteException, DeletedCurrentException;

    void cancelFavorite(UlikeUserFavorite favorite, String serNo)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException,
            NotLinkedSerNoException, DeletedCurrentException;

    UlikeUser modifyUlikeUser(UlikeUser user)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException,
            UploadDataError, DuplicateNicknameException;

    /**
     * This call and viewNotifyCount_V510 declare only the three network exceptions; this one
     * returns a bare long.
     */
    long getMyNotifyCount(String userId) throws ClientProtocolException, HttpException, IOException;

    BeautyNotify viewNotifyCount_V510(String userId, String serNo) throws ClientProtocolException, HttpException, IOException;

    ReplyPlus getMyReplyList(String userId, ReplyPlus.REQUEST_TYPE type, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException;

    /**
     * Unlike getMyReplyList, this call also takes serNo and a notified flag, and receives the
     * request type last rather than second.
     */
    ReplyPlus getReplyMeList(String userId, String serNo, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult, boolean notified, ReplyPlus.REQUEST_TYPE type)
            throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException;
}
