package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.shopping.model.SignPoint;

/**
 * Returns SignPoint directly, not wrapped in ResponseObject, and declares no exceptions.
 */
public interface BeautySignService {

    /**
     * 获取用户积分、金币、余额信息
     *
     * @param userId 当前用户id
     * @return 用户积分、金币、余额信息
     */
    SignPoint getUserPoints(String userId);
}
