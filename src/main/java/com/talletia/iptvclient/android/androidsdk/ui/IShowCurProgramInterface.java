/*
 * A single callback a view implements to display the program at a URL.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

/**
 * A view that shows the program at a URL.
 */
public interface IShowCurProgramInterface {
	void showCurProgram(String strURL);
}
