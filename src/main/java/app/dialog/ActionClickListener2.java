package app.dialog;

import android.app.Dialog;
import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language.I2LanguageGuideActivity;

/**
 * Clicks that close what they belong to: 1 hides the language guide's hint, 0 on the password
 * settings goes on to a new password, any other id dismisses the dialog.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public ActionClickListener2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 1) {
            ((I2LanguageGuideActivity) owner).getGuideContainer().setVisibility(View.GONE);
        } else {
            ((Dialog) owner).dismiss();
            if (owner instanceof PwdSettingsDialog) {
                ((PwdSettingsDialog) owner).getListener().onModifyPassword();
            }
        }
    }
}
