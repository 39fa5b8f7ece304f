// Stand-in for the Huawei verifier hook library (not served by any registry here): its work, lifting
// Huawei's limit on registered receivers, applies only to Huawei's own framework, so elsewhere it does nothing.
package com.llew.huawei.verifier;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Application application) {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.w("LoadedApkHuaWei", "the receiver limit of this framework is not lifted by the stand-in");
        }
    }
}
