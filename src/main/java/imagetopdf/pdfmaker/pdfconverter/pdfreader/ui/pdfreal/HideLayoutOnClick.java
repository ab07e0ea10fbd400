/*
 * Click listener that sets the layout given at construction to GONE on any click; the clicked view
 * passed in is ignored.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HideLayoutOnClick implements View.OnClickListener {
    public final ConstraintLayout layout;

    public HideLayoutOnClick(ConstraintLayout constraintLayout) {
        layout = constraintLayout;
    }

    @Override
    public final void onClick(View view) {
        layout.setVisibility(View.GONE);
    }
}
