/*
 * Sends the statistics rows returned by findAll to the stat service in one request, and empties
 * the local table only when the service returns true. It runs on a new thread started by
 * StatisticsUtil.uploadPendingStats. A null or empty table returns before any HTTP client is
 * built.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;

import com.oppo.ubeauty.basic.db.dao.MetadataDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeStatService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeStatServiceImpl;
import com.oppo.ulike.v3.stat.model.Metadata;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 上传统计信息
 *
 */
final class StatUploadTask implements Runnable {

    final Context context;

    StatUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {

        MetadataDao dao = new MetadataDao(context);

        List<Metadata> datas = dao.findAll();

        if (datas == null || datas.isEmpty()) {
            return;
        }

        UlikeStatService service = new UlikeStatServiceImpl(NetworkUtils.createHttpClient(context));
        try {
            boolean ret = service.sendStatData(datas);
            // A false result or any caught exception leaves the rows stored, so the next upload
            // sends them again.
            if (ret) {
                new MetadataDao(context).clearAll();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
