/*
 * Holds a reply with a return code, an error message and a set of track fields. Every value is a
 * String stored as given, with no parsing, so callers must convert any number or time themselves.
 * Unset fields stay null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.position;

public class response {
    /**
     * The code and the message are set independently; nothing here ties them together, so a caller
     * must decide which one signals failure.
     */
    String returncode;
    String errormsg;
    String Track;
    String TrackDuration;
    String TrackMetaData;
    String TrackURI;
    /**
     * The relative and absolute times and counts are four separate fields; none is derived from
     * another, so each must be set on its own.
     */
    String RelTime;
    String AbsTime;
    String RelCount;
    String AbsCount;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getTrack() {
        return Track;
    }

    public void setTrack(String track) {
        Track = track;
    }

    public String getTrackDuration() {
        return TrackDuration;
    }

    public void setTrackDuration(String trackDuration) {
        TrackDuration = trackDuration;
    }

    public String getTrackMetaData() {
        return TrackMetaData;
    }

    public void setTrackMetaData(String trackMetaData) {
        TrackMetaData = trackMetaData;
    }

    public String getTrackURI() {
        return TrackURI;
    }

    public void setTrackURI(String trackURI) {
        TrackURI = trackURI;
    }

    public String getRelTime() {
        return RelTime;
    }

    public void setRelTime(String relTime) {
        RelTime = relTime;
    }

    public String getAbsTime() {
        return AbsTime;
    }

    public void setAbsTime(String absTime) {
        AbsTime = absTime;
    }

    public String getRelCount() {
        return RelCount;
    }

    public void setRelCount(String relCount) {
        RelCount = relCount;
    }

    public String getAbsCount() {
        return AbsCount;
    }

    public void setAbsCount(String absCount) {
        AbsCount = absCount;
    }
}
