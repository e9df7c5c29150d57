/*
 * Shows a camera preview inside a frame layout and turns its frames into bitmaps for face
 * checking. openCamera opens a camera and hands it to the embedded CameraController, and
 * enablePreviewCallback then makes this view receive frames once previewing is true and the
 * controller reports ready. onPreviewFrame admits at most one frame per 100 ms, and only in the
 * idle state. processFrame then runs on a new thread: it reorients and crops the frame, decodes a
 * bitmap, posts it through handler and checks it for a face. The volatile state field links the
 * camera-callback thread, the worker thread and the handler's delayed reset.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.preview.CameraController;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;

public abstract class CameraScanView extends FrameLayout implements Camera.PreviewCallback {

    /**
     * Only IDLE lets onPreviewFrame start a detection. DETECTING is set while a worker runs
     * processFrame, and WAITING is set after the first face hit until scheduleReset restores IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DETECTING = 1;
    private static final int STATE_WAITING = 2;

    public CameraScanListener scanListener;

    public CameraController preview;
    /**
     * Gate for enablePreviewCallback; stopPreviewCallback and a failed openCamera set it to false.
     */
    public boolean previewing;
    public Camera camera;

    /**
     * Id last passed to openCamera. processFrame reads this id's sensor orientation, so it must
     * name the camera that is actually open.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /** The facing a subclass looks for first when it opens a camera. */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Written by the camera-callback thread, the worker thread and the handler's runnable, so
     * volatile makes each write visible to the other threads.
     */
    public volatile int state = STATE_IDLE;
    /**
     * Time of the last accepted frame; dropped frames leave it unchanged.
     */
    public long lastFrameTime;
    /**
     * Length of the waiting step in ms, used both for resetDeadline and for the scheduleReset
     * delay.
     */
    public long resetDelayMs = 1000;
    /**
     * Zero until the first face hit; while it is nonzero, the next hit goes straight to
     * onFaceBitmap. The code only checks whether it is zero.
     */
    public long resetDeadline = 0;
    /**
     * When set through setFaceRect, this rectangle replaces the computed centred square as the
     * JPEG crop for every frame, whatever the frame size.
     */
    public Rect faceRect;
    /**
     * Most recent worker thread started by onPreviewFrame; on detach it is interrupted and the
     * reference is cleared.
     */
    public Thread detectThread;

    public CameraScanView(@NonNull Context context) {
        this(context, null);
    }

    public CameraScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, handler included, have already run by this point. Subscribing
     * enablePreviewCallback lets the controller trigger frame-callback registration.
     */
    public CameraScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
        LayoutParams params = new LayoutParams(-1, -1);
        preview = new CameraController(context);
        preview.setPreviewListener(this::enablePreviewCallback);
        params.gravity = 17;
        addView(preview, params);
    }

    /**
     * Bound to the looper of the thread that constructs the view. arg1 98 carries a preview bitmap
     * and 99 a face bitmap; other values are ignored. Returning false lets Handler.handleMessage
     * run as well.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // 人脸匹配
            if (message.arg1 == 99)
                if (scanListener != null) scanListener.onFaceBitmap((Bitmap) message.obj);
            // 预览
            if (message.arg1 == 98)
                if (scanListener != null) scanListener.onPreviewBitmap((Bitmap) message.obj);
            return false;
        }
    });

    /**
     * Returns faceRect when it is set, otherwise the largest square centred in the frame. Example:
     * 480×640 gives radius 240 and centre (240, 320), so left 0, top 80, right 480, bottom 560.
     */
    public final Rect computeFaceRect(int width, int height) {
        if (faceRect != null) return faceRect;
        float radius = (height > width ? width : height) / 2f;
        float centerX = width / 2f;
        float centerY = height / 2f;
        Rect targetRect = new Rect();
        targetRect.left = (int) (centerX - radius);
        targetRect.right = (int) (centerX + radius);
        targetRect.top = (int) (centerY - radius);
        targetRect.bottom = (int) (centerY + radius);
        return targetRect;
    }

    /**
     * Does nothing unless previewing is true and the controller reports ready. Exceptions from the
     * camera, including a null camera, are printed and swallowed.
     */
    public final void enablePreviewCallback() {
        if (!previewing || !preview.isPreviewReady()) {
            return;
        }
        try {
            camera.setPreviewCallback(CameraScanView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开摄像头
     */
    public final void openCamera(int cameraId) {
        // cameraId is stored before Camera.open, so processFrame reads the orientation of this id.
        // If opening fails, camera keeps its previous value, previewing becomes false and a
        // listener set beforehand gets onOpenCameraError.
        try {
            this.cameraId = cameraId;
            camera = Camera.open(cameraId);
            preview.setCamera(camera);
        } catch (Exception e) {
            e.printStackTrace();
            previewing = false;
            if (scanListener != null)
                scanListener.onOpenCameraError();
        }
    }

    /**
     * 释放
     */
    public void releaseCamera() {
        // The frame callback is removed first so no frame arrives during teardown. The preview is
        // then stopped, released and detached before the camera itself is released. Nulling camera
        // makes a second call skip this block.
        try {
            stopPreviewCallback();
            if (camera != null) {
                preview.stopPreview();
                preview.releasePreview();
                preview.setCamera(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取摄像头
     */
    public final int findCameraId(int facing) {
        // Returns the index of the first camera whose facing matches, or -1 if none does. An index
        // whose info lookup throws is skipped.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == facing) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Runs on a worker thread. The catch below resets to idle, so a frame that throws does not
     * leave state at DETECTING.
     */
    public void processFrame(Camera camera, byte[] data) {
        try {
            setTip("检测中");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            byte[] nv21;
            // 90 and 270 also swap width and height, 180 keeps them and any other value uses the
            // data as is. Example: a 640×480 preview at 90 becomes 480×640 for the listener, the
            // YuvImage and the crop.
            switch (info.orientation) {
                case 90:
                    nv21 = AppUtils.flipNv21(data, width, height);
                    // 翻转宽高
                    int tempW = width;
                    width = height;
                    height = tempW;
                    break;
                case 180:
                    nv21 = AppUtils.rotateNv21(data, width, height);
                    break;
                case 270:
                    nv21 = AppUtils.nv12ToNv21(data, width, height);
                    // 翻转宽高
                    int temp = width;
                    width = height;
                    height = temp;
                    break;
                default:
                    nv21 = data;
                    break;
            }
            if (scanListener != null)
                scanListener.onPreviewSize(width, height);
            // YuvImage accepts only NV21 and YUY2 formats and throws for others; the catch turns
            // that into a reset.
            YuvImage yuvimage = new YuvImage(
                    nv21,
                    parameters.getPreviewFormat(),
                    width,
                    height,
                    null);
            // JPG图片的质量[0-100],100最高
            yuvimage.compressToJpeg(computeFaceRect(width, height), 50, baos);
            byte[] imageBytes = baos.toByteArray();
            // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            baos.reset();
            // The same bitmap object is sent here as a preview and may be sent again below as a
            // face, so receivers share it.
            if (handler != null) {
                Message message = Message.obtain();
                message.arg1 = 98;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
            // 没有找到人脸
            if (AppUtils.detectFacesRect(bitmap) == null)
                resetState();
            else {
                // 第一次找到人脸，进入等待状态
                if (resetDeadline == 0) {
                    state = STATE_WAITING;
                    resetDeadline = System.currentTimeMillis() + resetDelayMs;
                    scheduleReset();
                    return;
                }
                // 超时后继续发送
                if (handler != null) {
                    Message message = Message.obtain();
                    message.arg1 = 99;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetState();
        }
    }

    /**
     * Clearing resetDeadline makes the next face hit go through the waiting step again.
     */
    public void resetState() {
        state = STATE_IDLE;
        resetDeadline = 0;
        setTip("检测中");
    }

    /**
     * The runnable runs on the handler's looper and changes only state; resetDeadline stays set.
     */
    public final void scheduleReset() {
        handler.postDelayed(() -> state = STATE_IDLE, resetDelayMs);
    }

    /**
     * 预览回掉
     */
    public void stopPreviewCallback() {
        // previewing becomes false before unregistering, so a later enablePreviewCallback does
        // nothing.
        previewing = false;
        if (camera == null) return;
        try {
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing all pending messages and runnables stops bitmaps and the delayed state change from
     * being delivered after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detectThread != null) {
            detectThread.interrupt();
            detectThread = null;
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Frames within 100 ms of the last accepted one are dropped: with a frame accepted at 1000,
     * one at 1050 is dropped and one at 1100 passes if idle. DETECTING is set before the thread
     * starts, so frames arriving meanwhile are dropped. During WAITING, every admitted frame
     * repeats the hold tip.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();

        if (now - lastFrameTime < 100) return;
        if (state == STATE_DETECTING) return;
        if (state == STATE_WAITING) {
            setTip("请保持");
            return;
        }

        state = STATE_DETECTING;
        lastFrameTime = now;

        detectThread = new Thread(() -> processFrame(camera, data));
        detectThread.start();
    }

    /**
     * Set the listener before openCamera so that an open failure reaches it.
     */
    public void setScanListener(CameraScanListener scanListener2) {
        this.scanListener = scanListener2;
    }

    public void setTip(String tip) {
        if (scanListener != null)
            scanListener.showTip(tip);
    }

    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

}
