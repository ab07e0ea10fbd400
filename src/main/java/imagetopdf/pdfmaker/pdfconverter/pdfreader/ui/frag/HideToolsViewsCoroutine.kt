/*
 * Hides the tools fragment's edit title and edit grid unless the shared flag's element is true.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag

import android.view.View
import kotlin.jvm.internal.Ref

internal fun hideToolsViews(keepVisible: Ref.BooleanRef, fragment: I2ToolsFragment) {
    if (!keepVisible.element) {
        fragment.editTitle?.visibility = View.GONE
        fragment.editRecycler?.visibility = View.GONE
    }
}
