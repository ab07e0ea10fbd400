/*
 * Makes the tools fragment's edit title and edit grid visible, skipping null views.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag

import android.view.View

internal fun showToolsViews(fragment: I2ToolsFragment) {
    fragment.editTitle?.visibility = View.VISIBLE
    fragment.editRecycler?.visibility = View.VISIBLE
}
