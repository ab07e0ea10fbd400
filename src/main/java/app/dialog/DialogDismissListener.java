package app.dialog;

import android.content.DialogInterface;

import app.util.AppHelper;
import dialogutil.NullChecks;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PicAlbumTipsDialog owner;

    public DialogDismissListener(PicAlbumTipsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String str = AppHelper.decodeString("", "");
        PicAlbumTipsDialog owner = this.owner;
        NullChecks.checkNotNullParameter(owner, str);
        owner.pending = true;
    }
}
