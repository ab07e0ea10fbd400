/*
 * Stores the answer in the shared AppSettings and saves them. Only after that is the fragment's
 * switch turned on.
 */
package listener;

import android.content.Context;

import app.dialog.SecurityQuestionDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SettingsFragment;
import settings.AppSettings;

/**
 * Keeps the answer given to the security question and turns its switch on.
 */
public final class SecurityQuestionListener implements SecurityQuestionDialog.AnswerListener {
    private final SettingsFragment fragment;

    public SecurityQuestionListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswer(String answer) {
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context, so the answer is dropped.
        if (context == null) {
            return;
        }
        AppSettings settings = AppSettings.getInstance(context);
        settings.securityAnswer = answer;
        settings.save(context);
        // The switch may not exist, for example before the fragment's view is built; then only the
        // setting is saved.
        if (fragment.getSecurityQuestionSwitch() != null) {
            fragment.getSecurityQuestionSwitch().setChecked(true);
        }
    }
}
