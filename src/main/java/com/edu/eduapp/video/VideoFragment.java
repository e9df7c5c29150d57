/*
 * Runs a live camera preview through an editable filter into a CameraRecorder, and handles the
 * capture screen's flash, camera switching, filter choice and tap-to-focus. initCameraPreview
 * creates the filter, filter dialog and recorder, then opens the camera when the TextureView
 * surface exists; setupCamera picks sizes and focus modes, and the recorder calls the Renderer
 * methods create, sizeChanged and draw, which feed camera frames into filterEffect. Touches come
 * from the host VideoRecorderActivity through touchCallback into a GestureDetector. A confirmed
 * single tap posts a FocusEvent on EventBus, and helloEventBus handles it on the main thread by
 * drawing the focus marker and running autoFocus. setUserVisibleHint opens the camera when the
 * page is shown and releases it when the page is hidden, so camera, cameraParams, recorder and
 * filterEffect are replaced or cleared as the page comes and goes.
 */
package com.edu.eduapp.video;

import Jni.FFmpegCmd;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.video.cameralibrary.CaptureLayout;
import com.edu.eduapp.video.cameralibrary.FoucsView;
import com.joe.camera2recorddemo.entity.SizeInfo;
import com.joe.camera2recorddemo.opengl.CameraRecorder;
import com.joe.camera2recorddemo.opengl.Renderer;
import com.joe.camera2recorddemo.opengl.filter.Mp4EditFilter;
import com.joe.camera2recorddemo.utils.MatrixUtils;

