/*
 * Checked exception for a failed login; its only public constructor always uses a fixed message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 *  登录异常
 */
public class AccessDenidException extends Exception {

    private static final long serialVersionUID = 870470308584289457L;

    public AccessDenidException() {
        this("登陆失败");
    }

    private AccessDenidException(String msg) {
        super(msg);
    }
}
