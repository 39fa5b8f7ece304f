// Stand-in for the Flutter engine (not served by any registry here): the Activity a plugin is attached
// to, its lifecycle, and the activity-result listeners.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;

public class ActivityPluginBinding {
    private final Activity activity;
    private final Lifecycle lifecycle;
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();

    public ActivityPluginBinding(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Read through FlutterLifecycleAdapter. */
    public Object getLifecycle() {
        return lifecycle;
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }
}
