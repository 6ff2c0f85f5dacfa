/*
 * Reports a searched keyword to the server together with the source it came from. Callers pass two
 * strings to execute, source first and keyword second. doInBackground builds an HTTP client and
 * the search service and sends them through upSearchKwd; onResult reads the response status.
 * Callers keep the task so a later search can cancel it while isRunning is true.
 */
package com.oppo.ubeauty.search.util;

import android.content.Context;

import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautySearchService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautySearchServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

/**
 * 上传网购搜索关键字
 */
public final class SearchKeywordTask extends ThreadTask {

    private Context context;

    public SearchKeywordTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Expects at least two strings in the order source, keyword; fewer elements throw when
        // indexed.
        String[] strArray = (String[]) params;
        UlikeDefaultHttpClient httpClient = NetworkUtils.createHttpClient(context);
        BeautySearchService service = new BeautySearchServiceImpl(httpClient);
        // When cancelled before the request starts, no call is made and null is returned, which
        // onResult passes over.
        return !cancelled ? service.upSearchKwd(strArray[0], strArray[1]) : null;
    }

    @Override
    protected final void onResult(Object result) {
        ResponseObject object = (ResponseObject) result;
        // A null result, from cancellation or the service, skips the status check.
        if (object != null) {
            String status = object.getStatus();
            if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
            } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)) {
            }
        }
    }
}
