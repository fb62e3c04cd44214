package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.sothree.slidinguppanel:library's SlidingUpPanelLayout (served, but its classes
 * need the android.support libraries, whose res Debian's aapt v1 cannot merge with androidx).
 * The first child is the main content and the second the panel; a state change shows the panel
 * at once (no drag or animation) and tells the listeners.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private final List<PanelSlideListener> listeners = new ArrayList<>();

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        PanelState previous = panelState;
        panelState = state;
        if (previous == state) {
            return;
        }
        View panel = getChildAt(1);
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            // A state change sends listeners a single onPanelSlide, 1 for EXPANDED and 0 for any
            // other state; the library instead reports each offset while the panel slides, ending
            // at the anchor point for ANCHORED.
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setScrollableView(View scrollableView) {
    }

    public void setOverlayed(boolean overlayed) {
    }
}
