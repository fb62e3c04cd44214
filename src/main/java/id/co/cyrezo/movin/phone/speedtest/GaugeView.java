/*
 * Draws a 270° gauge track in light grey, starting at 135° clockwise from three o'clock. Over it
 * goes an accent-colored arc whose sweep grows with the value given to setValue, and setValue
 * forces a redraw.
 */
package id.co.cyrezo.movin.phone.speedtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.co.cyrezo.movin.R;

/**
 * The speed gauge of StartSpeedTestActivity: an arc filled in proportion to the current speed.
 */
public class GaugeView extends View {

    /** The speed (Mbps) at the end of the scale; faster speeds fill the arc. */
    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the arc rectangle is inset by that
        // amount so the stroke stays inside the view; a 240×240 view gets a 20 px stroke and
        // bounds from 20 to 220.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 135, 270, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // Values are capped at MAX_VALUE: 50 sweeps 135°, and 100 or more fills the whole 270°.
        canvas.drawArc(bounds, 135, 270 * Math.min(value, MAX_VALUE) / MAX_VALUE, false, paint);
    }
}
