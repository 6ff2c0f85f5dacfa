/*
 * Fetches the details of one item comment by id. The id is sent as a single UTF-8 form parameter
 * through the NetConnection built in the constructor. The body is read as text and decoded into a
 * JsonEx wrapper, and the wrapper's inner JSON string is then decoded again into the result type.
 * A missing entity, a null body or an undecodable wrapper each ends the call with an HttpException
 * instead of a return value.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.service.TaobaoUlikeService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.mobile.TaobaoUlikeItemCommentPlus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class TaobaoUlikeServiceImpl implements TaobaoUlikeService {

    /**
     * Shared by every request this service makes; it is created once, from the client given to the
     * constructor.
     */
    private NetConnection mNetConnection;

    /**
     * 构造
     * @param httpclient
     */
    public TaobaoUlikeServiceImpl(UlikeDefaultHttpClient httpclient)
    {
        mNetConnection = new NetConnection(httpclient);
    }

    /**
     * 获取某条单品评论的详情
     * 
     * @param commentId 单品评论id
     * @return TaobaoUlikeItemCommentPlus
     * @throws ClientProtocolException
     * @throws IOException
     * @throws HttpException
     * @请求动作 getSingleTaobaoCommentDetail.action
     */
    @Override
    public TaobaoUlikeItemCommentPlus
            getSingleTaobaoCommentDetail(int commentId) throws ClientProtocolException, IOException, HttpException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("commentId", String.valueOf(commentId)));
        HttpEntity httpEntity =
                        mNetConnection.getHttpEntity("getSingleTaobaoCommentDetail.action", nvps, HTTP.UTF_8);
        // The three null checks below turn each stage that can come back empty into an
        // HttpException, so a caller sees the same exception type whichever stage failed.
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        JsonEx json = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, httpResult);
        if (json == null)
        {
            throw new HttpException("Sever Response null");
        }
        // The wrapper's status code is not read here; its inner string is decoded directly, so the
        // result depends only on that payload.
        TaobaoUlikeItemCommentPlus ucGallery =
                        GsonHelper.getInstence().getObjFromEncodeJson(TaobaoUlikeItemCommentPlus.class,
                                                                      json.getJosnStr());
        return ucGallery;
    }

}
