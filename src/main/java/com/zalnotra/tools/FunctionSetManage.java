package com.zalnotra.tools;

/**
 * Settings the host app gives the classroom.
 */
public class FunctionSetManage {
    private static final FunctionSetManage instance = new FunctionSetManage();

    private int appName;
    private boolean hidePermissionDialog;

    public static FunctionSetManage getInstance() {
        return instance;
    }

    /** The string resource of the host app's name. */
    public void setAppName(int appName) {
        this.appName = appName;
    }

    public void setHidePermissionDialog(boolean hidePermissionDialog) {
        this.hidePermissionDialog = hidePermissionDialog;
    }

    public boolean isHidePermissionDialog() {
        return hidePermissionDialog;
    }
}
