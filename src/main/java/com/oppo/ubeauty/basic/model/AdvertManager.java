/*
 * Fetches the current app adverts from the server and keeps the first drawer, board and suspend
 * advert in a process-wide singleton. loadAdverts starts an AsyncTask whose background step calls
 * the share service and stores each advert in the manager's fields. When the network is up, that
 * step also downloads each advert's image into the cover image cache. After the task ends,
 * onPostExecute notifies the single registered AdvertListener on the main thread, and callers then
 * read the stored adverts through the getters.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.loader.ThumbnailWriter;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.AppAdverJsons;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;

import java.util.List;

public final class AdvertManager {

    /**
     * Volatile so that a thread which sees a non-null reference from the unlocked check in
     * getInstance also sees the fully built manager.
     */
    private static volatile AdvertManager instance = null;

    /**
     * First drawer advert of a load. It stays null until a load finds one, and it keeps its old
     * value when a later load finds none; the same holds for boardAdver and suspendAdver.
     */
    private AppAdver drawerAdver;

    private AppAdver boardAdver;

    private AppAdver suspendAdver;

    /**
     * The most recent task. Each loadAdverts call replaces it, so isLoading tracks only the latest
     * load.
     */
    private AdvertLoadTask loadTask;

    /**
     * Only one listener is kept: setListener replaces any earlier one, and passing null stops
     * notifications.
     */
    private AdvertListener listener;

    private AdvertManager() {

    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each creating a
     * manager.
     */
    public static AdvertManager getInstance() {
        if (instance == null) {
            synchronized (ComponentCache.class) {
                if (instance == null) {
                    instance = new AdvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new background load on every call, without waiting for or stopping an earlier one.
     * AsyncTask.execute must be called on the main thread, and a task instance can run only once,
     * so a fresh task is built here.
     */
    public final void loadAdverts(Context context) {
        loadTask = new AdvertLoadTask(context);
        loadTask.execute();
    }

    public void setListener(AdvertListener listener) {
        this.listener = listener;
    }

    /**
     * The load task also stores the suspend advert through this setter, so a value set by callers
     * is replaced when a later load finds one.
     */
    public void setSuspendAdver(AppAdver suspendAdver) {
        this.suspendAdver = suspendAdver;
    }

    /**
     * True from the task's construction until the end of its onPostExecute, which clears loading
     * only after the listener runs. As a result, isLoading still returns true inside
     * onAdvertLoaded.
     */
    public final boolean isLoading() {
        return loadTask != null && loadTask.loading;
    }

    public final AppAdver getBoardAdver() {
        return boardAdver;
    }

    public final AppAdver getDrawerAdver() {
        return drawerAdver;
    }

    public final AppAdver getSuspendAdver() {
        return suspendAdver;
    }

    /**
     * Inner, non-static task that writes straight into the enclosing manager's advert fields;
     * doInBackground ignores its Long params.
     */
    final class AdvertLoadTask extends AsyncTask<Long, Boolean, ResponseObject<AppAdverJsons.AppAdverParser>> {

        private Context context;

        /**
         * Set in the constructor rather than in onPreExecute, so the task counts as loading from
         * the moment loadAdverts creates it.
         */
        private boolean loading;

        /**
         * Checked before each step of the load. Once it is true, no further adverts are stored or
         * downloaded, and onPostExecute skips its own block.
         */
        private boolean cancelled = false;

        public AdvertLoadTask(Context context) {
            this.context = context;
            loading = true;
        }

        @Override
        protected ResponseObject<AppAdverJsons.AppAdverParser> doInBackground(Long... params) {

            ResponseObject<AppAdverJsons.AppAdverParser> res = null;
            // A new HTTP client and service are built for each load on the background thread,
            // using the task's context.
            BeautyShareService shareService = new BeautyShareServiceImpl(
                    NetworkUtils.createHttpClient(context));
            if (!cancelled) {
                res = shareService.getAppAdver();
                // A null response or a null payload ends the load with nothing stored, and the
                // response is still returned to onPostExecute.
                if (res != null && res.getObject() != null) {
                    AppAdverJsons.AppAdverParser adver = res.getObject();
                    if (adver != null && !cancelled) {
                        List<AppAdver> adverDrawerList = adver
                                .getDrawerAdvers();
                        // Only the first drawer advert is kept. An empty list leaves drawerAdver
                        // as it was.
                        if (!ListUtils.isEmpty(adverDrawerList)) {
                            AppAdver east = adverDrawerList
                                    .get(0);
                            if (east != null && !cancelled) {
                                drawerAdver = east;
                                String img = drawerAdver
                                        .getImgUrl();
                                // The image is cached only when the advert has a URL. The URL is
                                // resolved by UrlUtils, mapped to a file path under the cover
                                // image cache folder, and written by ThumbnailWriter if the
                                // network is available. With no network, the advert is still
                                // stored but its image is not fetched.
                                if (!TextUtils.isEmpty(img)) {
                                    img = UrlUtils
                                            .resolveUrl(img);
                                    String cacheKey = ShoppingHelper
                                            .getCachePath(
                                                    img,
                                                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
                                    if (NetworkUtils
                                            .isNetworkAvailable(context)) {
                                        ThumbnailWriter writer = new ThumbnailWriter(
                                                context, img, cacheKey);
                                        // The writer is set up with a temp file and delete-on-fail
                                        // before save is called from this background thread.
                                        writer.enableTempFile();
                                        writer.enableDeleteOnFail();
                                        writer.save();
                                    }
                                }
                            }
                        }
                        // Board adverts go through the same steps as the drawer advert: first item
                        // only, stored, then its image resolved and cached.
                        List<AppAdver> adverBoardList = adver
                                .getBoardAdvers();
                        if (!ListUtils.isEmpty(adverBoardList)) {
                            AppAdver board = adverBoardList
                                    .get(0);
                            if (board != null && !cancelled) {
                                // The AdvertManager.this qualifier names the same kind of outer
                                // field that the drawer block writes without qualification.
                                AdvertManager.this.boardAdver = board;
                                String img = AdvertManager.this.boardAdver
                                        .getImgUrl();
                                if (!TextUtils.isEmpty(img)) {
                                    img = UrlUtils
                                            .resolveUrl(img);
                                    String cacheKey = ShoppingHelper
                                            .getCachePath(
                                                    img,
                                                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
                                    if (NetworkUtils
                                            .isNetworkAvailable(context)) {
                                        ThumbnailWriter writer = new ThumbnailWriter(
                                                context, img, cacheKey);
                                        writer.enableTempFile();
                                        writer.enableDeleteOnFail();
                                        writer.save();
                                    }
                                }
                            }
                        }
                        List<AppAdver> adverSuspendList = adver
                                .getSuspendAdvers();
                        if (!ListUtils.isEmpty(adverSuspendList)) {
                            AppAdver suspend = adverSuspendList
                                    .get(0);
                            if (suspend != null && !cancelled) {
                                // Stored through the setter into the field that getSuspendAdver
                                // reads, so any value a caller set earlier is overwritten here.
                                setSuspendAdver(suspend);
                                String img = suspendAdver
                                        .getImgUrl();
                                if (!TextUtils.isEmpty(img)) {
                                    img = UrlUtils
                                            .resolveUrl(img);
                                    String cacheKey = ShoppingHelper
                                            .getCachePath(
                                                    img,
                                                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
                                    if (NetworkUtils
                                            .isNetworkAvailable(context)) {
                                        ThumbnailWriter writer = new ThumbnailWriter(
                                                context, img, cacheKey);
                                        writer.enableTempFile();
                                        writer.enableDeleteOnFail();
                                        writer.save();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The response is passed on even when nothing was stored; onPostExecute only hands it
            // to super.
            return res;
        }

        /**
         * Runs on the main thread after doInBackground returns. It notifies the listener even when
         * the load stored nothing, so the listener must check the getters for null.
         */
        @Override
        protected void onPostExecute(ResponseObject<AppAdverJsons.AppAdverParser> result) {
            super.onPostExecute(result);
            if (!cancelled) {
                if (drawerAdver == null) {
                    // the board advert is read here but not used as the drawer advert
                    AppAdver board = boardAdver;
                }
            }
            // The listener is read at this moment, so one set after loadAdverts but before the
            // task finishes still gets the callback.
            if (listener != null) {
                listener.onAdvertLoaded();
            }
            loading = false;
        }
    }

    /**
     * Callback with no arguments; implementations read the adverts from the manager's getters.
     */
    public interface AdvertListener {
        void onAdvertLoaded();
    }

}
