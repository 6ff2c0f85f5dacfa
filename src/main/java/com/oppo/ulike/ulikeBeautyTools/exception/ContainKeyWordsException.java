/*
 * Checked exception for content containing forbidden keywords; every instance carries one fixed
 * message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 *  禁用词汇
 */
public class ContainKeyWordsException extends Exception {

    private static final long serialVersionUID = -8455064110822267680L;

    public ContainKeyWordsException() {
        this("包含关键字");
    }

    private ContainKeyWordsException(String msg) {
        super(msg);
    }
}
