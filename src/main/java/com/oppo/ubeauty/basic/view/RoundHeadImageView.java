/*
 * Draws bitmaps and drawables clipped to a circle or a rounded rectangle, as set by roundType and
 * cornerRadius, by overriding two drawing hooks of BitmapView. drawBitmapRect fills the inherited
 * srcRect with the whole bitmap and passes it to fitRect with the target. It then clips through
 * drawRoundBitmap, or draws plainly when no usable radius exists. drawDrawable turns any
 * non-bitmap drawable into a temporary bitmap and hands it to the inherited drawBitmap. The
 * default type is TYPE_ROUND.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.oppo.ubeauty.cache.ui.BitmapView;

public class RoundHeadImageView extends BitmapView {

    public static enum RoundType {
        TYPE_NULL, // 不是圆角类型
        TYPE_ROUND, // 圆形
        TYPE_CORNER;// 方形圆角
    }

    private RoundType roundType   = RoundType.TYPE_ROUND;
    /**
     * Used only by TYPE_CORNER; a value of 0 or less there makes the image draw with square
     * corners.
     */
    private float     cornerRadius = 0.0f;

    public RoundHeadImageView(Context context){
        super(context);
    }

    public RoundHeadImageView(Context context, AttributeSet attr){
        super(context, attr);
    }
    
    public RoundHeadImageView(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
    }

    private void drawRoundBitmap(Canvas canvas, Bitmap bmp, Paint paint, Rect dstRect, float radius) {
        // An empty target draws nothing at all, not even an unclipped bitmap.
        if(dstRect.width() <= 0 || dstRect.height() <= 0){
            return;
        }
        RectF oval = new RectF(dstRect);
        // The offscreen layer bounded by the target keeps the SRC_IN step from blending with
        // pixels already on the canvas. restore() later composites the masked result back.
        canvas.saveLayer(oval, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xff424242);
        // The rounded rect drawn here is the mask; SRC_IN then keeps bitmap pixels only inside it.
        canvas.drawRoundRect(oval, radius, radius, paint);
        Xfermode oldMode = paint.getXfermode();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, srcRect, dstRect, paint);
        // Puts the caller's transfer mode back so SRC_IN does not carry over into whatever is
        // drawn next with this Paint.
        paint.setXfermode(oldMode);
        canvas.restore();
    }

    @Override
    protected final void drawBitmapRect(Canvas canvas, Paint paint, Bitmap bmp, Rect dstRect) {
        srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
        fitRect(srcRect, dstRect);
        RoundType rt = roundType;
        if(rt == RoundType.TYPE_ROUND){
            // The radius is half the larger side, so a 100 x 80 target gives 50 and a square
            // target becomes a circle. Integer halving makes a 1-pixel side give 0, which falls
            // back to a plain draw.
            float minSize = Math.max(dstRect.width(), dstRect.height()) / 2;
            if(minSize > 0.0f){
                drawRoundBitmap(canvas, bmp, paint, dstRect, minSize);
            }else{
                rt = RoundType.TYPE_NULL;
            }
        }else if(rt == RoundType.TYPE_CORNER){
            if(cornerRadius > 0.0f){
                drawRoundBitmap(canvas, bmp, paint, dstRect, cornerRadius);
            }else{
                rt = RoundType.TYPE_NULL;
            }
        }
        // Reached for TYPE_NULL and for either rounded type whose radius came out as zero or less.
        if(rt == RoundType.TYPE_NULL){
            canvas.drawBitmap(bmp, srcRect, dstRect, paint);
        }
    }

    @Override
    protected final void drawDrawable(Canvas canvas, Drawable drawable, Rect dstRect) {
        // With no rounding, the inherited drawing is used unchanged.
        if(this.roundType == RoundType.TYPE_NULL){
            super.drawDrawable(canvas, drawable, dstRect);
        }else{
            Bitmap bmp = null;
            Bitmap tmp = null;
            if(drawable instanceof BitmapDrawable){
                bmp = ((BitmapDrawable)drawable).getBitmap();
            }else if(drawable != null){
                Bitmap.Config bitmapConfig = null;
                if(drawable instanceof NinePatchDrawable){
                    // Opaque nine-patches go into RGB_565, which has no alpha channel; all other
                    // drawables use ARGB_8888 to keep transparency.
                    bitmapConfig = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                }else{
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
                int w = drawable.getIntrinsicWidth(); 
                int h = drawable.getIntrinsicHeight(); 
                // Drawables without an intrinsic size report -1 or 0 and take the target's size
                // instead; if that is empty too, nothing is drawn.
                if(w <= 0){
                    w = dstRect.width();
                }
                if(h <= 0){
                    h = dstRect.height();
                }
                // Temporary bitmap at the drawable's intrinsic size (or the target size when it has
                // none); the drawable is rendered into it so it can be clipped like a bitmap.
                if(w > 0 && h > 0){
                    tmp = Bitmap.createBitmap(w, h, bitmapConfig);
                    bmp = tmp;
                    Canvas overlayCanvas = new Canvas(bmp);
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(overlayCanvas);
                }
            }
            if(bmp != null){
                super.drawBitmap(canvas, bmp);
            }
            if(tmp != null && !canvas.isHardwareAccelerated()){
                // Only the temporary bitmap is recycled, and only on a software canvas, since a
                // hardware canvas still references it. A BitmapDrawable's own bitmap is left
                // alone because tmp stays null for it.
                tmp.recycle();
            }
        }
    }

    public void setRoundCorner(float roundCorner) {
        // Takes effect on the next draw, since nothing here or in setRoundType triggers a redraw.
        this.cornerRadius = roundCorner;
    }

    public void setRoundType(RoundType type) {
        this.roundType = type;
    }
}
