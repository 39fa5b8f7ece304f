package com.talmeno.bean;

import com.talmeno.manage.SharePadMgr;

/**
 * A courseware file (or a cloud disk folder) of the room. A file is converted (status 1, converStatus 0)
 * unless told otherwise.
 */
public class ShareDoc {
    private String fileid;
    private String filename;
    private String filetype;
    private String swfpath = "";
    private String downloadpath;
    private String tailor = "";
    private int fileprop;
    private int status = 1;
    private int converStatus;
    private boolean isFile = true;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /** A folder's name. */
    public String getTitle() {
        return filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    /** The blank whiteboard (file id 0) is no file of the room. */
    public boolean isNotExists() {
        return fileid == null || "0".equals(fileid);
    }

    public boolean getIsMedia() {
        return filetype != null && filetype.matches("mp3|wav|aac|m4a|wma|ogg|opus|flac|mp4|webm|flv|mov|mkv|avi|rmvb|wmv");
    }

    public String getSwfpath() {
        return swfpath;
    }

    public void setSwfpath(String swfpath) {
        this.swfpath = swfpath;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getTailor() {
        return tailor;
    }

    public int getFileprop() {
        return fileprop;
    }

    public void setFileprop(int fileprop) {
        this.fileprop = fileprop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 0 converted, 1 converting, any other value failed. */
    public int getConverStatus() {
        return converStatus;
    }

    public void setConverStatus(int converStatus) {
        this.converStatus = converStatus;
    }

    /** The picture of page on the document server: "a/b.jpg" gives "a/b-2.jpg" for page 2. */
    public String getDocThumb(int page) {
        int dot = swfpath.lastIndexOf('.');
        return "https://" + SharePadMgr.getInstance().getDocServerAddr()
                + (dot < 0 ? swfpath + "-" + page : swfpath.substring(0, dot) + "-" + page + swfpath.substring(dot));
    }

    /** A test courseware (file property 4) runs as an H5 page. */
    public boolean isTestH5Document() {
        return fileprop == 4;
    }
}
