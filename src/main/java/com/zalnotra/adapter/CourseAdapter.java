/*
 * Binds each ShareDoc of the courseware list to a row: the title with the search key highlighted,
 * an upper-case file type, an in-use label, a cover image, a more button and a conversion-status
 * strip. The in-use label has two sources. For ordinary files it is the whiteboard's current
 * document in WhiteBoardManager, and for media it is the playing id held in localfileid. Tapping a
 * row either hands the document to the OnUpdateUseUiListener or, for media, toggles playback or
 * records a new playing id through setLocalfileid, which refreshes every row. The list can be
 * replaced from WhiteBoardManager, filtered for audio-only rooms, or patched one document at a
 * time.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.RoundBitmapTransformation;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.util.List;
import java.util.Map;

/**
 * 课件列表的适配器
 */
public class CourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {

    private Context context;
    private List<ShareDoc> docArrayList;//文档
    private Bitmap whiteBoardBitmap;//白板
    private Map<String, Object> shareMediaAttrs;//音视频播放状态
    private CourseDialog.OnUpdateUseUiListener listener;

    private final RequestOptions options;
    /**
     * onBindData compares this with each document's file id through TextUtils.equals, so only the
     * matching media row gets the in-use label.
     */
    private String localfileid = "-1";//mp3 或是 mp4 当前正在播放的 id

    /**
     * When this is null or empty, titles are shown plain and onSetKeyColor is not called from
     * onBindData.
     */
    private String searchKey;

    /**
     * These four views are looked up again from the row being bound on each onBindData call, so
     * they refer to the most recently bound row.
     */
    private LinearLayout linearLayout;
    private ImageView tk_iv_course_transformation_state;
    private TextView tk_tv_course_transformationing;
    private TextView tk_tv_course_transformation_fail;

    public List<ShareDoc> getDocArrayList() {
        return this.docArrayList;
    }


