/*
 * Runs a camera photo screen: a GL preview view shows the live camera, and a capture posts a
 * BitmapEvent. On that event the fragment shows the photo with cancel, edit and confirm buttons,
 * and saves it as a PNG on a worker thread. The edit button hands the saved file to
 * IMGEditActivity and reads the edited file back in onActivityResult. A tap goes through the
 * GestureDetector as a FocusEvent on EventBus and ends in showFocusAt. Camera, facing,
 * SurfaceTexture and GL view are static fields on AnalyticsHelper and GPUCamImgOperator, shared
 * with the capture code.
 */
package com.edu.eduapp.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.video.cameralibrary.CaptureLayoutPictrue;
import com.edu.eduapp.video.cameralibrary.FoucsView;
import com.edu.eduapp.video.camfilter.GPUCamImgOperator;
import com.edu.eduapp.video.camfilter.widget.LuoGLCameraView;
import com.hjq.toast.Toaster;
import com.xiaojigou.luo.xjgarsdk.XJGArSdkApi;

import app.util3.CommonUtils;
import app.edu.common.video.BitmapEvent;
import app.edu.common.video.CaptureClickListener;
import app.edu.common.video.FocusEvent;
import app.edu.common.video.LeftClickListener;
import app.edu.common.video.PendingFocusHide;
import app.edu.common.video.TypeClickListener;
import app.edu.common.video.camera.AnalyticsHelper;
import app.edu.common.video.camera.PhotoSaver;
import app.edu.common.video.camera.callback.PictureCallback;
import app.edu.common.video.widget.AnimatorEndListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.kareluo.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureFragment extends Fragment implements View.OnClickListener {
    /**
     * Set on every onClick; while it is true, showFocusAt returns at once, so no focus ring is
     * drawn after any button press.
     */
    public boolean clickBusy;
    public int photoIndex = 0;
    public ImageView photoView;
    public RelativeLayout settingsLayout;
    public CaptureLayoutPictrue captureLayout;
    public FoucsView focusView;
    public boolean busy = false;
    /**
     * Device rotation rounded by OrientationListener to 0, 90, 180 or 270 degrees.
     */
    public int orientation = 0;
    public OrientationListener orientationListener;
    public GPUCamImgOperator imgOperator;
    public ViewGroup cameraContainer;
    public LuoGLCameraView cameraView;
    public GestureDetector gestureDetector;
    /**
     * Built with the fragment so onCreateView can attach it at once; onDestroyView sets it to
     * null.
     */
    public GestureListener gestureListener = new GestureListener();
    /**
     * This exact reference is added to the activity's touchCallbacks and must be the one removed
     * again in onDestroyView.
     */
    public VideoRecorderActivity.TouchCallback touchListener;
    /**
     * Tracks only what the lamp button shows; it is forced back to false when the camera switches
     * or the fragment is hidden.
     */
    public boolean flashOn = false;
    public ImageView lampView;
    public PictrueFilterPreviewDialog filterDialog;
    public Bitmap currentBitmap;
    /**
     * Time in milliseconds of the last capture that takeP photo accepted; it is used to drop
     * repeated taps.
     */
    public long lastCaptureTime=0;
    // ========== 拍照 ==========
    public static void takePhoto(PictureFragment fragment) {
        // Debounce is strict: with a last capture at 10000 ms, a tap at 12000 ms gives 2000, which
        // is not greater, so it is ignored; a tap at 12001 ms is accepted.
        if (System.currentTimeMillis() - fragment.lastCaptureTime > 2000) {
            fragment.lastCaptureTime = System.currentTimeMillis();
            // Photos go in an app-specific pictures folder; if that folder cannot be created,
            // pictureFile stays null.
            File externalFilesDir = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File pictureDir = new File(externalFilesDir, "XJGArSdk");
            File pictureFile;
            if (!pictureDir.exists() && !pictureDir.mkdirs()) {
                pictureFile = null;
            } else {
                // The name has a resolution of one second; because the debounce needs more than
                // two seconds between accepted captures, two captures from this method never fall
                // in the same second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
                pictureFile = new File(pictureDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                try {
                    new ExifInterface(String.valueOf(pictureFile)).getAttributeInt("Orientation", 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            new PhotoSaver(pictureFile, null);
            // The capture callback needs the GL view that setupCamera stored in the static field,
            // so a capture before setupCamera, or after onDestroyView clears it, gets null.
            LuoGLCameraView glCameraView = (LuoGLCameraView) GPUCamImgOperator.glCameraView;
            AnalyticsHelper.openCamera(AnalyticsHelper.cameraFacing);
            PictureCallback callback = new PictureCallback(glCameraView);
            try {
                // In the three-argument takePicture, shutter and raw callbacks are null, so only
                // the JPEG data reaches the callback; any exception, including a null camera,
                // shows a toast.
                AnalyticsHelper.camera.takePicture(null, null, callback);
            } catch (Exception e) {
                Toaster.show("\u62cd\u7167\u5931\u8d25");
            }
        }
    }
    /**
     * Only RESULT_OK is handled. Request code 1 comes from openImageEditor, and any other code
     * goes to super only when the result is OK.
     */
    @Override
    public void onActivityResult(
        final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                // The editor writes its output to the savePath chosen before launch, so that file
                // becomes both the displayed bitmap and the new imagePath for a later edit.
                String path = savePath;
                currentBitmap = BitmapFactory.decodeFile(path);
                imagePath=path;
                photoView.setImageBitmap(currentBitmap);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Output file path handed to the editor; openImageEditor sets it fresh before each launch and
     * onActivityResult reads it back.
     */
    public String savePath;

    /**
     * Needs imagePath, which only the background save or a finished edit sets; until then, or
     * after a failed save, it shows the data error toast and returns.
     */
    public void openImageEditor() {

        if (TextUtils.isEmpty(imagePath)) {
            Toaster.show(R.string.data_exception);
            return;
        }
        savePath = CommonUtils.createVideoFilePath(getContext()).getAbsolutePath();

        Intent intent = new Intent(getContext(), IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", Uri.fromFile(new File(imagePath)));
        intent.putExtra("IMAGE_SAVE_PATH", savePath);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        // Set for every clicked view, before the switch, which also stops later taps from drawing
        // the focus ring.
        clickBusy = true;
        switch (v.getId()) {
            case R.id.iv_filter:
                // The dialog is rebuilt by setupCamera, so this shows the instance from the latest
                // setup.
                filterDialog.show();
                break;

            // The old camera is released before the other one is opened. The facing flips, so back
            // (CAMERA_FACING_BACK, 0) becomes front (1), and front becomes back.
            case R.id.iv_swith:
                // 关闭当前相机
                AnalyticsHelper.releaseCamera();

                // 1. 更新摄像头方向（0 或 1）
                int currentFacing = AnalyticsHelper.cameraFacing;
                int newFacing = (currentFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
                AnalyticsHelper.cameraFacing = newFacing;

                // 2. 打开新摄像头
                AnalyticsHelper.openCamera(newFacing);

                // The stored SurfaceTexture is the one the GL view renders from, so the new camera
                // must preview into that same texture for the view to keep showing frames.
                SurfaceTexture surface = AnalyticsHelper.surfaceTexture;
                Camera mCamera = AnalyticsHelper.camera;
                // 3. 重新绑定 surface 和 preview
                if (mCamera != null) {
                    // If binding fails with IOException, the new camera stays open but shows no
                    // preview; a null camera skips the binding.
                    try {
                        mCamera.setPreviewTexture(surface);
                        AnalyticsHelper.surfaceTexture = surface;
                        AnalyticsHelper.camera.startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 4. 重置闪光灯按钮状态
                flashOn = false;
                updateFlashIcon();
                break;
            case R.id.lamp:
                // The icon flips at once, even when the camera has no flash or is null; the torch
                // parameter changes only when the mode is supported.
                flashOn = !flashOn;
                updateFlashIcon();
                if (flashOn) {
                    Camera camera = AnalyticsHelper.camera;
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                            // A null flash mode list means the camera reports no flash control.
                            // Torch is set only when it is listed and not already active, which
                            // avoids a redundant setParameters call.
                            if (supportedFlashModes != null && !"torch".equals(parameters.getFlashMode())
                                    && supportedFlashModes.contains("torch")) {
                                parameters.setFlashMode("torch");
                                AnalyticsHelper.camera.setParameters(parameters);
                            }
                        }
                    }
                } else {
                    Camera camera = AnalyticsHelper.camera;
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                            String flashMode = parameters.getFlashMode();
                            // Mirror of the torch branch: flash is set to off only when off is
                            // supported and not already the current mode.
                            if (supportedFlashModes != null && !"off".equals(flashMode)
                                    && supportedFlashModes.contains("off")) {
                                parameters.setFlashMode("off");
                                AnalyticsHelper.camera.setParameters(parameters);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pictrue, container, false);
        // The guard avoids a second registration when the view is recreated for an instance that
        // is still registered, since unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cameraContainer=rootView.findViewById(R.id.rlCamera);
        cameraView=rootView.findViewById(R.id.glsurfaceview_camera);
        lampView=rootView.findViewById(R.id.lamp);
        lampView.setOnClickListener(this);
        // Capture controls, orientation listener, focus view and camera setup run only when the
        // fragment is visible while its view is being created.
        if (getUserVisibleHint()) {
            CommonUtils.initCutoutHolderTop(
                requireActivity().getWindow(), rootView.findViewById(R.id.vCutoutHolder));
            orientationListener = new OrientationListener(requireContext(), SensorManager.SENSOR_DELAY_NORMAL);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
            //这个imageview用来展示拍好的照片
            photoView = rootView.findViewById(R.id.image_photo);

            settingsLayout = rootView.findViewById(R.id.set_rl);

            //主要用来接收拍照事件
            captureLayout = rootView.findViewById(R.id.capture_layout_pictrue);
            captureLayout.setButtonFeatures(257);
            // Both custom icons are zeroed here, so the iconRight check below always takes the
            // else branch and hides the custom right view.
            captureLayout.iconLeft = 0;
            captureLayout.iconRight = 0;
            captureLayout.customLeftView.setVisibility(View.GONE);
            captureLayout.returnButton.setVisibility(View.VISIBLE);
            if (captureLayout.iconRight != 0) {
                captureLayout.customRightView.setImageResource(captureLayout.iconRight);
                captureLayout.customRightView.setVisibility(View.VISIBLE);
            } else {
                captureLayout.customRightView.setVisibility(View.GONE);
            }

            //焦点展示
            focusView = rootView.findViewById(R.id.fouce_view);


            // 通过 arguments 获取 form 参数
            Bundle args = getArguments();
            // Any non-empty form argument forces the back camera before setupCamera runs.
            if (args != null) {
                String form = args.getString("form");
                if (!TextUtils.isEmpty(form)) {
                    AnalyticsHelper.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                }
            }

            setupCamera();
            captureLayout.setCaptureLisenter(new CaptureClickListener(this));
            captureLayout.setTypeLisenter(new TypeClickListener(this));
            captureLayout.setLeftClickListener(new LeftClickListener(this));
            // The middle button starts the image editor on the saved photo.
            captureLayout.setMiddleClickListener(this::openImageEditor);
            rootView.findViewById(R.id.iv_swith).setOnClickListener(this);
            rootView.findViewById(R.id.iv_filter).setOnClickListener(this);
        }


        // The detector is built whether or not the fragment is visible. The activity feeds it raw
        // touches through touchCallbacks, and setting the double-tap listener makes single taps
        // arrive through onSingleTapConfirmed.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
        touchListener = ev -> gestureDetector.onTouchEvent(ev);
        ((VideoRecorderActivity) getActivity()).touchCallbacks.add(touchListener);


        // 延迟自动对焦中心
        cameraView.postDelayed(() -> {
            try {
                float x = CommonUtils.getDisplayWidth(requireContext()) / 2;
                float y = CommonUtils.getScreenHeight(requireContext()) / 2;
                showFocusAt(x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);


        return rootView;
    }
    /**
     * Called from onCreateView and again each time the fragment becomes visible; each call builds
     * a new operator and filter dialog. It publishes cameraView through the static field that
     * takePhoto reads, sets the beauty parameters, and sizes the preview to the full display.
     */
    public final void setupCamera() {
        imgOperator = new GPUCamImgOperator();
        GPUCamImgOperator.glCameraView = cameraView;
        // 美颜与美型参数
        XJGArSdkApi.XJGARSDKSetOptimizationMode(0);
        XJGArSdkApi.XJGARSDKSetShowStickerPapers(false);

        XJGArSdkApi.XJGARSDKSetThinChinParam(0);
        XJGArSdkApi.XJGARSDKSetBigEyeParam(0);
        XJGArSdkApi.XJGARSDKSetSkinSmoothParam(100);
        XJGArSdkApi.XJGARSDKSetWhiteSkinParam(20);
        XJGArSdkApi.XJGARSDKSetRedFaceParam(20);
        // 初始化滤镜选择弹出框
        filterDialog = new PictrueFilterPreviewDialog(requireContext(), filterListener, filterCallback);

        // getSize returns the usable display size in pixels, and the GL view's layout params are
        // set to exactly that width and height.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)cameraView.getLayoutParams();
        para.width = point.x;
        para.height = point.y;
        cameraView.setLayoutParams(para);

    }

    /**
     * Only the icon changes here; the camera's flash mode is set separately in onClick.
     */
    public final void updateFlashIcon() {
        if (flashOn) {
            lampView.setImageResource(R.drawable.ic_flash_on);
        } else {
            lampView.setImageResource(R.drawable.ic_flash_off);
        }
    }

    public class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep the rest of the gesture, so it can
            // later report a confirmed single tap.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // The tap is sent as a FocusEvent, not drawn here, so helloEventBus draws it on the
            // main thread after its own delay.
            EventBus.getDefault().post(new FocusEvent(event.getX(), event.getY()));

            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }
    }

    /**
     * Draws the ring 50 ms after the tap and schedules PendingFocusHide for 200 ms after the tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(FocusEvent message) {
        final FocusEvent event = message;
        captureLayout.postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    showFocusAt(event.x, event.y);
                }
            }, 50);
        captureLayout.postDelayed(new PendingFocusHide(this), 200);
    }

    /**
     * The ring is skipped when clickBusy is set or when the tap lies below the top of the capture
     * layout.
     */
    public void showFocusAt(float x, float y) {

        if (clickBusy) {
            return;
        }
        // 焦点超出 captrueview
        if (y > captureLayout.getTop()) {
            return;
        }

        // Every call schedules its own hide two seconds later, so an earlier call's hide can hide
        // a ring that a later tap just showed.
        focusView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper())
            .postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                      focusView.setVisibility(View.INVISIBLE);
                  }
                },
                2000);
        // The centre is clamped so the whole ring stays on screen and above the capture layout;
        // focusView's width is used as its size on both axes. With a 100 px ring, a tap at x=20
        // becomes x=50, and the view's left edge is set to 0.
        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > CommonUtils.getDisplayWidth(requireContext()) - focusView.getWidth() / 2) {
            x = CommonUtils.getDisplayWidth(requireContext()) - focusView.getWidth() / 2;
        }

        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > captureLayout.getTop() - focusView.getWidth() / 2) {
            y = captureLayout.getTop() - focusView.getWidth() / 2;
        }
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);

        // Scale down, then pulse the alpha
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1.0f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1.0f, 0.6f);
        ObjectAnimator alpha =
            ObjectAnimator.ofFloat(
                focusView, "alpha", 1.0f, 0.4f, 1.0f, 0.4f, 1.0f, 0.4f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        // setDuration on the set applies to each child, so the scale-down runs for 400 ms and then
        // the three alpha pulses run for another 400 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();

    }

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor reports ORIENTATION_UNKNOWN (-1) when the device lies flat, and that
            // value is skipped so the last rotation is kept.
            if (orientation == ORIENTATION_UNKNOWN) return;
            // 取整到最近的 90 度
            int rotation = (orientation + 45) / 90 * 90 % 360;
            if (rotation != PictureFragment.this.orientation) {
                PictureFragment.this.orientation = rotation;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {

        // The static references are cleared first, so the capture and switch code stop reaching
        // this fragment's GL view and texture.
        GPUCamImgOperator.glCameraView = null;
        AnalyticsHelper.surfaceTexture = null;
        if (cameraView != null) {
            cameraContainer.removeView(cameraView);
            cameraView.filter=null;
            cameraView.inputFilter=null;
            cameraView.outputFilter=null;
            // The view is detached, its filter references cleared and its surface callback removed
            // before the camera is released.
            cameraView.getHolder().removeCallback(cameraView);
            AnalyticsHelper.releaseCamera();
            cameraView=null;
        }
        imgOperator = null;
        gestureListener = null;
        ((VideoRecorderActivity) getActivity()).touchCallbacks.remove(touchListener);
        touchListener = null;
        orientationListener = null;
        gestureDetector = null;
        cameraContainer= null;
        super.onDestroyView();
    }
    /**
     * Visibility hint from the hosting pager. A call before onCreateView finds no view and
     * returns; the first setup then happens in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // 当前 Fragment 正在显示
            if (getView() == null) {
                // 视图未创建
                return;
            }

            // ---- 可见时要做的事 ----
            if (cameraContainer.getChildCount() == 0) {
                cameraView = new LuoGLCameraView(requireContext());
                cameraView.setId(R.id.glsurfaceview_camera);
                cameraContainer.addView(cameraView);
            }
            setupCamera();
        } else {
            // 当前 Fragment 不可见（切走了）
            if (getView() == null) {
                return;
            }

            // ---- 不可见时要做的事 ----
            cameraContainer.removeView(cameraView);
            flashOn = false;
            updateFlashIcon();
        }
    }

    public String imagePath;
    /**
     * Runs on the worker thread started by helloEventBus(BitmapEvent); isSaving is true only while
     * the PNG is being written.
     */
    public final Runnable saveBitmapTask = new Runnable() {
        public void run() {
            try {
                isSaving = true;
                imagePath = CommonUtils.saveBitmapAsPng(getContext(), currentBitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                imagePath = null;
            } finally {
                isSaving = false;
            }
        }
    };
    /**
     * Maps the filter enum's ordinal to a filter name for the AR SDK; ordinal 0, or any ordinal
     * above 6, gives filter_none. Ordinal 3, for example, selects filter_emerald. Reordering the
     * enum's constants would change which filter each entry applies.
     */
    public PictrueFilterPreviewDialog.OnFilterChangeListener filterListener = new PictrueFilterPreviewDialog.OnFilterChangeListener() {
        @Override
        public void onFilterChanged(GPUCamImgOperator.GPUImgFilterType type) {
            String filterName = "filter_none";
            switch (type.ordinal()) {
                case 1:
                    filterName = "filter_cool";
                    break;
                case 2:
                    filterName = "filter_Healthy";
                    break;
                case 3:
                    filterName = "filter_emerald";
                    break;
                case 4:
                    filterName = "filter_nostalgia";
                    break;
                case 5:
                    filterName = "filter_crayon";
                    break;
                case 6:
                    filterName = "filter_evergreen";
                    break;
                default:
                    filterName = "filter_none";
                    break;
            }
            XJGArSdkApi.XJGARSDKChangeFilter(filterName);
        }
    };
    public boolean isSaving  = false;
    public PictrueFilterPreviewDialog.FilterDialogCallback filterCallback = new PictrueFilterPreviewDialog.FilterDialogCallback() {

    };
    /**
     * A null bitmap changes nothing. Otherwise the capture layout switches to review: the capture
     * and return buttons are hidden, and cancel, edit and confirm are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(BitmapEvent event) { // 拍照结果返回
        currentBitmap = event.bitmap;
        if (currentBitmap != null) {
            captureLayout.resetState();
            if (captureLayout.iconLeft != 0) {
                captureLayout.customLeftView.setVisibility(View.GONE);
            } else {
                captureLayout.returnButton.setVisibility(View.GONE);
            }
            if (captureLayout.iconRight != 0) captureLayout.customRightView.setVisibility(View.GONE);
            captureLayout.captureButton.setVisibility(View.GONE);
            captureLayout.cancelButton.setVisibility(View.VISIBLE);
            captureLayout.middleButton.setVisibility(View.VISIBLE);
            captureLayout.confirmButton.setVisibility(View.VISIBLE);

            // Cancel and confirm are shown but cannot be clicked when the slide-in animation
            // starts; AnimatorEndListener is attached to that animation.
            captureLayout.cancelButton.setClickable(false);
            captureLayout.confirmButton.setClickable(false);

            // The buttons start a quarter of the layout width in from their places and slide out
            // to them in 200 ms: with layoutWidth 1080, cancel starts 270 px to the right and
            // confirm 270 px to the left.
            ObjectAnimator bl = ObjectAnimator.ofFloat(captureLayout.cancelButton, "translationX", captureLayout.layoutWidth / 4, 0);
            ObjectAnimator cr = ObjectAnimator.ofFloat(captureLayout.confirmButton, "translationX", -captureLayout.layoutWidth / 4, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(bl, cr);
            set.addListener(new AnimatorEndListener(captureLayout));
            set.setDuration(200).start();
            // The settings row is hidden and the captured bitmap fills the photo view over the
            // preview.
            settingsLayout.setVisibility(View.GONE);
            photoView.setImageBitmap(currentBitmap);
            photoView.setVisibility(View.VISIBLE);
            // The save runs off the main thread. imagePath only changes once it finishes, so
            // openImageEditor reports a data error until then. If the save throws, imagePath is
            // cleared.
            new Thread(saveBitmapTask).start();
        }
    }

}
