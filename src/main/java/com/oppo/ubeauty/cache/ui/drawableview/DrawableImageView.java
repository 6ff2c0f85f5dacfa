/*
 * An ImageView that loads an image from a base path, used as the download URL, and a local
 * pathname, and acts as its own ImageSource. On the main thread startLoad decides whether the
 * target changed. It then shows a cached drawable, schedules a background decode of an existing
 * file, or schedules a download. Results come back through showDrawable, which fades in the first
 * display of a path. Custom ScaleModes switch to matrix scaling, where applyCropMatrix builds the
 * matrix and clip rectangle from the drawable and view sizes after layout.
 */
package com.oppo.ubeauty.cache.ui.drawableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.cache.ui.ImageLoadScheduler;
import com.oppo.ubeauty.cache.ui.LoadRequest;
import com.oppo.ubeauty.cache.ui.RequestScheduler;

import java.io.File;

/**
 * 封装图片缓存逻辑，支持自定义多种Bitmap到ImageView的映射策略
 * <br>本类主线程负责发起/取消图片加载请求
 */
public class DrawableImageView extends ImageView implements BitmapTaskHub.ImageSource {
    /**
     * Cache entry of the drawable shown when startLoad last ran; applyDrawable skips the fade
     * while that entry is live.
     */
    private BitmapEntity cacheInfo;
    private String basePath = null;
    /**
     * Set by setFrame; refreshLayers computes no matrix before layout.
     */
    private boolean laidOut = false;
    private RequestScheduler requestScheduler;
    private String pathname = null;
    private Drawable coverDrawable;
    private ImageLoadScheduler loader;
    private boolean adjustBounds;
    private int maxHeight;
    private int maxWidth;
    private int defaultWidth;
    private int defaultHeight;
    private boolean matrixMode = false;
    private Rect clipRect = null;
    /**
     * Tracks the path being loaded and whether it has been displayed, so the fade plays only on
     * the first display of a path.
     */
    private LoadState loadState = new LoadState();
    private ScaleMode scaleMode;
    private boolean fadeIn = true;
    /**
     * Bound to the Looper of the thread that constructs the view; both schedulers post their
     * delayed work through it.
     */
    private Handler uiHandler = new Handler();

    public DrawableImageView(Context context) {
        super(context);
        init();
    }

    public DrawableImageView(Context context, AttributeSet buffer) {
        super(context, buffer);
        init();
    }

    public DrawableImageView(Context context, AttributeSet buffer, int i) {
        super(context, buffer, i);
        init();
    }

