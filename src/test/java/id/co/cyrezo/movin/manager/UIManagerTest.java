/*
 * Checks how UIManager.createErrorMessage turns a failed server call into a string resource, and
 * which values UtilsManager.isNotNullAndNotEmpty rejects.
 */
package id.co.cyrezo.movin.manager;

import android.content.res.Resources;

import id.co.cyrezo.movin.R;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The messages for the errors server calls end in, and the emptiness rule they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UIManagerTest {

    @Test
    public void errorMessagesFollowTheError() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        // HTTP status picks the message: 401 gives forbidden, 429 gives the installation limit,
        // and any other status, such as 404, gives the generic connection failure.
        assertEquals(r.getString(R.string.phone_status_forbidden), UIManager.createErrorMessage(new HttpResponseException(401, "x"), r));
        assertEquals(r.getString(R.string.err_limit_installation), UIManager.createErrorMessage(new HttpResponseException(429, "x"), r));
        assertEquals(r.getString(R.string.err_connection_failure), UIManager.createErrorMessage(new HttpResponseException(404, "x"), r));
        // An IOException gives the refused-connection text. Any other exception formats its
        // message into err_failure_of, and an empty message falls back to the internal-error text.
        // Without Resources the literal "Unknown error" comes back even when a message exists.
        assertEquals(r.getString(R.string.err_connection_refuse), UIManager.createErrorMessage(new IOException("refuse"), r));
        assertEquals(r.getString(R.string.err_failure_of, "boom"), UIManager.createErrorMessage(new Exception("boom"), r));
        assertEquals(r.getString(R.string.err_internal_message), UIManager.createErrorMessage(new Exception(""), r));
        assertEquals("Unknown error", UIManager.createErrorMessage(new Exception("boom"), null));
    }

    @Test
    public void notNullAndNotEmptyNeedsEveryValueSet() {
        // True only when every argument is set: a non-empty string, a number, a non-empty array
        // and true all pass.
        assertTrue(UtilsManager.isNotNullAndNotEmpty("a", 1, new Object[]{"b"}, true));
        assertFalse(UtilsManager.isNotNullAndNotEmpty("a", null));
        assertFalse(UtilsManager.isNotNullAndNotEmpty(""));
        // The array's only element is itself an empty array, and that inner emptiness makes the
        // whole check false.
        assertFalse(UtilsManager.isNotNullAndNotEmpty(new Object[]{new String[0]}));
        assertFalse(UtilsManager.isNotNullAndNotEmpty(false));
        assertFalse(UtilsManager.isNotNullAndNotEmpty(new org.json.JSONArray()));
    }
}
