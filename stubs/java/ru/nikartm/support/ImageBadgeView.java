// Stand-in for ImageBadgeView (ru.nikartm:image-support, not served): an ImageView that draws a
// counter badge in its top right corner. Only the setters the app calls.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageBadgeView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeValue;
    private int maxBadgeValue = 99;
    private boolean showCounter = true;
    private int padding;

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Badge settings in XML attributes are not read here, unlike the library: the colors stay
        // fixed and the text starts at 8sp.
        badgePaint.setColor(0xffd32f2f);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(8 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public ImageBadgeView setBadgeValue(int value) {
        badgeValue = value;
        invalidate();
        return this;
    }

    /**
     * Ignored here, so the badge stays a circle, whereas the library draws it as an oval once the
     * count has more than one digit.
     */
    public ImageBadgeView setBadgeOvalAfterFirst(boolean oval) {
        return this;
    }

    public ImageBadgeView setBadgeTextSize(float sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return this;
    }

    public ImageBadgeView setMaxBadgeValue(int max) {
        maxBadgeValue = max;
        return this;
    }

    public ImageBadgeView setBadgeTextFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public ImageBadgeView setBadgeTextStyle(int style) {
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), style));
        return this;
    }

    public ImageBadgeView setShowCounter(boolean show) {
        showCounter = show;
        return this;
    }

    public ImageBadgeView setBadgePadding(int padding) {
        this.padding = padding;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) return;
        String text = badgeValue > maxBadgeValue ? maxBadgeValue + "+" : String.valueOf(badgeValue);
        float r = textPaint.getTextSize() / 2 + padding;
        float cx = getWidth() - r, cy = r;
        canvas.drawCircle(cx, cy, r, badgePaint);
        if (showCounter) canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
