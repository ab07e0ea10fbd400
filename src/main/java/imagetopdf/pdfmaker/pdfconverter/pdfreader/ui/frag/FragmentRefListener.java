/*
 * Pairs an I2BasePdfFragment with an index as a FragmentBottomSheet host; PdfItemCallback reaches
 * the fragment's history list and file-access request through it.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.FragmentBottomSheet;

public final class FragmentRefListener implements FragmentBottomSheet.SheetHost {
    public final I2BasePdfFragment fragment;
    public final int index;

    public FragmentRefListener(I2BasePdfFragment fragment, int i2) {
        this.fragment = fragment;
        this.index = i2;
    }
}
