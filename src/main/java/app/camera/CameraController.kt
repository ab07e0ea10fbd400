/*
 * Drives a single legacy android.hardware.Camera behind a CameraView: it opens the first
 * back-facing camera, sets preview size, picture size, focus and flash, and answers tap-to-focus,
 * zoom and still-capture requests. Surface callbacks toggle active. scheduleFocus and cancelFocus
 * each keep at most one pending runnable on the shared handler, guarded by focusRunning.
 * StartPreviewTask and ReleaseCameraTask first join the thread they are given, so chained open,
 * preview and release steps run one after another while writing camera and cameraId. takePhoto
 * needs camera, cameraId and all three sizes set; it hands the result to PictureTakenCallback and
 * arms a 10-second photoTimeout that takePhotoJob later removes.
 */
package app.camera

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import androidx.appcompat.imgtopdf.widget.CameraView
import app.camera2.CameraFocusListener
import app.util.AppHelper
import camerautil.CameraSizeComparator
import camerautil.CameraUtils
import camerautil.PictureSizeComparator
import capture.CaptureListener
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import events.EventFormatter
import size.CameraSize
import task.TaskThread
import zoom.ZoomHelper
import kotlin.math.roundToInt

/**
 * Serves as both the CameraView's control target (zoom, tap focus) and its surface listener. Every
 * runnable is posted through handler, so removing one needs the same instance that was posted.
 */
