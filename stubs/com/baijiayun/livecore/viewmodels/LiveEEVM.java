// Stand-in for the live core's enterprise-room state (see LiveRoom): its layout template and its graphic live setting.
package com.baijiayun.livecore.viewmodels;

public class LiveEEVM {
    /** The enterprise layout: 1 or 2. */
    public int template = 1;
    private final GraphicConfig graphicConfig = new GraphicConfig();

    public GraphicConfig getGraphicConfig() {
        return graphicConfig;
    }

    public static class GraphicConfig {
        /** 1 when the room has a graphic live. */
        public int status;
    }
}
