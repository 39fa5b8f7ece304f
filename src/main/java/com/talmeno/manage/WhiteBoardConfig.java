package com.talmeno.manage;

import com.talmeno.TKH5DocumentManage;
import com.talmeno.utils.TKLog;

/**
 * The whiteboard's settings and what it keeps for the class's start: the dynamic PPT click made before it.
 */
public class WhiteBoardConfig {
    private static final WhiteBoardConfig instance = new WhiteBoardConfig();

    private CacheDocPptClickBean cacheDocPptClickBean;
    private TKH5DocumentManage.OnH5DocumentListener onH5DocumentListener;

    /** A click on a dynamic PPT's animation made before the class began. */
    public static class CacheDocPptClickBean {
        private final String fileId;
        private final int currentPage;

        public CacheDocPptClickBean(String fileId, int currentPage) {
            this.fileId = fileId;
            this.currentPage = currentPage;
        }

        public String getFileId() {
            return fileId;
        }

        public int getCurrentPage() {
            return currentPage;
        }
    }

    public static WhiteBoardConfig getInstance() {
        return instance;
    }

    public void setCacheDocPptClick(String fileId, int currentPage) {
        cacheDocPptClickBean = new CacheDocPptClickBean(fileId, currentPage);
    }

    public CacheDocPptClickBean getCacheDocPptClickBean() {
        return cacheDocPptClickBean;
    }

    public void setCacheDocPptClickBean(CacheDocPptClickBean bean) {
        cacheDocPptClickBean = bean;
    }

    /** The host's listener of H5 document messages; none is set in this app. */
    public TKH5DocumentManage.OnH5DocumentListener getOnH5DocumentListener() {
        return onH5DocumentListener;
    }

    /** The courseware's video player changed state ("end" when the class begins). */
    public void onClientVideoPlayerStatusChange(String status) {
        TKLog.uploadLog("[WB_FLOW]:client video player status " + status);
    }
}
