package com.talmeno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command to the whiteboard's drawing layer: the scale mode and the shown page's aspect ratio.
 */
public class WhiteBoardActionBean {
    private int scale;
    private double irregular;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setIrregular(double irregular) {
        this.irregular = irregular;
    }

    /** The command as the whiteboard takes it: {"scale":…,"irregular":…}. */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("scale", scale).put("irregular", irregular).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
