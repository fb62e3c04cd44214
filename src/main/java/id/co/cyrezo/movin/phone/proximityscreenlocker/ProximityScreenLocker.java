/*
 * Declares acquiring and releasing a proximity screen lock, with release taking a call-enabled
 * flag.
 */
package id.co.cyrezo.movin.phone.proximityscreenlocker;

public interface ProximityScreenLocker
{
    void acquire();

    void release(boolean isCallEnable);
}
