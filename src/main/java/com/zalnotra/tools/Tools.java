package com.zalnotra.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.brivovex.plus.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Consumer;

public class Tools {
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean phoneIsSony(Context context) {
        return "sony".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Tells why permissions are asked (desc); its OK button hands the dialog to onOk. */
    public static void showPermissionDialog(Context context, String desc, Consumer<DialogInterface> onOk) {
        new AlertDialog.Builder(context)
                .setMessage(desc)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.accept(dialog))
                .show();
    }

    /** Whether a courseware file type is a video ("mp4"); other media types are audio. */
    public static boolean isMp4(String fileType) {
        return "mp4".equals(fileType);
    }

    /** A user property's truth: true, "true", or a number other than 0. */
    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    /** The JSON object json as a map, or null when json is empty or no JSON object. */
    public static HashMap<String, Object> toHashMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
