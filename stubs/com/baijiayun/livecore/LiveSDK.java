// Stand-in for the live core SDK (an engine that commands other machines): enters and leaves the rooms that the live
// server knows, over HTTP with OkHttp and the HeaderInterceptor; the server is at the URL in the system property
// "livecore.server", and init starts the stand-in LiveRoomServer on this machine when that is not set.
package com.baijiayun.livecore;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.network.retrofit.interceptor.HeaderInterceptor;
import com.baijiayun.livecore.server.LiveRoomServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveSDK {
    public static final String SERVER_PROPERTY = "livecore.server";
    public static Boolean enableScreenshot;
    public static Boolean enableScreenRecording;
    public static boolean disableAnimPPTHardwareAcc;
    /** The partner's environment: the first path segment of every request. */
    public static String customEnvironmentPrefix = "";
    private static OkHttpClient client;

    public static void init(Application application) {
        if (System.getProperty(SERVER_PROPERTY) == null) {
            try {
                System.setProperty(SERVER_PROPERTY, LiveRoomServer.start());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(application)).build();
    }

    public static void enterRoom(Activity activity, LPJoinCodeEnterRoomModel model, LPLaunchListener listener) {
        enter(activity, listener, "code", model.code, "user_name", model.userName, "custom_str", model.customStr);
    }

    public static void enterRoom(Activity activity, LPSignEnterRoomModel model, LPLaunchListener listener) {
        LPUserModel user = model.user;
        enter(activity, listener, "room_id", String.valueOf(model.roomId), "sign", model.sign,
                "user_name", user.name, "user_number", user.number, "user_type", String.valueOf(user.type.getType()),
                "user_avatar", user.avatar, "group_id", String.valueOf(user.groupId), "custom_str", model.customStr);
    }

    /** Asks the server (on the calling thread, as the stand-in has no engine thread) and reports on the main thread. */
    private static void enter(Activity activity, LPLaunchListener listener, String... query) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONObject answer = call("enter", query);
            if (answer.getInt("code") != 0) {
                LPError error = new LPError(answer.getInt("code"), answer.getString("message"));
                main.post(() -> listener.onLaunchError(error));
                return;
            }
            LiveRoom room = new LiveRoom(answer);
            if (Boolean.FALSE.equals(enableScreenshot) || Boolean.FALSE.equals(enableScreenRecording)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            main.post(() -> listener.onLaunchSuccess(room));
        } catch (IOException | JSONException e) {
            main.post(() -> listener.onLaunchError(new LPError(-1, String.valueOf(e.getMessage()))));
        }
    }

    /** GETs room/action with the query's non-null name-value pairs and answers the server's JSON. */
    public static JSONObject call(String action, String... query) throws IOException, JSONException {
        if (client == null) {
            throw new IOException("LiveSDK.init was not called");
        }
        HttpUrl.Builder url = HttpUrl.get(System.getProperty(SERVER_PROPERTY)).newBuilder();
        if (customEnvironmentPrefix != null && !customEnvironmentPrefix.isEmpty()) {
            url.addPathSegment(customEnvironmentPrefix);
        }
        url.addPathSegment("room").addPathSegment(action);
        for (int i = 0; i < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.addQueryParameter(query[i], query[i + 1]);
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
