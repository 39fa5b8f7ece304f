/*
 * Builds the courseware dialog's views, a list adapter, a navigation manager that is handed
 * switchData as its callback, and a UI manager, then sends every click on the CLICKABLE views to a
 * click handler that calls back into the package-private methods here. Shared state is the data
 * manager (tab, folder path, files-only flag), the search key, and WhiteBoardManager's current
 * file and media documents. switchData rebuilds the list from the room's document list, and only
 * for tab 0; any other tab gets an empty list. Using a document either makes it the current media
 * or publishes a ShowPage message for its first page.
 */
package com.zalnotra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.CourseChoosePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware dialog: the class tab lists the room's documents (the personal and public cloud disk
 * tabs list what the room's server gives, nothing here), with search, a files-only filter, the documents
 * in use and an add menu. Choosing a document shows it to the room (a ShowPage message); choosing a
 * media file makes it the one that plays.
 */
public class CourseDialog extends Dialog implements View.OnClickListener {
    /**
     * The adapter fires this when a row's use action is taken; the dialog answers with useCourse.
     */
    public interface OnUpdateUseUiListener {
        void onUseCourse(ShareDoc doc);
    }

    /**
     * The add popup's three actions; onUploadClick maps each one to an activity start.
     */
    public interface PopupWindowClick {
        void chooseFile();

        void choose_photo();

        void take_photo();
    }

    /**
     * Each id gets this dialog as its click listener in the constructor, so each must exist in
     * tk_layout_course_dialog, or findViewById returns null and setOnClickListener throws.
     */
    private static final int[] CLICKABLE = {R.id.tk_iv_course_add, R.id.tk_tv_upload_file, R.id.tv_course_search_cancle,
            R.id.tv_course_search_commit, R.id.tk_iv_course_clear_search, R.id.page_iv_arrow, R.id.tk_tv_use,
            R.id.tk_iv_use_del1, R.id.tk_iv_use_del2, R.id.tk_tv_use1, R.id.tk_tv_use2, R.id.tv_title_personal,
            R.id.tv_title_public, R.id.tv_title_class, R.id.tk_img_back, R.id.tk_iv_only_show_file,
            R.id.tk_tv_only_show_file, R.id.tk_tv_show_all};

    private final Activity activity;
    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager = new CourseDataManager();
    private final CourseNavigationManager navigationManager;
    private final CourseUIManager uiManager;
    private final SearchCourseAdapter adapter;
    private final CourseClickHandler clickHandler;
    /**
     * Empty means no filter; only onSearch sets it, and switchData reads it.
     */
    private String searchKey = "";

