/*
 * Keeps the folder path in CourseDataManager as two parallel lists, one of folder ids and one of
 * titles, and moves along it. Each operation first changes the data manager, then refreshes the
 * title, and then runs the callback so the dialog can reload. Entering a folder or stepping back
 * also resets the secondary page before the callback runs. isAtRoot reads the id list, so root
 * means that list is empty.
 */
package com.zalnotra.ui.dialog;

import android.widget.TextView;

import com.zalnotra.R;

/**
 * 管理文件夹层级导航（进入/返回/重置）及标题显示。
 * 通过接收 dataManager、titleView 和一个"通知对话框数据变更"的回调
 * 来执行操作。
 */
class CourseNavigationManager {

    private final CourseDataManager dataManager;
    private final TextView tvTitleFile;
    /**
     * Runs last in every navigation step, after the data and the title are already updated.
     */
    private final Runnable onNavigateCallback;

    CourseNavigationManager(CourseDataManager dataManager, TextView tvTitleFile,
                            Runnable onNavigateCallback) {
        this.dataManager = dataManager;
        this.tvTitleFile = tvTitleFile;
        this.onNavigateCallback = onNavigateCallback;
    }

    /**
     * 进入一个文件夹。
     */
    void enterFolder(String pidInfo, String directoryName) {
        // The id becomes the current pid and is pushed onto the id list, while the name goes onto
        // the title list, keeping the two lists the same length.
        dataManager.setPid(pidInfo);
        dataManager.getPidTitles().add(directoryName);
        dataManager.getFileFolderIdTemporaryList().add(pidInfo);

        updateTitleDisplay();
        dataManager.resetSecondaryPage();
        onNavigateCallback.run();
    }

    /**
     * 返回上一层级。
     *
     * @return true 表示回到根目录，false 表示返回了上一个文件夹。
     */
    boolean goBack() {
        // With one entry or none, going back leaves the folder tree, so everything resets and true
        // is returned. For example, ids [a] trigger a reset, while [a, b] pop b and set pid to a.
        if (dataManager.getFileFolderIdTemporaryList().size() <= 1) {
            dataManager.resetAll();
            updateTitleDisplay();
            onNavigateCallback.run();
            return true;
        } else {
            dataManager.getFileFolderIdTemporaryList()
                    .remove(dataManager.getFileFolderIdTemporaryList().size() - 1);
            dataManager.setPid(dataManager.getFileFolderIdTemporaryList()
                    .get(dataManager.getFileFolderIdTemporaryList().size() - 1));
            // Title emptiness is checked on its own, so popping never runs on an empty list.
            if (!dataManager.getPidTitles().isEmpty()) {
                dataManager.getPidTitles().remove(dataManager.getPidTitles().size() - 1);
            }
            updateTitleDisplay();
            dataManager.resetSecondaryPage();
            onNavigateCallback.run();
            return false;
        }
    }

    /**
     * 重置到根目录。
     */
    void resetToRoot() {
        dataManager.resetAll();
        updateTitleDisplay();
        onNavigateCallback.run();
    }

    boolean isAtRoot() {
        return dataManager.getFileFolderIdTemporaryList().isEmpty();
    }

    /**
     * 根据当前文件层级更新标题。
     */
    private void updateTitleDisplay() {
        // With no title view, only the display is skipped; the data changes still happen.
        if (tvTitleFile == null) return;
        // The title shows the root label, or else the most recently entered folder's name.
        if (dataManager.getPidTitles().isEmpty()) {
            tvTitleFile.setText(R.string.dir_root);
        } else {
            tvTitleFile.setText(dataManager.getPidTitles().get(dataManager.getPidTitles().size() - 1));
        }
    }
}
