package com.talmeno.manage;

import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.common.Packager;
import com.talmeno.interfaces.LoadImageCourseInterface;
import com.zalnotra.room.RoomVariable;

/**
 * Tells the whiteboard view what to show: the blank whiteboard, or a document's page, which it then loads.
 */
public class SharePadMgr {
    private static final SharePadMgr instance = new SharePadMgr();

    private ShowWbFragmentViewListener showWbFragmentViewListener;
    private LoadImageCourseInterface loadImageCourseListener;

    public interface ShowWbFragmentViewListener {
        void onShow(ShowPageBean bean);

        void onHide();

        void onShowWhiteBoard();
    }

    public static SharePadMgr getInstance() {
        return instance;
    }

    public void setShowWbFragmentViewListener(ShowWbFragmentViewListener listener) {
        showWbFragmentViewListener = listener;
    }

    public void setLoadImageCourseListener(LoadImageCourseInterface listener) {
        loadImageCourseListener = listener;
    }

    /** Shows the document, or the blank whiteboard when doc is none, and loads its current page. */
    public void showCourse(ShareDoc doc) {
        if (doc == null || doc.isNotExists()) {
            if (showWbFragmentViewListener != null) {
                showWbFragmentViewListener.onShowWhiteBoard();
            }
            return;
        }
        if (showWbFragmentViewListener != null) {
            showWbFragmentViewListener.onShow(Packager.getShowPageBean(doc));
        }
        if (loadImageCourseListener != null) {
            loadImageCourseListener.onCourseLoad(false);
        }
    }

    /** The document server's host and port, without a scheme: the room's server. */
    public String getDocServerAddr() {
        return RoomVariable.getInstance().getBaseUrl().replaceFirst("^[a-z]+://", "");
    }
}
