package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.dao.SplashScreenDao;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.loader.ThumbnailWriter;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.SplashScreen;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.io.File;
import java.util.List;

/**
 * Loads the splash image on its own thread. A stored splash whose time has come and whose image is
 * on disk is shown at once (onImageLoaded); the list is then refreshed from the server and the
 * images fetched for later starts. onImageLoadedWithFlag always ends the load: with the image
 * already shown (flag true), an image fetched just now, or null. Results reach the callback on
 * the handler's thread through handleMessage; the preload task runs last.
 */
public final class SplashScreenLoader {

    public interface Callback {
        void onImageLoaded(Bitmap bitmap, long duration, String url, SplashScreen.ExtraBean extra);

        void onImageLoadedWithFlag(Bitmap bitmap, long duration, String url, SplashScreen.ExtraBean extra,
                boolean shown);
    }

    private static final int MSG_IMAGE_LOADED = 2;
    private static final int MSG_LOAD_FINISHED = 3;

    private final Context context;
    private final Handler handler;
    private Callback callback;
    private volatile Runnable preloadTask;
    private volatile boolean cancelled = false;

    private static final class Result {
        Bitmap bitmap;
        long duration;
        String url;
        SplashScreen.ExtraBean extra;
        boolean shown;
    }

    /**
     * The thread starts once the caller's current message is done, so the listener and the
     * preload task set right after construction are in place.
     */
    public SplashScreenLoader(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, "SplashScreenLoader").start();
                }
            }
        });
    }

    public final void setOnLoadListener(Callback callback) {
        this.callback = callback;
    }

    public final void setPreloadTask(Runnable preloadTask) {
        this.preloadTask = preloadTask;
    }

    public final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_IMAGE_LOADED);
        handler.removeMessages(MSG_LOAD_FINISHED);
    }

    public final void handleMessage(Message msg) {
        if (cancelled || callback == null || !(msg.obj instanceof Result)) {
            return;
        }
        Result result = (Result) msg.obj;
        if (msg.what == MSG_IMAGE_LOADED) {
            callback.onImageLoaded(result.bitmap, result.duration, result.url, result.extra);
        } else if (msg.what == MSG_LOAD_FINISHED) {
            callback.onImageLoadedWithFlag(result.bitmap, result.duration, result.url, result.extra, result.shown);
        }
    }

    private static String imagePath(SplashScreen.EntityBean entity) {
        return ShoppingHelper.getCachePath(UrlUtils.resolveUrl(entity.getAdverImgUrl()),
                "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
    }

    /**
     * The newest entry (the list comes newest first) whose time span holds now and whose image
     * is on disk, decoded into result. Returns false when there is none.
     */
    private static boolean decodeCurrent(List<SplashScreen.EntityBean> entities, Result result) {
        if (ListUtils.isEmpty(entities)) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (SplashScreen.EntityBean entity : entities) {
            if (entity.getStartEffectiveTime() <= now && now < entity.getEndEffectiveTime()
                    && !TextUtils.isEmpty(entity.getAdverImgUrl())) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath(entity));
                if (bitmap != null) {
                    result.bitmap = bitmap;
                    result.duration = entity.getDuration();
                    result.url = entity.getAdverHttpUrl();
                    result.extra = SplashScreen.ExtraBean.fromJson(entity.getExtra());
                    return true;
                }
            }
        }
        return false;
    }

    private void load() {
        SplashScreenDao dao = new SplashScreenDao(context);
        List<SplashScreen.EntityBean> stored = dao.loadSplashScreens();
        Result result = new Result();
        result.shown = decodeCurrent(stored, result);
        if (result.shown) {
            handler.obtainMessage(MSG_IMAGE_LOADED, result).sendToTarget();
        }

        if (!cancelled && NetworkUtils.isNetworkAvailable(context)) {
            long latestTime = ListUtils.isEmpty(stored) ? 0 : stored.get(0).getUpdateTime();
            BeautyShoppingService service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
            ResponseObject<List<SplashScreen.EntityBean>> res = service.getSplashScreenList(latestTime);
            List<SplashScreen.EntityBean> entities = res != null ? res.getObject() : null;
            // A reply without a list (nothing newer, or an error) keeps the stored entries.
            if (entities != null) {
                dao.saveSplashScreens(entities);
                long now = System.currentTimeMillis();
                for (SplashScreen.EntityBean entity : entities) {
                    if (!TextUtils.isEmpty(entity.getAdverImgUrl()) && now < entity.getEndEffectiveTime()) {
                        ThumbnailWriter writer = new ThumbnailWriter(context,
                                UrlUtils.resolveUrl(entity.getAdverImgUrl()), imagePath(entity));
                        writer.enableTempFile();
                        writer.enableDeleteOnFail();
                        writer.save();
                    }
                }
                if (!result.shown) {
                    decodeCurrent(dao.loadSplashScreens(), result);
                }
            }
        }
        if (!cancelled) {
            handler.obtainMessage(MSG_LOAD_FINISHED, result).sendToTarget();
        }

        Runnable task = preloadTask;
        if (task != null) {
            task.run();
        }
    }
}
