package com.zalnotra.plusfunction;

import android.app.Application;

/**
 * The optional share and statistics plugins of the classroom. Type 0 selects none.
 */
public class TKPluginsManager {
    private static final TKPluginsManager instance = new TKPluginsManager();

    private Application context;
    private int pluginShareType;
    private int pluginStatisticsType;
    private boolean preInitialized;

    public static TKPluginsManager getInstance() {
        return instance;
    }

    public TKPluginsManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public TKPluginsManager setPluginShareType(int pluginShareType) {
        this.pluginShareType = pluginShareType;
        return this;
    }

    public TKPluginsManager setPluginStatisticsType(int pluginStatisticsType) {
        this.pluginStatisticsType = pluginStatisticsType;
        return this;
    }

    /** Readies the selected plugins; with both types 0 there is none to ready. */
    public void preInit() {
        preInitialized = context != null && (pluginShareType != 0 || pluginStatisticsType != 0);
    }
}
