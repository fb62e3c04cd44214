/*
 * Records which position and which loader a recycled list row currently belongs to; -1 and null
 * mean it is not yet bound.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

/**
 * A list item's view holder, as the list loaders see it: the item's position and the flag of the
 * loader that fills it. Holders are told apart by identity.
 */
public class CommonViewHolder {

    public int m_iPosition = -1;
    public String m_sLoaderFlag = null;
}