    /**
     * 课件适配器
     *
     * @param context  context
     * @param dataList 文档文件列表
     * @param layoutId 布局
     */
    public CourseAdapter(Context context, List<ShareDoc> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.docArrayList = dataList;
        this.context = context;
        // Every Glide load in this adapter uses these options: the default course preview is both
        // placeholder and error image, and the bitmap is center-cropped, then passed to
        // RoundBitmapTransformation with 4, 4.
        options = new RequestOptions()
                .placeholder(R.drawable.tk_course_pre_default)
                .error(R.drawable.tk_course_pre_default)
                .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4));
    }

    public void setLocalfileid(String localfileid) {
        // "-1" means nothing is playing, so the current media document in WhiteBoardManager is only
        // updated for a real id, using the first non-null match.
        if (!TextUtils.equals(localfileid, "-1")) {
            for (ShareDoc mShareDoc : docArrayList) {
                if (mShareDoc == null) {
                    continue;
                }
                if (TextUtils.equals(mShareDoc.getFileid(), localfileid)) {
                    WhiteBoardManager.getInstance().setCurrentMediaDoc(mShareDoc);
                    break;
                }
            }
        }

        // The id is stored after the lookup, so the next refresh moves the in-use label to this
        // id.
        this.localfileid = localfileid;
        //强制刷新列表
        notifyDataSetChanged();
    }


    public String getLocalfileid() {
        return localfileid;
    }

    public void setShareMediaAttrs(Map<String, Object> shareMediaAttrs) {
        this.shareMediaAttrs = shareMediaAttrs;
    }

    public void setOnUpdateUseUiListener(CourseDialog.OnUpdateUseUiListener listener) {
        this.listener = listener;
    }

    /**
     * 仅音频房间课件列表筛选
     */
    public void notifyDataChangeOnlyAudioRoom() {
        this.docArrayList = WhiteBoardManager.getInstance().getDocList();
        // Only audio-only rooms drop mp4 entries; other rooms show the manager's list as it is.
        if (RoomSession.isOnlyAudioRoom && docArrayList != null && docArrayList.size() != 0) {
            // The loop walks backwards so removing index i does not shift entries still to be
            // checked; e.g. types [mp4, pdf, mp4] lose index 2, then index 0, leaving [pdf].
            for (int i = docArrayList.size() - 1; i >= 0; i--) {
                if ("mp4".equals(docArrayList.get(i).getFiletype())) {
                    docArrayList.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 用传入的文档替换列表中相同 id 的文档
     */
    public void changeDocData(ShareDoc mShareDoc) {
        // Nothing is refreshed here, so the replaced row shows its new data on the next notify.
        if (docArrayList == null || mShareDoc == null) {
            return;
        }
        for (int i = 0; i < docArrayList.size(); i++) {
            // The scan stops at the first null entry, so documents after a null are never matched.
            if (docArrayList.get(i) == null) {
                break;
            }
            if (docArrayList.get(i).getFileid().equals(mShareDoc.getFileid())) {
                // Removing and then adding at the same index keeps the document's position in the
                // list.
                docArrayList.remove(i);
                docArrayList.add(i, mShareDoc);
                break;
            }
        }
    }

    //设置关键字颜色
    public SpannableString onSetKeyColor(String keyWord) {
        // Only the first occurrence is coloured. For example, key "ge" in "algebra" has indexOf 2,
        // so the span covers characters 2 to 4.
        if (!keyWord.contains(searchKey)) {
            return new SpannableString(keyWord);
        } else {
            SpannableString spannableString = new SpannableString(keyWord);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_course_state))
                    , keyWord.indexOf(searchKey), keyWord.indexOf(searchKey) + searchKey.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setWhiteBoard(Bitmap mBitmap) {
        this.whiteBoardBitmap = mBitmap;
        // Only the first entry, when present and non-null, has its download path emptied; an empty
        // list just triggers the refresh.
        if (docArrayList.size() > 0 && docArrayList.get(0) != null) {
            docArrayList.get(0).setDownloadpath("");
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final ShareDoc fileDoc, int position) {

        if (fileDoc == null) {
            return;
        }
        // RecyclerView will not hand this holder to another position, so its views and click
        // listeners are not reused for a different document.
        holder.setIsRecyclable(false);
        //设置文档标题
        TextView textViewName = holder.getTextView(R.id.tk_tv_course_name);
        textViewName.setText(TextUtils.isEmpty(searchKey) ? fileDoc.getFilename() : onSetKeyColor(fileDoc.getFilename()));

        //设置文档格式
        TextView textViewFileType = holder.getTextView(R.id.tk_tv_course_type);
        textViewFileType.setVisibility((fileDoc.isNotExists() || TextUtils.isEmpty(fileDoc.getFiletype())) ? View.GONE : View.VISIBLE);
        //没有白板
        if (fileDoc.isNotExists()) {
            // This overrides the title set above, so the non-existent entry always reads as the
            // share pad, with no search highlighting.
            holder.getTextView(R.id.tk_tv_course_name).setText(R.string.share_pad);
        }
        //设置文档提示 全大写
        if (fileDoc.getFiletype() != null) {
            textViewFileType.setText(fileDoc.getFiletype().toUpperCase());
        }
        // 设置标记
        boolean onUse = fileDoc.getFileid().equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid());
        if (onUse) {
            holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
            holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(0);
            holder.getTextView(R.id.tk_tv_course_state).setTextColor(context.getResources().getColor(R.color.tk_course_state));

        } else {
            // Media rows not on the whiteboard are marked by localfileid instead, with the same
            // text and colours as the branch above.
            if (fileDoc.getIsMedia() && TextUtils.equals(fileDoc.getFileid(), localfileid)) {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(0);
                holder.getTextView(R.id.tk_tv_course_state).setTextColor(context.getResources().getColor(R.color.tk_course_state));
            } else {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
            }

        }
        //文件封面图
        if (fileDoc.getIsMedia()) {
            // All non-mp4 media share the mp3 icon. For mp4, Glide is called only when the
            // download path contains a dot and the activity is not destroyed; otherwise no image
            // is set here.
            if (!Tools.isMp4(fileDoc.getFiletype())) {
                holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_mp3);
            } else if (fileDoc.getDownloadpath() != null && fileDoc.getDownloadpath().contains(".")
                    && !((TKBaseActivity) mContext).isDestroyed()) {//MP4
                String[] path = fileDoc.getDownloadpath().split("\\.");
                String url = path[0] + "-1.jpg";
                String videoPicUrl = "https://" + SharePadMgr.getInstance().getDocServerAddr()
                        + url + (TextUtils.isEmpty(fileDoc.getTailor()) ? "?imageMogr2/gravity/center/crop/276x160" : "?" + fileDoc.getTailor());
                Glide.with(mContext).load(videoPicUrl).apply(options).into(holder.getImageView(R.id.tk_iv_course_pre));
            }
        } else {
            if (fileDoc.getFileprop() == 3) {//ZIP
                holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
            } else if (fileDoc.isNotExists()) {//没有白板
                holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_round_4_fff);

            } else {//文档缩略图
                // The default preview is set first, so the row shows it until Glide loads the
                // thumbnail returned by getDocThumb(1).
                holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
                String courseImageUrl = fileDoc.getDocThumb(1);
                TKLog.i("courseImageUrl", courseImageUrl);
                Glide.with(mContext).load(courseImageUrl).apply(options).into(holder.getImageView(R.id.tk_iv_course_pre));
            }
        }
        // 更多按钮
        ImageView moreImageView = holder.getImageView(R.id.tk_iv_course_more);
        //巡课老师、旁听隐藏
        moreImageView.setVisibility(TKUserUtil.mySelf_isPatrol()
                || TKUserUtil.mySelf_isAuditors() || fileDoc.isNotExists() ? View.GONE : View.VISIBLE);
        //标识课件位置
        moreImageView.setTag(position);
        //设置点击事件
        moreImageView.setOnClickListener(this);

        holder.RootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //巡课老师不能切换
                //主动转码已完成才能切换
                if (TKUserUtil.mySelf_isPatrol() || fileDoc.getConvertStatus() != 0 || (!TKUserUtil.mySelf().isCanDraw() && RoomSession.isClassBegin)) {
                    return;
                }

                // Media documents reach the listener before the playback handling below, so the
                // listener runs even when the tap only toggles the current track.
                if (listener != null && fileDoc.getIsMedia()) {
                    listener.onUseCourse(fileDoc);
                }

                if (fileDoc.getIsMedia()) {
                    // 当前切换的 id 与正在播放的 id 一样时，按暂停状态调用播放
                    if (fileDoc.getFileid().equals(localfileid)) {
                        if (shareMediaAttrs == null) return;
                        if (RoomSession.isPublishMp3) {
                            boolean pause = shareMediaAttrs.get("pause") == null ? false : (boolean) shareMediaAttrs.get("pause");
                            TKRoomManager.getInstance().playMedia(pause);
                            return;
                        }
                    }
                    localfileid = fileDoc.getFileid();
                    // setLocalfileid also sets WhiteBoardManager's current media document and
                    // refreshes all rows.
                    setLocalfileid(localfileid);
                } else {
                     //当前列表的文档Id = 当前白板文档Id
                    if (fileDoc.getFileid().equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) {
                        // Tapping the document already on the whiteboard does nothing, so the
                        // listener is not called for it.
                        return;
                    }
                    if (listener != null) {
                        listener.onUseCourse(fileDoc);
                    }
                }
            }
        });

        // Patrol users never see the in-use label; this overrides whichever state was set above.
        if (TKUserUtil.mySelf_isPatrol()) {
            holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
        }
        linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.tk_ll_course_transformation_state);
        tk_iv_course_transformation_state = (ImageView) holder.itemView.findViewById(R.id.tk_iv_course_transformation_state);
        tk_tv_course_transformationing = (TextView) holder.itemView.findViewById(R.id.tk_tv_course_transformationing);
        tk_tv_course_transformation_fail = (TextView) holder.itemView.findViewById(R.id.tk_tv_course_transformation_fail);
        // A conversion status of 0 hides the strip. Status 1 shows the in-progress icon and text,
        // and any other value shows only the failure text.
        if (fileDoc.getConvertStatus() == 0){
            linearLayout.setVisibility(View.GONE);
        }else if (fileDoc.getConvertStatus() == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            tk_iv_course_transformation_state.setVisibility(View.VISIBLE);
            tk_tv_course_transformationing.setVisibility(View.VISIBLE);
            tk_tv_course_transformation_fail.setVisibility(View.GONE);
        }else {//转码失败
            linearLayout.setVisibility(View.VISIBLE);
            tk_tv_course_transformation_fail.setVisibility(View.VISIBLE);
            tk_tv_course_transformationing.setVisibility(View.GONE);
            tk_iv_course_transformation_state.setVisibility(View.GONE);
        }
    }

}
