/*
 * Displays one picture through an explicit image matrix that can be zoomed, panned and snapped
 * back within bounds. On the first draw after each new drawable, onDraw stores the view size in
 * the static viewWidth and viewHeight, works out minScale and maxScale, and zooms to minScale.
 * zoomBy, translateBy and init then edit the same imageMatrix, with savedMatrix holding the last
 * in-range scale for init to restore. Loading hooks from the base class are forwarded to optional
 * progress bar and load state listeners.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

/**
 * 可拖动可缩放的控件
 * 
 */
public class PicScanImageView extends DrawableImageView{
	
	private Context context;
	private BitmapDrawable drawable;
	
	private Matrix imageMatrix;
	private Matrix savedMatrix;
	private float minScale;
	/**
	 * This is relative to the drawable's intrinsic size, and onDraw may raise it once per drawable.
	 */
	private float maxScale = 2.0f;
	
	/**
	 * Drawable sizes captured on the first draw; getBitmapRectF maps them through imageMatrix.
	 */
	private int intrinsicWidth;
	private int intrinsicHeight;
	
	private Point centerPoint;
	private boolean firstDraw = true;
	private ProgressBarControlListener progressBarListener;
	private PictureLoadStateListener loadStateListener;
	
	//图片显示控件的宽度与高度
	public static int viewWidth;
	/**
	 * Shared by every instance and overwritten on each first draw, so they hold the size of
	 * whichever view drew most recently; PicScanGallery reads them.
	 */
	public static int viewHeight;
	
