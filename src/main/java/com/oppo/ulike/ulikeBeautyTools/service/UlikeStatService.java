package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.v3.stat.model.Metadata;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Sends the whole Metadata list in one call and reports the outcome as a boolean.
 */
public interface UlikeStatService {

    /**
     * 发送data
     *
     * @param data
     * @return
     * @throws ClientProtocolException
     * @throws HttpException
     * @throws IOException
     */
    boolean sendStatData(List<Metadata> data) throws ClientProtocolException, HttpException, IOException;
}
