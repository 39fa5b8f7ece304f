/*
 * Holds what parseFullScreenSignal reads from one message: at most one entry, or none without a
 * peerid.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.FullScreenSignalInfo;

import java.util.ArrayList;
import java.util.List;

public class FullScreenSignalParseResult {
    public final List<FullScreenSignalInfo> fullScreenInfos = new ArrayList<>();
}
