/*
 * Dismiss listener that sets the pending flag on the PicAlbumTipsDialog it was built with once the
 * watched dialog closes.
 */
package app.dialog;

import android.content.DialogInterface;

import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PicAlbumTipsDialog owner;

    public DialogDismissListener(PicAlbumTipsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String str = AppHelper.decodeString("", "");
        PicAlbumTipsDialog owner = this.owner;
        // Throws if owner is null, so the flag write below only runs on a real dialog.
        Intrinsics.checkNotNullParameter(owner, str);
        owner.pending = true;
    }
}
