/*
 * Declares team calls: listing the user's topics and fetching one team content's detail. The
 * listing takes the shared PUBLISH_TIME_COMP together with lastTeamContentId.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.v2.model.mobile.UlikeTeamContentPlus;
import com.oppo.ulike.v2.model.mobile.UlikeTeamContentPlus2;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Team接口服务
 *
 */
public interface UlikeTeamService {

    /**
     * Each constant carries an int read through request(): FLOWER gives 14, HEART 15 and LIKE 16.
     * No method in this interface takes this enum.
     */
    enum UserOptionDefine_Type {
        FLOWER(14), HEART(15), LIKE(16);
        private int type;

        UserOptionDefine_Type(int type) {
            this.type = type;
        }

        public final int request() {
            return type;
        }
    }

    UlikeTeamContentPlus2 viewMyTeamTopicList(String serNo, String userId, long lastTeamContentId, UlikeMessageService.PUBLISH_TIME_COMP timeComp, int count)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException;

    UlikeTeamContentPlus getTeamContentDetail(int teamId)
            throws ClientProtocolException, HttpException, IOException;

}
