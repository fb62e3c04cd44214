package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

/**
 * @ClassName : Constants
 * @PackageName : com.talletia.iptvclient.android.androidsdk.operation.http.proxy
 * @Description : constants for homecloud
 */
public class Constants {

    /**
     * Result codes: SUCCESS is 0 and FAILURD is 1.
     */
    public interface ResCode {
        int SUCCESS = 0;
        int FAILURD = 1;
    }

}
