package app.crop

import androidx.appcompat.widget.CropImageView

/** Keeps the corners the user moved on a page as that page's crop points. */
class CropPointChangeListener(private val adapter: CropPagerAdapter, private val position: Int) : CropImageView.OnCropPointChangeListener {
    override fun onCropPointChanged() {
        val view = adapter.cropViewMap[position] ?: return
        adapter.pages[position].pointsList = view.getCropPointsOnPercent()
    }
}
