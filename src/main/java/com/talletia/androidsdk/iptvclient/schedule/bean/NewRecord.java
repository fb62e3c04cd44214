package com.talletia.androidsdk.iptvclient.schedule.bean;

/**
 * The record a conflict is about: a Record under the element name NewRecord.
 */
public class NewRecord extends Record {
}
