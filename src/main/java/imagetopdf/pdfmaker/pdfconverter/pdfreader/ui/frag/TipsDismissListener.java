package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.DialogInterface;

import app.banner.PickerImageBanner;

/** Once the album tips close, the picker shows its banner where ads are on. */
public final class TipsDismissListener implements DialogInterface.OnDismissListener {
    private final ImagePickerFragment fragment;

    public TipsDismissListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!fragment.isActivityInvalid() && !fragment.isAdDisabled()) {
            PickerImageBanner.Holder.INSTANCE.attachToLayout(fragment.activity, fragment.adContainer);
        }
    }
}
