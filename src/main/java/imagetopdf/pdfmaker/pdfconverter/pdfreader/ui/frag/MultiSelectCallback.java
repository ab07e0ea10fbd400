/*
 * Second-stage list callback for I2ToolsFragment. It checks whether any loaded record is completed
 * and passes that flag, with the fragment, to a HideToolsViewsCoroutine launched on a
 * main-dispatcher scope.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.fileindex.ListCallback;
import app.history2.PdfHistoryData;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.AppUtils2;

public final class MultiSelectCallback implements ListCallback {
    public final I2ToolsFragment fragment;

    public MultiSelectCallback(I2ToolsFragment i2ToolsFragment) {
        this.fragment = i2ToolsFragment;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        String str = I2ToolsFragment.TAG;
        kotlin.jvm.internal.Ref.BooleanRef booleanHolder = new kotlin.jvm.internal.Ref.BooleanRef();
        AppHelper.decodeString("", "");
        Iterator it = arrayList.iterator();
        // The loop never resets the flag, so one completed item anywhere makes it true, while an
        // empty list leaves it false.
        while (it.hasNext()) {
            if (((PdfHistoryData) it.next()).isCompleted()) {
                booleanHolder.element = true;
            }
        }
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        AppUtils2.launchCoroutineWithContext(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new HideToolsViewsCoroutine(booleanHolder, this.fragment, null), 3);
    }
}
