/*
 * Holds one download task's data as a serializable bean: private fields with one getter/setter
 * pair each and no logic, validation or defaults. Every field starts as null or 0 until a caller
 * sets it, and nothing here ties fields together, so callers must keep values such as the
 * downloaded size and total size consistent themselves.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before such a change can no
 * longer be read back.
 */
public class DownloadTaskBean implements Serializable{
    
     
    private String taskID;
     
    
    private String taskDefinition;
    
    private int taskStatus;
    
    /**
     * Both size fields are int, so each caps at 2,147,483,647; nothing keeps sizeAlreadyDownloaded
     * at or below videoSize or above zero.
     */
    private int sizeAlreadyDownloaded; 
     
    /**
     * The setters store the Date reference itself and the getters return that same object, so
     * mutating a returned Date also changes this bean.
     */
    private Date taskAddDate; 
 
    private String videoName;
 
    private int videoSize; 
     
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
     * Stored as an opaque String; this class never reads or parses it.
     */
    private String breakpoint;
 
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

    public int getSizeAlreadyDownloaded() {
        return sizeAlreadyDownloaded;
    }

    public void setSizeAlreadyDownloaded(int sizeAlreadyDownloaded) {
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

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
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

    /**
     * This pair reads and writes the single field actor, so the property name and the field name
     * differ.
     */
    public String getActors() {
        return actor;
    }

    public void setActors(String actor) {
        this.actor = actor;
    }

    /**
     * The pair spelled getDirctor/setDirctor is the only way to read or write director.
     */
    public String getDirctor() {
        return director;
    }

    public void setDirctor(String director) {
        this.director = director;
    }

    public String getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(String breakpoint) {
        this.breakpoint = breakpoint;
    }
 
     
     
}
