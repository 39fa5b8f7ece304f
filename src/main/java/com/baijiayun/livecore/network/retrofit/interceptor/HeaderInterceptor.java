/*
 * Adds three headers to each request that passes through this OkHttp interceptor. version is read
 * once from the app manifest's meta-data. VERSION-CODE is a fixed number. User-Agent is the system
 * http.agent joined by "|" to the SDK version.
 */
package com.baijiayun.livecore.network.retrofit.interceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Context context;
    private String version;

    public HeaderInterceptor(Context context) {
        this.context = context;
        version = getVersion();
    }


    /**
     * Returns the cached value when it is non-empty; otherwise it reads the
     * BJHLLivePlayerCoreVersion meta-data string. If the package lookup fails, the stack trace is
     * printed and the previous value is returned.
     */
    public String getVersion() {
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = applicationInfo.metaData.getString("BJHLLivePlayerCoreVersion");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name rather than adding a second
        // one.
        Request request = chain.request()
                .newBuilder()
                .header("version", version)
                .header("VERSION-CODE", String.valueOf(20260730))
                .header("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .build();
        return chain.proceed(request);
    }
}
