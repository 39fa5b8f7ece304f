package com.talmeno.bean;

/**
 * A document of the room, and the page and step it shows.
 */
public class ShareDoc {
    /** The file id of the blank whiteboard, which is no document. */
    public static final String WHITEBOARD_FILE_ID = "0";

    private String fileid;
    private String filetype;
    private String swfpath;
    private String baseurl;
    private int filesetup;
    private int fileprop;
    private boolean dynamicPPT;
    private boolean h5Document;
    private int currentPage = 1;
    private int pagenum = 1;
    private int pptstep;
    private int steptotal;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    /** The blank whiteboard: no document is shown. */
    public boolean isNotExists() {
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
}
