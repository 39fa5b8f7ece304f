package com.zalnotra.weplayer.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.zalnotra.weplayer.widget.SpriteImageView;

import java.util.List;

/**
 * The seek preview pictures. Each picture's name ends in the first and last second it covers, as in
 * preview_272_204_12_25_1100_2000.jpg.
 */
public class PreviewSpriteUtil {
    private final List<String> urls;

    public PreviewSpriteUtil(List<String> urls) {
        this.urls = urls;
    }

    public boolean hasPreviewPicUrl() {
        return urls != null && !urls.isEmpty();
    }

    /** Shows the picture that covers positionMs (the last one past the end), with the placeholder until it loads. */
    public void showPreViewPic(Context context, SpriteImageView view, int positionMs, int placeholderRes) {
        String chosen = urls.get(urls.size() - 1);
        for (String url : urls) {
            String[] parts = url.substring(url.lastIndexOf('/') + 1).replace(".jpg", "").split("_");
            if (positionMs / 1000 <= Long.parseLong(parts[parts.length - 1])) {
                chosen = url;
                break;
            }
        }
        Glide.with(context).load(chosen).placeholder(placeholderRes).into(view);
    }
}
