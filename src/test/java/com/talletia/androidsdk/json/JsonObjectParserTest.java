/*
 * Checks that JsonObjectParser.reflectBean fills an EPG63Rsp from a JSON object by key name.
 * Numbers arrive as strings, JSON arrays of strings fill String[] fields, the unknown key Other is
 * skipped, and JSON null leaves a field null. Text that is not an object, or a value whose type
 * does not fit its field, makes the whole call return null.
 */
package com.talletia.androidsdk.json;

import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG63Rsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonObjectParserTest {

    @Test
    public void loginResponseFillsStringsAndArrays() {
        EPG63Rsp rsp = (EPG63Rsp) JsonObjectParser.reflectBean("{\"ReturnCode\":0,\"UserToken\":\"tok\","
                + "\"DomainNames\":[\"epg\",\"ntp\"],\"DomainValues\":[\"a\",\"b\"],\"Other\":{\"x\":1},"
                + "\"ErrorMsg\":null}", EPG63Rsp.class);

        // The JSON number 0 is stored as the string "0".
        assertEquals("0", rsp.getReturnCode());
        assertEquals("tok", rsp.getUserToken());
        assertArrayEquals(new String[] {"epg", "ntp"}, rsp.getDomainNames());
        assertNull(rsp.getErrorMsg());
    }

    @Test
    public void textThatIsNotAJsonObjectGivesNull() {
        assertNull(JsonObjectParser.reflectBean("<html>error</html>", EPG63Rsp.class));
        // DomainNames holds a string where an array is expected, and that single mismatch makes
        // the whole result null.
        assertNull(JsonObjectParser.reflectBean("{\"DomainNames\":\"notarray\"}", EPG63Rsp.class));
    }
}