class CameraController(
    val activity: Activity,
    @JvmField
    val coroutineScope: CoroutineScope,
    val autoFocusListener: OnAutoFocusListener
) : CameraView.Controls, CameraView.SurfaceListener {

    /**
     * StartPreviewTask takes the surface and holder from this view; without a ready surface the
     * preview is not started.
     */
    @JvmField
    var previewView: CameraView? = null
    /**
     * Written by ComputePreviewSizeTask; configureParameters changes nothing until it is set, and
     * takePhoto returns without capturing while it is null.
     */
    @JvmField
    var previewSize: CameraSize? = null
    /**
     * thumbSize and fullSize are only passed on to PictureTakenCallback; a null in either makes
     * takePhoto return silently.
     */
    @JvmField
    var thumbSize: CameraSize? = null
    @JvmField
    var fullSize: CameraSize? = null
    /**
     * Index of the open back camera, or null when none was found, opening failed, or
     * ReleaseCameraTask has run; computeFocusRect skips rotation while it is null.
     */
    var cameraId: Int? = null
    @JvmField
    var camera: Camera? = null
    /**
     * True from surface creation until destruction; scheduleFocus posts nothing while it is false.
     */
    var active = false
    var focusTask: ViewUpdateRunnable? = null
    /**
     * Posted 10 s after takePicture returns, and removed by takePhotoJob or by a failed capture.
     */
    @JvmField
    var photoTimeout: ActionRunnable? = null
    @JvmField
    var saveJob: Job? = null
    /**
     * Posted with a 3000 ms delay by focusAt, replaced on each tap and removed on release.
     */
    @JvmField
    var autoFocusTimeout: UiActionRunnable? = null
    /**
     * Counts failed Camera.open calls in StartPreviewTask; reset to 0 on success.
     */
    var openRetries = 0
    /**
     * Handler() without a Looper binds to the constructing thread's looper, so the controller must
     * be built on a thread that has one.
     */
    @JvmField
    val handler = Handler()
    val zoomHelper = ZoomHelper()
    /**
     * Opened on the first getPrefs call; mode 0 is Context.MODE_PRIVATE.
     */
    val prefsLazy = lazy { activity.getSharedPreferences("ca_d", 0) }
    /**
     * null before the first surface callback, true once a focus task is posted, and false after
     * cancelFocus, onSurfaceCreated or takePhotoJob. The null state matters because cancelFocus
     * also acts on it.
     */
    var focusRunning: Boolean? = null
    var resetFocusTask: ProgressResetTask? = null
    @JvmField
    var cameraJob: TaskThread? = null
    /** The thread that works out the preview size. */
    @JvmField
    var previewSizeThread: TaskThread? = null
    /**
     * Kept so that configureParameters and takePhotoJob can reapply the flash mode whenever the
     * camera parameters are rewritten.
     */
    var torchOn = false


    /**
     * Clearing active first means no new focus task is posted until the surface returns.
     */
    override fun onSurfaceDestroyed() {
        active = false
        cancelFocus()
    }

    /**
     * Maps the gesture's scale factor to an offset around 0: 1.5 gives 1.0, 0.75 gives -0.5 and
     * 1.0 gives 0. With no camera the call does nothing.
     */
    override fun zoomBy(zoom: Float) {
        zoomHelper.applyZoom(this.camera ?: return, ((zoom - 1) * 2))
    }

    /**
     * Resets focusRunning to false rather than checking it, so a fresh surface always gets a new
     * focus task.
     */
    override fun onSurfaceCreated() {
        active = true
        focusRunning = false
        scheduleFocus()
    }

    /**
     * Tap-to-focus at a normalized point. Any pending timeout and running auto-focus are dropped
     * before the new areas are set, so an earlier tap cannot report on this one. When the camera
     * refuses the areas, the tap ends at once as its timeout would.
     */
    override fun focusAt(x: Float, y: Float, focusCallback: CameraFocusListener) {
        if (camera == null) {
            return
        }
        // The outer catch swallows any failure outside the inner block, such as one from
        // cancelAutoFocus, so a tap never throws back to the view.
        try {
            this.autoFocusTimeout?.let { this.handler.removeCallbacks(it) }
            camera?.cancelAutoFocus()
            camera?.apply {
                try {
                    val parameters = this.parameters
                    // AUTO is preferred and MACRO is the fallback; when neither is supported, the
                    // current mode, for example a continuous one, is left as it is.
                    if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    } else if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
                    }
                    // Areas are set only when the device accepts at least one. Focus and metering
                    // get the same rectangle, and 1000 is the largest weight Camera.Area allows.
                    if (parameters.maxNumFocusAreas > 0) {
                        val focusRect = computeFocusRect(x, y)
                        parameters.focusAreas = AppHelper.newArrayList(Camera.Area(focusRect, 1000))
                    }
                    if (parameters.maxNumMeteringAreas > 0) {
                        val focusRect = computeFocusRect(x, y)
                        parameters.meteringAreas = AppHelper.newArrayList(Camera.Area(focusRect, 1000))
                    }
                    // No parameter change takes effect before this write; if the camera rejects
                    // it, the inner catch ends the tap at once.
                    this@CameraController.camera?.parameters = parameters
                    // shared between the timeout runnable and the auto-focus callback
                    val focusDone = kotlin.jvm.internal.Ref.BooleanRef()
                    this@CameraController.autoFocusTimeout =
                        UiActionRunnable(this@CameraController, focusDone, focusCallback, 0)
                    // The timeout is posted before autoFocus is requested, so the 3000 ms window
                    // covers the whole request.
                    this@CameraController.autoFocusTimeout?.let { r ->
                        this@CameraController.handler.postDelayed(r, 3000)
                    }
                    this@CameraController.camera?.autoFocus(
                        app.camera.AutoFocusListener(this@CameraController, focusCallback, focusDone)
                    )
                } catch (th: Exception) {
                    // A fresh BooleanRef is used here instead of focusDone, and the runnable is
                    // posted with no delay.
                    this@CameraController.autoFocusTimeout?.let { this@CameraController.handler.removeCallbacks(it) }
                    this@CameraController.autoFocusTimeout = UiActionRunnable(
                        this@CameraController, kotlin.jvm.internal.Ref.BooleanRef(), focusCallback, 0
                    )
                    this@CameraController.autoFocusTimeout?.let { r ->
                        this@CameraController.handler.post(r)
                    }
                }
            } ?: return
        } catch (th: Exception) {
        }
    }

    /**
     * Starts focus only when no create callback came first. Unlike onSurfaceCreated it keeps
     * focusRunning, so a value of true suppresses the new task.
     */
    override fun onSurfaceChanged() {
        if (active) {
            return
        }
        active = true
        scheduleFocus()
    }

    /**
     * Maps a normalized touch point to the camera's -1000..1000 area coordinates,
     * rotated to match the display orientation.
     */
    fun computeFocusRect(x: Float, y: Float): Rect {
        val tlXc = (x * 2000 - 1000).toInt()
        val tlYc = (y * 2000 - 1000).toInt()
        // A fixed 100-unit square, 5% of the 2000-unit span. For example, x = y = 0.5 gives center
        // (0, 0) and the rect (-50, -50, 50, 50).
        val diam = (100 * 1f).toInt()
        val tlXd = tlXc - diam / 2
        // Each edge is clamped to ±1000 on its own, so the square shrinks near a border: x = 1.0
        // gives center 1000, left 950, and right 1050 clamped to 1000.
        val leftX = if (tlXd > 1000) 1000 else (if (tlXd < -1000) -1000 else tlXd)
        val tlYd = (tlYc - diam / 2)
        val topY = if (tlYd > 1000) 1000 else (if (tlYd < -1000) -1000 else tlYd)
        val brXc = (tlXc + diam / 2)
        val rightX = if (brXc > 1000) 1000 else (if (brXc < -1000) -1000 else brXc)
        val brYc = (tlYc + diam / 2)
        val bottomY = if (brYc > 1000) 1000 else (if (brYc < -1000) -1000 else brYc)
        val rectF = RectF(leftX.toFloat(), topY.toFloat(), rightX.toFloat(), bottomY.toFloat())
        // The rotation turns about the origin, and mapRect keeps the bounding box. With a display
        // orientation of 90, the rect (950, -50, 1000, 50) becomes (-50, -1000, 50, -950).
        cameraId?.let {
            val matrix = Matrix()
            matrix.setRotate(-CameraUtils.getDisplayOrientation(activity, it).toFloat(), 0f, 0f)
            matrix.mapRect(rectF)
        }
        return Rect(rectF.left.roundToInt(), rectF.top.roundToInt(), rectF.right.roundToInt(), rectF.bottom.roundToInt())
    }

    /**
     * Posts a new ViewUpdateRunnable only when the surface is active and no focus task is
     * outstanding. Any older one is removed first, so at most one is queued. Setting focusRunning
     * to true blocks further posts until something sets it back to false.
     */
    fun scheduleFocus() {
        if (active && focusRunning != true) {
            focusRunning = true
            this.focusTask?.let {
                handler.removeCallbacks(it)
            }
            this.focusTask = ViewUpdateRunnable(this, 0)
            handler.post(this.focusTask!!)
        }
    }

    /**
     * Acts when focusRunning is true or still null, so a cancel before any surface callback also
     * posts a ProgressResetTask. A pending reset task is replaced, not duplicated.
     */
    fun cancelFocus() {
        if (focusRunning != false) {
            focusRunning = false
            resetFocusTask?.let {
                handler.removeCallbacks(it)
            }
            this.resetFocusTask = ProgressResetTask(this, 0)
            handler.post(this.resetFocusTask!!)
        }

    }

    fun getPrefs(): SharedPreferences {
        return this.prefsLazy.value
    }

    /**
     * Picks the first back-facing camera by index. A failure in getCameraInfo or Camera.open is
     * logged. Like finding no back camera, it leaves both cameraId and camera null, even if
     * cameraId was just set.
     */
    fun openCamera() {
        try {
            val cameraCount = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            for (index in 0 until cameraCount) {
                Camera.getCameraInfo(index, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    this.cameraId = index
                    this.camera = Camera.open(index)
                    return
                }
            }
        } catch (th: Exception) {
            EventFormatter.logException("chsi", th)
        }
        this.cameraId = null
        this.camera = null
    }

    /**
     * Needs camera, cameraId and previewSize; if any is null, nothing is changed. Display
     * orientation is applied to the camera directly, and everything else goes through one
     * parameters write at the end.
     */
    fun configureParameters() {
        this.camera?.apply {
            val parameters = this.parameters
            this@CameraController.cameraId?.let { cameraId ->
                this@CameraController.previewSize?.let {
                    val displayOrientation = CameraUtils.getDisplayOrientation(activity, cameraId)
                    this.setDisplayOrientation(displayOrientation)
                    parameters.setPreviewSize(it.width, it.height)
                    val supportedPictureSizes = this.parameters.supportedPictureSizes
                    val sizes = arrayListOf<CameraSize>()
                    for (size in supportedPictureSizes) {
                        val currentSize = CameraSize(size.width, size.height)
                        // Only picture sizes of at least 2,073,600 pixels (1920 × 1080) are
                        // candidates.
                        if ((currentSize.width * currentSize.height) >= 2073600) {
                            sizes.add(currentSize)
                        }
                    }
                    sizes.sortWith(CameraSizeComparator())
                    val previewAspectRatio = it.aspectRatio()
                    // Choice order: first, the first candidate in CameraSizeComparator order whose
                    // aspect ratio is within 0.01 of the preview's. Otherwise, the first
                    // candidate. Otherwise, the first of all supported sizes in
                    // PictureSizeComparator order. Last comes CameraUtils.DEFAULT_SIZE. For
                    // example, when no size reaches the pixel threshold, the third branch decides.
                    var filtered: CameraSize = when {
                        sizes.any { size ->
                            Math.abs(previewAspectRatio - size.aspectRatio()) < 0.01
                        } -> {
                            sizes.first { size ->
                                Math.abs(previewAspectRatio - size.aspectRatio()) < 0.01
                            }
                        }
                        sizes.isNotEmpty() -> {
                            sizes.first()
                        }
                        else -> {
                            supportedPictureSizes.sortWith(PictureSizeComparator())
                            if (supportedPictureSizes.isNotEmpty()) {
                                val pictureSize = supportedPictureSizes.first()
                                CameraSize(
                                    pictureSize.width,
                                    pictureSize.height
                                )
                            } else {
                                CameraUtils.DEFAULT_SIZE
                            }
                        }
                    }
                    parameters.setPictureSize(
                        filtered.width,
                        filtered.height
                    )
                    // Focus preference is continuous picture, then auto, then continuous video;
                    // with none of these supported, the mode stays unchanged.
                    parameters.supportedFocusModes.takeIf { it != null && it.isNotEmpty() }?.let {
                        when {
                            parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) -> parameters.focusMode =
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) -> parameters.focusMode =
                                Camera.Parameters.FOCUS_MODE_AUTO
                            parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) -> parameters.focusMode =
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        }
                    }
                    parameters.supportedFlashModes.takeIf { it != null && it.isNotEmpty() }?.let {
                        when {
                            // With torchOn, TORCH is preferred and ON is the fallback. If neither
                            // is supported, the flash mode is left alone, because the OFF branch
                            // is not reached. Without torchOn, OFF is set when supported.
                            this@CameraController.torchOn -> when {
                                parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) -> parameters.flashMode =
                                    Camera.Parameters.FLASH_MODE_TORCH
                                parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON) -> parameters.flashMode =
                                    Camera.Parameters.FLASH_MODE_ON
                            }
                            parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) -> parameters.flashMode =
                                Camera.Parameters.FLASH_MODE_OFF
                        }
                    }
                    // A rejected parameter set throws here. StartPreviewTask catches and logs it,
                    // and the preview is then not started.
                    this.parameters = parameters
                }
            }
        }
    }

    /**
     * torchOn is stored before the camera check, so a call with no open camera still takes effect
     * on the next configureParameters. The flash choice matches configureParameters, and any
     * failure is logged with the stored state kept.
     */
    fun setTorch(state: Boolean) {
        try {
            this.torchOn = state
            val camera = camera ?: return
            val parameters = camera.parameters
            parameters.supportedFlashModes.takeIf { it != null && it.isNotEmpty() }?.let {
                when {
                    torchOn -> when {
                        parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) -> parameters.flashMode =
                            Camera.Parameters.FLASH_MODE_TORCH
                        parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON) -> parameters.flashMode =
                            Camera.Parameters.FLASH_MODE_ON
                    }
                    parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) -> parameters.flashMode =
                        Camera.Parameters.FLASH_MODE_OFF
                }
            }
            camera.parameters = parameters
        } catch (th: Throwable) {
            EventFormatter.logException("chsf", th)
        }

    }

    /**
     * Returns without notifying doneAction when camera, cameraId or any of the three sizes is
     * null. doneAction must be an I2CameraActivity, because the failure path casts it.
     */
    fun takePhoto(path: String, orientation: Int, doneAction: CaptureListener) {

        fun capturePhoto(
            camera: Camera,
            cameraId: Int,
            filePath: String,
            previewSize: CameraSize,
            fullSize: CameraSize,
            thumbSize: CameraSize
        ) {
            val cameraInfo = Camera.CameraInfo()
            try {
                Camera.getCameraInfo(cameraId, cameraInfo)
                // Shutter sound is turned off only where the camera info allows it; any failure
                // here is ignored and capture continues.
                if (cameraInfo.canDisableShutterSound) {
                    camera.enableShutterSound(false)
                }
            } catch (th: Throwable) {
            }
            try {
                camera.takePicture(null, null, PictureTakenCallback(
                    this@CameraController,
                    cameraId,
                    filePath,
                    previewSize,
                    fullSize,
                    thumbSize,
                    orientation,
                    doneAction
                ))
                // Armed only after takePicture returns; takePhotoJob removes it once the file is
                // saved.
                this@CameraController.photoTimeout = ActionRunnable(0, this@CameraController, doneAction)
                handler.postDelayed(photoTimeout!!, 10000)
            } catch (th: Throwable) {
                // If takePicture throws, the new timeout was never posted. This removes one left
                // from an earlier capture, then finishes the capture at once.
                this@CameraController.photoTimeout?.let {
                    handler.removeCallbacks(it)
                }
                (doneAction as I2CameraActivity).finishCapture()
            }
        }

        this@CameraController.camera?.let { camera ->
            cameraId?.let { cameraId ->
                val previewSize = previewSize ?: return
                val fullSize = fullSize ?: return
                val thumbSize = thumbSize ?: return
                capturePhoto(camera, cameraId, path, previewSize, fullSize, thumbSize)
            }
        }
    }

    /** Opens the camera if needed and starts the preview once [previousThread] has finished. */
    class StartPreviewTask(
        private val previousThread: Thread?,
        private val controller: CameraController
    ) : () -> Unit {
        override fun invoke() {
            // Blocks until the previous thread has ended, so the two steps never change camera or
            // cameraId at the same time.
            previousThread?.join()
            val cameraId = controller.cameraId
            // With no cameraId the back camera is searched for again; a known id with a null
            // camera is reopened directly.
            if (cameraId == null) {
                controller.openCamera()
            } else if (controller.camera == null) {
                try {
                    controller.camera = Camera.open(cameraId)
                    controller.openRetries = 0
                } catch (th: Throwable) {
                    EventFormatter.logException("chspo", th)
                    // Only the first two failures call scheduleFocus: openRetries goes 0, 1, 2 and
                    // then stays there until a successful open resets it.
                    if (controller.openRetries < 2) {
                        controller.scheduleFocus()
                        controller.openRetries++
                    }
                }
            }
            // The preview starts only with a surface and an open camera. Parameters are set before
            // the display is attached, and zoom is reset with 0f. Failures are logged, not
            // rethrown.
            val surface = controller.previewView?.surfaceHolder?.surface
            if (surface != null) {
                val camera = controller.camera
                if (camera != null) {
                    val surfaceHolder = controller.previewView?.surfaceHolder
                    if (surfaceHolder != null) {
                        try {
                            controller.configureParameters()
                            camera.setPreviewDisplay(surfaceHolder)
                            camera.startPreview()
                            controller.zoomHelper.applyZoom(camera, 0f)
                        } catch (th: Throwable) {
                            EventFormatter.logException("chsp", th)
                        }
                    }
                }
            }
        }
    }

    /** Turns the flash off, stops the preview and releases the camera once [previousThread] has finished. */
    class ReleaseCameraTask(
        private val previousThread: Thread?,
        private val controller: CameraController
    ) : () -> Unit {
        override fun invoke() {
            previousThread?.join()
            try {
                // Flash is switched off only when OFF is supported. Failures here and in
                // stopPreview are ignored, so release is still attempted.
                val parameters = controller.camera?.parameters
                val flashModes = parameters?.supportedFlashModes
                if (!flashModes.isNullOrEmpty()) {
                    if (parameters != null &&
                        parameters.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_OFF) == true
                    ) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        controller.camera?.parameters = parameters
                    }
                }
            } catch (th: Throwable) {
            }
            try {
                controller.camera?.stopPreview()
            } catch (th: Throwable) {
            }
            try {
                // A pending focus timeout is dropped before the camera goes away. If release
                // throws, camera and cameraId keep their old values.
                controller.autoFocusTimeout?.let {
                    controller.handler.removeCallbacks(it)
                }
                controller.camera?.release()
                // Nulling both sends the next StartPreviewTask through openCamera.
                controller.camera = null
                controller.cameraId = null
            } catch (th: Throwable) {
            }
        }
    }

    /**
     * Declares no members; it only types the autoFocusListener constructor parameter.
     */
    interface OnAutoFocusListener

}
