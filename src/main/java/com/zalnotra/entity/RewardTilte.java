package com.zalnotra.entity;

/**
 * A reward title shown on a video: its name and icon address.
 */
public class RewardTilte {
    private final String name;
    private final String icon;

    public RewardTilte(String name, String icon) {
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
