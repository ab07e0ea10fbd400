/*
 * Builds the adjustment panel anew from a filter's params on each showSettings call: a label and a
 * slider for each param not hidden, then a row of buttons. Slider moves reach the callback shifted
 * by the mode's offset. The kept slider list lets resetProgress move them all back without
 * reporting to the callback.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import filtercore.BaseFilter;
import filtermodel.AdjustMode;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * The chosen filter's adjustments on the edit screen: a slider for each (brightness and sharpness
 * from -100 to 100, contrast from 0 to 200, 100 meaning as it is), with cancel, reset and done.
 */
public class I2AdjustSettingView extends LinearLayout {

    /** Hears the sliders and buttons; onFinish gets 0 for cancel and 1 for done. */
    public interface AdjustCallback {
        void onReset();

        void onAdjust(AdjustMode adjustMode, int progress, boolean isFromUser);

        void onFinish(int type);
    }

    /** The sliders can be shown: the page's picture is loaded. */
    public boolean canAdjust;
    private final ArrayList<SeekBar> sliders = new ArrayList<>();

    public I2AdjustSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Turns a slider position (0 to 200) into the reported number: contrast keeps it, any other
     * mode loses 100. A centred slider (100) reports 0 for brightness and sharpness and 100 for
     * contrast.
     */
    private static int offset(AdjustMode mode) {
        return mode == AdjustMode.CONTRAST ? 0 : -100;
    }

    /** Takes the sliders away. */
    public void reset() {
        removeAllViews();
        // The list is cleared with the views, so resetProgress never moves sliders that are no
        // longer shown.
        sliders.clear();
    }

    /** Puts every slider back at "as it is", without telling the callback. */
    public void resetProgress() {
        for (SeekBar slider : sliders) {
            // A non-null tag makes the listener skip the callback, so this move to 100 is not
            // reported; clearing the tag afterwards lets later drags report again.
            slider.setTag(Boolean.TRUE);
            slider.setProgress(100);
            slider.setTag(null);
        }
    }

    public void showSettings(Activity activity, boolean hideBrightness, boolean hideContrast, boolean hideSharpen,
                             boolean resettable, ArrayList<BaseFilter.Param> params, AdjustCallback callback) {
        // Clearing first keeps a second call from adding a second set of sliders below the first.
        reset();
        for (BaseFilter.Param param : params) {
            AdjustMode mode = param.getMode();
            // A hidden mode gets no label and no slider, and it is left out of the list that
            // resetProgress walks.
            if ((mode == AdjustMode.BRIGHTNESS && hideBrightness) || (mode == AdjustMode.CONTRAST && hideContrast)
                    || (mode == AdjustMode.SHARPEN && hideSharpen)) {
                continue;
            }
            TextView label = new TextView(activity);
            // Any mode that is neither brightness nor contrast gets the sharpness label.
            label.setText(mode == AdjustMode.BRIGHTNESS ? R.string.edit_adjust_brightness
                    : mode == AdjustMode.CONTRAST ? R.string.edit_adjust_contrast : R.string.edit_adjust_sharpen);
            addView(label);
            SeekBar slider = new SeekBar(activity);
            slider.setMax(200);
            Float value = param.getValue();
            // The param holds a fraction. Brightness 0.25 gives round(25) - (-100) = 125, and that
            // position reports 125 - 100 = 25. Contrast 1.0 gives 100. A param with no value
            // starts in the middle.
            slider.setProgress(value == null ? 100 : Math.round(value * 100) - offset(mode));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBar.getTag() == null) {
                        callback.onAdjust(mode, progress + offset(mode), fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(slider);
            sliders.add(slider);
        }
        LinearLayout buttons = new LinearLayout(activity);
        // Cancel reports 0 and done reports 1, so the listener tells them apart by that number.
        addButton(buttons, R.string.cancel, v -> callback.onFinish(0));
        if (resettable) {
            addButton(buttons, R.string.reset, v -> callback.onReset());
        }
        addButton(buttons, R.string.edge_guide_ok, v -> callback.onFinish(1));
        addView(buttons);
        setVisibility(View.VISIBLE);
    }

    private static void addButton(LinearLayout row, int text, View.OnClickListener listener) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        button.setPadding(32, 24, 32, 24);
        button.setOnClickListener(listener);
        // A width of 0 with weight 1 makes the buttons share the row's width equally.
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
