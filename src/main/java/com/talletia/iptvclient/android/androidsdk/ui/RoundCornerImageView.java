/*
 * Image view that draws itself with rounded corners. When rounding is on and the view has a size,
 * draw renders the normal ImageView output into an offscreen ARGB_8888 bitmap. It then erases each
 * of the four corners along a quarter-ellipse path with a DST_OUT paint and draws the bitmap onto
 * the real canvas. The radii are mRoundWidth and mRoundHeight in pixels; with rounding off, the
 * plain ImageView draw is used.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * imageview 四个角处理
 */
public class RoundCornerImageView extends ImageView {

    /**
     * Default radii are multiplied by screen density only when the view is built without
     * attributes: 5 x 2.0 gives 10 px. With attributes they stay 5 px.
     */
    private int mRoundWidth = 5;
    private int mRoundHeight = 5;

    private Paint mCornerPaint;
    private Paint mViewPaint;

    private boolean mbIsRoundCorner = true;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
    	if(attrs == null) {
            float density = context.getResources().getDisplayMetrics().density;
            mRoundWidth = (int) (mRoundWidth * density);
            mRoundHeight = (int) (mRoundHeight * density);
    	}
    	
        // 画圆角
        mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setFilterBitmap(true);
        // DST_OUT clears the destination wherever this paint draws, so each corner path becomes
        // transparent in the offscreen bitmap.
        mCornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 绘制处理后的整张位图
        mViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mViewPaint.setAntiAlias(true);
        mViewPaint.setFilterBitmap(true);
        // No transfer mode, so the finished bitmap is composited normally.
        mViewPaint.setXfermode(null);
        
    }

    /***
     * 设置round的宽和高
     */
    public void setRoundSize(int round_w, int round_h) {
        // Taken as pixels with no density scaling; they apply the next time the view draws.
        mRoundWidth = round_w;
        mRoundHeight = round_h;
    }
    
    public void setRoundCorner(boolean bIsRoundCorner) {
    	mbIsRoundCorner = bIsRoundCorner;
    }
    
    public boolean isRoundCorner() {
    	return mbIsRoundCorner;
    }
    

    @Override
    public void draw(Canvas canvas) {
    	// A zero or negative size would make Bitmap.createBitmap throw, so such a view draws
    	// directly.
    	if(!mbIsRoundCorner || getWidth() <= 0 || getHeight() <= 0) {
    		super.draw(canvas);
    		return;
    	}
        // A new bitmap is created on each draw and recycled once it has been copied to the target
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas drawCanvas = new Canvas(bitmap);

        super.draw(drawCanvas);

        // Corners are erased only after the full content is drawn, so both the background and the
        // image lose them.
        drawLeftUp(drawCanvas);
        drawRightUp(drawCanvas);
        drawLeftDown(drawCanvas);
        drawRightDown(drawCanvas);

        canvas.drawBitmap(bitmap, 0, 0, mViewPaint);
        bitmap.recycle();
    }

    /**
     * Encloses the area between corner (0,0) and the ellipse inscribed in a 2*mRoundWidth by
     * 2*mRoundHeight box. The path runs up the left edge, along the top, then arcs from -90°
     * backwards 90° to 180°, ending where it began.
     */
    private void drawLeftUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, mRoundHeight);
        path.lineTo(0, 0);
        path.lineTo(mRoundWidth, 0);
        path.arcTo(new RectF(0, 0, mRoundWidth * 2, mRoundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, mCornerPaint);
    }
    
    
    /**
     * Bottom-left mirror: starts on the left edge, goes to the corner and along the bottom, then
     * arcs from 90° (bottom of the oval) to 180°.
     */
    private void drawLeftDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - mRoundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(mRoundWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - mRoundHeight * 2, 0 + mRoundWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, mCornerPaint);
    }

    /**
     * Bottom-right mirror: starts on the bottom edge, goes to the corner and up the right edge,
     * then arcs from 0° to 90°, back to the start point.
     */
    private void drawRightDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - mRoundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - mRoundHeight);
        path.arcTo(new RectF(getWidth() - mRoundWidth * 2, getHeight() - mRoundHeight * 2, getWidth(), getHeight()),
                0, 90);
        path.close();
        canvas.drawPath(path, mCornerPaint);
    }

    /**
     * Top-right mirror: starts on the right edge, goes to the corner and along the top, then arcs
     * from -90° to 0°.
     */
    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), mRoundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - mRoundWidth, 0);
        path.arcTo(new RectF(getWidth() - mRoundWidth * 2, 0, getWidth(), 0 + mRoundHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, mCornerPaint);
    }
}
