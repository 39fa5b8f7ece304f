package com.talmeno.bean;

/**
 * How the whiteboard shows a document's page.
 */
public class ShowPageBean {
    private final boolean svg;

    public ShowPageBean(boolean svg) {
        this.svg = svg;
    }

    /** The pages are SVG images, which the whiteboard page draws itself. */
    public boolean isSvg() {
        return svg;
    }
}
