/*
 * Looks up the course dialog's views once, inside the given root, and keeps them in final
 * package-private fields. Collaborators such as CourseClickHandler and CourseUIManager read these
 * same objects instead of searching again. Because the fields are final, the holder must be built
 * after the layout is inflated and cannot follow a later re-inflated layout. An id that is absent
 * under the root leaves its field null, since findViewById returns null for it.
 */
package com.zalnotra.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalnotra.R;

/**
 * 持有课件布局中所有 View 的引用。
 * 所有 findViewById 调用集中在此处。
 */
class CourseDialogViewHolder {

    /**
     * Kept as passed in; every lookup below searches only inside this view.
     */
    final View rootView;

    /**
     * CourseUIManager.showClassRoot swaps clTitle1, clTitle2 and llytFile between the root and
     * folder layouts. layoutOnlyFile is the filter menu that CourseClickHandler reveals.
     */
    final ConstraintLayout clCourse;
    final ConstraintLayout clUseCourse;
    final ConstraintLayout clTitle1;
    final ConstraintLayout clTitle2;
    final LinearLayout llytFile;
    final LinearLayout llEmpty;
    final LinearLayout layoutOnlyFile;

    /**
     * ivAdd, ivArrow and ivClearSearch are also click targets in CourseClickHandler. ivAdd is
     * shown only on the class tab at root and only for a teacher.
     */
    final ImageView ivAdd;
    final ImageView ivArrow;
    final ImageView ivClearSearch;
    final ImageView ivEmpty;
    final ImageView ivUse1;
    final ImageView ivUse2;
    final ImageView ivBack;

    /**
     * CourseUIManager restyles the three tvTitle tabs. tvOnlyFile and tvAllFile are the filter
     * buttons, and their clickable states are always kept opposite.
     */
    final TextView tvUse;
    final TextView tvUse1;
    final TextView tvUse2;
    final TextView tvTitleClass;
    final TextView tvTitlePersonal;
    final TextView tvTitlePublic;
    final TextView tvTitleFile;
    final TextView tvFileFolderTitle;
    final TextView tvSearchResult;
    final TextView tvOnlyFile;
    final TextView tvAllFile;
    final TextView tvEmptyText;
    final TextView tvUploadFile;

    /**
     * Holds the search text that the clear-search click empties.
     */
    final EditText etCourse;
    final RecyclerView rvCourseList;
    final SmartRefreshLayout smartRefreshLayout;
    final View viewSpace;
    final View viewSpace1;

    /**
     * Each findViewById infers its type from the field it is assigned to, so a view of an
     * incompatible class under that id throws ClassCastException here.
     */
    CourseDialogViewHolder(View root) {
        rootView = root;

        clCourse = root.findViewById(R.id.tk_cl_course);
        clUseCourse = root.findViewById(R.id.tk_cl_use_course);
        clTitle1 = root.findViewById(R.id.cl_title1);
        clTitle2 = root.findViewById(R.id.cl_title2);
        llytFile = root.findViewById(R.id.llyt_file);
        llEmpty = root.findViewById(R.id.tk_ll_empty);
        layoutOnlyFile = root.findViewById(R.id.tk_layout_only_file);

        ivAdd = root.findViewById(R.id.tk_iv_course_add);
        ivArrow = root.findViewById(R.id.page_iv_arrow);
        ivClearSearch = root.findViewById(R.id.tk_iv_course_clear_search);
        ivEmpty = root.findViewById(R.id.tk_iv_empty);
        ivUse1 = root.findViewById(R.id.tk_iv_use1);
        ivUse2 = root.findViewById(R.id.tk_iv_use2);
        ivBack = root.findViewById(R.id.tk_img_back);

        tvUse = root.findViewById(R.id.tk_tv_use);
        tvUse1 = root.findViewById(R.id.tk_tv_use1);
        tvUse2 = root.findViewById(R.id.tk_tv_use2);
        tvTitleClass = root.findViewById(R.id.tv_title_class);
        tvTitlePersonal = root.findViewById(R.id.tv_title_personal);
        tvTitlePublic = root.findViewById(R.id.tv_title_public);
        tvTitleFile = root.findViewById(R.id.tv_title_file);
        tvFileFolderTitle = root.findViewById(R.id.tk_tv_file_folder_title);
        tvSearchResult = root.findViewById(R.id.tk_tv_course_search_result);
        tvOnlyFile = root.findViewById(R.id.tk_tv_only_show_file);
        tvAllFile = root.findViewById(R.id.tk_tv_show_all);
        tvEmptyText = root.findViewById(R.id.tk_tv_empty);
        tvUploadFile = root.findViewById(R.id.tk_tv_upload_file);

        etCourse = root.findViewById(R.id.tk_et_course);
        rvCourseList = root.findViewById(R.id.tk_rv_course_list);
        smartRefreshLayout = root.findViewById(R.id.tk_srl_course_list);
        viewSpace = root.findViewById(R.id.view_space);
        viewSpace1 = root.findViewById(R.id.view_space1);
    }
}
