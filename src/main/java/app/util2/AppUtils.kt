/*
 * Finds the path of the first removable storage volume by reflecting on the storage service, and
 * works out a maximum picture side length from the device's EGL pbuffer limit and total RAM. That
 * size is computed once, then stored under PREF_INT_SAVED_PIC_MAX_SIZE in the "resourceDocument"
 * preferences and mirrored in savedPicMaxSize, so later calls only read it back.
 */
package app.util2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.File
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class AppUtils {
    companion object StorageHelper {
        /**
         * Returns null when the context is a finishing or destroyed activity, when no volume is
         * removable, or when any reflective call throws; otherwise the first removable volume
         * found wins.
         */
        fun getRemovableStoragePath(context: Context): String? {
            try {
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return null
                }

                val storageManager = context.getSystemService(Context.STORAGE_SERVICE)
                val storageVolumeClass = Class.forName("android.os.storage.StorageVolume")

                // getVolumeList is looked up on the runtime class of the storage service, and its
                // result is read through java.lang.reflect.Array because the element type is only
                // known at runtime.
                val methodGetVolumeList = storageManager.javaClass.getMethod("getVolumeList")
                val methodGetState = storageVolumeClass.getMethod("isRemovable")

                val volumes = methodGetVolumeList.invoke(storageManager)
                if (volumes != null) {
                    val len = java.lang.reflect.Array.getLength(volumes)
                    for (j in 0 until len) {
                        val element = java.lang.reflect.Array.get(volumes, j)
                        val isRemovable = methodGetState.invoke(element) as Boolean
                        if (isRemovable) {
                            // From API 30 the path comes from getDirectory, a File that may be
                            // null; earlier releases use the String returned by getPath.
                            if (Build.VERSION.SDK_INT >= 30) {
                                val methodGetDir = storageVolumeClass.getMethod("getDirectory")
                                val value = methodGetDir.invoke(element)
                                return if (value == null) null else (value as File).absolutePath
                            } else {
                                val methodGetPath = storageVolumeClass.getMethod("getPath")
                                return methodGetPath.invoke(element) as String
                            }
                        }

                    }
                }

            } catch (e: Throwable) {
            }


            return null
        }

        @JvmField
        var savedPicMaxSize = 0
        /**
         * Computes only while the stored value is 0; every computed value is at least 1080, so
         * after one successful commit later calls just return the stored number.
         */
        fun getSavedPicMaxSize(context: Context) : Int {
            val prefValues = PrefsHelper.getInstance(context, "resourceDocument").prefs
            savedPicMaxSize = prefValues?.getInt("PREF_INT_SAVED_PIC_MAX_SIZE", 0) ?: 0
            if (savedPicMaxSize == 0) {
                var picMax: Int? = 0
                try {
                    // Queries every EGL config of the default display for its maximum pbuffer
                    // width and keeps the largest; if anything throws, picMax stays 0.
                    val egl = EGLContext.getEGL() as EGL10
                    val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                    val version = IntArray(2)
                    egl.eglInitialize(display, version)
                    val totalConfigurations = IntArray(1)
                    egl.eglGetConfigs(display, null, 0, totalConfigurations)
                    val configurationsList = arrayOfNulls<EGLConfig>(totalConfigurations[0])
                    egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations)
                    val textureSize = IntArray(1)
                    var maxSize = 0
                    for (i in 0 until totalConfigurations[0]) {
                        egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize)
                        if (maxSize < textureSize[0]) {
                            maxSize = textureSize[0]
                        }
                    }
                    egl.eglTerminate(display)
                    picMax = maxSize
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // A non-positive limit leaves the GPU bound open; otherwise 200 is taken off with
                // a floor of 1080, e.g. 4096 gives 3896 and 1200 gives 1080.
                picMax = if (picMax!! <= 0) {
                    Int.MAX_VALUE
                } else {
                    val reducedMax = picMax - 200
                    if (reducedMax < 1080) {
                        1080
                    } else reducedMax
                }
                // totalMem is in megabytes; the 1024 default is kept if the memory query fails,
                // which selects the 1536 tier.
                var totalMem: Long = 1024
                try {
                    val memoryInfo = ActivityManager.MemoryInfo()
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    activityManager.getMemoryInfo(memoryInfo)
                    totalMem = memoryInfo.totalMem / 1024 / 1024
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val ramMax: Int = if (totalMem < 1024) {
                    1080
                } else if (totalMem < 1500) {
                    1536
                } else if (totalMem < 2000) {
                    1920
                } else if (totalMem < 3000) {
                    3072
                } else {
                    Int.MAX_VALUE
                }
                // The smaller of the GPU and RAM bounds is taken and then capped at 4320, e.g.
                // 3896 with 1800 MB gives 1920, and 7992 with 6000 MB gives 4320.
                picMax = if (picMax!! > ramMax) ramMax else picMax
                if (picMax > 4320) {
                    picMax = 4320
                }
                savedPicMaxSize = picMax
                PrefsHelper.getInstance(context, "resourceDocument").prefs?.edit()?.putInt("PREF_INT_SAVED_PIC_MAX_SIZE", savedPicMaxSize)?.commit()
            }
            LogUtils.logDebug("apputils=====savedPicMaxSize=$savedPicMaxSize")
            return savedPicMaxSize
        }
    }
}
