/*
 * Shows the camera preview on a SurfaceView with a ScanBoxView drawn over it, and decodes preview
 * frames one at a time. The preview starts only when both the camera is open and the surface
 * exists; whichever comes second calls startPreview. Each frame is asked for with a one-shot
 * callback, and onPreviewFrame hands it to a background thread. There decode turns it into a
 * Bitmap and reads it, then posts back to the main thread, which either stops and reports the text
 * or asks for the next frame. The scanning flag is checked at every step, so stopScan ends this
 * loop at its next check.
 */
package app.core.main.function.home.vservice.scan.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.view.ScanListener
import java.io.ByteArrayOutputStream

/**
 * 扫码控件：相机预览加扫描框，逐帧识别二维码/条码，识别到后停止扫描并交给 ScanListener。
 * openCamera/closeCamera follow the screen's lifecycle, startScan/stopScan the decoding. A camera
 * that cannot be opened is reported through onOpenCameraError.
 */
@Suppress("DEPRECATION")
class ScanController(context: Context) : FrameLayout(context), SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The scan box drawn over the preview. */
    val scanBoxView: ScanBoxView = ScanBoxView(context)

    /**
     * Returns the same instance as scanBoxView.
     */
    val scanBox: ScanBoxView
        get() = scanBoxView

    /**
     * Gets onScanSuccess on the main thread and onOpenCameraError from openCamera or startPreview;
     * while null, results go nowhere.
     */
    var listener: ScanListener? = null

    private val surfaceView = SurfaceView(context)
    private var camera: Camera? = null
    /**
     * Set and cleared by the surface callbacks; startPreview needs it true.
     */
    private var surfaceReady = false
    /**
     * True from a successful startPreview until the preview is stopped; requestFrame asks for
     * frames only while it holds.
     */
    private var previewing = false

    /**
     * Read by requestFrame, onPreviewFrame and the main-thread result handler; clearing it stops
     * the frame loop.
     */
    @Volatile
    private var scanning = false

    /** Formats to accept; empty accepts every format the reader finds. */
    private var formats: Set<BarcodeFormat> = emptySet()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Started on the first frame and quit by closeCamera; the next frame after that starts a new
     * one.
     */
    private var decodeThread: HandlerThread? = null
    private var decodeHandler: Handler? = null

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the surface, so the box draws over the preview.
        addView(scanBoxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(this)
    }

    fun setBarcodeFormat(vararg barcodeFormats: BarcodeFormat) {
        // Duplicates collapse; calling with no arguments gives the empty set, which accepts every
        // format.
        formats = barcodeFormats.toSet()
    }

    fun setScanListener(scanListener: ScanListener?) {
        listener = scanListener
    }

    fun openCamera() {
        // While a camera is held, a second call does nothing.
        if (camera != null) return
        try {
            // Camera.open() returns null when there is no back camera; turning that into an
            // exception sends it down the error path.
            val opened = Camera.open() ?: throw IllegalStateException("no back camera")
            val parameters = opened.parameters
            // The `== true` also covers a null mode list; unsupported devices keep their default
            // focus.
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                opened.parameters = parameters
            }
            // The screen is portrait, the sensor landscape.
            opened.setDisplayOrientation(90)
            camera = opened
            // Starts only if the surface already exists; otherwise surfaceCreated starts it.
            startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared so a later openCamera can try again.
            camera = null
            listener?.onOpenCameraError()
        }
    }

    fun closeCamera() {
        // Stopping the scan first makes a decode still in flight drop its result.
        stopScan()
        camera?.let {
            // The callback is removed before release, so no frame reaches a released camera.
            it.setPreviewCallback(null)
            if (previewing) it.stopPreview()
            it.release()
        }
        camera = null
        previewing = false
        // quitSafely lets an already posted decode finish; its result is then ignored because
        // scanning is false.
        decodeThread?.quitSafely()
        decodeThread = null
        decodeHandler = null
    }

    fun startScan() {
        scanning = true
        scanBoxView.startAnimation()
        // Before the preview runs this only sets the flag; startPreview then requests the first
        // frame.
        requestFrame()
    }

    fun stopScan() {
        scanning = false
        scanBoxView.stopAnimation()
    }

    private fun startPreview() {
        val cam = camera ?: return
        if (!surfaceReady || previewing) return
        try {
            cam.setPreviewDisplay(surfaceView.holder)
            cam.startPreview()
            previewing = true
            // Requests the first frame if startScan came earlier.
            requestFrame()
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onOpenCameraError()
        }
    }

    private fun requestFrame() {
        // A one-shot callback delivers a single frame, so at most one is decoded at a time.
        if (scanning && previewing) camera?.setOneShotPreviewCallback(this)
    }

    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        // A frame arriving after stopScan is dropped and no next one is requested.
        if (!scanning || data == null || cam == null) return
        val size = try {
            // Reading parameters can throw once the camera is released; the frame is then dropped.
            cam.parameters.previewSize
        } catch (e: RuntimeException) {
            return
        }
        val handler = decodeHandler ?: HandlerThread("scan-decode").let { thread ->
            thread.start()
            decodeThread = thread
            Handler(thread.looper).also { decodeHandler = it }
        }
        handler.post { decode(data, size.width, size.height) }
    }

    private fun decode(nv21: ByteArray, width: Int, height: Int) {
        var text: String? = null
        var format: BarcodeFormat? = null
        try {
            val out = ByteArrayOutputStream()
            // NV21 is compressed to JPEG at quality 80 and decoded back into a Bitmap for
            // BarcodeReader; the frame keeps the sensor orientation.
            YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 80, out)
            val bytes = out.toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val result = if (bitmap == null) null else BarcodeReader.getInstance().read(bitmap)
            // With formats {QR_CODE}, an EAN_13 hit or an empty text counts as nothing found and
            // the next frame is requested.
            if (result != null && !result.text.isNullOrEmpty() && (formats.isEmpty() || result.format in formats)) {
                text = result.text
                format = result.format
            }
        } catch (e: Exception) {
            // Any failure counts as no result, so scanning goes on.
            e.printStackTrace()
        }
        val found = text
        val foundFormat = format
        mainHandler.post {
            // Drops the result if scanning stopped during the decode.
            if (!scanning) return@post
            if (found != null) {
                // Stopped before the callback, so a listener that calls startScan begins a fresh
                // loop.
                stopScan()
                listener?.onScanSuccess(found, foundFormat)
            } else {
                requestFrame()
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // The camera is kept; surfaceCreated restarts the preview.
        camera?.let { if (previewing) it.stopPreview() }
        previewing = false
    }

    /**
     * 扫描框：框外半透明遮罩（setDark(false) 时不画）、边框、四角、上下移动的扫描线和提示文字。
     */
    class ScanBoxView(context: Context) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val box = RectF()
        private var cornerColor = Color.WHITE
        private var borderColor = Color.WHITE
        private var dark = true
        private var noticeText = "将二维码放入框内，即可自动扫描"
        /**
         * Runs from 0 (box top) to 1 (box bottom).
         */
        private var linePosition = 0f

        /** Moves the scan line while scanning; null when stopped. */
        var animator: ValueAnimator? = null
            private set

        fun setCornerColor(color: Int) {
            cornerColor = color
            invalidate()
        }

        fun setBorderColor(color: Int) {
            borderColor = color
            invalidate()
        }

        fun setDark(dark: Boolean) {
            this.dark = dark
            invalidate()
        }

        fun setScanNoticeText(text: String?) {
            // Null becomes empty, which hides the hint.
            noticeText = text ?: ""
            invalidate()
        }

        fun startAnimation() {
            if (animator != null) return
            // Goes from 0 to 1 in 2000 ms, linear and repeating, so the line jumps back to the top
            // each cycle.
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    linePosition = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }

        fun stopAnimation() {
            // Listeners go before cancel so no update redraws the line after stopping.
            animator?.removeAllUpdateListeners()
            animator?.cancel()
            animator = null
        }

        private fun dp(value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

        @SuppressLint("DrawAllocation")
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // In a 1080×1920 view: side is 702, left is 189 and top is 487.2, so the box sits
            // above the center.
            val side = minOf(width, height) * 0.65f
            val left = (width - side) / 2
            val top = (height - side) / 2.5f
            box.set(left, top, left + side, top + side)
            // Four rectangles cover everything outside the box in 60%-opaque black.
            if (dark) {
                paint.style = Paint.Style.FILL
                paint.color = 0x99000000.toInt()
                canvas.drawRect(0f, 0f, width.toFloat(), box.top, paint)
                canvas.drawRect(0f, box.bottom, width.toFloat(), height.toFloat(), paint)
                canvas.drawRect(0f, box.top, box.left, box.bottom, paint)
                canvas.drawRect(box.right, box.top, width.toFloat(), box.bottom, paint)
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dp(1f)
            paint.color = borderColor
            canvas.drawRect(box, paint)
            paint.style = Paint.Style.FILL
            paint.color = cornerColor
            val corner = dp(18f)
            val thick = dp(3f)
            // Each corner is two bars, 18dp long and 3dp thick.
            canvas.drawRect(box.left, box.top, box.left + corner, box.top + thick, paint)
            canvas.drawRect(box.left, box.top, box.left + thick, box.top + corner, paint)
            canvas.drawRect(box.right - corner, box.top, box.right, box.top + thick, paint)
            canvas.drawRect(box.right - thick, box.top, box.right, box.top + corner, paint)
            canvas.drawRect(box.left, box.bottom - thick, box.left + corner, box.bottom, paint)
            canvas.drawRect(box.left, box.bottom - corner, box.left + thick, box.bottom, paint)
            canvas.drawRect(box.right - corner, box.bottom - thick, box.right, box.bottom, paint)
            canvas.drawRect(box.right - thick, box.bottom - corner, box.right, box.bottom, paint)
            if (animator != null) {
                paint.color = borderColor
                // linePosition maps onto box.top to box.bottom − thick; at 0.5 with side 702 and
                // thick 9px, y is box.top + 346.5.
                val y = box.top + (box.height() - thick) * linePosition
                canvas.drawRect(box.left + thick, y, box.right - thick, y + dp(2f), paint)
            }
            if (noticeText.isNotEmpty()) {
                paint.color = Color.WHITE
                paint.textSize = dp(14f)
                paint.textAlign = Paint.Align.CENTER
                // Centered 32dp below the box.
                canvas.drawText(noticeText, box.centerX(), box.bottom + dp(32f), paint)
            }
        }
    }
}
