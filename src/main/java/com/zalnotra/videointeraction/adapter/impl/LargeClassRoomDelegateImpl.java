/*
 * Gives the shared one-to-many video code access to a LargeClassRoomActivity's state and actions.
 * Each getter returns the activity's own field object, so any list or map change made through it
 * lands directly in the activity. Audio and video playback go to RoomMediaManager and
 * TKRoomManager. Student-area view changes go to the root holder's rel_students container.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.view.View;

import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.room.RoomController;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.tools.TkVideoViewCacheUtils;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.Map;

public class LargeClassRoomDelegateImpl implements OneToManyRoomDelegate {

    public LargeClassRoomDelegateImpl(LargeClassRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Every method below reads from or acts on this activity, so one delegate serves exactly one
     * large-class screen.
     */
    private final LargeClassRoomActivity activity;

    @Override
    public ArrayList<VideoItemToMany> getVideoItems() {
        // The activity's live list is returned rather than a copy, and callers that add or remove
        // items change the activity's state.
        return activity.videoItems;
    }

    @Override
    public ArrayList<VideoItemToMany> getNotMoveVideoItems() {
        return activity.notMoveVideoItems;
    }

    @Override
    public ArrayList<VideoItemToMany> getMovedVideoItems() {
        return activity.movedVideoItems;
    }

    @Override
    public Map<String, MoveVideoInfo> getStuMoveInfoMap() {
        return activity.stuMoveInfoMap;
    }

    @Override
    public boolean isAudioIsolation() {
        return activity.isAudioIsolation;
    }

    @Override
    public boolean isSpeedModelChecked() {
        return activity.speedModelChecked;
    }

    @Override
    public OneToManyRootHolder getRootHolder() {
        return activity.mRootHolder;
    }

    @Override
    public void playVideoForItem(VideoItemToMany item, String peerId, String streamId) {
        // The renderer is created only once per item and kept in sf_video, so later plays reuse
        // the same view.
        if (item.sf_video == null) {
            // The third renderer argument is 0f here, where the one-to-many delegate passes 4dp
            // converted to pixels.
            item.sf_video = TkVideoViewCacheUtils.getInstance().getRenderer(activity, item.peerid, 0f);
            // At index 0 the renderer becomes the first child of rlVideoRoot, so it is drawn
            // before the item's other children.
            item.rlVideoRoot.addView(item.sf_video, 0);
            item.sf_video.setZOrderMediaOverlay(false);
        }
        final String selfPeerId = TKUserUtil.mySelf().getPeerId();
        // Mirroring is set only for remote peers. The local user's renderer keeps whatever mirror
        // state it already has.
        if (!selfPeerId.equals(peerId)) {
            if (RoomController.isRemoteVideoMirror()) {
                item.sf_video.setMirror(true);
            } else {
                item.sf_video.setMirror(false);
            }
        }
        RoomMediaManager.getInstance().playVideo(peerId, item, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamId);
    }

    @Override
    public void playAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().playAudio(peerId);
    }

    @Override
    public void unPlayAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().unPlayAudio(peerId);
    }

    @Override
    public void unPlayVideoForPeerId(String peerId, String streamId) {
        // A null or empty streamId stops all of the peer's video through the one-argument
        // overload. Otherwise only the named stream is stopped.
        if (streamId != null && !streamId.isEmpty()) {
            TKRoomManager.getInstance().unPlayVideo(peerId, streamId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerId);
        }
    }

    @Override
    public void doStudentVideoLayout(boolean isClassOverClearout) {
        // isClassOverClearout is not forwarded, because this activity's layout method is called
        // with no arguments.
        activity.do1vsnStudentVideoLayout();
    }

    @Override
    public void onCloseVideoUi(RoomUser roomUser, int position, boolean openaudio, String cameraId) {
        activity.onCloseVideoUi(roomUser, position, openaudio, cameraId);
    }

    @Override
    public void onShowPlaceView(int page, int number, int visibility) {
        VideoViewPagerManager.getInstance().onShowPlaceView(page, number, visibility);
    }

    @Override
    public void addViewToStudents(View view) {
        // The three student-area methods all act on the same rel_students container, so an index
        // from indexOfChildInStudents refers to that container's children.
        activity.mRootHolder.rel_students.addView(view);
    }

    @Override
    public int indexOfChildInStudents(View view) {
        return activity.mRootHolder.rel_students.indexOfChild(view);
    }

    @Override
    public void removeViewFromStudents(View view) {
        activity.mRootHolder.rel_students.removeView(view);
    }
}
