/*
 * Response for one disk: its device and mount paths, its total and free space, and space for
 * video, music, picture and other content, all held as strings. The setters and getters only store
 * and return values. Nothing checks that the category sizes relate to the total or free values.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResDiskInfo extends ResInfoBase {
    private String devicepath;
    private String mountpath;
    /**
     * Sizes are text with no unit recorded here, so convert them before doing arithmetic such as
     * total minus free.
     */
    private String disktotalspace;
    private String diskfreespace;
    /**
     * The four category fields are independent, and each stays null until its setter is called.
     */
    private String videospace;
    private String musicspace;
    private String picspace;
    private String otherspace;

    public String getDevicepath() {
        return devicepath;
    }

    public void setDevicepath(String devicepath) {
        this.devicepath = devicepath;
    }

    public String getMountpath() {
        return mountpath;
    }

    public void setMountpath(String mountpath) {
        this.mountpath = mountpath;
    }

    public String getDisktotalspace() {
        return disktotalspace;
    }

    public void setDisktotalspace(String disktotalspace) {
        this.disktotalspace = disktotalspace;
    }

    public String getDiskfreespace() {
        return diskfreespace;
    }

    public void setDiskfreespace(String diskfreespace) {
        this.diskfreespace = diskfreespace;
    }

    public String getVideospace() {
        return videospace;
    }

    public void setVideospace(String videospace) {
        this.videospace = videospace;
    }

    public String getMusicspace() {
        return musicspace;
    }

    public void setMusicspace(String musicspace) {
        this.musicspace = musicspace;
    }

    public String getPicspace() {
        return picspace;
    }

    public void setPicspace(String picspace) {
        this.picspace = picspace;
    }

    public String getOtherspace() {
        return otherspace;
    }

    public void setOtherspace(String otherspace) {
        this.otherspace = otherspace;
    }
}
