/*
 * Linear layout that inflates the fragment_numpad_dtmf key set into itself and lets a caller point
 * every NumpadDigit inside it at one NumpadEdit, so the keys type into that field. setNumpadEdit
 * has to be called after construction, because a key with no field inserts nothing.
 */
package id.co.cyrezo.movin.phone.dial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import id.co.cyrezo.movin.R;

import java.util.ArrayList;
import java.util.Collection;

public class DtmfLayout extends LinearLayout {
    public DtmfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Numpad);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fragment_numpad_dtmf, this);

        this.setLongClickable(true);
    }

    @Override
    protected final void onFinishInflate() {
        for (NumpadDigit digit : retrieveChildren(this, NumpadDigit.class)) {
         }
        super.onFinishInflate();
    }

    public void setNumpadEdit(NumpadEdit numpadEdit) {
        // Reaches digits at any depth, because retrieveChildren searches nested groups.
        for (NumpadDigit digit : retrieveChildren(this, NumpadDigit.class)) {
            digit.setNumpadEdit(numpadEdit);
        }
    }

    /**
     * Depth-first search: a ViewGroup child is searched but never tested against cls itself, so
     * only non-group views are collected, in layout order.
     */
    private final  <T> Collection<T> retrieveChildren(ViewGroup container, Class<T> cls) {
        Collection<T>result = new ArrayList<T>();
        for (int i = 0; i < container.getChildCount(); ++i) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                result.addAll(retrieveChildren((ViewGroup) child, cls));
            } else if (cls.isInstance(child)) {
                result.add(cls.cast(child));
            }
        }
        return result;
    }
}
