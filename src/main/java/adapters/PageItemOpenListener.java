package adapters;

import android.app.Activity;
import android.view.View;

import java.io.File;

import app.history2.PdfHistoryData;
import app.util2.FileActionHelper;

/** The row's share button: sends the PDF through the app the user picks. */
public final class PageItemOpenListener implements View.OnClickListener {
    public final PdfHistoryAdapter adapter;
    public final PdfHistoryData item;

    public PageItemOpenListener(PdfHistoryAdapter adapter, PdfHistoryData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FileActionHelper.handleFile((Activity) adapter.context, new File(item.path));
    }
}
