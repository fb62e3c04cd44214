/*
 * Read-only LoopBack model of one installation as the server returns it; it has getters and no
 * setters.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.Model;

/**
 * An installation of the app as the server has it: its user and subscriber, SIP account and
 * Wi-Fi account.
 */
public class InstallationModel extends Model {

    /**
     * Status of the installation's Wi-Fi account; the server sends the constant's name.
     */
    public enum WifiStatus {
        /**
         * Java matches enum names case by case, so these constants stay lower-case.
         */
        active,
        pending,
        inactive,
        terminated
    }

    /**
     * The installation's user, nested in the server's reply.
     */
    private UserModel user;
    private String crmId;
    private String sipAccount;
    private String sipPassword;
    private String userName;

    public UserModel getUser() {
        return user;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public String getUserName() {
        return userName;
    }
}
