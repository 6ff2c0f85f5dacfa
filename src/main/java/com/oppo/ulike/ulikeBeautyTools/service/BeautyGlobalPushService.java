/*
 * Exposes a single call that fetches push status wrapped in a ResponseObject.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.share.model.PushStatusInfo;
import com.oppo.ulike.shopping.model.ResponseObject;

public interface BeautyGlobalPushService {
    ResponseObject<PushStatusInfo> getPushStatus();
}
