package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.model.VideoSize;

/**
 * Scales the baseline width and gives the height of the room's video ratio (widRatio:hidRatio), or of the
 * baseline when the room has no ratio.
 */
public class DynamicAspectRatioStrategy implements AspectRatioStrategy {
    private final BoundsContext ctx;

    public DynamicAspectRatioStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public VideoSize calculateScaledSize(VideoSize baseline, float scale) {
        int width = (int) (baseline.width * scale);
        if (ctx.widRatio > 0 && ctx.hidRatio > 0) {
            return new VideoSize(width, (int) ((long) width * ctx.hidRatio / ctx.widRatio));
        }
        return new VideoSize(width, (int) (baseline.height * scale));
    }
}
