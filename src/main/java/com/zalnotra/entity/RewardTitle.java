package com.zalnotra.entity;

/**
 * A reward title shown on a video: its name and icon address.
 */
public class RewardTitle {
    private final String name;
    private final String icon;

    public RewardTitle(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
