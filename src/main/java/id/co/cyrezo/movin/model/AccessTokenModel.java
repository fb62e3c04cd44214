/*
 * Extends the LoopBack access token with two extra fields, installationId and subscriberId. Both
 * are held as untyped Object values, so callers must cast whatever they read back.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.AccessToken;

public class AccessTokenModel extends AccessToken {

    private Object installationId;
    private Object subscriberId;

    public Object getInstallationId() {
        return installationId;
    }

    public void setInstallationId(Object installationId) {
        this.installationId = installationId;
    }

    public Object getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(Object subscriberId) {
        this.subscriberId = subscriberId;
    }
}
