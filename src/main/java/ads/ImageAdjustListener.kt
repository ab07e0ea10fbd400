/*
 * Sets adjustViewBounds on each ImageView added directly to the watched ViewGroup, so the image
 * keeps its aspect ratio; removals are ignored.
 */
package ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageAdjustListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewRemoved(parent: View, child: View) {
    }

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }
}
