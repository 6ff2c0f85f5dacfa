/*
 * Shows an image identified by a storage path, drawing its bitmap from ImageCache or a default
 * image while the bitmap is missing. load records the path. If the file is already on disk the
 * view only redraws, and onDraw calls viewLoader.scheduleLoad when ImageCache has no entry.
 * Otherwise RequestScheduler is asked to fetch the file with a LoadCallback, which checks the
 * result and reports it. fitRect maps the bitmap and view rectangles for each ScaleType; for the
 * width-fixed types it can rewrite the layout height once per needsLayoutUpdate flag. Both
 * schedulers share a main-looper handler and are cancelled when the view detaches.
 */
package com.oppo.ubeauty.cache.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.ImageCache;
import com.oppo.ubeauty.cache.loader.CacheTracker;

import java.io.File;

/**
 * 用于显示远程或本地图片的View，Bitmap。<br/>
 * 可以设置默认图片。
 * 
 */

public class BitmapView extends View implements BitmapTaskHub.ImageSource {

    /**
     * Synchronized together with getPathname, so callbacks comparing paths see a consistent value.
     */
    private synchronized void loadImage(String requestPath, String thumbPath) {
        // A new load re-enables the scheduling that stopLoading or an empty-file callback switched
        // off.
        loadEnabled = true;
        this.requestPath = requestPath;
        this.pathname = thumbPath;

        // A null or empty path leaves the view without an image and schedules nothing.
        if (Strings.isNullOrEmpty(this.pathname))
            return;

        String path = thumbPath; // 文件路径

        // viewLoader is told the new path before anything else is scheduled.
        viewLoader.cancelStale(path);

        File file = new File(path);
        // A non-empty file is already on disk, so only a redraw is needed; onDraw then finds the
        // cached entry or requests it.
        if (file.isFile() && file.length() >= 1) {
            postInvalidate();
        } else {
            // A width-fixed adaptive view must recompute its height once the fetched image is
            // known.
            if (scaleType == ScaleType.W_FIXED_H_ADAPT)
                needsLayoutUpdate = true;
            // 获取本对象传递进去的存储路径
            loader.schedule(getContext(), requestPath, path, new LoadCallback(path), this.requestImageDelay);
        }
    }

    public static final String TAG = BitmapView.class.getSimpleName();

    /**
     * 进度文件
     */
    private String progressPathname = null;

    /**
     * @note 设置延迟读取本地图片的时间
     * @param timeMills 延迟的毫秒数
     */
    public void setGetLocalImageDelayed(int timeMills) {
        // onDraw uses this value, in milliseconds, as the delay for viewLoader.scheduleLoad.
        this.localImageDelay = timeMills;
    }

    /**
     * @note 设置延迟请求网络图片的时间
     * @param timeMills 延迟的毫秒数
     */
    public void setRequestImageDelayed(int timeMills) {
        // Passed to loader.schedule when the file is not yet on disk.
        this.requestImageDelay = timeMills;
    }

    /**
     * 本地图片延迟请求时间
     */
    private int localImageDelay = 0;

    /**
     * 网络图片延迟请求时间
     */
    private int requestImageDelay = 0;

    /**
     * 是否可以加载
     */
    private boolean loadEnabled = true;

    /**
     * 加载逻辑
     */
    private RequestScheduler loader;

    /**
     * 从本地加载
     */
    private ImageLoadScheduler viewLoader;

    /**
     * 画笔
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 画线程加载
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 宽高比
     */
    private int ratioWidth, ratioHeight;

    /**
     * 最大绘制高度
     */
    private int maxHeight;

    /**
     * 原纹理坐标（在内部基本上不变）
     */
    protected final Rect srcRect = new Rect();

    /**
     * 目标坐标（输出坐标）。
     */
    private final Rect dstRect = new Rect();

    /**
     * 计算的高度，用于适应大小
     */
    private int computedHeight = 0;

