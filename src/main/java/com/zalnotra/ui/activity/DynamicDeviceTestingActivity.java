/*
 * Fills the device test screen once, when it is created, with what Android reports about the
 * device: the number of cameras, whether a microphone exists and whether it is muted, and the
 * music stream's current and highest volume. Nothing is refreshed while the screen stays open.
 */
package com.zalnotra.ui.activity;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * The device test screen: the cameras, the microphone and the speaker as Android reports them.
 */
public class DynamicDeviceTestingActivity extends TKBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_device_testing);
        int cameras;
        try {
            // The camera count is the length of the camera id list.
            cameras = ((CameraManager) getSystemService(CAMERA_SERVICE)).getCameraIdList().length;
        } catch (CameraAccessException e) {
            // If the camera service cannot be reached, the screen reports zero cameras.
            cameras = 0;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Three cases are chosen in order: no microphone feature, a muted microphone, otherwise
        // on.
        int microphone = !getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ? R.string.tk_device_microphone_none
                : audioManager.isMicrophoneMute() ? R.string.tk_device_microphone_muted : R.string.tk_device_microphone_on;
        ((TextView) findViewById(R.id.tv_device_camera)).setText(getString(R.string.tk_device_camera, cameras));
        ((TextView) findViewById(R.id.tv_device_microphone)).setText(microphone);
        ((TextView) findViewById(R.id.tv_device_speaker)).setText(getString(R.string.tk_device_speaker,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
    }
}
