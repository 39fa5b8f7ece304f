package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.Constant;
import com.zalnotra.R;
import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.guide.GuideTeacher;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToManyRoomDelegateImpl;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The classroom of a one-to-many room: the videos of its users stand in a row above the whiteboard, from
 * where the teacher drags them onto it.
 */
public class OneToManyActivity extends BaseClassRoomActivity {
    public ArrayList<VideoItemToMany> videoItems = new ArrayList<>();
    public ArrayList<VideoItemToMany> notMoveVideoItems = new ArrayList<>();
    public ArrayList<VideoItemToMany> movedVideoItems = new ArrayList<>();
    public HashMap<String, MoveVideoInfo> stuMoveInfoMap = new HashMap<>();
    public boolean isAudioIsolation;
    public boolean speedModelChecked;
    public OneToManyRootHolder mRootHolder;
    /** Whether the teacher's video fills the video area, after a student's double click on it. */
    private boolean teacherFullScreen;
    private int videoWidth;
    private int videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A teacher is guided through the title bar until the guide is told not to show again.
        if (TKUserUtil.mySelf_isTeacher() && !SharePreferenceUtil.getBoolean(this, "isNewGuideManyTeacher", false)) {
            titleBarView.post(() -> {
                Constant.toolBarHeight = titleBarView.getHeight();
                ((ViewGroup) titleBarView.getParent()).addView(new GuideTeacher(this, 0, false, 0, 0,
                        titleBarView.cb_file_person_media_list.getVisibility() == View.VISIBLE));
            });
        }
        mRootHolder = new OneToManyRootHolder(findViewById(android.R.id.content));
        View container = mRootHolder.rel_wb_container;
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

    /** The bridge the interaction adapter reaches this classroom through. */
    protected OneToManyRoomDelegate createRoomDelegate() {
        return new OneToManyRoomDelegateImpl(this);
    }

    /** Lays the videos out in a row a sixth of the width high above the whiteboard, and plays them. */
    private void startVideos(int width, int height) {
        videoWidth = width / 6;
        videoHeight = videoWidth * 3 / 4;
        RelativeLayout.LayoutParams wbParams = (RelativeLayout.LayoutParams) mRootHolder.rel_wb.getLayoutParams();
        wbParams.topMargin = videoHeight;
        mRootHolder.rel_wb.setLayoutParams(wbParams);
        BoundsContext bounds = new BoundsContext();
        bounds.layoutState = 5;
        bounds.printWidth = videoWidth;
        bounds.printHeight = videoHeight;
        bounds.dragZoneTop = videoHeight;
        bounds.dragZoneRight = width;
        bounds.dragZoneBottom = height;
        bounds.dragZoneWidth = width;
        bounds.dragZoneHeight = height - videoHeight;
        bounds.wbWidth = width;
        bounds.screenWidth = getResources().getDisplayMetrics().widthPixels;
        bounds.screenHeight = getResources().getDisplayMetrics().heightPixels;
        bounds.toolBarHeight = titleBarView.getHeight();
        bounds.widRatio = 4;
        bounds.hidRatio = 3;
        bounds.surfaceVideoWidth = videoWidth;
        OneToManyRoomDelegate delegate = createRoomDelegate();
        OneToManyInteractionAdapter adapter = new OneToManyInteractionAdapter();
        adapter.setRoomDelegate(delegate);
        VideoInteractionContext interaction = new VideoInteractionContext();
        interaction.init(this, adapter, new OneToManySignalingAdapter(delegate), bounds, findViewById(R.id.rel_wb_container));
        startVideoInteraction(interaction);
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            VideoItemToMany item = new VideoItemToMany(this);
            item.peerid = user.getPeerId();
            item.role = user.getRole();
            item.txt_name.setText(user.getNickName());
            delegate.addViewToStudents(item.parent);
            videoItems.add(item);
            delegate.playVideoForItem(item, user.getPeerId(), null);
            item.img_video_back.setVisibility(View.GONE);
            item.showWaterMark();
            bindVideoDrag(item);
        }
        do1vsnStudentVideoLayout(false);
    }

    /** Puts the videos that are not on the whiteboard in the row, in the order of the room's users. */
    public void do1vsnStudentVideoLayout(boolean isClassOverClearout) {
        notMoveVideoItems.clear();
        for (VideoItemToMany item : videoItems) {
            if (item.videoState != VideoState.Move) {
                notMoveVideoItems.add(item);
            } else if (!movedVideoItems.contains(item)) {
                movedVideoItems.add(item);
            }
        }
        movedVideoItems.removeAll(notMoveVideoItems);
        for (int i = 0; i < notMoveVideoItems.size(); i++) {
            VideoItemToMany item = notMoveVideoItems.get(i);
            boolean full = teacherFullScreen && item.role == 0;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    full ? mRootHolder.rel_students.getWidth() : videoWidth, full ? mRootHolder.rel_students.getHeight() : videoHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = full ? 0 : videoWidth * i;
            item.setParentLayoutParams(params);
            if (full) {
                item.parent.bringToFront();
            }
        }
    }

    /** Closes the video of the user at position in the videos: its tile shows its back, and its sound stops unless openaudio. */
    public void onCloseVideoUi(RoomUser roomUser, int position, boolean openaudio, String cameraId) {
        VideoItemToMany item = videoItems.get(position);
        RoomMediaManager.getInstance().unPlayVideo(roomUser.getPeerId());
        item.img_video_back.setVisibility(View.VISIBLE);
        if (!openaudio) {
            RoomMediaManager.getInstance().unPlayAudio(roomUser.getPeerId());
        }
    }

    /** A student's double click on the teacher's video: it fills the video area, or goes back to the row. */
    public void handleDoubleClick() {
        teacherFullScreen = !teacherFullScreen;
        do1vsnStudentVideoLayout(false);
    }
}
