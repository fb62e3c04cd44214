/*
 * Contract for a hotspot login client: init receives a Bundle of extras, login and logout report
 * success as a boolean, and allowAuto is a flag callers query.
 */
package id.co.cyrezo.movin.internet.clients;

import android.os.Bundle;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.security.auth.login.LoginException;

public interface WifiLoginClient {

	boolean login(String username, String password) throws IOException, LoginException;

	boolean logout() throws IOException, SocketTimeoutException, LoginException;

	void init(Bundle extras);

	boolean allowAuto();
}
