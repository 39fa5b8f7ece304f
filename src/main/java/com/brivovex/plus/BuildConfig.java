package com.brivovex.plus;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brivovex.plus";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.9.25";
    public static final int VERSION_CODE = 2043;
}
