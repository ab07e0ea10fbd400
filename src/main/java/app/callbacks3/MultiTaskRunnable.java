package app.callbacks3;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SearchFragment;

/**
 * Steps a PDF page runs on its screen's thread: 2 puts the search field in focus with the
 * keyboard up once the search page has come in, and loads the PDFs to search, 4 shows the PDFs the
 * page has just loaded.
 */
public final class MultiTaskRunnable implements Runnable {
    private final Object owner;
    private final int id;

    public MultiTaskRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 2) {
            SearchFragment fragment = (SearchFragment) owner;
            if (fragment.searchEditText != null && fragment.searchEditText.requestFocus() && fragment.getContext() != null) {
                InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(fragment.searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            fragment.loadFiles();
        } else if (id == 4) {
            I2BasePdfFragment fragment = (I2BasePdfFragment) owner;
            if (fragment.isViewReady()) {
                fragment.showFiles(new ArrayList<>(fragment.items));
            }
        }
    }
}
