/*
 * Checked exception that carries only a message string.
 */
package id.co.cyrezo.movin.internet.clients;

public class WifiLoginException extends Exception {
	private static final long serialVersionUID = 1L;

	public WifiLoginException(String message) {
		super(message);
	}
}
