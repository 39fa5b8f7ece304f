package com.zalnotra.ui.holder;

/**
 * Where a video tile is: in its default place, moved onto the whiteboard, or in split screen.
 */
public enum VideoState {
    defult, Move, SplitScreen
}
