// Stand-in for the live core's JSON helper: writes a model's public fields as JSON.
package com.baijiayun.livecore.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class LPJsonUtils {
    public static String toString(Object model) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : model.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    json.put(field.getName(), JSONObject.wrap(field.get(model)));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
