/*
 * Lets the interaction adapter reach the one-to-many classroom's video tiles, its per-key
 * MoveVideoInfo map and two room flags. It can also start and stop audio by peer id and video by
 * peer id and stream id, and re-run the student video layout. The last three methods add, find and
 * remove views in the students layer directly.
 */
package com.zalnotra.videointeraction.adapter;

import android.view.View;

import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;

import java.util.ArrayList;
import java.util.Map;

/**
 * The one-to-many classroom as the interaction adapter sees it: its video tiles, views and playback.
 */
public interface OneToManyRoomDelegate {
    ArrayList<VideoItemToMany> getVideoItems();

    ArrayList<VideoItemToMany> getNotMoveVideoItems();

    ArrayList<VideoItemToMany> getMovedVideoItems();

    Map<String, MoveVideoInfo> getStuMoveInfoMap();

    boolean isAudioIsolation();

    boolean isSpeedModelChecked();

    OneToManyRootHolder getRootHolder();

    /**
     * Plays into the given tile, so one user's stream can be bound to a chosen tile.
     */
    void playVideoForItem(VideoItemToMany item, String peerId, String streamId);

    void playAudioForPeerId(String peerId);

    void unPlayAudioForPeerId(String peerId);

    void unPlayVideoForPeerId(String peerId, String streamId);

    void doStudentVideoLayout(boolean isClassOverClearout);

    void onCloseVideoUi(RoomUser roomUser, int position, boolean openaudio, String cameraId);

    /** Shows (View.VISIBLE) or hides the placeholder at slot number of page. */
    void onShowPlaceView(int page, int number, int visibility);

    /**
     * Paired with indexOfChildInStudents and removeViewFromStudents, so a view's place in the
     * layer can be read before it is taken out.
     */
    void addViewToStudents(View view);

    int indexOfChildInStudents(View view);

    void removeViewFromStudents(View view);
}
