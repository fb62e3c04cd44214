/*
 * Response holding one disk's SMART report: model, serial number, size, rotation rate, self-test
 * counts and times, whether a test is running, support and enable flags, the last result and an
 * error message. Every field is a string with a trivial getter and setter, so flags and counts are
 * neither typed nor checked here. Callers must parse them and decide how to treat null or empty
 * values.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResGetSmartInfo extends ResInfoBase {
    private String devicemodel;
    private String devicesn;
    private String totalspace;
    /**
     * Rotation rate is text and may need parsing; this class records no unit for it.
     */
    private String rotationrate;
    /**
     * The total and passed self-test counts are separate strings, and nothing checks that the
     * passed count does not exceed the total.
     */
    private String selftestcount;
    private String selftestpassedcount;
    /**
     * Short and long test times are stored as given, with no unit or format fixed here.
     */
    private String shortselftesttime;
    private String longselftesttime;
    /**
     * These flag fields are strings rather than booleans, so their true and false spellings come
     * from the producer, not from this class.
     */
    private String inselftest;
    private String supportsmart;
    private String smartenable;
    private String lastpassed;
    private String diskerrmsg;

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getDevicesn() {
        return devicesn;
    }

    public void setDevicesn(String devicesn) {
        this.devicesn = devicesn;
    }

    public String getTotalspace() {
        return totalspace;
    }

    public void setTotalspace(String totalspace) {
        this.totalspace = totalspace;
    }

    public String getRotationrate() {
        return rotationrate;
    }

    public void setRotationrate(String rotationrate) {
        this.rotationrate = rotationrate;
    }

    public String getSelftestcount() {
        return selftestcount;
    }

    public void setSelftestcount(String selftestcount) {
        this.selftestcount = selftestcount;
    }

    public String getSelftestpassedcount() {
        return selftestpassedcount;
    }

    public void setSelftestpassedcount(String selftestpassedcount) {
        this.selftestpassedcount = selftestpassedcount;
    }

    public String getShortselftesttime() {
        return shortselftesttime;
    }

    public void setShortselftesttime(String shortselftesttime) {
        this.shortselftesttime = shortselftesttime;
    }

    public String getLongselftesttime() {
        return longselftesttime;
    }

    public void setLongselftesttime(String longselftesttime) {
        this.longselftesttime = longselftesttime;
    }

    public String getInselftest() {
        return inselftest;
    }

    public void setInselftest(String inselftest) {
        this.inselftest = inselftest;
    }

    public String getSupportsmart() {
        return supportsmart;
    }

    public void setSupportsmart(String supportsmart) {
        this.supportsmart = supportsmart;
    }

    public String getSmartenable() {
        return smartenable;
    }

    public void setSmartenable(String smartenable) {
        this.smartenable = smartenable;
    }

    public String getLastpassed() {
        return lastpassed;
    }

    public void setLastpassed(String lastpassed) {
        this.lastpassed = lastpassed;
    }

    public String getDiskerrmsg() {
        return diskerrmsg;
    }

    public void setDiskerrmsg(String diskerrmsg) {
        this.diskerrmsg = diskerrmsg;
    }
}
