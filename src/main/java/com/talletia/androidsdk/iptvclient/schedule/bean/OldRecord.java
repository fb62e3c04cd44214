package com.talletia.androidsdk.iptvclient.schedule.bean;

/**
 * An already scheduled record that conflicts with a NewRecord: a Record under the element name
 * OldRecord.
 */
public class OldRecord extends Record {
}
