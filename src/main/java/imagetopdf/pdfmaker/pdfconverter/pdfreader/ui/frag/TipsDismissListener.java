/*
 * Once the tips dialog closes, loads the picker's banner ad into the fragment's ad container,
 * unless the fragment's activity is no longer usable.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.DialogInterface;

import app.banner.PickerImageBanner;

public final class TipsDismissListener implements DialogInterface.OnDismissListener {
    public final ImagePickerFragment fragment;

    public TipsDismissListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        ImagePickerFragment fragment = this.fragment;
        if (!fragment.isActivityInvalid()) {
            synchronized (PickerImageBanner.class) {
            }
            // The ad goes into whichever container the fragment holds at the moment of dismissal.
            PickerImageBanner.Holder.INSTANCE.loadAd(fragment.activity, fragment.adContainer);
        }
    }
}
