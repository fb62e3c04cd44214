/*
 * Inflates the numpad layout into this LinearLayout and links each NumpadDigit found beneath it to
 * one NumpadEdit. setNumpadEdit searches the view tree on every call, so digits are only reached
 * once inflation has added them.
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

/**
 * Numpad Layout
 */
public class NumpadLayout extends LinearLayout {

    public NumpadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Obtain and release the numpad style attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Numpad);

        a.recycle();

        // Passing this as the root attaches the inflated views as children of this layout, which
        // is the tree that retrieveChildren searches.
        LayoutInflater.from(context).inflate(R.layout.fragment_numpad, this);
        setLongClickable(true);
    }

    @Override
    protected final void onFinishInflate() {
        for (NumpadDigit digit : retrieveChildren(this, NumpadDigit.class)) {
        }

        super.onFinishInflate();
    }

    /**
     * Sets the numpadEdit
     *
     * @param address
     */
    public void setNumpadEdit(NumpadEdit address) {
        for (NumpadDigit digit : retrieveChildren(this, NumpadDigit.class)) {
            // Each digit gets the same NumpadEdit, so all of them write into one field.
            digit.setNumpadEdit(address);
        }
    }

    /**
     * Recursively collects all descendant views of a viewGroup that are
     * instances of the given type.
     */
    private final <T> Collection<T> retrieveChildren(ViewGroup viewGroup, Class<T> clazz) {
        Collection<T> allChildren = new ArrayList<T>();
        // The search is depth-first in child order. A ViewGroup is searched but never collected
        // itself, even when it matches clazz, so only views without children can be returned.
        for(int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                allChildren.addAll(retrieveChildren((ViewGroup) child, clazz));
            }
            else if (clazz.isInstance(child)) {
                allChildren.add(clazz.cast(child));
            }
        }

        return allChildren;
    }
}
