package com.talmeno.manage;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.utils.TKLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's documents and the one the whiteboard shows, with its page: a ShowPage message of the room
 * turns to a document's page, a DocumentChange adds or removes a document.
 */
public class WhiteBoardManager {
    private static final WhiteBoardManager instance = new WhiteBoardManager();

    private final List<ShareDoc> docList = new ArrayList<>();
    private ShareDoc currentFileDoc = whiteboard();
    private ShareDoc currentMediaDoc;
    private final ArrayList<String> fileFolderIdList = new ArrayList<>();

    public static WhiteBoardManager getInstance() {
        return instance;
    }

    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public List<ShareDoc> getDocList() {
        return docList;
    }

    /** A new room: no documents, the blank whiteboard. */
    void resetDocs() {
        docList.clear();
        currentFileDoc = whiteboard();
        currentMediaDoc = null;
    }

    /** The room shows the page of data (a ShowPage message): it becomes the current document and loads. */
    void onShowPage(JSONObject data) {
        ShareDoc shown = Packager.pageDoc(data);
        ShareDoc doc = find(shown.getFileid());
        if (doc == null) {
            doc = shown;
            if (!doc.isNotExists()) {
                docList.add(doc);
            }
        } else {
            doc.setCurrentPage(shown.getCurrentPage());
            doc.setPptstep(shown.getPptstep());
            doc.setSteptotal(shown.getSteptotal());
        }
        currentFileDoc = doc;
        SharePadMgr.getInstance().showCourse(doc);
    }

    /** A document was added to the room or removed (isDel); removing the shown one shows the blank whiteboard. */
    public void onRoomFileChange(ShareDoc doc, boolean isDel, boolean isShow, boolean isClassBegin) {
        ShareDoc known = find(doc.getFileid());
        if (known != null) {
            docList.remove(known);
        }
        if (!isDel) {
            docList.add(doc);
        } else if (known != null && known == currentFileDoc) {
            currentFileDoc = whiteboard();
            SharePadMgr.getInstance().showCourse(currentFileDoc);
        }
    }

    /** A command from the courseware to the whiteboard's drawing layer (scale, page state). */
    public void onWhiteBoardReceiveActionCommand(String json, boolean initiative) {
        TKLog.uploadLog("[WB_FLOW]:action command " + json + " initiative=" + initiative);
    }

    /** The courseware asks to start (state 1) or stop recording audio for its action id. */
    public void onRecordAudio(int state, String id) {
        TKLog.uploadLog("[WB_FLOW]:record audio state=" + state + " id=" + id);
    }

    /** The courseware starts (type 0, with its data) or finishes (type 1) an oral assessment. */
    public void onAssessment(int type, JSONObject data) {
        TKLog.uploadLog("[WB_FLOW]:assessment type=" + type + " data=" + data);
    }

    public String getTestCoursewareToken() {
        JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
        return properties == null ? "" : properties.optString("testcoursewaretoken");
    }

    public String getSerial() {
        JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
        return properties == null ? "" : properties.optString("serial");
    }

    public String getPeerId() {
        return TKRoomManager.getInstance().getMySelf() == null ? "" : TKRoomManager.getInstance().getMySelf().getPeerId();
    }

    private ShareDoc find(String fileid) {
        for (ShareDoc doc : docList) {
            if (doc.getFileid().equals(fileid)) {
                return doc;
            }
        }
        return null;
    }

    private static ShareDoc whiteboard() {
        ShareDoc doc = new ShareDoc();
        doc.setFileid(ShareDoc.WHITEBOARD_FILE_ID);
        return doc;
    }

    public void setCurrentMediaDoc(ShareDoc currentMediaDoc) {
        this.currentMediaDoc = currentMediaDoc;
    }

    /** The folders whose files are in use. */
    public ArrayList<String> getFileFolderIdList() {
        return fileFolderIdList;
    }
}
