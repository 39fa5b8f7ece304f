package com.zalnotra.toolcase.toolsmenu;

/**
 * The classroom's tools menu. The tools come with their screens; here it keeps the room state that the
 * title bar reports to it.
 */
public class ToolsPopupWindow {
    private static final ToolsPopupWindow instance = new ToolsPopupWindow();

    private boolean screenSharing;
    private boolean grouping;

    public static ToolsPopupWindow getInstance() {
        return instance;
    }

    /** The title bar calls this each time screen sharing starts or stops. */
    public void screenShare() {
        screenSharing = !screenSharing;
    }

    public void updateForGrouping(boolean grouping) {
        this.grouping = grouping;
    }
}
