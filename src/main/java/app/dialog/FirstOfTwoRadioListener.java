/*
 * Keeps two radio buttons exclusive: each click checks the first and unchecks the second, and the
 * clicked view is ignored.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

public final class FirstOfTwoRadioListener implements View.OnClickListener {
    public final RadioButton first;
    public final RadioButton second;


    public FirstOfTwoRadioListener(RadioButton first, RadioButton second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        first.setChecked(true);
        second.setChecked(false);
    }
}
