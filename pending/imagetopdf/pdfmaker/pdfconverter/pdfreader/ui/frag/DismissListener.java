package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.DialogInterface;

import app.banner.PickerImageBanner;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ImagePickerFragment fragment;

    public DismissListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        ImagePickerFragment fragment = this.fragment;
        if (!fragment.isActivityInvalid()) {
            synchronized (PickerImageBanner.class) {
            }
            PickerImageBanner.Holder.instance.loadAd(fragment.activity, fragment.adContainer);
        }
    }
}