    public CourseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.tk_layout_course_dialog, null);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        views = new CourseDialogViewHolder(root);
        navigationManager = new CourseNavigationManager(dataManager, views.tvTitleFile, this::switchData);
        uiManager = new CourseUIManager(views, dataManager, activity);
        adapter = new SearchCourseAdapter(activity, null, R.layout.tk_item_course);
        adapter.setOnUpdateUseUiListener(this::useCourse);
        // A row click treats the row as a folder: it enters the folder by its file id and title,
        // then hides the class root view.
        adapter.setOnItemClickListener((a, v, position) -> {
            ShareDoc folder = adapter.getDataList().get(position);
            navigationManager.enterFolder(folder.getFileid(), folder.getTitle());
            uiManager.showClassRoot(false);
        });
        views.rvCourseList.setLayoutManager(new LinearLayoutManager(activity));
        views.rvCourseList.setAdapter(adapter);
        // Built after the adapter and the managers, because it holds all of them.
        clickHandler = new CourseClickHandler(this, views, dataManager, navigationManager, uiManager, adapter);
        for (int id : CLICKABLE) {
            root.findViewById(id).setOnClickListener(this);
        }
        // Opens on the class tab, at the root folder.
        onTabSelected(0);
    }

    @Override
    public void onClick(View v) {
        clickHandler.onClick(v);
    }

    void onUploadClick() {
        CourseChoosePopupWindow.getInstance().setPopupWindowClick(new PopupWindowClick() {
            @Override
            public void chooseFile() {
                activity.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
            }

            @Override
            public void choose_photo() {
                activity.startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            }

            @Override
            public void take_photo() {
                activity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            }
        });
        // The popup is a shared singleton, so the click callbacks set above replace the previous
        // ones on each call.
        CourseChoosePopupWindow.getInstance().showPopupWindow(activity, views.rootView, views.ivAdd);
    }

    void onSearchCancel() {
        views.etCourse.setText("");
        // Clearing the text alone would leave searchKey set; onSearch("") resets it, hides the
        // clear icon and rebuilds the list.
        onSearch("");
    }

    void onSearchCommit() {
        // The text is trimmed, so " ab " searches "ab" and an input of only spaces clears the
        // search.
        onSearch(views.etCourse.getText().toString().trim());
    }

    private void onSearch(String key) {
        searchKey = key;
        adapter.setSearchKey(key);
        views.ivClearSearch.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        switchData();
    }

    void onToggleUsePanel() {
        views.clUseCourse.setVisibility(views.clUseCourse.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Closes the shown document: the room sees the blank whiteboard. */
    void onSwitchToWhiteboard() {
        ShareDoc whiteboard = new ShareDoc();
        // Only the file id is set before showPage builds the message from the document's fields.
        whiteboard.setFileid("0");
        showPage(whiteboard);
    }

    void onCloseMedia() {
        WhiteBoardManager.getInstance().setCurrentMediaDoc(null);
        RoomSession.isPublishMp3 = false;
        adapter.setLocalFileId("-1");
        // Runs last, so tvUse2 reads the now null media document and shows "".
        updateUsePanel();
    }

    void onScrollToUsedDoc(View v) {
        // The id tk_tv_use1 picks the file document; any other id picks the media document.
        ShareDoc used = v.getId() == R.id.tk_tv_use1 ? WhiteBoardManager.getInstance().getCurrentFileDoc()
                : WhiteBoardManager.getInstance().getCurrentMediaDoc();
        List<ShareDoc> shown = adapter.getDataList();
        // A null document ends the loop at once; the scroll goes to the first row with a matching
        // file id, and no match leaves the list where it is.
        for (int i = 0; used != null && i < shown.size(); i++) {
            if (TextUtils.equals(shown.get(i).getFileid(), used.getFileid())) {
                views.rvCourseList.scrollToPosition(i);
                return;
            }
        }
    }

    void onTabSelected(int type) {
        dataManager.setSelectedType(type);
        uiManager.switchTabStyle(type);
        // Changing tabs always returns to the root folder.
        navigationManager.resetToRoot();
        uiManager.showClassRoot(true);
    }

    /** Lists the chosen tab's documents of the folder shown, by the search key and the files-only filter. */
    void switchData() {
        List<ShareDoc> shown = new ArrayList<>();
        if (dataManager.getSelectedType() == 0) {
            for (ShareDoc doc : WhiteBoardManager.getInstance().getDocList()) {
                // Files match by filename and folders by title; contains is case-sensitive, so the
                // key "Math" misses "math.pdf". With the files-only flag set, folders are dropped.
                String name = doc.isFile() ? doc.getFilename() : doc.getTitle();
                if ((!dataManager.isOnlyShowFile() || doc.isFile()) && (searchKey.isEmpty() || (name != null && name.contains(searchKey)))) {
                    shown.add(doc);
                }
            }
        }
        adapter.setSelectedType(dataManager.getSelectedType());
        adapter.setSecondaryPage(dataManager.isSecondaryPage());
        adapter.setDataList(shown);
        views.tvSearchResult.setVisibility(searchKey.isEmpty() ? View.GONE : View.VISIBLE);
        views.llEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        if (shown.isEmpty()) {
            // Passes true while a search is active.
            uiManager.toggleEmptyView(!searchKey.isEmpty(), 0);
        }
        // The use panel is refreshed on every relist.
        updateUsePanel();
    }

    void applyOnlyShowFileFilter() {
        // Hides the filter menu, then relists by the flag already held in the data manager.
        views.layoutOnlyFile.setVisibility(View.GONE);
        switchData();
    }

    private void useCourse(ShareDoc doc) {
        // Media is not shown as a page: it becomes the current media, the mp3 flag is set, and the
        // panel shows its name.
        if (doc.getIsMedia()) {
            WhiteBoardManager.getInstance().setCurrentMediaDoc(doc);
            RoomSession.isPublishMp3 = true;
            updateUsePanel();
        } else {
            showPage(doc);
        }
    }

    /** Shows doc's first page to the room (and to the local whiteboard). */
    private void showPage(ShareDoc doc) {
        try {
            // currpage is always 1, so a document opens on its first page.
            JSONObject data = new JSONObject().put("fileid", doc.getFileid()).put("filetype", doc.getFiletype())
                    .put("swfpath", doc.getSwfpath()).put("fileprop", doc.getFileprop()).put("currpage", 1);
            // Addressed to the whole room through getToAll.
            TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage",
                    RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers do not handle JSONException.
            throw new IllegalStateException(e);
        }
    }

    private void updateUsePanel() {
        ShareDoc fileDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        ShareDoc mediaDoc = WhiteBoardManager.getInstance().getCurrentMediaDoc();
        // A file document marked as not existing shows blank, the same as null.
        views.tvUse1.setText(fileDoc == null || fileDoc.isNotExists() ? "" : fileDoc.getFilename());
        views.tvUse2.setText(mediaDoc == null ? "" : mediaDoc.getFilename());
    }
}
