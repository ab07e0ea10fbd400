/*
 * Runnable that asks the input method to show the soft keyboard for whichever view has focus in
 * the ResetPasswordDialog. The system service is looked up by a decoded name. A missing service
 * raises NullPointerException, which is caught and printed like any other failure here.
 */
package app.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.NullPointerException;
import app.util.AppHelper;

public final class ShowKeyboardTask implements Runnable {

    public final ResetPasswordDialog owner;

    public ShowKeyboardTask(ResetPasswordDialog resetPasswordDialog) {
        this.owner = resetPasswordDialog;
    }

    @Override
    public final void run() {
        try {
            Context context = owner.context;
            String serviceName = AppHelper.decodeString("", "");
            Object systemService = context.getSystemService(serviceName);
            if (systemService == null) {
                throw new NullPointerException(AppHelper.decodeString("", ""));
            } else {
                ((InputMethodManager) systemService).showSoftInput(owner.getCurrentFocus(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
