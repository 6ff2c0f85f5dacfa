/*
 * Serializable comment record. Each comment holds a link id (underId), a parent id (PId), an upper
 * id with that user's id, counts and timestamps, text, an image address and a remark. Fields are
 * reached only through plain getters and setters, and two constructors fill either the structural
 * numbers alone or all of those plus the text. Like the item model, it keeps its own publish time
 * and overrides PublishTimeModel's getter to return it.
 */
package com.oppo.ulike.taobao.model;

import com.oppo.ulike.v2.model.PublishTimeModel;

import java.io.Serializable;

/** 
 *  评论 Model
 */
public class TaobaoUlikeItemComment extends PublishTimeModel implements Serializable {

    /**
     * Fixed serial version; altering it breaks deserialization of previously serialized comments.
     */
    private static final long serialVersionUID = 1679990294955563279L;

    /**
     * Nullable and never set by a constructor; only setId gives it a value.
     */
    private Integer id;// 评论Id
    /**
     * Stored as long, but both constructors take an int and widen it, while setUnderId accepts a
     * full long.
     */
    private long underId;// 关联的ID
    private int PId;// 父id
    private long publishTime; // 评论时间
    private int status;//状态
    /**
     * Plain int held as given; nothing in this class updates it when other comments change.
     */
    private int underCount; // 子节点数量
    private int upperId;// 上一级Id
    private long modifyTime;// 修改日期
    private String userId;// 用户Id
    private String content;// 评论内容
    private String uploadPic;// 上传的图片地址
    private String remark;// 备注
    private String upperUserId;// 回复评论的用户Id

    public TaobaoUlikeItemComment() {
        super();
    }

    /**
     * Sets only the numeric structure fields; userId, content, uploadPic, remark and upperUserId
     * stay null, and id stays null.
     */
    public TaobaoUlikeItemComment(int underId, int PId, long publishTime, int status, int underCount, int upperId, long modifyTime) {
        super();
        this.underId = underId;
        this.PId = PId;
        this.publishTime = publishTime;
        this.status = status;
        this.underCount = underCount;
        this.upperId = upperId;
        this.modifyTime = modifyTime;
    }

    /**
     * Fills every field except id; publishTime and modifyTime are taken as given, not read from a
     * clock.
     */
    public TaobaoUlikeItemComment(String userId, int underId, int PId, String content, String uploadPic, long publishTime, int status, String remark, int underCount, int upperId, String upperUserId, long modifyTime) {
        super();
        this.userId = userId;
        this.underId = underId;
        this.PId = PId;
        this.content = content;
        this.uploadPic = uploadPic;
        this.publishTime = publishTime;
        this.status = status;
        this.remark = remark;
        this.underCount = underCount;
        this.upperId = upperId;
        this.upperUserId = upperUserId;
        this.modifyTime = modifyTime;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getPId() {
        return PId;
    }

    /**
     * Returns this class's own publishTime field in place of the superclass value.
     */
    @Override
    public long getPublishTime() {
        return publishTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getUnderCount() {
        return underCount;
    }

    public long getUnderId() {
        return underId;
    }

    public String getUploadPic() {
        return uploadPic;
    }

    public int getUpperId() {
        return upperId;
    }

    public String getUpperUserId() {
        return upperUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * The parameter pId differs in case from the field PId, so the unqualified name assigns the
     * field; naming the parameter PId would make it assign to itself.
     */
    public void setPId(int pId) {
        PId = pId;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnderCount(int underCount) {
        this.underCount = underCount;
    }

    public void setUnderId(long underId) {
        this.underId = underId;
    }

    public void setUploadPic(String uploadPic) {
        this.uploadPic = uploadPic;
    }

    public void setUpperId(int upperId) {
        this.upperId = upperId;
    }

    public void setUpperUserId(String upperUserId) {
        this.upperUserId = upperUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
