/*
 * A source a slide view reads program URLs from in order: the first one, then the next while
 * hasNextItemProgramURL holds.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

/**
 * The list of programs a slide view walks through, handed in by its user with setDataSrc.
 */
public interface IDataSrcListInterface {
	String queryFirstItemProgramURL();

	boolean hasNextItemProgramURL();

	String queryNextItemProgramURL();

	int getCount();

	Object getExtra();

	Object getExtraTime();
}
