/*
 * Sets view state in the course dialog from the selected tab held in CourseDataManager and from a
 * local isRoot flag. Tab switches and root switches both end in updateHeaderVisibility. That
 * method shows the in-use header, arrow and panel only on the class tab at root, and the add icon
 * only there and only for a teacher. The class also styles the two filter buttons and fills in the
 * empty-state view. Since the header reads isRoot and the current tab at call time, showClassRoot
 * must run after navigation for the header to match.
 */
package com.zalnotra.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

/**
 * 负责处理所有与 UI 状态相关的变更：Tab 样式、视图可见性、
 * 空状态提示和"仅显示文件"切换。
 */
class CourseUIManager {

    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final Context context;

    /**
     * Starts true, so headers computed before the first showClassRoot call assume the root level.
     */
    private boolean isRoot = true;

    CourseUIManager(CourseDialogViewHolder views, CourseDataManager dataManager,
                    Context context) {
        this.views = views;
        this.dataManager = dataManager;
        this.context = context;
    }

    // --- Tab 样式 ---

    void switchTabStyle(int selectedType) {
        resetTabStyle();
        switch (selectedType) {
            case 0:
                setTabSelected(views.tvTitleClass);
                break;
            case 1:
                setTabSelected(views.tvTitlePersonal);
                break;
            case 2:
                setTabSelected(views.tvTitlePublic);
                break;
        }
        updateHeaderVisibility();
    }

    private void resetTabStyle() {
        int gray = context.getResources().getColor(R.color.color_ccffffff);
        // The unselected size is 18 on a tablet and 14 on a phone, against 22 and 18 when
        // selected, so the chosen tab is always 4 larger.
        float textSize = Tools.isPad(context) ? 18f : 14f;

        views.tvTitleClass.setTextColor(gray);
        views.tvTitleClass.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitleClass.setTextSize(textSize);

        views.tvTitlePersonal.setTextColor(gray);
        views.tvTitlePersonal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePersonal.setTextSize(textSize);

        views.tvTitlePublic.setTextColor(gray);
        views.tvTitlePublic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePublic.setTextSize(textSize);
    }

    private void setTabSelected(TextView tabView) {
        tabView.setTextSize(Tools.isPad(context) ? 22f : 18f);
        tabView.setTextColor(android.graphics.Color.WHITE);
        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // --- 根目录可见性 ---

    void showClassRoot(boolean root) {
        // Stored before updateHeaderVisibility, which reads it.
        isRoot = root;
        if (root) {
            views.llytFile.setVisibility(View.GONE);
            views.clTitle1.setVisibility(View.VISIBLE);
            views.clTitle2.setVisibility(View.VISIBLE);
        } else {
            views.llytFile.setVisibility(View.VISIBLE);
            views.clTitle1.setVisibility(View.GONE);
            // Inside a folder, the second title row stays visible only on the class tab.
            views.clTitle2.setVisibility(dataManager.getSelectedType() == 0
                    ? View.VISIBLE : View.GONE);
        }
        updateHeaderVisibility();
    }

    private void updateHeaderVisibility() {
        int selectedType = dataManager.getSelectedType();
        // For example, tab 1 at root gives false, which hides the header and the add icon whatever
        // the user's role.
        boolean isClassRoot = selectedType == 0 && isRoot;

        views.tvUse.setVisibility(isClassRoot ? View.VISIBLE : View.GONE);
        views.ivArrow.setVisibility(isClassRoot ? View.VISIBLE : View.GONE);
        views.clUseCourse.setVisibility(isClassRoot ? View.VISIBLE : View.GONE);
        views.ivAdd.setVisibility(!isClassRoot || !TKUserUtil.mySelf_isTeacher()
                ? View.GONE : View.VISIBLE);
    }

    // --- 仅显示文件模式 ---

    void applyOnlyShowFileMode(boolean showOnlyFile) {
        // The active button turns blue and stops being clickable while the other turns black and
        // becomes clickable, so tapping the active choice does nothing.
        if (showOnlyFile) {
            views.tvOnlyFile.setClickable(false);
            views.tvAllFile.setClickable(true);
            views.tvOnlyFile.setTextColor(android.graphics.Color.BLUE);
            views.tvAllFile.setTextColor(android.graphics.Color.BLACK);
        } else {
            views.tvOnlyFile.setClickable(true);
            views.tvAllFile.setClickable(false);
            views.tvOnlyFile.setTextColor(android.graphics.Color.BLACK);
            views.tvAllFile.setTextColor(android.graphics.Color.BLUE);
        }
    }

    // --- 空状态 ---

    /**
     * 根据上下文切换空状态视图。
     *
     * @param isSearch   是否处于搜索模式
     * @param searchType 搜索类型
     */
    void toggleEmptyView(boolean isSearch, int searchType) {
        // Non-teachers get the icon, text and upload button all hidden, and the method returns
        // before any text is set.
        if (!TKUserUtil.mySelf_isTeacher()) {
            views.ivEmpty.setVisibility(View.GONE);
            views.tvEmptyText.setVisibility(View.GONE);
            views.tvUploadFile.setVisibility(View.GONE);
            return;
        }

        // 区分搜索空状态 vs 普通空状态
        views.ivEmpty.setImageResource(isSearch ? R.drawable.tk_cloud_search_none : R.drawable.tk_course_none);
        // A search of type 1 hides the icon and uses the alternate text. Any other search shows
        // the search icon with tk_not_search_course. Outside search, the upload button appears
        // only on a tablet.
        views.ivEmpty.setVisibility(isSearch && searchType == 1 ? View.GONE : View.VISIBLE);
        views.tvEmptyText.setText(isSearch
                ? (searchType == 1 ? R.string.tk_not_search_course1 : R.string.tk_not_search_course)
                : R.string.tk_not_course);
        views.tvUploadFile.setVisibility(!isSearch && Tools.isPad(context)
                ? View.VISIBLE : View.GONE);
    }
}
