/*
 * Collects the drag entries that parseDragSignal reads from one message; it stays empty when none
 * parse.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.DragSignalInfo;

import java.util.ArrayList;
import java.util.List;

public class DragSignalParseResult {
    public final List<DragSignalInfo> dragInfos = new ArrayList<>();
}
