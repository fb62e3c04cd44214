/*
 * Holds one download task's data as a serializable bean, with the same fields and accessors as
 * DownloadTaskBean plus five extra String fields. The two size fields are long here instead of
 * int. Each field has one getter/setter pair with no logic, validation or defaults, so every field
 * starts as null or 0 and callers must keep related values consistent.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; changing
 * the fields changes it, and data serialized earlier can no longer be deserialized.
 */
public class DownloadTaskBeanHttp implements Serializable{
    
     
    private String taskID;
     
    
    private String taskDefinition;
    
    private int taskStatus;
    
    /**
     * Sizes are long, up to 9,223,372,036,854,775,807. For example, 3,000,000,000 fits here but
     * not in DownloadTaskBean's int fields, so an (int) cast when copying between the beans wraps
     * it to -1,294,967,296.
     */
    private long sizeAlreadyDownloaded; 
     
    private Date taskAddDate; 
 
    private String videoName;
 
    private long videoSize; 
     
    /**
     * Dates are kept by reference in both directions, so a caller changing a Date it passed in or
     * got back changes this bean too.
     */
    private Date expiredDate;
     
    private String coverPath;
 

    private String downloadUrl;
    
    private String isDrm;

    private String columeCode;
    
    private String contentCode;
     
    private String description;
      
    private String actor;
     
    private String director;

    /**
     * These five fields are free-form Strings with no checks; empty and null are kept as given.
     */
    private String type;
     
    private String videoheadid;
    
    private String seriescount;
    
    private String process;
    
    private String fincount;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskDefinition() {
        return taskDefinition;
    }

    public void setTaskDefinition(String taskDefinition) {
        this.taskDefinition = taskDefinition;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getSizeAlreadyDownloaded() {
        return sizeAlreadyDownloaded;
    }

    public void setSizeAlreadyDownloaded(long sizeAlreadyDownloaded) {
        this.sizeAlreadyDownloaded = sizeAlreadyDownloaded;
    }

    public Date getTaskAddDate() {
        return taskAddDate;
    }

    public void setTaskAddDate(Date taskAddDate) {
        this.taskAddDate = taskAddDate;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIsDrm() {
        return isDrm;
    }

    public void setIsDrm(String isDrm) {
        this.isDrm = isDrm;
    }

    public String getColumeCode() {
        return columeCode;
    }

    public void setColumeCode(String columeCode) {
        this.columeCode = columeCode;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActors() {
        return actor;
    }

    public void setActors(String actor) {
        this.actor = actor;
    }

    public String getDirctor() {
        return director;
    }

    public void setDirctor(String director) {
        this.director = director;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the videoheadid
     */
    public String getVideoheadid() {
        return videoheadid;
    }

    /**
     * @param videoheadid the videoheadid to set
     */
    public void setVideoheadid(String videoheadid) {
        this.videoheadid = videoheadid;
    }

    /**
     * @return the seriescount
     */
    public String getSeriescount() {
        // seriescount is a String, not a number. Arithmetic needs a parse such as
        // Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
        return seriescount;
    }

    /**
     * @param seriescount the seriescount to set
     */
    public void setSeriescount(String seriescount) {
        this.seriescount = seriescount;
    }

    /**
     * @return the process
     */
    public String getProcess() {
        return process;
    }

    /**
     * @param process the process to set
     */
    public void setProcess(String process) {
        this.process = process;
    }

    /**
     * @return the fincount
     */
    public String getFincount() {
        // fincount is likewise a String, so the same parsing rule applies before comparing it with
        // seriescount.
        return fincount;
    }

    /**
     * @param fincount the fincount to set
     */
    public void setFincount(String fincount) {
        this.fincount = fincount;
    }
 
     
     
}
