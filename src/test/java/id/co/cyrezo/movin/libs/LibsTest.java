package id.co.cyrezo.movin.libs;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LibsTest {

    @Test
    public void wifiPasswordDecryptsWithTheAppKey() throws Exception {
        String key = "TRIPLE_DES_KEY_PLACEHOLDER";
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        String encrypted = Base64.encodeToString(cipher.doFinal("s3cret-pass".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);

        assertEquals("s3cret-pass", new TripleDes(key).decrypt(encrypted));
    }

    @Test
    public void phoneNumbersTakeTheLocalForm() {
        assertEquals("081234", FormatHelper.formatPhoneNUmber("sip:6281234@sip.example"));
        assertEquals("081234", FormatHelper.formatPhoneNUmber("+6281234"));
        assertEquals("081234", FormatHelper.formatPhoneNUmber("081234"));
        assertNull(FormatHelper.formatPhoneNUmber(null));
        assertEquals("1:05", FormatHelper.formatDuration(65));
        assertEquals("1:00:05", FormatHelper.formatDuration(3605));
    }
}
