package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 设置代理模块日志等级.
 */

public class ReqSetLogLevel extends ReqInfoBase {
    /**
     * Held as text, so the level goes in as a digit string such as "2".
     */
    private String loglevel; // 0  表示 打印Error 日志
    //1  表示 打印warn 和Error日志
    //2  表示 打印 debug,warn,error日志
    //3  表示 打印全部日志

    /**
     * 构造实体.
     */
    public ReqSetLogLevel() {
        // Fixes the command name for setting the log level.
        setCmd("setloglevel");
    }

    public String getLoglevel() {
        return loglevel;
    }

    public void setLoglevel(String loglevel) {
        this.loglevel = loglevel;
    }
}
