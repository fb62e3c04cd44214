/*
 * One method: it takes a Message and returns an Object; returning null hands nothing on.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.os.Message;

/**
 * Handles a data accesser's reply message on a worker thread; a non-null result is handed to the
 * UI handler.
 */
public interface ICommonDataProcess {

	Object ProcessRspMsg(Message msg);
}
