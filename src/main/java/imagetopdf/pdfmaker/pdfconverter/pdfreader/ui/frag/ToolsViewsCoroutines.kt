package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** The PDF tools are shown only when there is a finished PDF to use them on. */
class HideToolsViewsCoroutine(
    private val hasPdf: Ref.BooleanRef,
    private val fragment: I2ToolsFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val visibility = if (hasPdf.element) View.VISIBLE else View.GONE
        fragment.editTitle?.visibility = visibility
        fragment.editRecycler?.visibility = visibility
    }
}

/** There are PDFs: the PDF tools show. */
class ShowToolsViewsCoroutine(
    private val fragment: I2ToolsFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editTitle?.visibility = View.VISIBLE
        fragment.editRecycler?.visibility = View.VISIBLE
    }
}
