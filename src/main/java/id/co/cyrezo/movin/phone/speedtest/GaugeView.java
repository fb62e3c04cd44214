package id.co.cyrezo.movin.phone.speedtest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed gauge of StartSpeedTestActivity. The activity only binds it, so it draws nothing.
 */
public class GaugeView extends View {

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