    /**
     * 递归重新加载容器内所有 DrawableImageView 的图片
     *
     * @param container 要刷新的视图容器(任意类型且深度不固定)
     */
    public static void refreshAll(ViewGroup container) {
        // Depth-first walk that visits nested groups at any depth and calls reload on each
        // DrawableImageView it finds.
        if (container == null)
            return;
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = container.getChildAt(i);
            if (child instanceof DrawableImageView) { // 重新加载
                ((DrawableImageView) child).reload();
            } else if (child instanceof ViewGroup) { // 递归遍历
                refreshAll((ViewGroup) child);
            }
        }
    }

    /**
     * @param pathname 本次打算加载的文件路径
     * @see #loadWithPlaceholder(String, String, int)
     */
    private void startLoad(String basePath, String pathname, boolean useCache, boolean keepOldDrawable, boolean bAsync, int placeholderResId) {
        Drawable drawable = this.getDrawable(); // 使用过渡时有多个Drawable
        BitmapEntity bitmapEntry = null;
        // During a fade the image is a TransitionDrawable, and the first layer that carries a
        // cache entry is used.
        if ((drawable instanceof TransitionDrawable)) { // 过渡显示
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            int layerCount = transitionDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; ++i) {
                drawable = transitionDrawable.getDrawable(i);
                bitmapEntry = extractCacheInfo(drawable);
                if (bitmapEntry != null)
                    break;
            }
        } else {
            bitmapEntry = extractCacheInfo(drawable);
        }
        this.cacheInfo = bitmapEntry;
        // Objects.equal treats two nulls as equal, so clearing an already empty view counts as
        // unchanged.
        boolean bChanged = !(Objects.equal(basePath, this.basePath) && Objects.equal(pathname, this.pathname));
        // 路径未变且缓存结果未回收时只刷新缓存, 否则重新加载
        if (!bChanged && ((cacheInfo == null) || cacheInfo.isRecycled())) {
            bChanged = true;
        } else if (!bChanged && (cacheInfo != null)) {
            cacheInfo.touch();
        }
        if (bChanged) {
            // 复位加载状态
            onLoadReset();

            String lastPathname = this.pathname;
            this.basePath = basePath;
            this.pathname = pathname;

            // keepOldDrawable keeps the current image up while loading, except that a move from a
            // path to null always clears it.
            if ((!keepOldDrawable) || ((lastPathname != null) && (this.pathname == null))) {
                setImageDrawable(null);
            }

            if (placeholderResId != 0) {
                setImageResource(placeholderResId);
            }

            // loadState is reset unless the old drawable is kept for the same path, so reloading
            // an unchanged path does not fade again.
            if ((!keepOldDrawable) || (Strings.isNullOrEmpty(loadState.path)) || (!loadState.path.equals(this.pathname))) {
                loadState.shown = false;
                loadState.path = this.pathname;
            }
            CacheBitmapDrawable cachedDrawable = CacheBitmapDrawable.fromCache(this.pathname);
            // With useCache false the result of fromCache is applied even if it is null, and no
            // disk or network work starts.
            if (!useCache) { // 不使用缓存:
                applyDrawable(cachedDrawable, this.pathname, false);
            } else if (cachedDrawable != null) { // 读取缓存:
                applyDrawable(cachedDrawable, this.pathname, false);
            } else if (!Strings.isNullOrEmpty(this.pathname)) {
                // 本地文件不可用时提交下载请求:
                if (!loader.checkCachedFile(this.pathname, bAsync)) {
                    requestScheduler.schedule(this.getContext(), this.basePath, this.pathname, new CacheRequest(this.pathname, bAsync), 10L);
                }
            }
        }
    }

    private void init() {
        // Both schedulers use this view as their ImageSource and share the view's handler.
        loader = new ImageLoadScheduler(this, this.uiHandler);
        requestScheduler = new RequestScheduler(this, this.uiHandler);
    }

    private void applyDrawable(Drawable drawable, String path, boolean async) {
        // Setting the target density to the bitmap's own density makes BitmapDrawable report its
        // pixel size, so these modes do not scale the bitmap by screen density.
        if ((scaleMode == ScaleMode.W_H_LIMIT) || (scaleMode == ScaleMode.CENTER_INSIDE)) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    bitmapDrawable.setTargetDensity(bitmapDrawable.getBitmap().getDensity());
                }
            }
        }
        boolean transition = fadeIn && (drawable != null);
        // Synchronous applies drop the fade while the current cache entry is still live;
        // asynchronous results are not affected by this check.
        boolean shouldSkipTransition = (!async) && transition && (cacheInfo != null) && (!cacheInfo.isRecycled());
        transition = (transition) && (!shouldSkipTransition);
        // The 200 ms fade from transparent plays only when the view is shown and visible and this
        // path has not been displayed yet.
        if ((transition) && (isShown()) && (getVisibility() == VISIBLE) && (!loadState.shown)) {
            TransitionDrawable layerDrawable = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT), drawable});
            setImageDrawable(layerDrawable);
            layerDrawable.startTransition(200);
        } else {
            setImageDrawable(drawable);
        }

        if (drawable != null) {
            // The display is marked only for the path loadState tracks, so a late result for an
            // older path does not count.
            if (Objects.equal(loadState.path, path)) {
                loadState.shown = true;
            }
        }
        onDrawableApplied(drawable);
    }

    private boolean applyCropMatrix(Drawable drawable) {
        // Returns true for any CacheBitmapDrawable, even when the size checks stop before a matrix
        // is set; false for other drawables lets refreshLayers try the layers of a
        // TransitionDrawable.
        boolean result = false;
        do {
            if (!(drawable instanceof CacheBitmapDrawable)) {
                break;
            }
            CacheBitmapDrawable cacheBitmapDrawable = (CacheBitmapDrawable) drawable;
            result = true;
            if (cacheBitmapDrawable == null) {
                break;
            }

            int paddingRight, paddingBottom;

            int imageWidth = cacheBitmapDrawable.getIntrinsicWidth();
            int imageHeight = cacheBitmapDrawable.getIntrinsicHeight();
            int measureWidth = getWidth();
            int measureHeight = getHeight();
            ScaleMode scaleType = scaleMode;
            // For W_H_LIMIT with adjust bounds, the box is the max size minus padding. Matrix mode
            // is turned off when the image fits that box or the box is no larger than the view;
            // otherwise the image is cropped into the box as TOP_OR_CENTERH_CROP.
            if ((scaleType == ScaleMode.W_H_LIMIT) && (adjustBounds)) {
                paddingRight = maxWidth - getPaddingRight() - getPaddingLeft();
                paddingBottom = maxHeight - getPaddingBottom() - getPaddingTop();
                // 图片未超出限制, 或限制不大于当前尺寸时不使用矩阵
                if (((imageWidth <= paddingRight) && (imageHeight <= paddingBottom)) || (paddingRight <= measureWidth) || (paddingBottom <= measureHeight)) {
                    matrixMode = false;
                    break;
                }
                scaleType = ScaleMode.TOP_OR_CENTERH_CROP;
                measureWidth = paddingRight;
                measureHeight = paddingBottom;
            }
            int measureWidthMinusPaddingLeft = measureWidth - getPaddingLeft();
            int measureHeightMinusPaddingTop = measureHeight - getPaddingTop();
            paddingRight = measureWidth - getPaddingRight();
            paddingBottom = measureHeight - getPaddingBottom();
            // A non-positive image size or padded area stops here with no matrix, which also
            // covers a view that has not been measured.
            if ((imageWidth <= 0) || (imageHeight <= 0) || (measureWidthMinusPaddingLeft <= 0) || (measureHeightMinusPaddingTop <= 0) || (paddingRight <= 0) || (paddingBottom <= 0)) {
                break;
            }

            // The clip rectangle is rebuilt only when its right or bottom edge changes, and onDraw
            // clips to it.
            if ((clipRect == null) || (clipRect.right != paddingRight) || (clipRect.bottom != paddingBottom)) {
                clipRect = new Rect(0, 0, paddingRight, paddingBottom);
            }
            float scaleX = (float) measureWidthMinusPaddingLeft / imageWidth;
            float scaleY = (float) measureHeightMinusPaddingTop / imageHeight;

            Matrix matrix;
            float ratio;

            if (scaleType == ScaleMode.TOP_OR_CENTERH_CROP) {// top crop or center h crop
                float offsetX = 0.0f;
                float offsetY = 0.0f;

                // An image relatively wider than the area is scaled to fill the height and shifted
                // left by half the overflow: a 200x100 image in a 100x100 area gives scaleX 0.5
                // and scaleY 1, so ratio 1 and offsetX -(200-100)/2 = -50. Otherwise it fills the
                // width with the top edge kept.
                if (scaleX < scaleY) {
                    offsetX = -(imageWidth * scaleY - measureWidthMinusPaddingLeft) / 2.0f;
                    ratio = scaleY;
                } else {
                    ratio = scaleX;
                }

                matrix = new Matrix();
                matrix.setScale(ratio, ratio);
                if ((offsetX != 0.0F)) {
                    matrix.postTranslate(offsetX, offsetY);
                }
                setImageMatrix(matrix);

            } else if (scaleType == ScaleMode.START_CROP) {
                // Fill scale with no translation keeps the top-left corner in place.
                ratio = Math.max(scaleX, scaleY);
                matrix = new Matrix();
                matrix.setScale(ratio, ratio);
                setImageMatrix(matrix);
            } else if (scaleType == ScaleMode.BOTTOM_CENTER_CROP) {
                matrix = new Matrix();
                ratio = Math.max(scaleX, scaleY);
                float offsetY, offsetX;
                // An image relatively taller than the area is shifted up by the whole overflow so
                // the bottom edge shows: a 100x200 image in a 100x100 area gives ratio 1 and
                // offsetY -100. Otherwise it is centered horizontally.
                if (scaleX > scaleY) {
                    offsetY = -(imageHeight * ratio - measureHeightMinusPaddingTop);
                    offsetX = 0.0f;
                } else {
                    offsetX = -(ratio * imageWidth - measureWidthMinusPaddingLeft) / 2.0f;
                    offsetY = 0.0f;
                }

                matrix.setScale(ratio, ratio);
                if ((offsetX != 0.0F) || (offsetY != 0.0F)) {
                    matrix.postTranslate(offsetX, offsetY);
                }
                setImageMatrix(matrix);
            }
        } while (false);
        return result;
    }

    private static BitmapEntity extractCacheInfo(Drawable drawable) {
        return (drawable instanceof CacheBitmapDrawable) ? ((CacheBitmapDrawable) drawable).getEntry() : null;
    }

    private void refreshLayers() {
        Drawable drawable = this.getDrawable();
        // Works only after layout in matrix mode; when the current drawable is not itself a
        // CacheBitmapDrawable and is a TransitionDrawable, each layer gets the matrix.
        if ((drawable != null) && (laidOut) && (matrixMode) && (!applyCropMatrix(drawable)) && ((drawable instanceof TransitionDrawable))) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            int n = transitionDrawable.getNumberOfLayers();
            for (int i = 0; i < n; ++i) {
                Drawable layer = transitionDrawable.getDrawable(i);
                applyCropMatrix(layer);
            }
        }
    }

    /**
     * Hook called when a load target changes, before the new paths are stored.
     */
    protected void onLoadReset() {
    }

    protected void onDrawableApplied(Drawable drawable) {
    }

    public final void showDrawable(Drawable obj, String pathname, boolean useFadeIn) {
        applyDrawable(obj, pathname, useFadeIn);
    }

    public final void loadAsync(String path) {
        // getHandler returns null while the view is detached, and then the result is dropped.
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(new LoadTask(this, path));
        }
    }

    public final void load(String basePath, String pathname) {
        loadCached(basePath, pathname, true);
    }

    public final void loadWithPlaceholder(String basePath, String pathname, int placeholderResId) {
        startLoad(basePath, pathname, true, false, false, placeholderResId);
    }

    public final void loadCached(String basePath, String pathname, boolean useCache) {
        startLoad(basePath, pathname, useCache, false, false, 0);
    }

    /**
     * With bAsync true an existing file is not queued for decode, and a download request is
     * created with loadWithoutCache set.
     */
    public final void loadForced(String basePath, String pathname) {
        startLoad(basePath, pathname, true, false, true, 0);
    }

    /**
     * 刷新图片加载逻辑
     */
    public final void reload() {
        // Passes the current paths back in, so nothing happens unless the cache entry is gone, and
        // the old image stays up in the meantime.
        startLoad(basePath, pathname, true, true, false, 0);
    }

    @Override
    public synchronized String getPathname() {
        return pathname;
    }

    @Override
    public synchronized int getShowHeight() {
        // Worker threads read these sizes for sampled decoding; before layout they fall back to
        // the default fields.
        int height = getHeight();
        if (height <= 0) {
            height = defaultHeight;
        }
        return height;
    }

    @Override
    public synchronized int getShowWith() {
        int width = getWidth();
        if (width <= 0) {
            width = defaultWidth;
        }
        return width;
    }

    /**
     * 脱离窗口时取消挂起的加载
     */
    @Override
    protected void onDetachedFromWindow() {
        // Clears the image and drops both the queued decode and the delayed download check.
        setImageDrawable(null);
        if (loader != null) {
            loader.cancel();
        }
        if (requestScheduler != null) {
            requestScheduler.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        boolean isRestoreNeeded = false;
        // Clipping is saved and restored around the image only, so the cover drawable below is
        // drawn without the clip.
        if ((matrixMode) && (drawable != null) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0) && (clipRect != null)) {
            canvas.save();
            canvas.clipRect(clipRect);
            isRestoreNeeded = true;
        }
        super.onDraw(canvas);
        if (isRestoreNeeded) {
            canvas.restore();
        }
        drawable = coverDrawable;
        if (drawable != null) {
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if ((contentWidth > 0) && (contentHeight > 0)) {
                // Bounds start at the canvas origin and span the padded content size.
                drawable.setBounds(0, 0, contentWidth, contentHeight);
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void setAdjustViewBounds(boolean value) {
        super.setAdjustViewBounds(value);
        adjustBounds = value;
    }

    public void setCoverDrawable(Drawable drawableCover) {
        coverDrawable = drawableCover;
    }

    @Override
    protected boolean setFrame(int prevWidth, int prevHeight, int width, int height) {
        boolean result = super.setFrame(prevWidth, prevHeight, width, height);
        laidOut = true;
        refreshLayers();
        return result;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if ((matrixMode) && (drawable != getDrawable())) {
            refreshLayers();
        }
        super.setImageDrawable(drawable);
    }

    public void setImageFadeIn(boolean value) {
        fadeIn = value;
    }

    public void setImgScaleType(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;

        clipRect = null;
        if (this.scaleMode == ScaleMode.FIX_XY) {
            setScaleType(ScaleType.FIT_XY);
        } else if (this.scaleMode == ScaleMode.CENTER_INSIDE) {
            setScaleType(ScaleType.CENTER_INSIDE);
        } else if (this.scaleMode == ScaleMode.CENTER_CROP) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            // Order matters: the setScaleType override clears matrixMode, so it is set to true
            // only after that call.
            setScaleType(ScaleType.MATRIX);
            matrixMode = true;
        }
    }

    @Override
    public void setMaxHeight(int value) {
        super.setMaxHeight(value);
        maxHeight = value;
    }

    @Override
    public void setMaxWidth(int value) {
        super.setMaxWidth(value);
        maxWidth = value;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any direct scale type change leaves matrix mode; setImgScaleType turns it back on for
        // the custom modes.
        matrixMode = false;
        super.setScaleType(scaleType);
    }

    private final class LoadState {
        public String path;
        public Boolean shown = false;

        private LoadState() {
        }
    }

    /**
     * 图片缓存系统异步加载请求
     */
    public final class CacheRequest extends LoadRequest {
        private final String path;
        // 解析得到的大小小于 1 时标记为损坏
        public boolean corrupt = false;
        public boolean loadWithoutCache = false;

        private CacheRequest(String pathname, boolean loadWithoutCache) {
            this.path = pathname;
            this.loadWithoutCache = loadWithoutCache;
        }

        @Override
        public final boolean isCurrent() {
            // A request is current only while the view still targets the path the request was made
            // for.
            return (this.path != null) && (this.path.equals(getPathname()));
        }

        @Override
        public final boolean checkCache() {
            File file = new File(this.path); // 访问磁盘图像
            if (!file.isFile()) {
                return false;
            }
            // The size comes from decoding bounds only: below 1 the file counts as corrupt and is
            // deleted, and above 6291456 it is refused but kept.
            long size = BitmapEntity.computeSize(BitmapEntity.decodeBounds(this.path));
            if (size < 1) {
                if ((file.exists()) && (file.isFile()))
                    file.delete();
                this.corrupt = true;
                return false;
            }
            if (size > 6291456L) {
                return false;
            }
            return true;
        }

        @Override
        public final boolean isCacheable() {
            // Returns the bAsync flag given at creation, which is true only through loadForced.
            return loadWithoutCache;
        }

        @Override
        public final int getTargetWidth() {
            return DrawableImageView.this.getShowWith();
        }

        @Override
        public final int getTargetHeight() {
            return DrawableImageView.this.getShowHeight();
        }

        @Override
        public final void run() {
            String path;
            // Stale requests do nothing; a current one shows the cached drawable with the
            // asynchronous flag, so the fade may play.
            if (isCurrent()) {
                path = this.path;
                CacheBitmapDrawable cachedDrawable = CacheBitmapDrawable.fromCache(path);
                DrawableImageView.this.showDrawable(cachedDrawable, path, true);
            }
        }
    }

    public enum ScaleMode {
        /**
         * FIX_XY, CENTER_INSIDE and CENTER_CROP map to platform scale types; every other mode uses
         * matrix scaling.
         */
        FIX_XY, CENTER_INSIDE, CENTER_CROP, START_CROP, W_H_LIMIT, TOP_OR_CENTERH_CROP, BOTTOM_CENTER_CROP;
    }
}
