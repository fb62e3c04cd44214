/*
 * Checks two custom views under Robolectric. A VideoViewEx built from an empty attribute set lays
 * out its first child to the full 320 by 240 and opens a given path asynchronously. An
 * AutoWrapViewGroup sizes itself on the first measure pass to its widest wrapped row.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoViewFromALayoutFillsItselfAndOpensThePath() throws Exception {
        final VideoViewEx view = new VideoViewEx(context, Robolectric.buildAttributeSet().build());
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(240, MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        assertEquals(320, view.getChildAt(0).getWidth());
        assertEquals(240, view.getChildAt(0).getHeight());

        view.openPlayer("file:///sdcard/movie.mp4");
        await(() -> "file:///sdcard/movie.mp4".equals(view.getPath()));
    }

    @Test
    public void wrappedRowsAreMeasuredOnTheFirstPassToTheWidestRow() {
        AutoWrapViewGroup group = new AutoWrapViewGroup(context);
        group.addView(child(1000));
        group.addView(child(200));
        group.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The 1000-wide child fills the first row and the 200-wide child wraps to a second row, so
        // the width follows the widest row plus the group's extra 10.
        assertEquals(1000 + 10, group.getMeasuredWidth());
    }

    private View child(int width) {
        View child = new View(context);
        // Under an unspecified measure spec a plain View's measured size comes from its minimum
        // size.
        child.setMinimumWidth(width);
        child.setMinimumHeight(20);
        return child;
    }
}
