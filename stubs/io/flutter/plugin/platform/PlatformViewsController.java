// Stand-in for the Flutter engine (not served by any registry here): creates and disposes platform
// views when Dart asks on the "flutter/platform_views" channel ("create" with id, viewType and the
// factory-encoded params; "dispose" with the id), and shows them in the Flutter screen.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private ViewGroup container;

    public PlatformViewsController(BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            int id = call.<Integer>argument("id");
            if ("create".equals(call.method)) {
                PlatformViewFactory factory = factories.get(call.<String>argument("viewType"));
                if (factory == null || container == null || views.containsKey(id)) {
                    result.error("error", "Cannot create platform view " + id + " of type "
                            + call.argument("viewType"), null);
                    return;
                }
                byte[] params = call.argument("params");
                Object args = params == null ? null
                        : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                PlatformView view = factory.create(container.getContext(), id, args);
                views.put(id, view);
                container.addView(view.getView());
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.remove(id);
                if (view != null) {
                    container.removeView(view.getView());
                    view.dispose();
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** The screen the views go into, or null when no Activity is attached. */
    public void attach(ViewGroup container) {
        if (container == null) {
            for (PlatformView view : views.values()) {
                view.dispose();
            }
            views.clear();
        }
        this.container = container;
    }
}