import app.util3.CommonUtils;
import app.core.edu.video.CaptureListener;
import app.core.edu.video.FocusEvent;
import app.core.edu.video.LeftClickListener;
import app.core.edu.video.RestoreCaptureRunnable;
import app.core.edu.video.TypeListener;
import camera.util.CameraSizeChooser;
import app.ui.DialogManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends Fragment implements View.OnClickListener, Renderer {
    public TextureView textureView;
    public ImageView photoView,flashButton;
    /**
     * Set by every button click in onClick; while it is true, showFocusAt returns at once and
     * neither draws the marker nor focuses.
     */
    public boolean clicked;
    public RelativeLayout settingsLayout;
    /**
     * Chooses which result view restoreCaptureView hides: the photo view when true, the video view
     * when false.
     */
    public boolean photoMode;
    public FoucsView focusView;
    public MyVideoView videoView;
    public CaptureLayout captureLayout;
    public Camera.Parameters cameraParams;
    /**
     * Index passed to Camera.open; the switch button steps it up and wraps it back to 0 after the
     * last camera.
     */
    public int cameraId;
    /**
     * Last device orientation, snapped to 0, 90, 180 or 270 by FragmentOrientationListener.
     */
    public int deviceOrientation = 0;
    /**
     * Height divided by width of the texture surface, kept so a camera switch can call setupCamera
     * with the same ratio.
     */
    public float aspectRatio;
    public Bitmap photoBitmap;
    public FragmentOrientationListener orientationListener;
    /**
     * When true, surface destruction stops the recording before the camera is released.
     */
    public boolean recording;
    public String outputPath;
    /**
     * Camera preview size read in create() and used by sizeChanged to build the vertex matrix.
     */
    public int previewWidth;
    public int previewHeight;
    public Mp4EditFilter filterEffect;
    public CameraRecorder recorder;
    public int outputRotation;
    public DialogManager adapter;
    public Camera camera;

    /**
     * Passes the change type picked in the dialog to the filter's chosen filter; filterEffect
     * exists by then because initCameraPreview creates it before the dialog.
     */
    public FilterPreviewDialog.OnFilterSelectedListener filterChangeListener = new FilterPreviewDialog.OnFilterSelectedListener() {
        @Override
        public void onFilterSelected(int changeType) {
            filterEffect.getChooseFilter().setChangeType(changeType);
        }
    };


    /**
     * Inflates and wires the views, starts orientation tracking, opens the camera only if the page
     * is visible now, and hooks touch and EventBus input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        adapter = new DialogManager(getFragmentManager());

        //初始化全局刘海
        CommonUtils.initCutoutHolderTop(requireActivity().getWindow(), view.findViewById(R.id.vCutoutHolder));
        // Orientation tracking starts only when the sensor can report it; otherwise
        // deviceOrientation stays 0.
        orientationListener = new FragmentOrientationListener(requireContext(), SensorManager.SENSOR_DELAY_NORMAL);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        textureView = view.findViewById(R.id.mTexture);
        photoView = view.findViewById(R.id.image_photo);
        videoView = view.findViewById(R.id.video_preview);
        settingsLayout = view.findViewById(R.id.set_rl);
        captureLayout = view.findViewById(R.id.capture_layout);
        captureLayout.setButtonFeatures(258);
        focusView = view.findViewById(R.id.fouce_view);
        flashButton = view.findViewById(R.id.lamp);
        flashButton.setOnClickListener(this);
        // A page created while hidden does not open the camera here; setUserVisibleHint does that
        // later, once the view exists.
        if (getUserVisibleHint()) {
            initCameraPreview();
        }
        captureLayout.setDuration(10500);
        captureLayout.setMinDuration(1000);
        captureLayout.setCaptureLisenter(new CaptureListener(this));
        captureLayout.setTypeLisenter(new TypeListener(this));
        captureLayout.setLeftClickListener(new LeftClickListener(this));
        view.findViewById(R.id.iv_swith).setOnClickListener(this);
        view.findViewById(R.id.iv_filter).setOnClickListener(this);
        // The check keeps a second register call from failing, because EventBus rejects a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        gestureDetector  = new GestureDetector(getActivity(), gestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
        // Every touch the activity dispatches is fed to the detector, even when a child view
        // consumes it; the cast needs the host to be VideoRecorderActivity.
        touchCallback = event -> gestureDetector.onTouchEvent(event);
        ((VideoRecorderActivity) getActivity()).touchCallbacks.add(touchCallback);
        // Shows the focus marker at the screen centre one second after creation; the catch covers
        // requireContext throwing if the fragment has detached by then.
        textureView.postDelayed(() -> {
            try {
                showFocusAt(CommonUtils.getDisplayWidth(requireContext()) / 2, CommonUtils.getScreenHeight(requireContext()) / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        },1000);
        return view;
    }

    final static int ACTIVITY_PHOTOPICK_REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped without reaching super.
        if(resultCode == Activity.RESULT_OK){

            switch(requestCode){
                case ACTIVITY_PHOTOPICK_REQUEST_CODE:

                    photoBitmap = BitmapFactory.decodeFile(null);
                    photoView.setImageBitmap(photoBitmap);
                    break;
                case 3:
                    if (data==null) return;
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Does nothing without an open camera; otherwise it writes preview size, picture size, focus
     * mode and picture format into one parameter set and applies it in a single setParameters
     * call.
     */
    public void setupCamera(float ratio) {
        if(camera == null) return;
        cameraParams = camera.getParameters();
        CameraSizeChooser chooser = CameraSizeChooser.getInstance();
        // The preview size comes from the chooser with a target of 1000 and the texture's
        // height-to-width ratio.
        Camera.Size previewSize = chooser.chooseSize(cameraParams.getSupportedPreviewSizes(), 1000, ratio);
        chooser = CameraSizeChooser.getInstance();
        List<Camera.Size> list = cameraParams.getSupportedPictureSizes();
        // The loop below stops at the first sorted size that is wider than 1200 and matches the
        // ratio; if none qualifies, i ends equal to the list size. With three sizes and no match,
        // i becomes 3 and findClosestSize picks the size instead.
        Collections.sort(list, chooser.sizeComparator);
        //第一个宽度大于1200且比例匹配的分辨率
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width > 1200) && chooser.isRatioMatch(s, ratio)) break;
            i++;
        }
        Camera.Size pictureSize = (i == list.size()) ? chooser.findClosestSize(list, ratio) : list.get(i);
        cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
        CameraSizeChooser chooser1 = CameraSizeChooser.getInstance();
        List<String> list1 = cameraParams.getSupportedFocusModes();
        boolean isValidFocusMode = false;
        for (int j = 0; j < list1.size(); j++) {
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(list1.get(j))) {
                isValidFocusMode = true;
                break;
            }
        }
        if (isValidFocusMode) cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        boolean isValidPicFormat = false;
        chooser1 = CameraSizeChooser.getInstance();
        List<Integer> list2 = cameraParams.getSupportedPictureFormats();

        for (int k = 0; k < list2.size(); k++){
            if (0x100 == list2.get(k)) {
                isValidPicFormat = true;
                break;
            }
        }
        // Format 0x100 and quality 100 are applied only when the camera lists that format.
        if (isValidPicFormat) {
            cameraParams.setPictureFormat(0x100);
            cameraParams.setJpegQuality(100);
        }
        if (list1.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // A rejected parameter set is swallowed, so the camera keeps its previous settings.
        try {
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            String message = e.getMessage();
        }

        // Re-reading makes cameraParams hold what the camera actually accepted, which
        // onSurfaceTextureAvailable then reads.
        cameraParams = camera.getParameters();
    }

    /**
     * Every click sets clicked, which turns off the tap-to-focus marker from then on.
     */
    @Override
    public void onClick(View view) {
        clicked = true;
        switch (view.getId()){
            case R.id.lamp:
                // switch flashlight
                if (isFlashOpen = !isFlashOpen) {
                    flashButton.setImageResource(R.drawable.ic_flash_on);
                } else {
                    flashButton.setImageResource(R.drawable.ic_flash_off);
                }

                // start or stop flash light
                if (isFlashOpen) {
                    // Torch mode is written only when the camera lists it and is not already in
                    // it; a null mode list, as from a camera without flash, leaves parameters
                    // untouched.
                    Camera camera1 = this.camera;
                    if (null != camera1) {
                        Camera.Parameters parameters1 = camera1.getParameters();
                        if (null != parameters1) {
                            List<String> flashModes = parameters1.getSupportedFlashModes();
                            if (null != flashModes) {
                                String flashMode = parameters1.getFlashMode();
                                String message3 = "Flash modes: " + flashModes;
                                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                    parameters1.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(parameters1);
                                }
                            }
                        }
                    }
                } else {
                    // Turning off mirrors the torch branch: FLASH_MODE_OFF is written only when it
                    // is supported and not already active.
                    Camera camera2 = this.camera;
                    if (null != camera2) {
                        Camera.Parameters parameters2 = camera2.getParameters();
                        if (null != parameters2) {
                            List<String> flashModes = parameters2.getSupportedFlashModes();
                            String flashMode = parameters2.getFlashMode();
                            if (null != flashModes) {
                                String message3 = "Flash modes: " + flashModes;
                                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                    parameters2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(parameters2);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.iv_filter:
                filterDialog.show();
                break;
            // Switching needs more than one camera. The old camera and the recorder preview are
            // released before the next id opens; with two cameras, id 1 becomes 2, which is past
            // the last index, so it wraps to 0.
            case R.id.iv_swith:
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    cameraId++;
                    if (cameraId > Camera.getNumberOfCameras() - 1) {
                        cameraId = 0;
                    }
                    camera = Camera.open(cameraId);
                    setupCamera(aspectRatio);
                    recorder.startPreview();
                }
        }

    }

    public VideoRecorderActivity.TouchCallback touchCallback;
    /**
     * Only onSingleTapConfirmed acts; that fires after the double-tap timeout, so a double tap
     * does not focus.
     */
    public class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Raw tap coordinates go out as a FocusEvent, and helloEventBus handles them on the
            // main thread.
            EventBus.getDefault().post(new FocusEvent(event.getX(), event.getY()));
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
            return false;
        }
    }

    public GestureListener gestureListener = new GestureListener();


    public GestureDetector gestureDetector;

    // EventBus needs this to be public
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(FocusEvent event) {
        float x = event.x;
        captureLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoFragment.this.showFocusAt(event.x, event.y);
            }
        }, 50);
        captureLayout.postDelayed(new RestoreCaptureRunnable(this), 200);
    }

    /**
     * Returns false without drawing when clicked is set or when the tap lies below the top of
     * captureLayout, where the capture controls sit.
     */
    public boolean showFocusAt(float x, float y) {
        if (clicked) return false;
        if (y > captureLayout.getTop()) return false;
        focusView.setVisibility(View.VISIBLE);
        // hide focusView after 2s
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                focusView.setVisibility(View.INVISIBLE);
            }
        }, 2000);
        // Clamps the centre so the marker stays on screen and above captureLayout, with half the
        // marker width as the margin on both axes. With a 100 px wide marker on a 1080 px display,
        // a tap at x 20 becomes 50 and one at x 1070 becomes 1030.
        if (x < focusView.getWidth() / 2) x = focusView.getWidth() / 2;
        if (x > CommonUtils.getDisplayWidth(requireContext()) - focusView.getWidth() / 2)
            x = CommonUtils.getDisplayWidth(requireContext()) - focusView.getWidth() / 2;
        if (y < focusView.getWidth() / 2) y = focusView.getWidth() / 2;
        if (y > captureLayout.getTop() - focusView.getWidth() / 2)
            y = captureLayout.getTop() - focusView.getWidth() / 2;
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1, 0.4f, 1, 0.4f, 1, 0.4f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        // setDuration applies 400 ms to each child, so the shrink runs first and the three alpha
        // blinks take another 400 ms.
        animatorSet.play(scaleX).with(scaleY).before(alpha);
        animatorSet.setDuration(400);
        animatorSet.start();
        // Focus uses the clamped point, not the raw tap.
        focusAt(x, y);
        return true;
    }

    public int focusRetries = 0;
    private String savedFocusMode;

    /**
     * Focuses on a rectangle around the touch point by switching to auto focus for one autoFocus
     * run, then restoring the earlier focus mode.
     */
    public void focusAt(float x, float y) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        Rect focusRect = CommonUtils.getTouchFocusRect(x, y, 1,requireContext());
        // Cancels any autoFocus still running before the new area is set.
        camera.cancelAutoFocus();
        // Cameras that allow no focus areas skip focusing and just hide the marker.
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            // The area weight is 800, inside the 1 to 1000 range that Camera.Area accepts.
            focusAreas.add(new Camera.Area(focusRect, 800));
            params.setFocusAreas(focusAreas);

            // The mode is saved only on the first attempt, because retries would otherwise save
            // the AUTO mode set below as the original.
            if (focusRetries == 0) savedFocusMode = params.getFocusMode();
            String focusMode = savedFocusMode;
            try {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
                camera.autoFocus((success, camera) -> {
                    // retry up to 10 times before restoring the previous focus mode
                    if (!success && focusRetries <= 10) {
                        ++focusRetries;
                        focusAt(x, y);
                    } else {
                        Camera.Parameters params2 = camera.getParameters();
                        params2.setFocusMode(focusMode);
                        camera.setParameters(params2);
                        // Resetting the counter makes the next tap save the current focus mode
                        // again.
                        focusRetries = 0;
                        focusView.setVisibility(View.INVISIBLE);
                    }
                });
            } catch (Exception e) {
                //ignore. takePicture and startPreview called too quickly will
            }
        } else {
            // Hides the marker that showFocusAt just made visible.
            focusView.setVisibility(View.INVISIBLE);
        }
    }

    public class FragmentOrientationListener extends OrientationEventListener {

        public FragmentOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (ORIENTATION_UNKNOWN == orientation) {
                return;
            }
            // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives 360,
            // which the modulo turns into 0.
            int rotation = (orientation + 45) / 90 * 90;
            rotation = rotation % 360;
            if (rotation != VideoFragment.this.deviceOrientation) {
                VideoFragment.this.deviceOrientation = rotation;
            }
        }
    }

    /**
     * Builds the filter, filter dialog and recorder, and opens camera cameraId once the texture surface
     * exists. A new output file path is created on each call.
     */
    public final void initCameraPreview() {

        // Each call builds a new filter, dialog, recorder and output path, so a page shown again
        // records to a new file.
        filterEffect = new Mp4EditFilter(getResources());
        filterDialog = new FilterPreviewDialog(requireContext(),filterChangeListener);
        recorder = new CameraRecorder();
        outputPath = CommonUtils.createVideoFilePath();
        recorder.setOutputPath(outputPath);
        TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                camera = Camera.open(cameraId);
                // For a 1080 by 1920 surface the ratio is about 1.78, which is later passed to
                // setupCamera and the size chooser.
                aspectRatio = (float) height / width;
                setupCamera(aspectRatio);
                recorder.setOutputSurface(new Surface(surfaceTexture));
                Camera.Size videoSize;
                // getSupportedVideoSizes returns null when the camera has no separate video sizes,
                // so preview sizes are used instead.
                if (cameraParams.getSupportedVideoSizes() == null) {
                    videoSize = CameraSizeChooser.getInstance().chooseSize(cameraParams.getSupportedPreviewSizes(), 600, aspectRatio);
                } else videoSize = CameraSizeChooser.getInstance().chooseSize(cameraParams.getSupportedVideoSizes(), 600, aspectRatio);
                // Camera sizes are landscape, so width and height swap for the output: 1280x720
                // becomes SizeInfo(720, 1280). A square size is replaced by 720x720.
                SizeInfo sizeInfo = videoSize.width == videoSize.height ? new SizeInfo(720, 720) : new SizeInfo(videoSize.height, videoSize.width);
                recorder.setOutputSize(sizeInfo);
                recorder.setRenderer(VideoFragment.this);
                recorder.setPreviewSize(width, height);
                recorder.startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                recorder.setPreviewSize(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The recording is stopped before the camera is released, while the recorder still
                // has its frames.
                if (recording) {
                    recording = false;
                    try {
                        recorder.stopRecord();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                releaseCamera();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        };
        // A surface that already exists gets no availability callback, so the listener is invoked
        // directly when the page is shown again.
        if (textureView.isAvailable()) {
            textureListener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        textureView.setSurfaceTextureListener(textureListener);
    }

    public FilterPreviewDialog filterDialog;

    /**
     * Undoes what onCreateView set up: orientation tracking, the filter, the activity touch hook
     * and the EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        if (filterEffect != null) {
            filterEffect.destroy();
        }
        ((VideoRecorderActivity) getActivity()).touchCallbacks.remove(touchCallback);
        EventBus.getDefault().unregister(this);
        FFmpegCmd.exec(new String[0], 0, null);
    }

    /**
     * Starts playback of the result video as soon as the player is ready.
     */
    public void onPlayerPrepared(MediaPlayer player) {
        videoView.start();
    }

    /**
     * Static form of restoreCaptureView for code that holds only a fragment reference.
     */
    public static void restoreCaptureView(VideoFragment fragment) {
        fragment.restoreCaptureView();
    }

    /**
     * Returns the screen to capture mode: it shows the settings bar, hides the photo or stops and
     * hides the video result, and resets the capture buttons.
     */
    public final void restoreCaptureView() {
        settingsLayout.setVisibility(View.VISIBLE);
        if (photoMode) {
            photoView.setVisibility(View.GONE);
        } else {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        captureLayout.resetCaptureLayout();
    }

    /**
     * Returns false only if the thread is interrupted while the recording stops.
     */
    public static boolean stopRecording(VideoFragment fragment) {
        try {
            fragment.recorder.stopRecord();
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean recordingInvalid = false;
    public boolean isFlashOpen = false;

    /**
     * FragmentPagerAdapter calls this on page changes. With no view yet, onCreateView handles the
     * visible case, and nothing happens for the hidden case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleForUser) {
        super.setUserVisibleHint(isVisibleForUser);
        if (isVisibleForUser) {
            if (getView() != null) {
                initCameraPreview();
            }
        } else if (getView() != null) {
            releaseCamera();
            restoreCaptureView();
            // Only the flag and icon are reset here; the torch ends because releaseCamera has
            // released the camera.
            isFlashOpen = false;
            flashButton.setImageResource(R.drawable.ic_flash_off);
        }
    }

    /**
     * The recorder preview stops before the camera, and camera becomes null so focusAt,
     * setupCamera and the flash code skip it afterwards. It needs a recorder created by
     * initCameraPreview.
     */
    public final void releaseCamera() {
        try {
            recorder.stopPreview();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void create() {
        try {
            camera.setPreviewTexture(recorder.createInputSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = params.getPreviewSize();
        previewHeight = size.height;
        previewWidth = size.width;
        camera.startPreview();
        filterEffect.create();
    }

    @Override
    public void sizeChanged(final int width, final int height) {
        // Preview height and width are passed in swapped order, the same swap used for the output
        // size, and the second flip flag is then applied to the matrix.
        filterEffect.sizeChanged(width, height);
        MatrixUtils.getMatrix(filterEffect.getVertexMatrix(), 1, previewHeight, previewWidth, width, height);
        MatrixUtils.flip(filterEffect.getVertexMatrix(), false, true);
    }

    @Override
    public void draw(final int texture) {
        // Every frame texture goes through the filter, so the chosen change type affects both
        // preview and recording.
        filterEffect.draw(texture);
    }


    @Override
    public void destroy() {

    }

}
