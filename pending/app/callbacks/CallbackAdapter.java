/*
 * One adapter object serves several callback interfaces, and the target and kind given to the
 * constructor decide what each call does. Every method casts the shared target to the type it
 * expects, so whoever builds an instance must pair the target with the interface that will
 * actually invoke it; a mismatch ends in a ClassCastException. Only a() looks at kind: 3 refreshes
 * a preview activity, and every other value reopens an unlock-password dialog.
 */
package app.callbacks;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.t;

import app.dialog.ErrorInfoDialog;
import app.dialog.UnlockPwdDialog;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment$c$a$a$a;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2ToolsFragment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import xa.t0_2;

public final class CallbackAdapter implements NestedScrollView.c_2, wa.b_2, c9.a_2, ErrorInfoDialog.ErrorInfoCallback, t {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                I2PDFPreviewActivity previewActivity = (I2PDFPreviewActivity) target;
                String tag = I2PDFPreviewActivity.TAG;
                previewActivity.refreshState();
                return;
            default:
                I2BasePdfFragment$c$a$a$a callback = (I2BasePdfFragment$c$a$a$a) target;
                // Walks the chain of outer instances to reach the fragment that owns the dialog;
                // when that field is null, nothing happens.
                UnlockPwdDialog unlockPwdDialog = callback.this$3.this$2.this$1.this$0.unlockPwdDialog;
                if (unlockPwdDialog != null) {
                    unlockPwdDialog.setForgetPwdVisible(false);
                    callback.this$3.this$2.this$1.this$0.unlockPwdDialog.show();
                    return;
                }
                return;
        }
    }

    @Override
    public final void b(wa.a_2 deferred) {
        ta.b_2 provider = (ta.b_2) this.target;
        // Locking the provider makes the check of provider.b and the add to provider.c one step
        // for other threads that use the same lock.
        synchronized (provider) {
            if (provider.b instanceof wa.c_2) {
                provider.c.add(deferred);
            }
            // Runs whether or not the element was also recorded in provider.c.
            provider.b.b(deferred);
        }
    }

    @Override
    public final void c(Object value) {
        ci.l function = (ci.l) this.target;
        String tag = I2ToolsFragment.TAG;
        di.f_2.f(function, AppHelper.decodeString("", ""));
        function.e(value);
    }

    @Override
    public final Object then(c9.i_2 task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = t0_2.a;
        // The task argument is never inspected, so each completion lowers the count by one whether
        // the task succeeded or failed.
        countDownLatch.countDown();
        return null;
    }
}
