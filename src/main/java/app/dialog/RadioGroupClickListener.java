/*
 * Click handler that checks the second of three radio buttons and unchecks the other two,
 * whichever view was clicked.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

public final class RadioGroupClickListener implements View.OnClickListener {
    public final RadioButton firstButton;
    public final RadioButton secondButton;
    public final RadioButton thirdButton;

    public RadioGroupClickListener(RadioButton button1, RadioButton button2, RadioButton button3) {
        this.firstButton = button1;
        this.secondButton = button2;
        this.thirdButton = button3;
    }

    @Override
    public final void onClick(View view) {
        // All three states are set explicitly, so the result is the same whatever was checked
        // before.
        this.firstButton.setChecked(false);
        this.secondButton.setChecked(true);
        this.thirdButton.setChecked(false);
    }
}
