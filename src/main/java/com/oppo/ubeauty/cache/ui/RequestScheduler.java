/*
 * Schedules downloads for one view. schedule builds a request for a URL and target path, starts it
 * with resume, and posts RequestRunnable on the handler to check the result after the delay. Only
 * one request is tracked, in request, and RequestRunnable reads it together with source.
 */
package com.oppo.ubeauty.cache.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.oppo.ubeauty.cache.BitmapDownloader;

@SuppressLint("MissingSuperCall")
/**
 * 封装"按View维度"的下载请求调度逻辑 —— 取消旧的请求、提交新的请求并延迟检查其结果。
 * 依赖注入的 Handler 在主线程做延迟调度。
 */
public final class RequestScheduler {
    private final Handler handler;

    private RequestCallback callback;
    private Runnable reloadRunnable = new RequestRunnable(this);

    BitmapDownloader.DownloadRequest request;
    final BitmapTaskHub.ImageSource source;

    public RequestScheduler(BitmapTaskHub.ImageSource source, Handler handler) {
        this.source = source;
        this.handler = handler;
    }

    /**
     * Only removes the pending result check; the download request itself is not cancelled here.
     */
    public final void cancel() {
        if (this.handler != null)
            this.handler.removeCallbacks(this.reloadRunnable);
    }

    public final void schedule(Context context, String urlname, String pathname, LoadRequest loadRequest, long delay_millis) {
        if ((urlname == null) || (pathname == null) || (loadRequest == null))
            return;
        // 目标路径变化时取消旧请求
        if ((this.request != null) && (!pathname.equals(this.request.getPathname()))) {
            this.handler.removeCallbacks(this.reloadRunnable);
            this.request.cancel();
            if (this.callback != null) {
                RequestCallback current = this.callback;
            }
            this.request = null;
        }
        BitmapDownloader.DownloadRequest.DownloadRequestBuilder builder = BitmapDownloader.DownloadRequest.builder(context);
        builder.setUrl(urlname);
        builder.setPathname(pathname);
        builder.setCallback(loadRequest);
        request = builder.build();
        request.resume();
        this.handler.postDelayed(this.reloadRunnable, delay_millis);
    }

    public interface RequestCallback {
    }
}
