package app.camera

import capture.CaptureListener
import kotlinx.coroutines.CoroutineScope
import size.CameraSize
import kotlin.coroutines.Continuation

/**
 * The saving of a taken picture, as the camera's callback launches it: the picture is written by
 * [takePhotoJob] with the camera's id and the orientation the callback was given.
 */
class PictureSaveCoroutine(
    private val controller: CameraController,
    private val data: ByteArray,
    private val cameraId: Int,
    private val filePath: String,
    private val flashMode: Int,
    private val previewSize: CameraSize,
    private val fullSize: CameraSize,
    private val thumbSize: CameraSize,
    private val orientation: Int,
    private val listener: CaptureListener,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.takePhotoJob(data, cameraId, filePath, previewSize, thumbSize, fullSize, orientation, listener)
    }
}
