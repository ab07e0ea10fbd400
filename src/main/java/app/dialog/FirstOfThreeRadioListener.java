/*
 * Treats three radio buttons as one exclusive choice: any click checks the first and unchecks the
 * other two, whichever view was actually clicked.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

public final class FirstOfThreeRadioListener implements View.OnClickListener {
    public final RadioButton first;
    public final RadioButton second;
    public final RadioButton third;

    public FirstOfThreeRadioListener(RadioButton first, RadioButton second, RadioButton third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(final View view) {
        first.setChecked(true);
        second.setChecked(false);
        third.setChecked(false);
    }
}
