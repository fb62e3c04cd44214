/*
 * Converts download task beans to and from JSON strings, and maps status strings to local task
 * status codes. getBeanFromStr reads a JSON string into a DownloadTaskBeanHttp, and
 * getJsonStrFromBean writes the same keys back out. Both pass dates through formatToDate and
 * formatToString, which share one pattern in Locale.US. Errors are logged rather than thrown, so
 * callers can receive partly filled beans or strings. getDownloadStatus turns a status string into
 * one of the TASK_ constants.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.util.Log;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJsonToolHttp {
    private static final String LOG_TAG = "DownloadTaskMgr";

    private static final String JSON_KEY_TASKID = "taskID";
    private static final String JSON_KEY_TASKDEF = "taskDefinition";
    private static final String JSON_KEY_TASKSTATUS = "taskStatus";
    private static final String JSON_KEY_SIZEDONE = "sizeAlreadyDownloaded";
    private static final String JSON_KEY_TASKADDDATE = "taskAddDate";
    private static final String JSON_KEY_VIDEONAME = "videoName";
    private static final String JSON_KEY_VIDEOSIZE = "videoSize";
    private static final String JSON_KEY_EXPDATE = "expiredDate";
    private static final String JSON_KEY_COVERPATH = "coverPath";
    private static final String JSON_KEY_DOWNLOADURL = "downloadURL";
    private static final String JSON_KEY_DRM = "isDrm";

    private static final String JSON_KEY_COLUMNCODE = "columnCode";
    private static final String JSON_KEY_CONTENTCODE = "contentCode";
    private static final String JSON_KEY_ACTORS = "actor";
    private static final String JSON_KEY_DIRECTOR = "director";
    private static final String JSON_KEY_DESCRIPTION = "description";
    /**
     * The pattern has no milliseconds or zone, so a date written and read back keeps only whole
     * seconds in the default time zone.
     */
    private static final String format = "yyyy-MM-dd HH:mm:ss";

    /**
     * Local task states stored under the taskStatus key; getDownloadStatus maps incoming strings
     * onto them.
     */
    public final static int TASK_DOWNLOADING = 0;
    public final static int TASK_STOPPED = 1;
    public final static int TASK_PAUSED = 2;
    public final static int TASK_WAITING = 3;
    public final static int TASK_DONE = 4;

    public static DownloadTaskBeanHttp getBeanFromStr(String str) {
        if (("null").equals(str)) {
            return null;
        }
        DownloadTaskBeanHttp bean = new DownloadTaskBeanHttp();
        Log.d(LOG_TAG, "Begin to transfer JsonStr To DownloadTask Bean, JsonStr:" + str);
        JSONObject objectJSON = null;
        try {
            objectJSON = new JSONObject(str);
            bean.setTaskID(objectJSON.optString(JSON_KEY_TASKID, null));
            bean.setCoverPath(objectJSON.optString(JSON_KEY_COVERPATH, null));
            bean.setDownloadUrl(objectJSON.optString(JSON_KEY_DOWNLOADURL, null));
            // Dates are parsed only when their key is present. A present but malformed value
            // becomes the current time through formatToDate instead of failing.
            bean.setExpiredDate(objectJSON.has(JSON_KEY_EXPDATE) ? formatToDate(objectJSON.getString(JSON_KEY_EXPDATE)) : null);

            // The getLong and getInt reads throw JSONException when the key is missing or not
            // numeric, which skips every later setter in this block. For example, a missing
            // taskStatus leaves videoName, videoSize and isDrm at the bean's defaults.
            bean.setSizeAlreadyDownloaded(objectJSON.getLong(JSON_KEY_SIZEDONE));
            bean.setTaskAddDate(objectJSON.has(JSON_KEY_TASKADDDATE) ? formatToDate(objectJSON.getString(JSON_KEY_TASKADDDATE)) : null);
            bean.setTaskDefinition(objectJSON.optString(JSON_KEY_TASKDEF, null));
            bean.setTaskStatus(objectJSON.getInt(JSON_KEY_TASKSTATUS));
            bean.setVideoName(objectJSON.optString(JSON_KEY_VIDEONAME, null));
            bean.setVideoSize(objectJSON.getLong(JSON_KEY_VIDEOSIZE));
            bean.setIsDrm(objectJSON.optString(JSON_KEY_DRM, null));
        } catch (JSONException e) {
            // The bean is still returned after this, holding whatever fields were set before the
            // failure.
            LogEx.d(LOG_TAG, "jsonStr to DownloadTaskBean Error!");
            e.printStackTrace();
        }

        // Each of these five fields is read in its own try, so one missing key only blanks that
        // field to "". If the string was not valid JSON, objectJSON stays null and each getString
        // throws NullPointerException, which is also caught, so all five become "".
        try {
            bean.setColumeCode(objectJSON.getString(JSON_KEY_COLUMNCODE));
        } catch (Exception e) {
            bean.setColumeCode("");
        }

        try {
            bean.setContentCode(objectJSON.getString(JSON_KEY_CONTENTCODE));
        } catch (Exception e) {
            bean.setContentCode("");
        }

        try {
            bean.setActors(objectJSON.getString(JSON_KEY_ACTORS));
        } catch (Exception e) {
            bean.setActors("");
        }

        try {
            bean.setDirctor(objectJSON.getString(JSON_KEY_DIRECTOR));
        } catch (Exception e) {
            bean.setDirctor("");
        }

        try {
            bean.setDescription(objectJSON.getString(JSON_KEY_DESCRIPTION));
        } catch (Exception e) {
            bean.setDescription("");
        }
        LogEx.d(LOG_TAG, "Finish to transfer JsonStr To DownloadTaskBean");
        return bean;
    }

    /**
     * Writes under the same keys getBeanFromStr reads, so its output can be parsed back. With
     * Android's JSONObject, putting a null value leaves that key out.
     */
    public static String getJsonStrFromBean(DownloadTaskBeanHttp bean) {
        LogEx.d(LOG_TAG, "Begin to transfer DownloadTaskBean To JsonStr");
        JSONObject objectJSON = new JSONObject();
        try {
            objectJSON.put(JSON_KEY_TASKID, bean.getTaskID());
            objectJSON.put(JSON_KEY_TASKDEF, bean.getTaskDefinition());
            objectJSON.put(JSON_KEY_TASKSTATUS, bean.getTaskStatus());
            objectJSON.put(JSON_KEY_SIZEDONE, bean.getSizeAlreadyDownloaded());

            // Dates are written only when set, which matches the has() checks used when reading
            // them back.
            if (bean.getTaskAddDate() != null) {
            	objectJSON.put(JSON_KEY_TASKADDDATE, formatToString(bean.getTaskAddDate()));
            }
            
            objectJSON.put(JSON_KEY_VIDEONAME, bean.getVideoName());
            objectJSON.put(JSON_KEY_VIDEOSIZE, bean.getVideoSize());
            if (bean.getExpiredDate() != null) {
            	objectJSON.put(JSON_KEY_EXPDATE, formatToString(bean.getExpiredDate()));
            }
            objectJSON.put(JSON_KEY_COVERPATH, bean.getCoverPath());
            objectJSON.put(JSON_KEY_DOWNLOADURL, bean.getDownloadUrl());
            objectJSON.put(JSON_KEY_DRM, bean.getIsDrm());
            String columeCode = bean.getColumeCode();
            String contentCode = bean.getContentCode();
            // Column and content codes fall back to "" so their keys are always written even when
            // the bean holds null.
            if (contentCode == null) {
                contentCode = "";
            }
            if (columeCode == null) {
                columeCode = "";
            }
            objectJSON.put(JSON_KEY_COLUMNCODE, columeCode);
            objectJSON.put(JSON_KEY_CONTENTCODE, contentCode);
            objectJSON.put(JSON_KEY_ACTORS, bean.getActors());
            objectJSON.put(JSON_KEY_DIRECTOR, bean.getDirctor());
            objectJSON.put(JSON_KEY_DESCRIPTION, bean.getDescription());

        } catch (JSONException e) {
            LogEx.d(LOG_TAG, "DownloadTaskBean to jsonStr Error!");
            e.printStackTrace();
        }
        // The string is returned even if a put failed, in which case it holds only the keys added
        // before the exception.
        String str = objectJSON.toString();
        LogEx.d(LOG_TAG, "Finish to transfer DownloadTaskBean To JsonStr :" + str);
        return str;
    }

    private static String formatToString(Date date) {
        String dateString = "";
        try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Any parse failure, including null input, returns the current time rather than null. For
     * example, a string using slashes instead of dashes yields now.
     */
    private static Date formatToDate(String dateString) {
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            date = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Incoming codes differ from the local constants: "0" means done, "1" downloading, "-1"
     * stopped and "2" waiting. Any other value, including null, also yields TASK_WAITING, and
     * TASK_PAUSED is never returned.
     */
    public static int getDownloadStatus(String status) {
        if ("0".equals(status)) {
            return TASK_DONE;
        } else if ("1".equals(status)) {
            return TASK_DOWNLOADING;
        } else if ("-1".equals(status)) {
            return TASK_STOPPED;
        } else if ("2".equals(status)) {
            return TASK_WAITING;
        }
        return TASK_WAITING;
    }

}
