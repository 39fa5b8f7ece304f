/*
 * Gives the tests one object that drives the app and records what happens. It hooks the messages
 * the engine sends to Dart, starts MainActivity, and after each action runs settle. settle idles
 * the main looper, builds an Activity for each started intent, drops finished ones, and writes
 * lines for new dialogs, popups and toasts. screens is a stack with MainActivity at index 0 and
 * the newest Activity last, and top() and the finders read from it. The log only grows, and
 * waitFor(String) keeps an index into it so that each wait scans only past its last match.
 */
package com.brivovex.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Plays Flutter's Dart side against the started app: sends method calls, creates platform views,
 * opens each Activity the app starts as Android would, and keeps a line for each thing that happens.
 */
public class DartSide {
    /**
     * One line per call, event, Activity, close, dialog, popup, toast and click, in the order they
     * are seen.
     */
    public final List<String> log = new ArrayList<>();
    /**
     * Index 0 is MainActivity and is never removed. settle pushes new Activities above it and
     * removes finished ones.
     */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * How many of ShadowDialog's shown dialogs already have a line; settle logs only those past
     * this count.
     */
    private int dialogsSeen;
    /**
     * Same counter for toasts shown in the application.
     */
    private int toastsSeen;
    /**
     * The popup last logged, so that settles after it do not log it again.
     */
    private PopupWindow popupSeen;
    /**
     * Index of the first log line the next waitFor(String) scans.
     */
    private int waited;

    public DartSide() {
        // A static hook, so the DartSide built last receives the messages. Each message decodes as
        // a list of method and arguments, is logged, and gets a null reply.
        DartExecutor.dartSide = (channel, message, reply) -> {
            List<?> call = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
            log.add("event " + channel + " " + call.get(0) + " " + show(call.get(1)));
            reply.reply(null);
        };
        // setup takes MainActivity through create, start and resume, and settle then opens
        // whatever it started.
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
    }

    public MainActivity main() {
        return (MainActivity) screens.get(0).get();
    }

    public Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** Sends a method call from Dart and answers the reply's line. */
    public String call(String channel, String method, Object arguments) {
        // An array so the callback can write to it. It keeps "no reply" if no answer comes back
        // before handleMessageFromDart returns.
        String[] reply = {"no reply"};
        // The message is the list of method and arguments in the standard codec. decodeReply sorts
        // the reply into success, error or notImplemented.
        main().getFlutterEngine().getDartExecutor().handleMessageFromDart(channel,
                StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)),
                bytes -> MethodChannel.decodeReply(bytes, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = "success " + show(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        reply[0] = "error " + code + " " + message;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                }));
        // Logged before settle, so the line comes ahead of the Activity and toast lines the call
        // causes.
        String line = "call " + channel + " " + method + " -> " + reply[0];
        log.add(line);
        settle();
        return line;
    }

    /** Asks the engine for a platform view, as Flutter does when Dart builds one. */
    public String createView(String viewType, int viewId, Object creationParams) {
        // A TreeMap keeps the keys sorted, so the logged line is stable.
        Map<String, Object> args = new TreeMap<>();
        args.put("id", viewId);
        args.put("viewType", viewType);
        // Without creation params the params key is left out entirely.
        if (creationParams != null) {
            ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(creationParams);
            byte[] params = new byte[encoded.remaining()];
            encoded.get(params);
            args.put("params", params);
        }
        return call("flutter/platform_views", "create", args);
    }

    /** Presses back on the top screen and closes it if it finishes. */
    public void back() {
        // onBackPressed may finish the screen; settle then removes it and logs closed.
        top().onBackPressed();
        settle();
    }

    /** Lets ms pass on the main looper's clock, running what falls due on the way, then settles. */
    public void waitFor(long ms) {
        // idleFor moves the clock on and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Runs the main looper, opens started Activities and drops finished ones, until nothing is left. */
    public void settle() {
        // The first idle lets posted work start Activities before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each started intent becomes a built Activity pushed onto screens. The idle after it lets
        // that Activity's own starts join the same loop.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                log.add("activity " + type.getName() + " " + show(intent.getExtras()));
                screens.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                // An unknown class is logged and skipped instead of failing the test.
                log.add("activity not found " + intent);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Walks from the top down, so removing by index does not shift entries still to be
        // checked. Index 0 is never closed.
        for (int i = screens.size() - 1; i > 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                // Pause, stop and destroy run out the finished Activity's lifecycle before it is
                // dropped.
                screens.remove(i).pause().stop().destroy();
                log.add("closed " + i);
            }
        }
        // Idles again so work posted while screens closed runs before dialogs and toasts are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            log.add("dialog " + dialogs.get(dialogsSeen).getClass().getName());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup is logged only when it is new and still showing.
        if (popup != null && popup != popupSeen && popup.isShowing()) {
            popupSeen = popup;
            List<String> texts = new ArrayList<>();
            collectTexts(popup.getContentView(), texts);
            log.add("popup " + popup.getClass().getName() + " " + texts);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            log.add("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Clicks, on the dialog shown last or else on the top screen, the view with this id name or text, or
     * the clickable view that holds it.
     */
    public void click(String idOrText) {
        View view = find(topWindow(), idOrText);
        // Climbs to the nearest ancestor with a click listener or a CompoundButton, since a
        // matched label often sits inside the clickable row. Stops at the root if there is none.
        while (view != null && !view.hasOnClickListeners() && !(view instanceof CompoundButton) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // A miss is logged but does not fail the test; the later asserts show it.
        log.add("click " + idOrText + (view == null ? " not found" : ""));
        if (view != null) {
            view.performClick();
        }
        settle();
    }

    /** Logs the texts of the dialog shown last, or else of the top screen. */
    public void show() {
        List<String> texts = new ArrayList<>();
        collectTexts(topWindow(), texts);
        log.add("shows " + texts);
    }

    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog comes before the screen; a dismissed one is ignored.
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : top().getWindow()).getDecorView();
    }

    private static View find(View view, String idOrText) {
        // Hidden or gone subtrees are skipped, so a hidden view with the same text or id is never
        // picked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(idOrText)) {
            return view;
        }
        try {
            // getResourceEntryName gives the id's bare name, such as buy_tv. An id with no
            // resource raises NotFoundException, which is caught below.
            if (view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).equals(idOrText)) {
                return view;
            }
        } catch (Resources.NotFoundException ignored) {
            // an id of no resource
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, as work on other threads reports back, until a line after the one the last wait
     * found holds this text; fails after 30 seconds.
     */
    public void waitFor(String text) throws InterruptedException {
        // Sleeps 10 ms between rounds so other threads can post their results. The deadline runs
        // on wall time, not on the looper's clock.
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(10)) {
            settle();
            for (int i = waited; i < log.size(); i++) {
                if (log.get(i).contains(text)) {
                    // The next wait starts after this line, so two waits for the same text need
                    // two lines.
                    waited = i + 1;
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no line with " + text + " in " + log);
            }
        }
    }

    /** The texts shown on the top screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden subtrees and empty texts are left out, unlike the tests' own collectors.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Bundles and maps print as TreeMaps, so their keys come out sorted. Strings are quoted to set
     * them apart from other values, and null prints as null.
     */
    static String show(Object value) {
        if (value instanceof Bundle) {
            Map<String, Object> map = new TreeMap<>();
            for (String key : ((Bundle) value).keySet()) {
                map.put(key, ((Bundle) value).get(key));
            }
            return map.toString();
        }
        if (value instanceof String) {
            return "\"" + value + "\"";
        }
        return String.valueOf(value instanceof Map ? new TreeMap<>((Map<?, ?>) value) : value);
    }
}
