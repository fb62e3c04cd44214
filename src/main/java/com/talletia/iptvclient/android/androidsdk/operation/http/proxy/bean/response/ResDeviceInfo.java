/*
 * Response describing several devices at once: each attribute (device path, mount path, type,
 * total space and free space) is its own list of strings, with a numeric totalcount beside them.
 * Nothing here ties the lists together or checks that their sizes match totalcount. Readers that
 * index them in step must do that check themselves.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResDeviceInfo extends ResInfoBase {
    private List<String> devicepath;
    private List<String> mountpath;
    private List<String> devicetype;
    private List<String> disktotalspace;
    private List<String> diskfreespace;
    /**
     * Unlike the lists, the count is an int, so it reads as 0 when it is never set.
     */
    private int totalcount;

    public List<String> getDevicepath() {
        return devicepath;
    }

    public void setDevicepath(List<String> devicepath) {
        this.devicepath = devicepath;
    }

    public List<String> getMountpath() {
        return mountpath;
    }

    public void setMountpath(List<String> mountpath) {
        this.mountpath = mountpath;
    }

    public List<String> getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(List<String> devicetype) {
        this.devicetype = devicetype;
    }

    public List<String> getDisktotalspace() {
        return disktotalspace;
    }

    public void setDisktotalspace(List<String> disktotalspace) {
        this.disktotalspace = disktotalspace;
    }

    public List<String> getDiskfreespace() {
        return diskfreespace;
    }

    public void setDiskfreespace(List<String> diskfreespace) {
        this.diskfreespace = diskfreespace;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
