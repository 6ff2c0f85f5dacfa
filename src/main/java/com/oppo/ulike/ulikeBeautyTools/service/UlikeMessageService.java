/*
 * Declares message fetching, either one message by id or a list, each sent with a caller-chosen
 * NetConnection.CONN_METHOD. It also defines PUBLISH_TIME_COMP, which the comment, reply, style
 * and team calls reuse.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.v2.model.UlikeMessage;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public interface UlikeMessageService {

    /**
     * requestValue exposes the int form, so BEFORE gives 0 and AFTER gives 1. The field is set
     * once in the constructor.
     */
    enum PUBLISH_TIME_COMP {
        BEFORE(0), AFTER(1);
        private int typeValue;

        PUBLISH_TIME_COMP(int typeValue) {
            this.typeValue = typeValue;
        }

        public final int requestValue() {
            return typeValue;
        }
    }

    UlikeMessage getMessage(int messageId, NetConnection.CONN_METHOD method)
            throws ClientProtocolException, HttpException, IOException;

    List<UlikeMessage> getMessageList(PUBLISH_TIME_COMP timeComp, long  publishTime, int count, int type,
                                             NetConnection.CONN_METHOD method) throws ClientProtocolException, HttpException,
            IOException;

}
