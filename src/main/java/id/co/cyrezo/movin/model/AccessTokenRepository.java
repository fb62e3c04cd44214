/*
 * Binds AccessTokenModel to LoopBack under the class name accessToken and REST path accessTokens.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;

public class AccessTokenRepository extends ModelRepository<AccessTokenModel> {

    public AccessTokenRepository() {
        super("accessToken", "accessTokens", AccessTokenModel.class);
    }
}
