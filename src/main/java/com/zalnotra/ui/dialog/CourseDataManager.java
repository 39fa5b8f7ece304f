package com.zalnotra.ui.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware dialog's state: the chosen tab, the folder path from the root, and the files-only
 * filter.
 */
class CourseDataManager {
    private final List<String> pidTitles = new ArrayList<>();
    private final List<String> fileFolderIdTemporaryList = new ArrayList<>();
    private int selectedType;
    private String pid = "0";
    private boolean secondaryPage;
    private boolean onlyShowFile;

    /** 0 class, 1 personal, 2 public. */
    int getSelectedType() {
        return selectedType;
    }

    void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /** The folder shown, "0" at the root. */
    String getPid() {
        return pid;
    }

    void setPid(String pid) {
        this.pid = pid;
    }

    List<String> getPidTitles() {
        return pidTitles;
    }

    List<String> getFileFolderIdTemporaryList() {
        return fileFolderIdTemporaryList;
    }

    /** The list now shows a folder's content (a secondary page) or the root. */
    void resetSecondaryPage() {
        secondaryPage = !fileFolderIdTemporaryList.isEmpty();
    }

    boolean isSecondaryPage() {
        return secondaryPage;
    }

    void resetAll() {
        pid = "0";
        pidTitles.clear();
        fileFolderIdTemporaryList.clear();
        secondaryPage = false;
    }

    boolean isOnlyShowFile() {
        return onlyShowFile;
    }

    void setOnlyShowFile(boolean onlyShowFile) {
        this.onlyShowFile = onlyShowFile;
    }
}
