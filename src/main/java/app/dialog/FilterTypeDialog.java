/*
 * Dialog that lists the scan filters so one can be picked. onCreate inflates the layout, fills a
 * vertical RecyclerView with a FilterTypeAdapter over the given list, wires OK to
 * MultiActionClickListener with id 0, and sets DialogShowListener for when the dialog shows.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.BaseDialog;
import app.compat.CallbackAdapter;
import app.pelnoria.FilterTypeAdapter;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/** Picks the filter that scanned pages get: a list with one choice and an OK button. */
public final class FilterTypeDialog extends BaseDialog {
    public final Activity activity;
    public final List filters;
    /** Told the choice when OK is pressed. */
    public final CallbackAdapter lookup;
    /**
     * Set only in onCreate, so it stays null until the dialog has been created.
     */
    public FilterTypeAdapter adapter;

    public FilterTypeDialog(Activity activity, List filters, CallbackAdapter lookup) {
        super(activity);
        this.activity = activity;
        this.filters = filters;
        this.lookup = lookup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_type);
        RecyclerView list = findViewById(R.id.rv_filter_type);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the activity as its context and the list as passed in.
        adapter = new FilterTypeAdapter(activity, filters);
        list.setAdapter(adapter);
        // Id 0 picks the OK action of the shared MultiActionClickListener.
        findViewById(R.id.tv_filter_type_ok).setOnClickListener(new MultiActionClickListener(this, 0));
        setOnShowListener(new DialogShowListener(this));
    }
}
