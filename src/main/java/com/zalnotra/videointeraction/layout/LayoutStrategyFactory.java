package com.zalnotra.videointeraction.layout;

import com.zalnotra.room.RoomInfo;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.impl.NormalLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.OneToOneLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoDownLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoRightLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoTopLayoutStrategy;

/**
 * The layout strategy of the room: the one-to-one one in a one-to-one room (type 0), else the one of the
 * layout state (0 videos right, 5 videos on top, 6 videos below, others normal).
 */
public class LayoutStrategyFactory {
    private static final LayoutStrategyFactory instance = new LayoutStrategyFactory();

    public static LayoutStrategyFactory getInstance() {
        return instance;
    }

    public LayoutStrategy getStrategy(int layoutState, BoundsContext ctx) {
        if (RoomInfo.getInstance().getRoomType() == 0) {
            return new OneToOneLayoutStrategy(ctx);
        }
        switch (layoutState) {
            case 0:
                return new VideoRightLayoutStrategy(ctx);
            case 5:
                return new VideoTopLayoutStrategy(ctx);
            case 6:
                return new VideoDownLayoutStrategy(ctx);
            default:
                return new NormalLayoutStrategy(ctx);
        }
    }
}
