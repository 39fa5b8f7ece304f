/*
 * Collects the scale entries that parseScaleSignal reads from one message; it stays empty when
 * none parse.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.ScaleSignalInfo;

import java.util.ArrayList;
import java.util.List;

public class ScaleSignalParseResult {
    public final List<ScaleSignalInfo> scaleInfos = new ArrayList<>();
}
