package com.talletia.androidsdk.iptvclient.msgcenter.bean.struct;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Fixed-layout binary message: a 2-byte code and a 2-byte length, then three zero-padded text
 * fields of 40, 50 and 14 bytes.
 */
public class UnregisterAccessReq {
	short MsgCode = 101;
	short MsgLen;
	String TransactionID;
	String DeviceID;
	String Timestamp;
	public String getTransactionID() {
		return TransactionID;
	}
	public void setTransactionID(String transactionID) {
		TransactionID = transactionID;
	}
	public short getTransactionIDLen() {
		return 40;
	}
	
	public String getDeviceID() {
		return DeviceID;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
	public short getDeviceIDLen() {
		return 50;
	}
	
	public String getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	public short getTimestampLen() {
		return 14;
	}

	public byte[] toStruct() {
		// 40 + 50 + 14 + 2 + 2 = 108 bytes. MsgLen counts the whole message, header included.
		int bufferLen = getTransactionIDLen()
				+ getDeviceIDLen() + getTimestampLen() +2+2;
		ByteBuffer buf = ByteBuffer.allocate(bufferLen);
		MsgLen=(short) bufferLen;
		// ByteBuffer is big-endian by default, so code and length go out high byte first.
		buf.putShort(MsgCode);
		buf.putShort(MsgLen);
		buf.put(getFilledValue(TransactionID, getTransactionIDLen()));
		buf.put(getFilledValue(DeviceID, getDeviceIDLen()));
		buf.put(getFilledValue(Timestamp, getTimestampLen()));
		return buf.array();
	}

	/**
	 * Returns exactly maxLen bytes of the encoded value. Longer values are cut, shorter ones are
	 * padded with 0, and null gives all 0. maxLen of zero or less gives an empty array.
	 */
	private byte[] getFilledValue(String value, int maxLen) {
		if(maxLen<0||maxLen==0)
			return new byte[0];
		return Arrays.copyOf(value == null ? new byte[0] : value.getBytes(), maxLen);
	}
}
