/*
 * Holds the eight text values of one login check request, each with a plain getter and setter. No
 * value is checked or transformed here, so an unset field reads as null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Fields of the 60 (login check) request.
 */
public class LoginCheckReq {

    /**
     * A Java identifier cannot start with a digit, so the field is named DESKey3 while its
     * accessors are get3DESKey and set3DESKey. Both accessors work on this one field.
     */
    String DESKey3;
    String DeviceID;
    String Devmac;
    String Domain;
    /**
     * The value is stored exactly as the caller passed it. This class does not hash it or clear
     * it.
     */
    String Password;
    /**
     * RealUserID and UserID are independent fields, and nothing in this class keeps them in step.
     */
    String RealUserID;
    String TerminalFlag;
    String UserID;


    public String get3DESKey() {
        return this.DESKey3;
    }

    public void set3DESKey(String DESKey3) {
        this.DESKey3 = DESKey3;
    }


    public String getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }


    public String getDevmac() {
        return this.Devmac;
    }

    public void setDevmac(String Devmac) {
        this.Devmac = Devmac;
    }


    public String getDomain() {
        return this.Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }


    public String getPassword() {
        return this.Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }


    public String getRealUserID() {
        return this.RealUserID;
    }

    public void setRealUserID(String RealUserID) {
        this.RealUserID = RealUserID;
    }


    public String getTerminalFlag() {
        return this.TerminalFlag;
    }

    public void setTerminalFlag(String TerminalFlag) {
        this.TerminalFlag = TerminalFlag;
    }


    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

}