    /**
     * 在遇到宽高为零的情况下，默认的宽高
     */
    private int defaultWidth = 0, defaultHeight = 0;

    /**
     * 默认图片的文件名称
     */
    private String defaultImagePathname;

    /**
     * 默认图片。如果存在默认图片，那么在没有找到指定的图片的情况下，使用此默认图片填充。
     */
    private Drawable defaultImage;

    /**
     * 当前的 View 的拉伸类型
     */
    private ScaleType scaleType = ScaleType.FIX_XY;

    /**
     * 原始存储路径
     */
    private String requestPath;

    /**
     * 存储路径。不管这个东西是url还是filepath，他都这个值不能为空。
     */
    private String pathname;

    /**
     * 当前的 View 是否需要重新布局
     */
    private boolean needsLayoutUpdate = false;

    /**
     * 当前View是否需要进行自适应
     */
    private boolean hasRatio = false;

    /**
     * 图片加载状态监听器
     */
    public interface PictureLoadStateListener {

    }

    private PictureLoadStateListener loadStateListener;

    /**
     * 用来应用拉伸方式
     */
    public enum ScaleType {
        // 拉伸位图填充目标矩形。当位图大小和目标图片大小不相等时，位图将被拉伸以使图片矩形。
        FIX_XY,
        // 缩放
        CENTER_INSIDE,
        // 填充，知道填充满，多余的部分将被切掉
        CENTER_CROP,
        // 从屏幕左上角的位置开始绘制
        START_CROP,
        // 从屏幕的中心或者顶部开始绘制（Y轴）
        TOP_OR_CENTERH_CROP,
        // 将图片的宽度显示正常的大小，而高度将按比例缩放，图片位于上方
        W_FIXED_H_ADAPT,
        // 同W_FIXED_H_ADAPT，但是有最大高度的限制；
        W_FIXED_H_LIMIT
    }

    public BitmapView(Context context) {
        super(context);
        // Each constructor creates both schedulers, so they exist before the first load or onDraw.
        initLoaders();
    }

