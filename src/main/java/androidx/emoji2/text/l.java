package androidx.emoji2.text;

import android.content.Context;
import android.view.View;

import app.fullad.FullAdManager;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

/** Small jobs by id; 1 reports a password reset as finished; 5 shows the picker's loading view while a large folder is selected; 8 readies the tools screen's full-screen ad as it comes back. */
public final class l implements Runnable {
    private final Object owner;
    private final int id;

    public l(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 1) {
            ((EnAndDecryptionHelper) owner).onFinished(false);
        } else if (id == 8) {
            FullAdManager.getInstance().loadPdfFullAd((Context) owner);
        } else if (id == 5) {
            ImagePickerFragment fragment = (ImagePickerFragment) owner;
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(() -> fragment.loadingAnimation.setVisibility(View.VISIBLE));
            }
        }
    }
}
