/*
 * First-stage list callback for I2ToolsFragment. An empty result starts a second LoadItemsTask on
 * a fresh single-thread executor, whose items reach MultiSelectCallback. A non-empty result
 * instead launches ShowToolsViewsCoroutine on a main-dispatcher scope.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.app.Activity;

import app.fileindex.FileIndexManager;
import app.fileindex.ListCallback;
import app.fileindex.LoadItemsTask;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.util2.AppUtils2;

public final class ToolsLoadCallback implements ListCallback {
    /**
     * Context passed to FileIndexManager when the second load is needed.
     */
    public final Activity activity;
    public final I2ToolsFragment fragment;

    public ToolsLoadCallback(Activity activity, I2ToolsFragment i2ToolsFragment) {
        this.activity = activity;
        this.fragment = i2ToolsFragment;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        String str = I2ToolsFragment.TAG;
        // Nothing indexed yet: load the items first, otherwise update the tool views directly.
        if (arrayList.isEmpty()) {
            FileIndexManager manager = FileIndexManager.getInstance(this.activity);
            // The second load reports to MultiSelectCallback, which launches
            // HideToolsViewsCoroutine instead of the show coroutine used below.
            MultiSelectCallback callback = new MultiSelectCallback(this.fragment);
            Executors.newSingleThreadExecutor().execute(new LoadItemsTask(manager, callback));
            return;
        }
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        AppUtils2.launchCoroutineWithContext(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new ShowToolsViewsCoroutine(this.fragment, null), 3);
    }
}
