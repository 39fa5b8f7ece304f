package com.zalnotra.ui.activity;

/**
 * The device test screen (camera, microphone, speaker); its content comes with showDeviceStatusCheck.
 */
public class DynamicDeviceTestingActivity extends TKBaseActivity {
}
