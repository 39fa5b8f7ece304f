/*
 * Binds cloud-disk and course documents into a searchable list. onBindData resets the row, then
 * runs fixed steps in order: highlight the search key, set the type label, decide the in-use
 * badge, load a preview by file type, and derive the convert state and more button from what the
 * earlier steps left visible. Selection state such as localFileId, usedFileId and the search key
 * arrives through setters and is read on each bind. Clicks send folders to the item listener, and
 * send files through permission checks to the course listener or the media play toggle.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talmeno.tools.VersionJudgeUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.RoundBitmapTransformation;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {
    /**
     * When true, the in-use badge matches files only against the current file doc and media only
     * against localFileId, and never matches folders.
     */
    private boolean hasUsedFileId;
    /**
     * Matched against a folder's file id to mark it in use when hasUsedFileId is false.
     */
    private String usedFileId;
    /**
     * A value of 0 together with isSecondaryPage hides the more button on every row.
     */
    private int selectedType;   // 选中的选项卡位置
    // 记录最后使用的本地音视频fileId
    private String localFileId = "-1";
    private Bitmap whiteBoardBitmap;
    private static final int CONVERT_STATUS_SUCCESS = 0;     // 转换成功
    private static final int CONVERT_STATUS_PROCESSING = 1;  // 正在转换
    private static final int CONVERT_STATUS_FAILED = 2;      // 转换失败
    private final RequestOptions glideOptions;

    private String searchKey;

    private boolean isSecondaryPage = false;

    /**
     * Room attributes of the shared media. The "pause" entry decides the play or pause toggle when
     * the playing media row is clicked again.
     */
    private Map<String,Object> shareMediaAttrs;

    /**
     * The rows are copied into a new list, so setDataList and appendDataList never change the
     * caller's list. localFileId starts from the current media doc so the playing media shows as
     * in use on the first bind.
     */
    public SearchCourseAdapter(Context context, List<ShareDoc> data, int onBindViewResId) {
        super(context, new ArrayList<>(), onBindViewResId);
        if (data!=null) {
            mData.addAll(data);
        }
        if (WhiteBoardManager.getInstance().getCurrentMediaDoc() != null) {
            localFileId = WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid();
        }

        // 添加glide需要的属性
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.tk_course_pre_default) // 显示加载中的占位图
                .error(R.drawable.tk_course_pre_default) // 加载出错时显示的图片
                .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4)); // 添加圆角和中心裁剪
    }

    public void setSecondaryPage(boolean isSecondaryPage) {
        this.isSecondaryPage = isSecondaryPage;
    }

    /**
     * Replaces all rows and refreshes. A null list leaves the adapter empty.
     */
    public void setDataList(List<? extends ShareDoc> dataList) {
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and no refresh is triggered.
     */
    public void appendDataList(List<? extends ShareDoc> list) {
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the adapter's refresh.
     */
    public List<ShareDoc> getDataList() {
        return mData;
    }

    public void setUsedFileId(boolean hasUsedFileId, String usedFileId){
        this.hasUsedFileId=hasUsedFileId;
        this.usedFileId=usedFileId;
    }

    public void setSelectedType(int selectedType){
        this.selectedType = selectedType;
    }

    public void setSearchKey(String searchKey){
        this.searchKey=searchKey;
    }

    public void setOnUpdateUseUiListener(CourseDialog.OnUpdateUseUiListener useCourseListener){
        this.useCourseListener=useCourseListener;
    }
    private CourseDialog.OnUpdateUseUiListener useCourseListener;

    public void setShareMediaAttrs(Map<String, Object> shareMediaAttrs) {
        this.shareMediaAttrs = shareMediaAttrs;
    }

    /**
     * "-1" means no local media. Any other id makes the first row with that file id the current
     * media doc. If no row matches, the manager keeps its doc but the field still takes the new
     * id.
     */
    public void setLocalFileId(String localFileId){
        if (!"-1".equals(localFileId)) {
            for (ShareDoc shareDoc : mData) {
                if (shareDoc != null && TextUtils.equals(shareDoc.getFileid(), localFileId)){
                    WhiteBoardManager.getInstance().setCurrentMediaDoc(shareDoc);
                    break;
                }
            }
        }
        this.localFileId = localFileId;
        this.notifyDataSetChanged();//更新adapter
    }

    public String getLocalFileId() {
        return localFileId;
    }

    @Override
    protected void onBindData(RecyclerViewHolder h, ShareDoc data, int position) {

        // Cancels any pending Glide load for this recycled view so an old image cannot land on the
        // new item. This is skipped when the context is not a live TKBaseActivity.
        ImageView imageView=h.getImageView(R.id.tk_iv_course_pre);
        if(mContext instanceof TKBaseActivity && !((TKBaseActivity) mContext).isDestroyed()) {
            Glide.with(mContext).clear(imageView);
        }
        imageView.setImageResource(R.drawable.tk_course_pre_default);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        h.getTextView(R.id.tk_tv_file_size).setVisibility(View.GONE);
        // 设置文件名高亮显示
        h.getTextView(R.id.tk_tv_course_name).setText(
                buildHighlightedName(data.isFile() ? data.getFilename() : data.getTitle())
        );
        // 设置文件类型标签
        setupFileTypeLabel(h, data);
        // 设置"使用中"状态
        setupInUseState(h, data);
        // 加载并设置预览图
        loadPreviewImage(h, data);
        // 处理转换状态和更多按钮显示
        setupConvertStateAndMoreButton(h, data);
        // 设置点击事件监听器
        setupItemClickListener(h, data);

    }

    /**
     * 构建高亮显示的文件名
     */
    private SpannableString buildHighlightedName(String name) {
        if (name == null) {
            name = "";
        }

        // Only the first occurrence is coloured. For example, key "ma" in "math ma" gives start 0
        // and end 2.
        if (!TextUtils.isEmpty(searchKey)&&name.contains(searchKey)) {
            SpannableString spannableString = new SpannableString(name);
            int start = name.indexOf(searchKey);
            int end = start + searchKey.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_course_state)),
                    start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }

        return new SpannableString(name);
    }

    /**
     * 设置文件类型标签
     */
    private void setupFileTypeLabel(RecyclerViewHolder h, ShareDoc data) {
        // 判断是否显示文件类型
        boolean showFileType = !data.isNotExists()
                && !TextUtils.isEmpty(data.getFiletype())
                && !TextUtils.isEmpty(data.getFiletype().toUpperCase());

        h.getTextView(R.id.tk_tv_course_type).setVisibility(showFileType ? View.VISIBLE : View.GONE);
        if (showFileType) {
            h.getTextView(R.id.tk_tv_course_type).setText(data.getFiletype().toUpperCase());
        }
    }

    /**
     * 判断文档是否正在使用中
     */
    private boolean isDocInUse(ShareDoc data) {
        // A file is in use when it is the current courseware, or when it is media whose id equals
        // localFileId. Folders fall back to usedFileId, or else to the manager's folder id list.
        boolean inUse = false;
        if (data.isFile()) {
            // 文件：判断是否为当前使用的课件或音视频
            inUse = TextUtils.equals(data.getFileid(),
                    WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())
                    || (data.getIsMedia() && TextUtils.equals(data.getFileid(), localFileId));
        }else if (hasUsedFileId){
            // 指定了使用的文件ID，都不匹配
            return false;
        } else if (!TextUtils.isEmpty(usedFileId))  {
            inUse = data.getFileid().equals(usedFileId);
        } else {
            // 检查是否在文件夹列表中（已使用）
            ArrayList<String> fileFolderIdList = WhiteBoardManager.getInstance().getFileFolderIdList();
            inUse = fileFolderIdList != null && fileFolderIdList.contains(data.getFileid());
        }
        return inUse;
    }

    /**
     * 设置"使用中"状态标签
     */
    private void setupInUseState(RecyclerViewHolder h, ShareDoc data) {
        TextView textView = h.getTextView(R.id.tk_tv_course_state);

        // 巡课和家长不显示使用状态
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            textView.setVisibility(View.GONE);
            return;
        }

        boolean inUse = false;
        // This branch bypasses isDocInUse, so folders are never marked in use here.
        if (hasUsedFileId) {
            inUse = (data.isFile() && TextUtils.equals(data.getFileid(),
                    WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()))
                    || (data.getIsMedia() && TextUtils.equals(data.getFileid(), localFileId));
        } else {
            inUse = isDocInUse(data);
        }

        // The visibility set here is read back later in setupConvertStateAndMoreButton as the
        // in-use flag.
        if (inUse) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.tk_tv_course_inuse);
            textView.setBackgroundColor(0);
            textView.setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载预览图路径
     */
    private void loadPreviewImage(RecyclerViewHolder h, ShareDoc data) {
        ImageView imageView = h.getImageView(R.id.tk_iv_course_pre);

        if (!data.isFile()) {
            // 文件夹：显示文件夹图标
            if(mContext instanceof TKBaseActivity && !((TKBaseActivity) mContext).isDestroyed()) {
                Glide.with(mContext).clear(imageView);
            }

            imageView.setImageResource(R.drawable.tk_cloud_disk_folder);
        } else {
            // 文件：根据文件类型加载不同的预览图
            String type = data.getFiletype() == null ? "" : data.getFiletype();

            // A null file type becomes "" and falls to the document branch.
            switch (type) {
                case "mp3":
                case "wav":
                case "aac":
                case "m4a":
                case "wma":
                case "ogg":
                case "opus":
                case "flac":
                    // 音频文件使用默认图片
                    imageView.setImageResource(R.drawable.tk_course_mp3);
                    break;

                case "mp4":
                case "webm":
                case "flv":
                case "mov":
                case "swf":
                case "mkv":
                case "avi":
                case "rmvb":
                case "wmv":
                    // 视频文件加载视频截图
                    loadVideoThumbnail(h, data);
                    break;

                case "zip":
                    // 压缩文件
                    imageView.setImageResource(R.drawable.tk_course_zip);
                    break;

                default:
                    // 其他文档类型
                    loadDocumentThumbnail(h, data);
                    break;
            }
        }
    }

    /**
     * 加载视频截图
     */
    private void loadVideoThumbnail(RecyclerViewHolder h, ShareDoc data) {
        // The preview loads only when swfpath has a dot, status is 1 and convertStatus is 0.
        // Otherwise the default image set in onBindData stays. Example: "/d/v.mp4" becomes
        // "/d/v-1.jpg" plus the crop query.
        if (data.getSwfpath().contains(".")
                && !((TKBaseActivity) mContext).isDestroyed()
                && data.getStatus() == 1
                && data.getConvertStatus() == 0) {
            // split[0] is everything before the first dot, so any extension is dropped in favour
            // of a "-1.jpg" frame image.
            String[] split = data.getSwfpath().split("\\.");
            String url = "https://" + SharePadMgr.getInstance().getDocServerAddr()
                    + split[0] + "-1.jpg"
                    + (TextUtils.isEmpty(data.getTailor())
                    ? "?imageMogr2/gravity/center/crop/276x160"
                    : "?" + data.getTailor());
            Glide.with(mContext).load(url).into(h.getImageView(R.id.tk_iv_course_pre));
        }
    }

    /**
     * 加载文档预览图
     */
    private void loadDocumentThumbnail(RecyclerViewHolder h, ShareDoc data) {
        ImageView imageView = h.getImageView(R.id.tk_iv_course_pre);
        int fileProp = data.getFileprop();

        // Type 2 shows the zip icon as an immediate fallback, then Glide replaces it with
        // docThumb(1) using the rounded placeholder and error options. Types 4 and 3 use fixed
        // icons. Other types try a converted page image.
        if (fileProp == 2) {
            // 使用 CENTER_INSIDE，保持图片完整显示
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.tk_course_zip);
            String courseImageUrl = data.getDocThumb(1);
            TKLog.i("courseImageUrl", courseImageUrl);

            // 使用 glide 异步加载图片，并添加圆角
            Glide.with(mContext)
                    .load(courseImageUrl)
                    .apply(glideOptions)
                    .into(imageView);
        } else if (fileProp == 4) {
            // 测试课件
            h.getTextView(R.id.tk_tv_course_type).setText("TEST");
            imageView.setImageResource(R.drawable.tk_test_courseware);
        } else if (fileProp == 3) {
            // 压缩文件
            imageView.setImageResource(R.drawable.tk_course_zip);
        } else if (data.isNotExists()) {
            // 文件不存在
            imageView.setImageResource(R.drawable.tk_round_4_fff);
        } else if (data.getSwfpath().contains(".")
                && !((TKBaseActivity) mContext).isDestroyed()
                && data.getStatus() == 1
                && data.getConvertStatus() == 0) {
            // 文档缩略图
            String[] split = data.getSwfpath().split("\\.");
            // The path is rebuilt around the first dot with the "-1" page suffix. For example,
            // "/d/a.png" with no tailor becomes the doc server address plus
            // "/d/a-1.png?imageMogr2/gravity/center/crop/276x160". A non-empty tailor replaces the
            // default query.
            String url = "https://" + SharePadMgr.getInstance().getDocServerAddr()
                    + split[0] + "-1." + split[1]
                    + (TextUtils.isEmpty(data.getTailor())
                    ? "?imageMogr2/gravity/center/crop/276x160"
                    : "?" + data.getTailor());
            Glide.with(mContext).load(url).into(imageView);
        }
    }

    /**
     * 设置转换状态和更多按钮
     */
    private void setupConvertStateAndMoreButton(RecyclerViewHolder h, ShareDoc data) {
        ImageView ivConvert = h.itemView.findViewById(R.id.tk_iv_course_transform);
        TextView tvConvert = h.itemView.findViewById(R.id.tk_tv_course_transform);
        TextView tvConvertFail = h.itemView.findViewById(R.id.tk_tv_course_transformation_fail);
        ImageView ivMore = h.getImageView(R.id.tk_iv_course_more);
        View itemView = h.itemView;

        // 判断文档是否正在使用或是白板
        boolean isWhiteBoard = "whiteboard".equals(data.getFiletype());
        // This depends on setupInUseState running earlier in onBindData. Reordering the calls
        // would make this read a stale badge from a recycled row.
        boolean isUse = h.getTextView(R.id.tk_tv_course_state).getVisibility() == View.VISIBLE;

        // In-use rows and whiteboards stay clickable even if their conversion has not finished.
        if (isWhiteBoard || isUse) {
            // 正在使用或是白板，不显示转换状态
            itemView.setClickable(true);
            itemView.setEnabled(true);
            ivConvert.setVisibility(View.GONE);
            tvConvert.setVisibility(View.GONE);
            tvConvertFail.setVisibility(View.GONE);
        } else {
            // 根据转换状态显示不同的UI
            int convertStatus = data.getConvertStatus();
            int status = data.getStatus();

            // A doc with convertStatus 0 but status 0 is still shown as waiting. Any convertStatus
            // other than 0 or 1 is treated as failed.
            if (convertStatus == CONVERT_STATUS_SUCCESS) {
                if (status == 0) {
                    // 正在转换中
                    setConvertWaitingState(itemView, ivConvert, tvConvert, tvConvertFail, h);
                } else {
                    // 正常状态
                    setConvertNormalState(itemView, ivConvert, tvConvert, tvConvertFail);
                }
            } else if (convertStatus == CONVERT_STATUS_PROCESSING) {
                // 正在转换文档
                setConvertWaitingState(itemView, ivConvert, tvConvert, tvConvertFail, h);
            } else {
                // 转换失败
                setConvertFailedState(itemView, ivConvert, tvConvert, tvConvertFail, h);
            }
        }

        // 控制更多按钮的显示
        boolean isPatrol = TKUserUtil.mySelf_isPatrolAndParent();
        boolean isAuditor = TKUserUtil.mySelf_isAuditors();
        // The convert icon and fail text checked here were just set above. As a result, rows that
        // are waiting or failed never get the more button.
        if (isPatrol
                || isAuditor
                || data.isNotExists()
                || ivConvert.getVisibility() == View.VISIBLE
                || tvConvertFail.getVisibility() == View.VISIBLE
                || isWhiteBoard
                || (selectedType == 0 && isSecondaryPage)) {
            // 不显示更多按钮
            ivMore.setVisibility(View.GONE);
            ivMore.setOnClickListener(null);
        } else {
            // 显示更多按钮
            ivMore.setVisibility(View.VISIBLE);
            // The tag carries the row position for the adapter's own click handler, which is
            // registered on the next line.
            ivMore.setTag(h.getAdapterPosition());
            ivMore.setOnClickListener(this);
        }
    }

    /**
     * 设置文档转换正常状态
     */
    private void setConvertNormalState(View itemView, ImageView ivConvert,
                                       TextView tvConvert, TextView tvConvertFail) {
        itemView.setClickable(true);
        itemView.setEnabled(true);
        ivConvert.setVisibility(View.GONE);
        tvConvert.setVisibility(View.GONE);
        tvConvertFail.setVisibility(View.GONE);
    }

    /**
     * 设置文档转换等待状态
     */
    private void setConvertWaitingState(View itemView, ImageView ivConvert,
                                        TextView tvConvert, TextView tvConvertFail, RecyclerViewHolder h) {
        // Waiting and failed rows are disabled, and their preview is reset to the default,
        // replacing any image loaded earlier in the bind.
        itemView.setClickable(false);
        itemView.setEnabled(false);
        ivConvert.setVisibility(View.VISIBLE);
        tvConvert.setVisibility(View.VISIBLE);
        tvConvertFail.setVisibility(View.GONE);
        h.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
    }

    /**
     * 设置转换失败状态
     */
    private void setConvertFailedState(View itemView, ImageView ivConvert,
                                       TextView tvConvert, TextView tvConvertFail, RecyclerViewHolder h) {
        itemView.setClickable(false);
        itemView.setEnabled(false);
        ivConvert.setVisibility(View.GONE);
        tvConvert.setVisibility(View.GONE);
        tvConvertFail.setVisibility(View.VISIBLE);
        h.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
    }

    /**
     * 设置Item点击事件监听器
     */
    private void setupItemClickListener(RecyclerViewHolder h, ShareDoc data) {
        h.RootView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after inserts or removals. A value of -1 means the row has no adapter
            // position and is ignored.
            int pos = h.getAdapterPosition();

            if (pos != -1) {
                ShareDoc item = mData.get(pos);

                // Folders go to the generic item listener. Files go through the role, version and
                // draw-permission checks.
                if (item.isFile()) {
                    // 处理文件点击
                    handleFileClick(h, item);
                } else {
                    // 自定义事件传递
                    if (mListener != null) {
                        mListener.onItemClick(this, v, pos);
                    }
                }
            }
        });
    }

    /**
     * 处理文件点击事件
     */
    private void handleFileClick(RecyclerViewHolder h, ShareDoc item) {
        // 巡课和家长不处理点击
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            return;
        }

        // 检查H5测试课件版本要求
        if (item.isTestH5Document() && TKUserUtil.mySelf_isTeacher()
                && !VersionJudgeUtil.allStudentUpdateNewVersion(16)) {
            TKToast.customToast(h.itemView.getContext(),
                    h.itemView.getContext().getString(R.string.tk_tip_student_version_too_low));
            return;
        }

        // 检查是否可以操作（非上课中或有画笔权限）
        if (!TKUserUtil.mySelf().isCanDraw() && RoomSession.isClassBegin) {
            return;
        }

        // 根据文件类型处理不同事件
        if (item.getIsMedia()) {
            // 音视频文件
            handleMediaFileClick(h, item);
        } else {
            // 文档文件
            handleDocumentFileClick(item);
        }
    }

    /**
     * 处理音视频文件点击
     */
    private void handleMediaFileClick(RecyclerViewHolder h, ShareDoc item) {
        // A second click on the media that is already publishing toggles playback instead of
        // reselecting it. This requires shareMediaAttrs to have been set.
        if (TextUtils.equals(item.getFileid(), localFileId)
                && shareMediaAttrs != null
                && RoomSession.isPublishMp3) {
            // 重复点击说明想要暂停或者播放音乐，将其暂停/播放
            Boolean pause = (Boolean) shareMediaAttrs.get("pause");
            // A missing "pause" entry counts as playing, so playMedia receives false.
            boolean isPaused = pause != null && pause;
            TKRoomManager.getInstance().playMedia(isPaused);
        } else {
            // 非当前播放的流则选择其为当前播放
            if (useCourseListener != null) {
                useCourseListener.onUseCourse(item);
            }
            // The id is set before the refresh so the posted rebind moves the in-use badge to this
            // row. The refresh is posted so it runs after this click handler returns.
            localFileId = item.getFileid();
            // 刷新选中状态
            h.itemView.post(this::notifyDataSetChanged);
        }
    }

    /**
     * 处理文档文件点击
     */
    private void handleDocumentFileClick(ShareDoc item) {
        // Clicking the document that is already current does nothing, which avoids reloading it.
        if (!TextUtils.equals(item.getFileid(),
                WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) {
            if (useCourseListener != null) {
                useCourseListener.onUseCourse(item);
            }
        }
    }

    /**
     * Stores the bitmap, clears the first row's download path and rebinds all rows.
     */
    public void setWhiteBoard(Bitmap whiteBoard) {
        whiteBoardBitmap=whiteBoard;
        if (mData.size()>0 && mData.get(0)!=null) {
            mData.get(0).setDownloadpath("");
        }
        this.notifyDataSetChanged();
    }
}
