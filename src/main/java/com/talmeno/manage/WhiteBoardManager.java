package com.talmeno.manage;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's documents, the one the whiteboard shows and the media file that plays.
 */
public class WhiteBoardManager {
    private static final WhiteBoardManager instance = new WhiteBoardManager();

    private final List<ShareDoc> docList = new ArrayList<>();
    private final ArrayList<String> fileFolderIdList = new ArrayList<>();
    private ShareDoc currentFileDoc = new ShareDoc();
    private ShareDoc currentMediaDoc;

    public static WhiteBoardManager getInstance() {
        return instance;
    }

    public List<ShareDoc> getDocList() {
        return docList;
    }

    /** The document on the whiteboard; one without a file id is the blank whiteboard. */
    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public void setCurrentMediaDoc(ShareDoc currentMediaDoc) {
        this.currentMediaDoc = currentMediaDoc;
    }

    /** The folders whose files are in use. */
    public ArrayList<String> getFileFolderIdList() {
        return fileFolderIdList;
    }
}
