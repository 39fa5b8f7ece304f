/*
 * Routes each click in the course dialog to an action by comparing the clicked view's id against
 * layout ids. Most branches just forward to CourseDialog. The clear-search, back and
 * only-show-file branches instead drive several collaborators in a fixed order. The class keeps no
 * state of its own, only the references handed to its constructor.
 */
package com.zalnotra.ui.dialog;

import android.view.View;

import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;

/** 课件管理 Dialog 的所有点击事件统一处理。 */
class CourseClickHandler {

    /**
     * The owning dialog; most branches end in one of its methods, and the back and filter branches
     * also call it after the managers have updated.
     */
    private final CourseDialog dialog;
    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final CourseNavigationManager navigationManager;
    private final CourseUIManager uiManager;
    private final SearchCourseAdapter adapter;

    CourseClickHandler(CourseDialog dialog, CourseDialogViewHolder views,
                       CourseDataManager dataManager, CourseNavigationManager navigationManager,
                       CourseUIManager uiManager, SearchCourseAdapter adapter) {
        this.dialog = dialog;
        this.views = views;
        this.dataManager = dataManager;
        this.navigationManager = navigationManager;
        this.uiManager = uiManager;
        this.adapter = adapter;
    }

    /**
     * An id matched by no branch is silently ignored. Paired ids let an icon and a text view share
     * one action.
     */
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tk_iv_course_add || id == R.id.tk_tv_upload_file) {
            dialog.onUploadClick();

        } else if (id == R.id.tv_course_search_cancle) {
            dialog.onSearchCancel();

        } else if (id == R.id.tv_course_search_commit) {
            dialog.onSearchCommit();

        } else if (id == R.id.tk_iv_course_clear_search) {
            // The adapter keeps its own search key apart from the text field, so the field, the
            // key and the clear icon are all reset together to leave search empty.
            views.etCourse.setText("");
            adapter.setSearchKey("");
            views.ivClearSearch.setVisibility(View.GONE);

        } else if (id == R.id.page_iv_arrow || id == R.id.tk_tv_use) {
            dialog.onToggleUsePanel();

        } else if (id == R.id.tk_iv_use_del1) {
            dialog.onSwitchToWhiteboard();

        } else if (id == R.id.tk_iv_use_del2) {
            dialog.onCloseMedia();

        } else if (id == R.id.tk_tv_use1 || id == R.id.tk_tv_use2) {
            dialog.onScrollToUsedDoc(v);

        } else if (id == R.id.tv_title_personal) {
            // The numbers follow CourseUIManager.switchTabStyle (0 class, 1 personal, 2 public),
            // so they do not match the order the branches appear in.
            dialog.onTabSelected(1);

        } else if (id == R.id.tv_title_public) {
            dialog.onTabSelected(2);

        } else if (id == R.id.tv_title_class) {
            dialog.onTabSelected(0);

        } else if (id == R.id.tk_img_back) {
            // Order matters: goBack changes the folder state first, switchData then runs on that
            // state, and isAtRoot is read last so showClassRoot sees the level after going back.
            navigationManager.goBack();
            dialog.switchData();
            uiManager.showClassRoot(navigationManager.isAtRoot());

        } else if (id == R.id.tk_iv_only_show_file) {
            // This only opens the filter menu; the mode itself changes in the two branches below.
            views.layoutOnlyFile.setVisibility(View.VISIBLE);

        } else if (id == R.id.tk_tv_only_show_file) {
            // The flag, the button styling and the list filter change together, so the stored
            // choice, the clickable buttons and the shown items stay in step.
            dataManager.setOnlyShowFile(true);
            uiManager.applyOnlyShowFileMode(true);
            dialog.applyOnlyShowFileFilter();

        } else if (id == R.id.tk_tv_show_all) {
            dataManager.setOnlyShowFile(false);
            uiManager.applyOnlyShowFileMode(false);
            dialog.applyOnlyShowFileFilter();
        }
    }
}
