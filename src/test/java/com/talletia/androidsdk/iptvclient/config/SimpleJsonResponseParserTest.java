/*
 * Tests SimpleJsonResponseParser.parseJson, which turns a flat JSON object into a BaseResponse
 * holding a result code, an error message and a list of row maps for the requested keys. Array
 * values give one row per index, and scalar values are repeated in every row. The ClientRequest
 * can rename the return-code and total-count keys, and can name a mark field whose array length
 * fixes the number of rows.
 */
package com.talletia.androidsdk.iptvclient.config;

import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SimpleJsonResponseParserTest {

    private static ClientRequest config() {
        ClientRequest config = new ClientRequest();
        config.setRequestID("1001");
        return config;
    }

    @Test
    public void arraysBecomeOneRowPerIndexWithCodeMessageAndCount() {
        BaseResponse rsp = SimpleJsonResponseParser.parseJson("{\"returncode\":\"0\",\"errormsg\":\"ok\","
                + "\"totalcount\":\"7\",\"name\":[\"a\",\"b\"],\"id\":[1,2],\"type\":\"vod\"}",
                Arrays.asList("name", "id", "type", "missing"), config());

        // Values sent as JSON strings come back typed differently: returncode "0" becomes int 0
        // and totalcount "7" becomes int 7, while the numeric array element 2 becomes the string
        // "2".
        assertEquals(0, rsp.getResultCode());
        assertEquals("ok", rsp.getErrorMsg());
        List<Map<String, Object>> rows = rsp.getResponseDataList();
        // The two-element arrays give two rows. The scalar "type" is copied into each row, and the
        // absent key "missing" is left out rather than stored as null.
        assertEquals(2, rows.size());
        assertEquals("b", rows.get(1).get("name"));
        assertEquals("2", rows.get(1).get("id"));
        assertEquals("vod", rows.get(1).get("type"));
        // With no total-count key configured the count is kept under "totalcount", not under null.
        assertEquals(7, rows.get(0).get("totalcount"));
        assertFalse(rows.get(0).containsKey(null));
        assertFalse(rows.get(0).containsKey("missing"));
    }

    @Test
    public void configuredKeysAndMarkArrayFixTheRows() {
        ClientRequest config = config();
        config.setResponseReturnCodeKey("code");
        config.setResponseTotalCountKey("Total");
        config.setResponseMarkFieldKey("id");

        BaseResponse rsp = SimpleJsonResponseParser.parseJson("{\"code\":\"12\",\"errormsg\":\"no\",\"Total\":\"3\","
                + "\"id\":[\"1\",\"2\",\"3\"],\"name\":[\"a\"]}", Arrays.asList("id", "name"), config);

        assertEquals(12, rsp.getResultCode());
        List<Map<String, Object>> rows = rsp.getResponseDataList();
        // Three rows follow the three-element mark field id even though name has only one element,
        // so row 2 gets null for name.
        assertEquals(3, rows.size());
        assertEquals("3", rows.get(2).get("id"));
        assertNull(rows.get(2).get("name"));
        assertEquals(3, rows.get(2).get("Total"));
    }

    @Test
    public void emptyOrNonJsonBodyGivesErrorCodes() {
        // An empty body and a non-JSON body give different codes, each built by ErrCode.getErrCode
        // from the request id 1001; with a null config the first argument is 0.
        assertEquals(ErrCode.getErrCode(1001, 99),
                SimpleJsonResponseParser.parseJson("", Arrays.asList("a"), config()).getResultCode());
        assertEquals(ErrCode.getErrCode(1001, 202),
                SimpleJsonResponseParser.parseJson("<html/>", Arrays.asList("a"), config()).getResultCode());
        assertEquals(ErrCode.getErrCode(0, 2),
                SimpleJsonResponseParser.parseJson("{}", Arrays.asList("a"), null).getResultCode());
    }
}
