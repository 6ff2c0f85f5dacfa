/*
 * Client-side calls for comments: deleting one, counting those attached to a target, reading one,
 * listing those around a publish time, and publishing a new one. Each method builds UTF-8 form
 * parameters, sends them to a named action through the one NetConnection made in the constructor,
 * reads the body as text and decodes it with GsonHelper. A null entity or null text raises
 * HttpException in every method, and where a wrapper or Count is decoded, a null result does too.
 * Delete and publish then map the server's numeric status codes onto checked exceptions, while the
 * read methods return the decoded object without any status check.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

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
import com.oppo.ulike.ulikeBeautyTools.service.UlikeCommentService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.mobile.Count;
import com.oppo.ulike.v2.model.mobile.UlikeCommentPlus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class UlikeCommentServiceImpl implements UlikeCommentService {

    /**
     * Holds the connection that all five calls share; it is set only in the constructor.
     */
    private NetConnection mNetConnection;

    /**
     * 构造
     * @param httpclient HTTP客户端
     */
    public UlikeCommentServiceImpl(UlikeDefaultHttpClient httpclient)
    {
        mNetConnection = new NetConnection(httpclient);
    }

    /**
     * 删除该用户下的某条评论
     * @param userId 请求参数
     * @param serNo 		请求参数
     * @param commentId 	请求参数
     * @throws ClientProtocolException  客户请求和网路连接异常
     * @throws IOException 				IO异常
     * @throws HttpException 			返回空响应
     * @throws NotLinkedUserIdException userId不存在
     * @throws NotLinkedSerNoException 	serNo不存在
     * @throws DeletedCurrentException  该评论已被删除
     * @请求动作 deleteSingleComment.action
     */
    @Override
    public void deleteComment(String userId, String serNo, int commentId) throws ClientProtocolException, IOException,
                                                                         HttpException, NotLinkedUserIdException,
                                                                         NotLinkedSerNoException,
                                                                         DeletedCurrentException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The server expects the id under the nested form name ulikeComment.id, not the plain
        // commentId name used by the Taobao detail call.
        nvps.add(new BasicNameValuePair("ulikeComment.id", String.valueOf(commentId)));
        nvps.add(new BasicNameValuePair("userId", userId));
        nvps.add(new BasicNameValuePair("serNo", serNo));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("deleteSingleComment.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // A delete reply carries nothing that is returned; the wrapper is decoded only for its
        // status code.
        JsonEx serverResult = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, httpResult);
        if (serverResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // Only codes 4, 12 and 13 become exceptions, each carrying the wrapper's inner string as
        // its message. Every other code falls to the default and the method returns normally. For
        // example, a status of 12 raises NotLinkedUserIdException, while a status of 0 or 99
        // simply returns.
        switch (serverResult.getStatusCode()) {
        case 4:
            // 该评论已被删除
            throw new DeletedCurrentException(serverResult.getJosnStr());
        case 12:
            // userId不存在
            throw new NotLinkedUserIdException(serverResult.getJosnStr());
        case 13:
            // serNo不存在
            throw new NotLinkedSerNoException(serverResult.getJosnStr());
        default:
            return;
        }
    }

    /**
     * 拉取评论总数目 by underId and underTypeId 
     * @param underId 请求参数 (评论对象id)
     * @param underTypeId 	请求参数 (评论对象类型)
     * 
     * @return 评论数目
     * @throws ClientProtocolException
     * @throws IOException
     * @throws HttpException 
     * @请求动作 getCommentCount.action
     */
    @Override
    public int getCommentCount(int underId, int underTypeId) throws ClientProtocolException, HttpException, IOException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("underId", String.valueOf(underId)));
        nvps.add(new BasicNameValuePair("underTypeId", String.valueOf(underTypeId)));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("getCommentCount.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // The body is decoded straight into Count rather than through a JsonEx wrapper, so no
        // status code is examined for this call.
        Count count = GsonHelper.getInstence().getObjFromEncodeJson(Count.class, httpResult);
        if (count == null)
        {
            throw new HttpException("Sever Response null");
        }
        return count.getCount();
    }

    /**
     * 获取某条评论的具体信息
     * 
     * @param commentId 评论id
     * @return UlikeCommentPlus
     * @throws ClientProtocolException
     * @throws IOException
     * @throws HttpException
     * @请求动作 getSingleComment.action
     */
    @Override
    public UlikeCommentPlus getCommentDetail(int commentId) throws ClientProtocolException, IOException, HttpException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Uses the same ulikeComment.id parameter name as deleteComment.
        nvps.add(new BasicNameValuePair("ulikeComment.id", String.valueOf(commentId)));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("getSingleComment.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // Unlike getCommentCount, the decoded value is returned without a null check or a status
        // check.
        UlikeCommentPlus ucGallery =
                        GsonHelper.getInstence()
                                        .getObjFromEncodeJson(UlikeCommentPlus.class, httpResult);
        return ucGallery;
    }

    /**
     * 由underId and underTypeId 拉取评论
     * 
     * @param underId 请求参数 (评论对象id)
     * @param underTypeId 	请求参数 (评论对象类型)
     * @param minResult 	请求参数 (本次需要最小拉取的评论数量)
     * @param publishTime 	请求参数 (对象评论时间)
     * @param pubCompType 	请求参数 (时间比较方式)
     * 
     * @return 结果列表
     * 			UlikeCommentPlus
     * @throws ClientProtocolException
     * @throws IOException 
     * @throws HttpException 
     * @请求动作 viewComments.action
     */
    @Override
    public UlikeCommentPlus getCommentsByUnderId(long underId, int underTypeId, int minResult,
                                         long publishTime, UlikeMessageService.PUBLISH_TIME_COMP pubCompType)
                                                                                         throws ClientProtocolException,
                                                                                         HttpException, IOException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("underId", String.valueOf(underId)));
        nvps.add(new BasicNameValuePair("underTypeId", String.valueOf(underTypeId)));
        nvps.add(new BasicNameValuePair("minResult", String.valueOf(minResult)));
        // publishTime is sent as a decimal string with no unit conversion, so it must already be
        // in the unit the server compares against.
        nvps.add(new BasicNameValuePair("publishTime", String.valueOf(publishTime)));
        // The comparison type is sent under the name after, using its requestValue() form rather
        // than the enum name. It is the UlikeMessageService enum, so comment and message listings
        // share the same comparison values.
        nvps.add(new BasicNameValuePair("after", String.valueOf(pubCompType.requestValue())));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("viewComments.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // As in getCommentDetail, the result is decoded straight from the body with no wrapper and
        // no status check.
        UlikeCommentPlus ucGallery =
                        GsonHelper.getInstence().getObjFromEncodeJson(UlikeCommentPlus.class, httpResult);
        return ucGallery;
    }

    /**
     * 发布评论
     * 
     * @param commentGallery 请求参数 (评论对象)
     * @param serNo 	请求参数
     * @return UlikeComment
     * @throws ClientProtocolException
     * @throws IOException
     * @throws HttpException
     * @throws NotLinkedSerNoException 
     * @throws NotLinkedUserIdException 
     * @throws NotLinkedUnderIdException 
     * @throws NotLinkedUnderTypeIdException 
     * @throws ContainKeyWordsException 
     * @throws NotLinkedPIdException 
     * @throws DeletedUpperIdException 
     * @throws NotLinkedUpperIdException 
     * @throws DeletedPIdException 
     * @throws DeletedCurrentException 
     * @throws ForbidUserException 
     * @请求动作 publishComment.action
     */
    @Override
    public UlikeComment publishComment(UlikeComment commentGallery, String serNo) throws ClientProtocolException, IOException,
                                                                    HttpException, NotLinkedSerNoException, NotLinkedUserIdException, DeletedUpperIdException, DeletedPIdException, DeletedCurrentException, ForbidUserException, NotLinkedPIdException, NotLinkedUpperIdException, NotLinkedUnderIdException, NotLinkedUnderTypeIdException, ContainKeyWordsException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The whole comment object is serialized by GsonHelper into a single commentJson field, so
        // any field the server needs must already be set on commentGallery before the call.
        nvps.add(new BasicNameValuePair("commentJson", GsonHelper.getInstence()
                                                                    .getEncodeJsonString(commentGallery)));
        nvps.add(new BasicNameValuePair("serNo", serNo));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("publishComment.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        // Unlike the read calls, publishing goes through a JsonEx wrapper, so the status code can
        // be checked before the created comment is decoded.
        JsonEx json = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, httpResult);
        if (json == null)
        {
            throw new HttpException("Sever Response null");
        }
        // Eleven codes map to exceptions. Most pass the wrapper's inner string as the message,
        // while 4 uses a fixed text and 14 and 251 carry no message.
        switch (json.getStatusCode()) {
        case 4: //主题已被删除
            throw new DeletedCurrentException("主题已被删除");
        case 5: //回复已被删除
            throw new DeletedPIdException(json.getJosnStr());
        case 6: //祖先回复已被删除
            throw new DeletedUpperIdException(json.getJosnStr());
        case 8: //pId不存在
            throw new NotLinkedPIdException(json.getJosnStr());
        case 9: //upperId不存在
            throw new NotLinkedUpperIdException(json.getJosnStr());
        case 10: //underId不存在
            throw new NotLinkedUnderIdException(json.getJosnStr());
        case 11: //underTypeId不存在
            throw new NotLinkedUnderTypeIdException(json.getJosnStr());
        case 12: //userId不存在
            throw new NotLinkedUserIdException(json.getJosnStr());
        case 13: //serNo不存在
            throw new NotLinkedSerNoException(json.getJosnStr());
        case 14: //用户已被禁言
            throw new ForbidUserException();
        case 251:
            //包含了违规定义的关键词
            throw new ContainKeyWordsException();
        default:
            // Any code without a case is treated as accepted, and the inner string is decoded as
            // the stored UlikeComment and returned. A code of 7, for example, reaches this line.
            return GsonHelper.getInstence().getObjFromEncodeJson(UlikeComment.class, json.getJosnStr());
        }
    }
}
