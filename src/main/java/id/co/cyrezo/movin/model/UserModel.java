/*
 * Extends LoopBack's User with name and photoUrl fields, which this class exposes only through
 * getters.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.User;

/**
 * The app's user account, with its display name and photo.
 */
public class UserModel extends User {

    private String name;
    private String photoUrl;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
