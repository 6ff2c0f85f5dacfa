/*
 * Declares a style view call that takes the shared PUBLISH_TIME_COMP, a timestamp, a count, a type
 * and an IS_VIEW value, which is either PUBLISHED or UNVERIFIED.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.v2.model.GroupedStyle;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Style相关
 *
 */
public interface UlikeStyleService {

    enum IS_VIEW {PUBLISHED, UNVERIFIED}

    public GroupedStyle viewStyle(UlikeMessageService.PUBLISH_TIME_COMP timeComp, long timeStamp, int count, int type, IS_VIEW enumType)
            throws ClientProtocolException, HttpException, IOException;

}
