package com.zalnotra.toolcase.minimize;

import java.util.EnumSet;
import java.util.Set;

/**
 * The bar of minimized tools: a tool that closes leaves it.
 */
public class MinimizeToolsPopupWindow {
    private static final MinimizeToolsPopupWindow instance = new MinimizeToolsPopupWindow();

    private final Set<ToolsMinimizeType> minimizedTools = EnumSet.noneOf(ToolsMinimizeType.class);

    public static MinimizeToolsPopupWindow getInstance() {
        return instance;
    }

    public void removeMinimizeTool(ToolsMinimizeType type) {
        minimizedTools.remove(type);
    }
}
