package com.oppo.usercenter.sdk;

import android.os.Handler;

/**
 * Base type of the handlers that take user center replies (AccountAgent.jump2BindAccount).
 */
public class UCReqHandler extends Handler {
}
