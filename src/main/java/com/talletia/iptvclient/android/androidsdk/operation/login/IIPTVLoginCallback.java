package com.talletia.iptvclient.android.androidsdk.operation.login;

/**
 * 登录接口回调
 *
 */
public interface IIPTVLoginCallback {

    /**
     * 消息
     *
     * @param notifyType notify type
     * @param from from
     * @param msg msg
     */
    void onNotify(int notifyType, long from, String msg);

    /**
     * 登录失败
     *
     * @param code code
     * @param msg msg
     */
    void onLoginFailed(long code, String msg);

    /**
     * 登录成功
     *
     */
    void onLoginSuccess();

    /**
     * logout
     *
     * @param forceLogout force
     * @param msg message
     */
    void onLogout(int forceLogout, String msg);

    /**
     * cancel
     *
     */
    void onCancel();

    /**
     * error
     *
     * @param type type
     * @param code code
     * @param msg message
     */
    void onError(int type, long code, String msg);
}
