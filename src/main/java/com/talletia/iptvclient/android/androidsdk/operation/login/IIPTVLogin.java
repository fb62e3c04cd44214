/*
 * Declares what each login variant offers: configuration through setLoginType, setBundle and
 * setHeartInterval; login, relogin and logout flows that report through an IIPTVLoginCallback; and
 * read access to the EPG address, port and session id. It also exposes per-step fields looked up
 * by a name string, plus set75Info and setProperties, which return an int status.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login;

import android.os.Bundle;

/**
 * 登录接口：标准EPG、江苏联动和True三种登录实现它
 *
 */
public interface IIPTVLogin {

    void setHeartInterval(int iSeconds);

    void setBundle(Bundle data);

    void login(IIPTVLoginCallback callback);

    /**
     * Logs in again with the same settings, e.g. after the EPG session timed out.
     */
    void relogin(IIPTVLoginCallback callback);

    void logout(IIPTVLoginCallback callback);

    void setLoginType(int iLoginType, boolean bSupprot60);

    String getEPGIpAddr();

    String getEPGPort();

    String getEPGSessionId();

    String get60Info(String nField);

    String get61Info(String nField);

    String get63Info(String nField);

    String get75Info(String nField);

    String get80Info(String nField);

    int set75Info(String nField, String value);

    String getProperties(String strPropName);

    int setProperties(String key, String value);

    void doHeartbeat();

    void cancel();
}
