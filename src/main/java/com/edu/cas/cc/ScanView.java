/*
 * Adds starting and stopping of a camera preview to CameraScanView, using the inherited
 * previewing, camera, cameraFacing and preview fields. startCamera opens a camera if CAMERA
 * permission is granted, then registers this view for preview frames. stopPreviewCallback removes
 * that registration and stops the preview.
 */
package com.edu.cas.cc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.camera.CameraScanView;

/**
 * 预览界面
 */
public class ScanView extends CameraScanView {

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void startCamera() {
        previewing = true;
        // A new scan starts idle: the frame that ended the last one left it detecting.
        resetState();
        // Without permission no camera is opened, but the callback step below still runs.
        int cameraPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            int cameraId = cameraFacing;

            // A camera that is already open is reused as is.
            if (camera == null) {
                int cameraNum = Camera.getNumberOfCameras();
                if (cameraNum != 0) {
                    // A result of -1 means no camera faces the requested way. The else branch then
                    // tries the opposite facing once.
                    int useCameraId = findCameraId(cameraId);
                    if (useCameraId != -1) {
                        openCamera(useCameraId);
                    } else {
                        // 首选摄像头不可用时尝试另一侧的摄像头
                        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            useCameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        } else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            useCameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                        if (useCameraId != -1) {
                            openCamera(useCameraId);
                        }
                    }
                }
            }
        }
        // The callback is set only while previewing is true and the preview reports ready. Any
        // exception, including a NullPointerException when no camera was opened, is printed and
        // not rethrown.
        if (previewing && preview.isReady()) {
            try {
                camera.setPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopPreviewCallback() {
        // The parent's teardown runs before the preview is stopped.
        super.stopPreviewCallback();
        preview.stop();
    }
}
