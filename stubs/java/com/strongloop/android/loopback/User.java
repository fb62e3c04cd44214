// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): a user account.
package com.strongloop.android.loopback;

public class User extends Model {
    private String email;
    private Boolean emailVerified;

    public String getEmail() {
        return email;
    }

    public Boolean getEmailVerified() {
        return emailVerified != null && emailVerified;
    }
}
