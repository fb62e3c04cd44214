/*
 * Checks how schedule messages map to and from XML beans. ResultParser turns a conflict-query
 * response into nested beans and arrays. RequestBodyGenerator writes a schedule-add request map as
 * an escaped XML or JSON body, and DomParser reads such a body back into a bean. Each test builds
 * its own ClientRequest, so no state passes between tests.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.iptvclient.schedule.bean.xml.ConflictQueryRsp;
import com.talletia.androidsdk.iptvclient.schedule.bean.xml.ScheduleAddReq;
import com.talletia.androidsdk.xml.DomParser;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.RequestBodyGenerator;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleBeanXmlTest {

    @Test
    public void conflictQueryResponseFillsNestedBeansAndArrays() {
        // The response has two ConflictInfo elements: the first with two OldRecord children, the
        // second with no OldRecords group. It also carries an Unknown element and no TaskID.
        // Together these check that repeated elements become arrays, an absent group stays null
        // and an element with no matching property is skipped.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ConflictQueryRsp>"
                + "<ReturnCode>7</ReturnCode><MAC>00:11:22:33:44:55</MAC><Unknown>x</Unknown>"
                + "<ConflictInfos>"
                + "<ConflictInfo><NewRecord><ScheduleID>s9</ScheduleID><ProgramName>News</ProgramName></NewRecord>"
                + "<OldRecords><OldRecord><ScheduleID>s1</ScheduleID></OldRecord>"
                + "<OldRecord><ScheduleID>s2</ScheduleID><Priority>3</Priority></OldRecord></OldRecords></ConflictInfo>"
                + "<ConflictInfo><NewRecord><ScheduleID>s10</ScheduleID></NewRecord></ConflictInfo>"
                + "</ConflictInfos></ConflictQueryRsp>";

        // ResponseValue "OBJECT" makes the parser return the whole bean, which the test reads from
        // the first data row under the key "Object". ResponseReturnCodeKey names the element whose
        // text becomes the result code, here 7.
        ClientRequest config = new ClientRequest();
        config.setRequestID("3001");
        config.setResponseType("XML");
        config.setResponseClass(ConflictQueryRsp.class.getName());
        config.setResponseValue("OBJECT");
        config.setResponseReturnCodeKey("ReturnCode");

        BaseResponse response = ResultParser.parseResult(xml, null, config);

        assertEquals(7, response.getResultCode());
        ConflictQueryRsp rsp = (ConflictQueryRsp) response.getResponseDataList().get(0).get("Object");
        assertEquals("00:11:22:33:44:55", rsp.getMAC());
        assertNull(rsp.getTaskID());
        ConflictInfo[] infos = rsp.getConflictInfos().getConflictInfo();
        assertEquals(2, infos.length);
        assertEquals("s9", infos[0].getNewRecord().getScheduleID());
        assertEquals("News", infos[0].getNewRecord().getProgramName());
        OldRecord[] old = infos[0].getOldRecords().getOldRecord();
        assertEquals(2, old.length);
        assertEquals("s1", old[0].getScheduleID());
        assertEquals("3", old[1].getPriority());
        assertEquals("s10", infos[1].getNewRecord().getScheduleID());
        // The second ConflictInfo has no OldRecords element, so that property is left null rather
        // than set to an empty array.
        assertNull(infos[1].getOldRecords());

        // a body that is not the XML asked for is an error, not an empty success
        BaseResponse broken = ResultParser.parseResult("Service unavailable", null, config);
        // The expected code comes from ErrCode.getErrCode with request ID 3001 and index 5, so the
        // assertion follows whatever packing that method uses.
        assertEquals(ErrCode.getErrCode(3001, 5), broken.getResultCode());
        assertEquals("Response cannot be parsed!", broken.getErrorMsg());
    }

    @Test
    public void scheduleAddRequestIsWrittenAsXmlBodyAndReadsBack() {
        ClientRequest config = new ClientRequest();
        config.setRequestType("XML");
        config.setRequestClass(ScheduleAddReq.class.getName());
        Map<String, String> data = new HashMap<String, String>();
        data.put("UserID", "user<1>&co");
        data.put("Prevueid", "P100");
        data.put("RecordType", "0");
        // This key is not a property of ScheduleAddReq, and the body must leave it out.
        data.put("NotAField", "dropped");

        String body = RequestBodyGenerator.generateBody(config, data);

        // The expected fragment fixes the escaping, with less-than, greater-than and ampersand
        // written as entities. It also fixes the element order UserID, Prevueid, RecordType. A
        // HashMap has no fixed order, so that order has to come from the generator and not from
        // the data map.
        assertTrue(body, body.contains("<ScheduleAddReq><UserID>user&lt;1&gt;&amp;co</UserID><Prevueid>P100</Prevueid>"
                + "<RecordType>0</RecordType></ScheduleAddReq>"));
        assertFalse(body.contains("NotAField"));
        // Reading the body back has to undo the escaping and give the raw user ID, while a
        // property absent from the body stays null.
        ScheduleAddReq req = (ScheduleAddReq) DomParser.parse2Bean(
                new ByteArrayInputStream(body.getBytes()), ScheduleAddReq.class);
        assertEquals("user<1>&co", req.getUserID());
        assertEquals("P100", req.getPrevueid());
        assertNull(req.getMAC());
    }

    @Test
    public void requestBodyAsJson() {
        ClientRequest config = new ClientRequest();
        config.setRequestType("json");
        config.setRequestClass(ScheduleAddReq.class.getName());
        Map<String, String> data = new HashMap<String, String>();
        data.put("UserID", "u\"1");
        data.put("MAC", "m");

        // With request type "json" the same bean gives a JSON object, and the inner double quote
        // is escaped with a backslash. Here too the key order UserID then MAC comes from the
        // generator, not from the HashMap.
        assertEquals("{\"UserID\":\"u\\\"1\",\"MAC\":\"m\"}", RequestBodyGenerator.generateBody(config, data));
    }

    @Test
    public void malformedXmlGivesNull() {
        // The input stops inside ReturnCode with no closing tags, and the parser must return null
        // rather than a partly filled bean.
        assertNull(DomParser.parse2Bean(new ByteArrayInputStream("<ConflictQueryRsp><ReturnCode>0".getBytes()),
                ConflictQueryRsp.class));
    }
}
