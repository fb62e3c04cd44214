/*
 * Builds a ProximityScreenLocker around one proximity wake lock per activity. Both acquire and
 * release check isHeld first, so repeated calls never stack references on the reference-counted
 * lock and never release one it does not hold.
 */
package id.co.cyrezo.movin.phone.proximityscreenlocker;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the proximity sensor is covered during a call, with the
 * platform's proximity wake lock.
 */
public class ProximityScreenLockerHelper {

    public static ProximityScreenLocker createProximityScreenLocker(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "movin:proximity");
        return new ProximityScreenLocker() {
            @Override
            public void acquire() {
                if (!lock.isHeld()) lock.acquire();
            }

            @Override
            public void release(boolean isCallEnable) {
                // With isCallEnable true the lock is released at once; with false the screen stays
                // off until the sensor is no longer covered.
                if (lock.isHeld()) lock.release(isCallEnable ? 0 : PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            }
        };
    }
}
