package com.zalnotra.toolcase.minimize;

/**
 * The tools that can be minimized to the tools bar.
 */
public enum ToolsMinimizeType {
    answer
}
