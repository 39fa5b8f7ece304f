package com.zalnotra.ui.view.videoViewPage;

import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged student video strip: the tiles on its pages, the page shown and the placeholders of the tiles
 * taken out of it. The strip is open while it holds tiles.
 */
public class VideoViewPagerManager {
    private static final VideoViewPagerManager instance = new VideoViewPagerManager();
    private final List<VideoItemToMany> mlist = new ArrayList<>();
    private final List<String> shownPlaces = new ArrayList<>();
    private int mCurrent;

    public static VideoViewPagerManager getInstance() {
        return instance;
    }

    public boolean isOpenViewPager() {
        return !mlist.isEmpty();
    }

    /** Whether the strip is open with the local user's own tile in it. */
    public boolean isOpenViewPagerSelf() {
        for (VideoItemToMany item : mlist) {
            if (item.peerid.equals(TKUserUtil.mySelf_peerId())) {
                return true;
            }
        }
        return false;
    }

    public void addView(VideoItemToMany item, int page, int number) {
        item.page = page;
        item.number = number;
        if (!mlist.contains(item)) {
            mlist.add(item);
        }
    }

    public int getCurrent() {
        return mCurrent;
    }

    public List<VideoItemToMany> getList() {
        return mlist;
    }

    /** Shows (View.VISIBLE) or hides the placeholder at slot number of page. */
    public void onShowPlaceView(int page, int number, int visibility) {
        String place = page + ":" + number;
        shownPlaces.remove(place);
        if (visibility == android.view.View.VISIBLE) {
            shownPlaces.add(place);
        }
    }
}
