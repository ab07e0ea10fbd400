/*
 * Click listener whose onClick body is empty, so every click is ignored.
 */
package app.fileindex;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
