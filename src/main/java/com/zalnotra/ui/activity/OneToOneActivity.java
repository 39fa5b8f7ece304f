package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.Constant;
import com.zalnotra.R;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.guide.GuideTeacherOneToOne;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;

import org.tkwebrtc.RendererCommon;

/**
 * The classroom of a one-to-one room: the teacher's and the student's videos stand at the right of the
 * whiteboard, from where the teacher drags them onto it.
 */
public class OneToOneActivity extends BaseClassRoomActivity {
    public VideoItem teaVideoItem;
    public VideoItem stuVideoItem;
    /** Whether the videos are shown full screen. */
    public boolean isDoubleClick;
    private RelativeLayout videoLayer;
    /** The placeholders left in the videos' places while they are on the whiteboard: teacher, student. */
    private TextView teaPlaceholder;
    private TextView stuPlaceholder;
    private int videoWidth;
    private int videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A teacher is guided through the title bar until the guide is told not to show again.
        if (TKUserUtil.mySelf_isTeacher() && !SharePreferenceUtil.getBoolean(this, "isNewGuide", false)) {
            titleBarView.post(() -> {
                Constant.toolBarHeight = titleBarView.getHeight();
                ((ViewGroup) titleBarView.getParent()).addView(new GuideTeacherOneToOne(this, 0, false, 0, 0, 0, 0));
            });
        }
        videoLayer = findViewById(R.id.rel_students);
        teaPlaceholder = addPlaceholder();
        stuPlaceholder = addPlaceholder();
        teaVideoItem = addVideoItem(0);
        stuVideoItem = addVideoItem(2);
        View container = findViewById(R.id.rel_wb_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (container.getWidth() > 0) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startVideos(container.getWidth(), container.getHeight());
                }
            }
        });
    }

    private TextView addPlaceholder() {
        TextView placeholder = new TextView(this);
        placeholder.setBackgroundResource(R.drawable.tk_video_back);
        placeholder.setVisibility(View.GONE);
        videoLayer.addView(placeholder, new RelativeLayout.LayoutParams(0, 0));
        return placeholder;
    }

    private VideoItem addVideoItem(int role) {
        VideoItem item = new VideoItem(this);
        item.role = role;
        videoLayer.addView(item.parent, new RelativeLayout.LayoutParams(0, 0));
        return item;
    }

    /** Lays the videos out in a column a quarter of the width wide, the whiteboard beside it, and plays them. */
    private void startVideos(int width, int height) {
        videoWidth = width / 4;
        videoHeight = videoWidth * 3 / 4;
        RelativeLayout.LayoutParams wbParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_wb).getLayoutParams();
        wbParams.rightMargin = videoWidth;
        findViewById(R.id.rel_wb).setLayoutParams(wbParams);
        BoundsContext bounds = new BoundsContext();
        bounds.layoutState = 0;
        bounds.printWidth = videoWidth;
        bounds.printHeight = videoHeight;
        bounds.dragZoneRight = width - videoWidth;
        bounds.dragZoneBottom = height;
        bounds.dragZoneWidth = width - videoWidth;
        bounds.dragZoneHeight = height;
        bounds.wbWidth = width - videoWidth;
        bounds.screenWidth = getResources().getDisplayMetrics().widthPixels;
        bounds.screenHeight = getResources().getDisplayMetrics().heightPixels;
        bounds.toolBarHeight = titleBarView.getHeight();
        bounds.widRatio = 4;
        bounds.hidRatio = 3;
        bounds.surfaceVideoWidth = videoWidth;
        OneToOneInteractionAdapter adapter = new OneToOneInteractionAdapter();
        adapter.bindActivity(this);
        VideoInteractionContext interaction = new VideoInteractionContext();
        interaction.init(this, adapter, new OneToOneSignalingAdapter(this), bounds, findViewById(R.id.rel_wb_container));
        startVideoInteraction(interaction);
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            VideoItem item = user.getRole() == 0 ? teaVideoItem : user.getRole() == 2 ? stuVideoItem : null;
            if (item != null) {
                item.peerid = user.getPeerId();
                item.txt_name.setText(user.getNickName());
                item.setVolumeStatus(user);
                item.img_video_back.setVisibility(View.GONE);
                RoomMediaManager.getInstance().playVideo(user.getPeerId(), item, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
            }
        }
        for (VideoItem item : new VideoItem[]{teaVideoItem, stuVideoItem}) {
            item.showWaterMark();
            bindVideoDrag(item);
        }
        refreshPlaceHolderName(TKRoomManager.getInstance().getUser(stuVideoItem.peerid));
        doLayoutFullScreen();
    }

    /** Puts the videos that are not on the whiteboard in their places: side by side full screen, else in the column. */
    public void doLayoutFullScreen() {
        int width = videoLayer.getWidth();
        int height = videoLayer.getHeight();
        VideoItem[] items = {teaVideoItem, stuVideoItem};
        TextView[] placeholders = {teaPlaceholder, stuPlaceholder};
        for (int i = 0; i < items.length; i++) {
            RelativeLayout.LayoutParams place = isDoubleClick
                    ? place(width / 2 * i, 0, width / 2, height)
                    : place(width - videoWidth, videoHeight * i, videoWidth, videoHeight);
            placeholders[i].setLayoutParams(place);
            if (items[i].videoState != VideoState.Move || isDoubleClick) {
                items[i].setParentLayoutParams(place(place.leftMargin, place.topMargin, place.width, place.height));
            }
        }
    }

    private static RelativeLayout.LayoutParams place(int left, int top, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    /** Shows or hides the placeholder in the place of the teacher's (role 0) or the student's video. */
    public void showOrHideMovePlaceholder(int role, boolean show) {
        (role == 0 ? teaPlaceholder : stuPlaceholder).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Writes the student's name on the student's placeholder. */
    public void refreshPlaceHolderName(RoomUser user) {
        stuPlaceholder.setText(user == null ? "" : user.getNickName());
    }

    /** Puts the teacher's (role 0) or the student's video back in its place. */
    public void resetVideoMove(int role) {
        VideoItem item = role == 0 ? teaVideoItem : stuVideoItem;
        item.videoState = VideoState.defult;
        item.isDrag = false;
        item.moveScale = 0;
        showOrHideMovePlaceholder(role, false);
        doLayoutFullScreen();
    }

    /** Whether the video is on the whiteboard. */
    public boolean hasValidOnWhiteboardState(VideoItem item) {
        return item != null && item.isDrag && item.videoState == VideoState.Move;
    }
}
