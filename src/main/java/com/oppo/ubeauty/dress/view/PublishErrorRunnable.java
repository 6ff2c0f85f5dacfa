/*
 * Carries an exception from a comment publish and, when run, passes it to the bar's
 * onPublishError; the bar posts it through its handler.
 */
package com.oppo.ubeauty.dress.view;

/**
 * 发布错误
 */
final class PublishErrorRunnable implements Runnable {
    final DressCommentEditBar bar;
    final Exception exception;

    PublishErrorRunnable(DressCommentEditBar bar, Exception exception) {
        this.bar = bar;
        this.exception = exception;
    }

    @Override
    public final void run() {
        bar.onPublishError(exception);
    }
}