    public BitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoaders();
    }

    public BitmapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoaders();
    }

    /**
     * 将一个 Drawable 画成出来
     */
    private void drawDefault(final Canvas canvas, final Drawable drawable) {
        // An explicit Drawable takes priority. Otherwise the default path is looked up in
        // ImageCache and drawn only if a live entity exists; no load is scheduled for it.
        if (drawable == null) {
            final String pathname = getDefaultImagePathname();
            if (pathname == null)
                return;
            // 从Byte Buffer中获取一个位图
            final BitmapEntity entity = ImageCache.getEntity(pathname);
            if (entity == null || entity.isRecycled())
                return;
            drawBitmap(canvas, entity.getBitmap());
        } else {
            drawDrawable(canvas, drawable, getDstRect());
        }
    }

    /**
     * 装载加载机制
     */
    private void initLoaders() {
        viewLoader = new ImageLoadScheduler(this, handler);
        loader = new RequestScheduler(this, handler);
    }

    private String getDefaultImagePathname() {
        return defaultImagePathname;
    }

    /**
     * 停止刷新。当前释放引用。
     */
    public final void stopLoading() {
        // Only stops onDraw from scheduling more local loads; work already scheduled is not
        // cancelled here, and the next load turns scheduling back on.
        loadEnabled = false;

    }

    /**
     * 用于设置默认的宽高，在View的宽高都为0的情况下，这个函数不要乱用
     *
     * @param width
     *            宽度，单位是像素
     * @param height
     *            高度，单位是像素
     */
    public final void setDefaultSize(int width, int height) {
        this.defaultWidth = width;
        this.defaultHeight = height;
    }

    /**
     * 获取当前设置的展示图片的宽
     *
     * @return 当前设置的展示图片的宽
     */
    @Override
    public synchronized int getShowWith() {
        int width = getWidth();
        // The view reports zero size before layout, so the size from setDefaultSize is used
        // instead.
        if (width <= 0) {
            width = defaultWidth;
        }
        return width;
    }

    /**
     * 获取当前设置的展示图片的高
     *
     * @return 当前设置的展示图片的高
     */
    @Override
    public synchronized int getShowHeight() {
        int height = getHeight();
        if (height <= 0) {
            height = defaultHeight;
        }
        return height;
    }

    /**
     * 获取当前设置的文件存储路径
     *
     * @return 当前设置的文件存储路径
     */
    @Override
    public synchronized String getPathname() {
        return pathname;
    }

    /**
     * 设置视图目标大小
     *
     * @param width  新的宽度
     * @param height 新的高度
     * @param maxH   新的最大高度
     */
    public final void setSizeAndMaxHeight(int width, int height, int maxH) {
        // setRatio marks the view as ratio-sized even when a value is not positive; onMeasure then
        // keeps the parent's height and only applies maxHeight.
        setRatio(width, height);

        this.maxHeight = maxH;

        // 宽高未知但存在最大高度时，需要重新布局
        if (width <= 0 || height <= 0) {
            // With an unknown ratio but a positive maximum, the next width-fixed fitRect pass may
            // rewrite the layout height.
            if (maxH > 0)
                needsLayoutUpdate = true;
        }
    }

    /**
     * 设置宽高比，测量时按此比例计算高度
     *
     * @param widthPx  宽度
     * @param heightPx 高度
     */
    public final void setRatio(int widthPx, int heightPx) {
        hasRatio = true;
        ratioWidth = widthPx;
        ratioHeight = heightPx;
    }

    /**
     * 根据参数改变高度 宽度为0则设置高度为手机高度
     *
     * @param widthPx
     * @param heightPx
     */
    public final void setHeightByRatio(int widthPx, int heightPx) {
        int height;
        // Uses the screen width, not the view width: on a 1080-pixel-wide screen, 16 by 9 gives
        // 1080 * 9 / 16 = 607. A zero width falls back to the screen height. Layout params must
        // already be set.
        int width = DisplayUtils.getScreenWidth(getContext());
        if (widthPx == 0) {
            height = DisplayUtils.getScreenHeight(getContext());
        } else {
            height = (int) ((float) width * heightPx / widthPx);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (height != params.height) {
            params.height = height;
            setLayoutParams(params);
        }

    }

    /**
     * 获取默认图片
     *
     * @return 默认图片
     */
    protected Drawable getDefaultImage() {
        return defaultImage;
    }

    /**
     * 将这个Bitmap画到画布上。
     *
     * @param canvas 画布
     * @param bitmap 需要画的图片
     */
    protected final void drawBitmap(final Canvas canvas, final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // getDstRect is rebuilt on every call, so changes fitRect makes to it never carry into the
        // next draw.
        drawBitmapRect(canvas, paint, bitmap, getDstRect());
    }

    protected void drawBitmapRect(Canvas canvas, Paint paint, Bitmap bitmap, Rect rect) {
        // srcRect is reset to the full bitmap each time because fitRect may shrink it to crop.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 根据比例将目标矩形适应源矩形
        fitRect(srcRect, rect);
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
    }

    /**
     * 将这个Drawable画到画布上。
     *
     * @param canvas   画布
     * @param drawable 需要画的Drawable
     */
    protected void drawDrawable(final Canvas canvas, final Drawable drawable, Rect dst) {
        drawable.setBounds(dst);
        drawable.draw(canvas);
    }

    /**
     * 将一个目标矩阵属性与源矩阵适应。
     *
     * @param src 源矩阵
     * @param dst 目标矩阵
     * @note 拉伸：在不改变源矩阵的大小情况下，放缩目标矩阵的大小。<br />
     *       适应：在不改变目标矩阵的大小情况下，放缩源矩阵的大小。
     */
    protected final void fitRect(Rect src, Rect dst) {
        // 不是无条件拉伸的才需要适应初始化,此时不用进行拉伸处理
        if (scaleType == ScaleType.FIX_XY) {
            // FIX_XY draws the whole bitmap into the whole padded area and stretches it.
            return;
        }

        int srcw = src.width();
        int srch = src.height();
        int dstw = dst.width();
        int dsth = dst.height();
        // 因为本函数对于不同的比例放缩关系会改变源矩阵或者目标矩阵
        final int rh = srcw * dsth;
        final int rw = srch * dstw;
        if (scaleType == ScaleType.CENTER_INSIDE) {
            if (rh != rw) {
                // Example: a 200 by 100 source into a 100 by 100 target gives rh 20000 and rw
                // 10000. dsth becomes 10000 / 200 = 50, so the target shrinks to 100 by 50,
                // centred. Halving with integer division can drop a pixel from odd sizes.
                if (rh > rw) {
                    // 根据宽边适应
                    dsth = rw / srcw;
                } else {
                    // 根据高边适应
                    dstw = rh / srch;
                }
                int cx = dst.centerX();
                int cy = dst.centerY();
                // 放缩目标矩形
                dst.set(cx - dstw / 2, cy - dsth / 2, cx + dstw / 2, cy + dsth / 2);
            }
        } else if (scaleType == ScaleType.CENTER_CROP) {
            if (rh != rw) {
                // Same example under CENTER_CROP: srcw becomes 10000 / 100 = 100, so the middle of
                // the source, x 50 to 150, fills the target.
                if (rh > rw) {
                    // 根据高边适应
                    srcw = rw / dsth;
                } else {
                    // 根据宽边适应
                    srch = rh / dstw;
                }
                int cx = src.centerX();
                int cy = src.centerY();
                // 放缩源矩形，中心保持不变
                src.set(cx - srcw / 2, cy - srch / 2, cx + srcw / 2, cy + srch / 2);
            }
        } else if (scaleType == ScaleType.START_CROP) {
            if (rh != rw) {
                // Unlike CENTER_CROP, the crop keeps the source's top-left corner.
                if (rh > rw) {
                    // 根据高边适应
                    srcw = rw / dsth;
                } else {
                    // 根据宽边适应
                    srch = rh / dstw;
                }
                // 放缩源矩形，从（0，0）位置开始
                src.set(0, 0, srcw, srch);
            }
        } else if (scaleType == ScaleType.TOP_OR_CENTERH_CROP) {
            if (rh != rw) {
                // A relatively wider source is cropped around its horizontal centre; a taller one
                // keeps its top rows.
                if (rh > rw) {
                    int cx = src.centerX();
                    int cy = src.centerY();
                    // 放缩源矩形，水平居中
                    srcw = rw / dsth;
                    src.set(cx - srcw / 2, cy - srch / 2, cx + srcw / 2, cy + srch / 2);
                } else {
                    // 根据宽边适应，从顶部开始
                    srch = rh / dstw;
                    src.set(0, 0, srcw, srch);
                }
            }
        }

        ScaleType type = scaleType;
        if (type == ScaleType.W_FIXED_H_LIMIT) {
            // 计算target的高度，如果超过target的最大高度，则裁剪
            int adjustedHeight = srch * dstw / srcw + getPaddingTop() + getPaddingBottom();
            // Example: a 100 by 300 source at target width 200 with no padding gives 300 * 200 /
            // 100 = 600. With maxHeight 400, top is ((600 - 400) * 100 / 200) / 2 = 50, so source
            // rows 50 to 250 are drawn into 400 pixels.
            if (maxHeight > 0 && adjustedHeight > maxHeight) {
                // The layout height is rewritten at most once per needsLayoutUpdate flag, and only
                // when it differs.
                if (needsLayoutUpdate) {
                    needsLayoutUpdate = false;
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    if (adjustedHeight != params.height) {
                        params.height = adjustedHeight;
                        setLayoutParams(params);
                    }
                }

                // 裁剪
                int top = ((adjustedHeight - maxHeight) * srcw / dstw) / 2;
                src.set(0, top, srcw, srch - top);
            } else {
                // An image within the limit, or any image when no maximum is set, is handled as
                // W_FIXED_H_ADAPT.
                type = ScaleType.W_FIXED_H_ADAPT;
            }
        }
        // The source stays whole here; instead the layout height becomes the scaled image height
        // plus vertical padding, e.g. 600 plus padding for a 100 by 300 image at width 200.
        if (type == ScaleType.W_FIXED_H_ADAPT) {
            // 计算target的高度
            computedHeight = srch * dstw / srcw + getPaddingTop() + getPaddingBottom();
            if (needsLayoutUpdate) {
                needsLayoutUpdate = false;
                ViewGroup.LayoutParams params = this.getLayoutParams();
                if (computedHeight != params.height) {
                    params.height = computedHeight;
                    setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Bound to one requested path and passed by loadImage to RequestScheduler. checkCache decides
     * whether the fetched file is usable, and run reports the outcome and redraws.
     */
    public final class LoadCallback extends LoadRequest {

        private final String path;

        /**
         * checkCache sets this when the file's computed size is below 1; run then calls
         * stopLoading.
         */
        public boolean emptyFile = false;

        private LoadCallback(String path) {
            this.path = path;
        }

        @Override
        public final boolean isCurrent() {
            // True only while the view's current pathname still equals this request's path, so
            // results of an earlier load can be told apart.
            return path != null && path.equals(getPathname());//请求的路径和当前存的路径比较,如果成功返回
        }

        /**
         * @note 当检测到文件为空时，删除文件并设为已经失败。
         */
        @Override
        public final boolean checkCache() {
            // Returns true only for an existing file whose computed size is between 1 and 6291456
            // (6 * 1024 * 1024). A size below 1 deletes the file; a size above the limit keeps the
            // file but rejects it.
            File file = new File(path);
            if (!file.isFile()) {
                return false;
            }
            // 检测图片的大小
            long size = BitmapEntity.computeSize(BitmapEntity.decodeBounds(path));
            if (size < 1) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                emptyFile = true;
                return false;
            }
            if (size <= 6291456L) {
                return true;
            }

            // 图片过大，不加载
            return false;
        }

        /**
         * 检测当前加载的图片是否为进度图片
         *
         * @return 是否为进度图片，
         */
        @Override
        public final boolean isCacheable() {
            // setNeedProgessPathname must set the progress path before the load finishes, or no
            // tracker report is made.
            return progressPathname != null && progressPathname.equals(path);
        }

        /**
         * @note 获取当前的宽度
         */
        @Override
        public final int getTargetWidth() {
            return getShowWith();
        }

        /**
         * @note 获取当前的高度
         */
        @Override
        public final int getTargetHeight() {
            return getShowHeight();
        }

        /**
         * 加载完成后调用：通知进度追踪，文件为空时停止加载，并刷新视图。
         */
        @Override
        public final void run() {

            File file = new File(path);
            String existsInfo = "file.exists()" + file.exists();
            String nameInfo = "file.name" + path;
            final boolean exists = file.exists();
            if (isCacheable()) {
                // Removes the tracker record and reports state 5 if the file exists, 6 otherwise.
                CacheTracker.getInstance().unregister(progressPathname, exists);
            }
            if (!exists && loadStateListener != null) {
                PictureLoadStateListener listener = loadStateListener;
            }
            // 文件为空，停止加载
            if (emptyFile) {
                BitmapView.this.stopLoading();
            }
            // 总是进行一次刷新
            postInvalidate();
        }
    }

    protected final Rect getDstRect() {
        // Rebuilds the padded drawing area from the current size on every call, which undoes any
        // change fitRect made to the previous result.
        dstRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        return dstRect;
    }

    /**
     * 这个图片的加载方法，仅仅只可以进行本view的设置，不能针对本地图片路径
     *
     * @param requestPath 本地路径、原始URL或者图片的key
     * @param thumbPath   本地路径或者图片的key，图片存储路径，不能为空或者null
     */
    public final void load(String requestPath, String thumbPath) {
        // If either value is missing, both are cleared, so the view drops its current image
        // instead of loading half a request.
        if (Strings.isNullOrEmpty(requestPath) || Strings.isNullOrEmpty(thumbPath)) {
            requestPath = null;
            thumbPath = null;
        }
        loadImage(requestPath, thumbPath);
    }

    public ScaleType getType() {
        return scaleType;
    }

    public PictureLoadStateListener getmPictureLoadStateListener() {
        return loadStateListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewLoader != null) {
            // Cancels pending work in both schedulers, so nothing is delivered to a detached view.
            viewLoader.cancel();
        }
        if (loader != null) {
            loader.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final String path = getPathname();
        // 从Byte Buffer中获取一个位图
        final BitmapEntity entity = ImageCache.getEntity(path);
        // 开启绘制图片线程
        if (entity == null) {
            // 绘制异常了，显示一个默认的图片
            if (loadEnabled) {
                // Because scheduling happens in onDraw, a missing entity is requested on every
                // draw while loading is enabled.
                viewLoader.scheduleLoad(localImageDelay);
            }
            drawDefault(canvas, getDefaultImage());
        } else {
            // 引用仅仅只在这里
            entity.incrementRef();
            // The recycle check and the draw both sit between incrementRef and decrementRef, the
            // only reference this view takes.
            if (entity.isRecycled()) {
                drawDefault(canvas, getDefaultImage());
            } else {
                drawBitmap(canvas, entity.getBitmap());
            }
            entity.decrementRef();
        }
    }

    /**
     * 当在进行布局检验的时候进行调用
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (hasRatio) {

            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize;
            if (ratioWidth > 0 && ratioHeight > 0) {
                // Example: width 300 with a 4 by 3 ratio gives 300 * 3 / 4 = 225; a positive
                // maxHeight then caps the measured height.
                heightSpecSize = (int) ((float) widthSpecSize * ratioHeight / ratioWidth);
            } else {
                heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            }
            // 设置最大绘制高度
            setMeasuredDimension(widthSpecSize, maxHeight > 0 && heightSpecSize > maxHeight ? maxHeight : heightSpecSize);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDefaultImage(Drawable defImage) {
        this.defaultImage = defImage;
        // The two forms of default image exclude each other; setting one clears the other.
        this.defaultImagePathname = null;
    }

    /**
     * @note 设置默认图片的文件名称
     * @param defImagePathname 默认图片的文件名称
     */
    public void setDefaultImage(String defImagePathname) {
        this.defaultImagePathname = defImagePathname;
        this.defaultImage = null;
    }

    /**
     * 设置默认图片的资源ID，一般存在与Drawable中
     */
    public void setDefaultImageResource(int resId) {
        setDefaultImage(getResources().getDrawable(resId));
    }

    public void setNeedProgessPathname(String thumbanil) {
        progressPathname = thumbanil;
    }

    /**
     * @note 设置拉伸的类型
     * @param type 拉伸的类型
     */
    public void setType(ScaleType type) {
        // Switching into or out of W_FIXED_H_ADAPT flags a layout update, so the next fitRect
        // recomputes the height.
        if ((scaleType != ScaleType.W_FIXED_H_ADAPT && type == ScaleType.W_FIXED_H_ADAPT) || scaleType == ScaleType.W_FIXED_H_ADAPT
                && type != ScaleType.W_FIXED_H_ADAPT) {
            this.scaleType = type;
            needsLayoutUpdate = true;
        } else {
            scaleType = type;
        }
    }

    public void setmPictureLoadStateListener(PictureLoadStateListener listener) {
        this.loadStateListener = listener;
    }
}
