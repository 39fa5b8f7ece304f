/*
 * Holds one room document: its id, where it lives on the document server, what kind it is, and
 * where it stands (page, PPT step). Packager fills it from a ShowPage message's data and writes it
 * back. WhiteBoardManager keeps these in its list and treats a null id or "0" as the blank
 * whiteboard. getDocThumb builds a page picture's address from swfpath and the host that
 * SharePadMgr derives from the room's base URL.
 */
package com.talmeno.bean;

import com.talmeno.manage.SharePadMgr;

/**
 * A document of the room, and the page and step it shows.
 */
public class ShareDoc {
    /** The file id of the blank whiteboard, which is no document. */
    public static final String WHITEBOARD_FILE_ID = "0";

    private String fileid;
    private String filetype;
    /**
     * Starts empty rather than null because getDocThumb calls lastIndexOf on it. Packager's
     * optString also yields "" for a missing key.
     */
    private String swfpath = "";
    private String baseurl;
    private int filesetup;
    private int fileprop;
    private boolean dynamicPPT;
    private boolean h5Document;
    /**
     * Pages count from 1. Both this field and pagenum start at 1, matching Packager's defaults for
     * "currpage" and "pagenum", so a document with no page data is on page 1 of 1.
     */
    private int currentPage = 1;
    private int pagenum = 1;
    private int pptstep;
    private int steptotal;
    private String filename;
    private String downloadpath;
    private String tailor = "";
    private int status = 1;
    private int convertStatus;
    private boolean isFile = true;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    /** The blank whiteboard: no document is shown. */
    public boolean isNotExists() {
        // A document whose id was never set also reads as the blank whiteboard.
        // SharePadMgr.showCourse relies on this test to choose between the whiteboard and a
        // document.
        return fileid == null || WHITEBOARD_FILE_ID.equals(fileid);
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    /** The document's path on the document server. */
    public String getSwfpath() {
        return swfpath;
    }

    public void setSwfpath(String swfpath) {
        this.swfpath = swfpath;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    /** 2: the document is played from its baseurl. */
    public int getFilesetup() {
        return filesetup;
    }

    public void setFilesetup(int filesetup) {
        this.filesetup = filesetup;
    }

    /** 4: test courseware. */
    public int getFileprop() {
        return fileprop;
    }

    public void setFileprop(int fileprop) {
        this.fileprop = fileprop;
    }

    public boolean isDynamicPPT() {
        return dynamicPPT;
    }

    public void setDynamicPPT(boolean dynamicPPT) {
        this.dynamicPPT = dynamicPPT;
    }

    public boolean isH5Document() {
        return h5Document;
    }

    public void setH5Document(boolean h5Document) {
        this.h5Document = h5Document;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPptstep() {
        return pptstep;
    }

    public void setPptstep(int pptstep) {
        this.pptstep = pptstep;
    }

    public int getSteptotal() {
        return steptotal;
    }

    public void setSteptotal(int steptotal) {
        this.steptotal = steptotal;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /** A folder's name. */
    public String getTitle() {
        // Reads the same field as getFilename; no separate title is kept.
        return filename;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getIsMedia() {
        // String.matches needs the whole string to match and is case-sensitive, so "mp4" is media
        // but "MP4" or "video/mp4" is not. A null filetype gives false.
        return filetype != null && filetype.matches("mp3|wav|aac|m4a|wma|ogg|opus|flac|mp4|webm|flv|mov|mkv|avi|rmvb|wmv");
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 0 converted, 1 converting, any other value failed. */
    public int getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    /** The picture of page on the document server: "a/b.jpg" gives "a/b-2.jpg" for page 2. */
    public String getDocThumb(int page) {
        // The last dot marks the extension, and the page suffix goes before it. With no dot the
        // suffix is appended: swfpath "a/b" and page 3 give "a/b-3".
        int dot = swfpath.lastIndexOf('.');
        // The scheme is always https. The host and swfpath are joined with no separator, so any
        // slash between them has to come from swfpath.
        return "https://" + SharePadMgr.getInstance().getDocServerAddr()
                + (dot < 0 ? swfpath + "-" + page : swfpath.substring(0, dot) + "-" + page + swfpath.substring(dot));
    }

    /** A test courseware (file property 4) runs as an H5 page. */
    public boolean isTestH5Document() {
        // Reads only fileprop; the isH5Document flag plays no part in this test.
        return fileprop == 4;
    }
}
