/*
 * Uploads an image file to the server together with user, serial and origin fields. It returns the
 * text the server sends back once the status code shows none of the handled errors. The request
 * goes through the NetConnection created in the constructor as a file upload rather than a form
 * post. The reply is decoded into a JsonEx wrapper, whose status code decides between throwing an
 * exception and returning the inner string.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeCommonService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class UlikeCommonServiceImpl implements UlikeCommonService {

    /**
     * Connection used by the upload call; it is built once in the constructor.
     */
    private NetConnection mNetConnection;

    /**
     * 构造
     * @param httpclient HTTP客户端
     */
    public UlikeCommonServiceImpl(UlikeDefaultHttpClient httpclient)
    {
        mNetConnection = new NetConnection(httpclient);
    }

    /**
     * 校验图片是否合法
     * @param image
     */
    private void verifyImgFile(File image) throws IllegalArgumentException {
    }

    /**
     * 上传图片
     * @param userId 		请求参数(用户id)
     * @param photo 		请求参数(图片)
     * @param serNo 		请求参数
     * @param picOrigin 	请求参数
     * 
     * @throws ClientProtocolException 客户请求和网路连接异常
     * @throws IOException		IO异常
     * @throws HttpException	返回空响应
     * @throws NotLinkedUserIdException	用户id错误
     * @throws NotLinkedSerNoException	serNo不存在
     * @throws ForbidUserException	用户已被禁言
     * @return 服务器返回的内容
     * @请求动作 uploadImg.action
     */
    @Override
    public String uploadImg(String userId, File photo, String serNo, int picOrigin)
                                                                        throws ClientProtocolException, HttpException,
                                                                        IOException, NotLinkedUserIdException,
                                                                        NotLinkedSerNoException, ForbidUserException {
        // 上传图片
        HttpEntity entity = null;
        // The action name is built with a StringBuilder, but it only ever holds uploadImg.action.
        StringBuilder actionbuilder = new StringBuilder();
        actionbuilder.append("uploadImg.action");
        // Every upload field travels as a string alongside the file. picOrigin is converted here
        // and the file name is taken from the File itself, so photo must be non-null before this
        // point.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", userId);
        paramMap.put("serNo", serNo);
        paramMap.put("fileName", photo.getName());
        paramMap.put("picOrigin", String.valueOf(picOrigin));
        // uploadFile sends the field map and the file under one action name, and the returned
        // entity goes straight to InputReader.
        entity = mNetConnection.uploadFile(actionbuilder.toString(), paramMap, photo);
        String httpResult = InputReader.read(entity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        JsonEx json = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, httpResult);
        if (json == null)
        {
            throw new HttpException("Sever Response null");
        }
        // Codes 12, 13 and 14 become exceptions. Any other code returns the wrapper's inner string
        // unparsed, so callers decode the upload result themselves. For example, a status of 14
        // raises ForbidUserException with no message.
        switch (json.getStatusCode()) {
        case 12: //userId不存在
            throw new NotLinkedUserIdException(json.getJosnStr());
        case 13: //serNo不存在
            throw new NotLinkedSerNoException(json.getJosnStr());
        case 14: //用户已被禁言
            throw new ForbidUserException();
        default:
            return json.getJosnStr();
        }
    }

    @Override
    public ReplyPlus viewReplyList(String userId, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP timeComp,
                                   int minResult) throws ClientProtocolException, HttpException, IOException,
                                                  NotLinkedUserIdException {
        return null;
    }

}