	public PicScanImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageMatrix = new Matrix();
		savedMatrix = new Matrix();
		centerPoint = new Point();
		// context must be set before refreshLayers, because getCenterPoint reads it to reach the
		// window manager.
		this.context = context;
		refreshLayers();
	}
	
	public PicScanImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageMatrix = new Matrix();
		savedMatrix = new Matrix();
		centerPoint = new Point();
		this.context = context;
		refreshLayers();
	}
	
	public PicScanImageView(Context context) {
		super(context);
		imageMatrix = new Matrix();
		savedMatrix = new Matrix();
		centerPoint = new Point();
		this.context = context;
		refreshLayers();
	}
	
	/**
	 * 设置矩阵缩放方式，并取得缩放中心点
	 */
	private void refreshLayers() {
		// The MATRIX scale type makes setImageMatrix control placement.
		setScaleType(ImageView.ScaleType.MATRIX);
		centerPoint = getCenterPoint();
   }
	
	/**
	 * 控制图片的距离显示控件边界的距离
	 */
	private void centerImage() {
		// 当前图片的矩形区域
		RectF rect = getBitmapRectF();
		// 距离边框的x,y位移量
		float x = 0, y = 0;
		// 当前图片的高度
		float rectHeight = rect.height();
		// 当前图片的宽度
		float rectWidth = rect.width();

		// 当图片平行,垂直边框的边小于缓存图片的平行,垂直边时候，图片不能上下左右拖动
		if (rectWidth < viewWidth) {
			// Example: view 480 wide, picture 240 wide at left 10 gives x = 120 - 10 = 110, moving
			// its left edge to 120.
			x = ((viewWidth - rectWidth) / 2 - rect.left);
		} else {
			// 如果图片缩放后图片左边界现实于屏幕右边界，使图片恢复边界
			if (rect.left> 0) {
				// A picture at least as wide as the view is shifted so no gap shows at either
				// side.
				x = -rect.left;
			} else if (rect.right < viewWidth) {
				x = viewWidth - rect.right;
			}
		}
		
		if(rectHeight < viewHeight) {
			y = ((viewHeight - rectHeight) / 2 - rect.top);
		} else {
			if(rect.top > 0) {
				y = -rect.top;
			} else if(rect.bottom < viewHeight) {
				y = viewHeight - rect.bottom;
			}
		}
		imageMatrix.postTranslate(x, y);
	}
	
	/**
	 * 获取屏幕的中心坐标
	 */
	private Point getCenterPoint() {
		Point p = new Point();
		DisplayMetrics dm = new DisplayMetrics();   
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
	    wm.getDefaultDisplay().getMetrics(dm);   
	    // The zoom pivot is the screen centre, not the view centre; centerImage corrects any
	    // offset this leaves.
	    p.x = dm.widthPixels/2;
	    p.y = dm.heightPixels/2; 
	    return p;
	}
	
	/**
	 * 设置载入图像的监听
	 */
	public void setPictureLoadStateListener(PictureLoadStateListener loadStateListener) {
		this.loadStateListener = loadStateListener;
	}
	
	/**
	 * 设置显示载入图像进度条的监听
	 */
	public void setProgressBarControlListener(ProgressBarControlListener progressBarListener) {
		this.progressBarListener = progressBarListener;
	}
	
	/**
	 * PictureLoadStateListener接口
	 * 载入图像状态的监听
	 */
	public interface PictureLoadStateListener {
		void onLoadStart();
		
		void onLoadFinish();
	}
	
	/**
	 * ProgressBarControlListener接口
	 * 显示载入图像进度条的监听
	 */
	public interface ProgressBarControlListener {
		void showProgressBar();
		
		void hideProgressBar();
	}
	
	/**
	 * 开始载入图像时的回调
	 */
	@Override
	public final void onLoadReset() {
		
		if(progressBarListener != null) {
			progressBarListener.showProgressBar();
		}
		
		if(loadStateListener != null) {
			loadStateListener.onLoadStart();
		}
	}
	
	/**
	 * 图片按比例缩放
	 */
	public final void zoomBy(float scaleBy) {
		float x = centerPoint.x, y = centerPoint.y;
		float currentScale = getScale();
		//当前缩放比例在最小与最大缩放比例之间时，保存当前矩阵
		if (currentScale <= maxScale
				&& currentScale >= minScale) {
			// The matrix is saved before scaling only while the scale is in range, so init can
			// fall back to it after overshooting maxScale.
			savedMatrix.set(imageMatrix);
		}
		//图片缓存区倍数绽放
		imageMatrix.postScale(scaleBy, scaleBy, x, y);
		//图片居中显示
		centerImage();
		setImageMatrix(imageMatrix);
		invalidate();
	}
	
	/**
	 * 图片拖动
	 */
	public final void translateBy(float tX, float tY) {
		imageMatrix.postTranslate(tX, tY);
		setImageMatrix(imageMatrix);
	}
	
	/**
	 * 图像载入完成后的回调
	 */
	@Override
	public final void onDrawableApplied(Drawable drawable) {
		// A different drawable restarts first-draw setup and clears both matrices; reapplying the
		// same one keeps the current zoom.
		if(drawable != this.drawable) {
			firstDraw = true;
			maxScale = 2.0f;
			imageMatrix.reset();
			savedMatrix.reset();
			setImageMatrix(imageMatrix);
		}
		// Non-bitmap drawables are stored as null, which makes getBitmapRectF return an empty
		// rectangle and onDraw skip setup.
		if(drawable instanceof BitmapDrawable)
			this.drawable = (BitmapDrawable) drawable;
		else 
			this.drawable = null;
		//图片载入进度条监听
		if(progressBarListener != null) {
			progressBarListener.hideProgressBar();
		}
		//载入图像监听
		if(loadStateListener != null) {
			loadStateListener.onLoadFinish();
		}
	}
	
	//图片恢复初始样式
	public final void init() {
		float scale = getScale();
		//如果放缩的倍数大于最大放缩倍数，图片大小保持既定的最大放缩值
		if (scale > maxScale) {
			imageMatrix.set(savedMatrix);
		} 
		//如果放缩的倍数小于最小放缩倍数，图片大小保持既定的最小放缩值
		else if (scale < minScale) {
			// setScale also drops any translation; centerImage below then positions the picture
			// again.
			imageMatrix.setScale(minScale, minScale);
		}
		//修正图片显示控件的边界距离
		centerImage();
		setImageMatrix(imageMatrix);
	}
	
	/**
	 * 获取当前图片在控件中的矩形区域
	 */
	public RectF getBitmapRectF() {
		if(drawable == null) {
			return new RectF(0, 0, 0, 0);
		} else {
			RectF rect = new RectF(0, 0, intrinsicWidth, intrinsicHeight);
			getImageViewMatrix().mapRect(rect);
			return rect;
		}
	}
	
	/**
	 * 获取图片的显示方式矩阵
	 */
	public Matrix getImageViewMatrix() {
		return imageMatrix;
	}
	
	//获取缩放比例
	public float getScale() {
		float[] value = new float[9];
		imageMatrix.getValues(value);
		// Only the x scale is read; all scaling here is uniform, so it stands for both axes.
		return value[Matrix.MSCALE_X];
	}
	
	/**
	 * 控件刷新绘制，第一次绘制时候默认居中显示
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(drawable != null) {
			
			Bitmap bitmap = drawable.getBitmap();

			// firstDraw is reset when a new drawable is applied, so the sizes and scale limits
			// are computed once per drawable.
			if (firstDraw && bitmap != null && !bitmap.isRecycled()) {
				firstDraw = false;
				viewWidth = getWidth();
				viewHeight = getHeight();
				//当前缓存显示图片的宽度与高度
				this.intrinsicWidth = drawable.getIntrinsicWidth();
				this.intrinsicHeight = drawable.getIntrinsicHeight();
				//如果源文件的宽度大于缓存文件
				if(this.intrinsicWidth != 0 && bitmap.getWidth() > intrinsicWidth) 
                    maxScale = bitmap.getWidth() * maxScale / intrinsicWidth;
                //获取源图片与显示区域的放缩比例，取较小值
				minScale = Math.min((float) viewWidth / intrinsicWidth, (float) viewHeight / intrinsicHeight);
				//如果最小放缩大于最大放缩，设置最小放缩等于最大放缩
				if(minScale > maxScale) {
					minScale = maxScale;
				}
				//按最小放缩比例绘制第一次绘制的图片
				zoomBy(minScale);
			}
		}
		
		// The matrix was reset when the drawable arrived, so the first-draw zoom leaves the
		// picture at exactly minScale before it is drawn.
		super.onDraw(canvas);
	}
}
