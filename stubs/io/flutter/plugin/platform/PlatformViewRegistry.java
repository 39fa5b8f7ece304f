// Stand-in for the Flutter engine (not served by any registry here): where plugins register their
// platform view factories.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
