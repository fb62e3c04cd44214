/*
 * Plain holder for one stored user row: an int id plus name, password and login time as text. Each
 * field has a getter and setter, with no checks.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * A row of the userinfo table kept by UserOperatorImpl.
 */
public class User {

    /**
     * The id is a primitive int, so a User that was never given one reads 0, not null.
     */
    int id;
    String userName;
    String passwd;
    String loginTime;


    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getPasswd() {
        return this.passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }


    public String getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

}
