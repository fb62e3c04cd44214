/*
 * Draws a one-pixel outline around a TextView after its normal rendering, in a configurable color
 * that defaults to black. The constructors differ only in that the attribute-set one also gives
 * the view a fixed opaque background color.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithBoard extends TextView {

    private Paint mpaint = new Paint();
    private int miColor = Color.BLACK;

    public TextViewWithBoard(Context context) {
        super(context);
        mpaint.setColor(miColor);
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
    }

    public TextViewWithBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.argb(255, 143, 15, 30));
        mpaint.setColor(miColor);
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
    }

    public TextViewWithBoard(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        mpaint.setColor(miColor);
        mpaint.setAntiAlias(true);
        mpaint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edges end at width - 1 and height - 1 so the last pixel row and column fall inside the
        // canvas; e.g. a 100-pixel-wide view draws its right edge at x = 99.
        canvas.drawLine(0, 0, getMeasuredWidth() - 1, 0, mpaint);
        canvas.drawLine(0, 0, 0, getHeight() - 1, mpaint);
        canvas.drawLine(getMeasuredWidth() - 1, 0, getMeasuredWidth() - 1, getHeight() - 1, mpaint);
        canvas.drawLine(0, getHeight() - 1, getMeasuredWidth() - 1, getHeight() - 1, mpaint);
    }


    /**
     * Changes only the paint, so the new color shows at the next redraw, since no invalidate is
     * requested here.
     */
    public void setBoardColor(int color) {
        miColor = color;
        mpaint.setColor(miColor);
    }
}
