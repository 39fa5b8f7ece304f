/*
 * Turns a ShareDoc into the JSON data of page messages and back. pageSendData writes twelve fields
 * and pageDoc reads the same twelve keys with defaults, so a round trip keeps those fields and
 * drops the rest, such as filename. getShowPageBean tells the view whether pages are SVG.
 */
package com.talmeno.common;

import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs a document and its page into the data of the room's page messages (ShowPage, DocumentChange)
 * and back.
 */
public class Packager {
    public static JSONObject pageSendData(ShareDoc doc) {
        try {
            return new JSONObject()
                    .put("fileid", doc.getFileid())
                    .put("filetype", doc.getFiletype())
                    .put("swfpath", doc.getSwfpath())
                    .put("baseurl", doc.getBaseurl())
                    .put("filesetup", doc.getFilesetup())
                    .put("fileprop", doc.getFileprop())
                    .put("isDynamicPPT", doc.isDynamicPPT())
                    .put("isH5Document", doc.isH5Document())
                    .put("currpage", doc.getCurrentPage())
                    .put("pagenum", doc.getPagenum())
                    .put("pptstep", doc.getPptstep())
                    .put("steptotal", doc.getSteptotal());
        } catch (JSONException e) {
            // For these values, put throws only on a null key or a non-finite number, and neither
            // occurs here, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static ShareDoc pageDoc(JSONObject data) {
        ShareDoc doc = new ShareDoc();
        // A message with no file id becomes "0", so it reads as the blank whiteboard.
        doc.setFileid(data.optString("fileid", ShareDoc.WHITEBOARD_FILE_ID));
        doc.setFiletype(data.optString("filetype"));
        doc.setSwfpath(data.optString("swfpath"));
        doc.setBaseurl(data.optString("baseurl"));
        doc.setFilesetup(data.optInt("filesetup"));
        doc.setFileprop(data.optInt("fileprop"));
        doc.setDynamicPPT(data.optBoolean("isDynamicPPT"));
        doc.setH5Document(data.optBoolean("isH5Document"));
        // A missing page or page count gives 1. Missing integers give 0, and missing strings give
        // "".
        doc.setCurrentPage(data.optInt("currpage", 1));
        doc.setPagenum(data.optInt("pagenum", 1));
        doc.setPptstep(data.optInt("pptstep"));
        doc.setSteptotal(data.optInt("steptotal"));
        return doc;
    }

    public static ShowPageBean getShowPageBean(ShareDoc doc) {
        // Case-sensitive suffix test: "x.SVG" is not treated as SVG.
        return new ShowPageBean(doc.getSwfpath() != null && doc.getSwfpath().endsWith(".svg"));
    }
}
