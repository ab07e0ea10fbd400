package app.thumbs

import android.graphics.drawable.Drawable
import c6.g_2
import m5.r_2

class OneShotListener(val callback: (() -> Unit)?) : g_2<Drawable> {

    var fired = false

    override fun h(e: r_2?): Boolean {
        if (!fired) {
            fired = true
            callback?.invoke()
        }
        return false
    }

    override fun c(resource: Drawable?) {
        if (!fired) {
            fired = true
            callback?.invoke()
        }
    }
}
