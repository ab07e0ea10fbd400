/*
 * Wraps an optional callback as a Glide listener that runs it at most once per instance, on the
 * first load outcome, whether success or failure.
 */
package app.thumbs

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class OneShotListener(val callback: (() -> Unit)?) : RequestListener<Drawable> {

    var fired = false

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (!fired) {
            fired = true
            callback?.invoke()
        }
        // Returning false lets Glide go on with its usual handling of the error or resource.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (!fired) {
            fired = true
            callback?.invoke()
        }
        return false
    }
}
