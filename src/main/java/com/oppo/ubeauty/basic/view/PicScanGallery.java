/*
 * Pages through pictures while letting an enlarged picture be panned inside the current page.
 * onScroll reads the selected PicScanView's image matrix and bounds, then either hands the drag to
 * Gallery, which scrolls to neighbouring items, or moves the picture with translateBy. Flings are
 * turned off, so only scrolling pages. On finger release onTouchEvent calls init on the selected
 * image to clamp its scale and snap its edges back. The view limits come from static fields that
 * PicScanImageView fills on its first draw.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 可滑动可缩放的Gallery控件
 */
public class PicScanGallery extends Gallery{
	
	float zoomLevel = 1.0f;
	PicScanImageView currentImageView;
	View.OnTouchListener touchListener = new GalleryZoomTouchListener(this);

	public PicScanGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchListener();
	}

	public PicScanGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchListener();
	}

	public PicScanGallery(Context context) {
		super(context);
		initTouchListener();
	}
	
	/**
	 * 两指之间的距离
	 */
	static float spacing(MotionEvent event) {
		// Euclidean distance between the first two pointers, so offsets of 3 and 4 pixels give 5;
		// the event needs at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	private void initTouchListener() {
		setOnTouchListener(touchListener);
	}

	/**
	 * 设置滑动方式
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false without calling super drops flings, so a quick swipe does not jump to
		// another item by itself.
		return false;
	}

	/**
	 * 滚动事件
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		View view = getSelectedView();
		
		if (view instanceof PicScanView) {
			currentImageView = ((PicScanView) view).getPicScanImageView(); 
			float[] value = new float[9];
			// value[2] is the matrix x translation, used below as the picture's left edge l.
			currentImageView.getImageViewMatrix().getValues(value);
			//获取当前所显示图片的真实宽度及高度
			RectF rectF = currentImageView.getBitmapRectF();
			
			//图片的高度和宽度小于view的高度和宽度时候，图片不能拖动,滚动时候直接切换图片
			if((int) rectF.height() <= PicScanImageView.viewHeight
					&& (int) rectF.width() <= PicScanImageView.viewWidth) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			} else {
				//当前图片在画布左右两侧的坐标位置
				float l = value[2], r = rectF.width() + l;
				// distanceX is previous minus current x, so a positive value means the finger
				// moves left. Example: view 480 wide, picture 960 wide with left -200 gives r =
				// 760; neither side edge is inside the view, so the picture pans by -distanceX.
				if(distanceX > 0) {
					// With no adapter or a single item, the drag goes to the gallery once the
					// right edge r is inside the view, except that a picture at least as tall as
					// the view with both side edges inside pans only vertically.
					if(getAdapter()==null||getAdapter().getCount()==1) {
						if(rectF.left > 0 && r < PicScanImageView.viewWidth) {
							if (rectF.height() < PicScanImageView.viewHeight) {
								return super.onScroll(e1, e2, distanceX, distanceY);
							}else {
								currentImageView.translateBy(0, -distanceY);
							}
						}else if(r < PicScanImageView.viewWidth){
							return super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							//像左拖动图片
							if(rectF.height() > PicScanImageView.viewHeight) {
								currentImageView.translateBy(-distanceX, -distanceY);
							} else {
								currentImageView.translateBy(-distanceX, 0);
							}
						}
					}else {
						if(rectF.left> 0 || r < PicScanImageView.viewWidth) {
									
							// With an edge already inside the view, horizontal travel of more than
							// 20 pixels since the down event switches to paging; shorter drags
							// keep panning.
							if(Math.abs(e1.getX()-e2.getX())>20) {
								return super.onScroll(e1, e2, distanceX, distanceY);
							} else if(rectF.width() > PicScanImageView.viewWidth) {
								//像左拖动图片
								currentImageView.translateBy(-distanceX, -distanceY);
							} else
								//像左拖动图片
								currentImageView.translateBy(0, -distanceY);
						} else {
							//像左拖动图片
							if(rectF.height() > PicScanImageView.viewHeight) {
								currentImageView.translateBy(-distanceX, -distanceY);
							} else {
								currentImageView.translateBy(-distanceX, 0);
							}
						}
					}	
				} else {
					// Mirrors the branch above for a rightward drag, testing the left edge l where
					// that branch tests r.
					if(getAdapter()==null||getAdapter().getCount()==1) {
						if(rectF.right < PicScanImageView.viewWidth
								&& l > 0) {
							//当图片平行边框的边小于缓存图片的平行边时候，图片不能上下拖动
							if (rectF.height() < PicScanImageView.viewHeight) {
								return super.onScroll(e1, e2, distanceX, distanceY);
							}else {
								currentImageView.translateBy(0, -distanceY);
							}
						} else if(l > 0) {
							return super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							//像右拖动图片
							if(rectF.height() > PicScanImageView.viewHeight) {
								currentImageView.translateBy(-distanceX, -distanceY);
							} else {
								currentImageView.translateBy(-distanceX, 0);
							}
						}
					}else {
						if(rectF.right < PicScanImageView.viewWidth || l > 0) {
							//当超出缓存图片的边界时候，使图片边界碰到边框，不能往里拖动
							if(Math.abs(e1.getX()-e2.getX())>20) {
								return super.onScroll(e1, e2, distanceX, distanceY);
							} else if(rectF.width() > PicScanImageView.viewWidth) {
								//像右拖动图片
								currentImageView.translateBy(-distanceX, -distanceY);
							} else
								currentImageView.translateBy(0, -distanceY);
						} else {
							//像右拖动图片
							if(rectF.height() > PicScanImageView.viewHeight) {
								currentImageView.translateBy(-distanceX, -distanceY);
							} else {
								currentImageView.translateBy(-distanceX, 0);
							}
						}
					}
				}
			}
			// Returning false after a pan keeps Gallery from also scrolling for this event.
			return false;	
		}else {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			// Clamps and recentres the selected picture before Gallery handles the up event.
			View view = getSelectedView();
			if (view instanceof PicScanView) {
				currentImageView = ((PicScanView) view).getPicScanImageView(); 
				currentImageView.init();
			}
			break;
		}
		
		return super.onTouchEvent(e);
	}

}
