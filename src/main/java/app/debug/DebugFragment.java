/*
 * Builds the ad debug page. It inflates a layout, fills three number fields and a long run of
 * switches from DebugConfig, and writes later changes back to that config. Number fields are saved
 * by per-field click listeners that read the EditText when their button is pressed. Switches are
 * bound by chained DebugHelper.bindSwitch calls, each of which sets one switch's state, attaches
 * this fragment as its listener and looks up the next view. onCheckedChanged then maps a switch id
 * to one config field and saves at once, so the state lives in DebugConfig and the view only
 * mirrors it.
 */
package app.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import app.prefs.DebugConfig;
import app.util.AppHelper;

import org.json.JSONObject;

/**
 * One instance serves as the OnCheckedChangeListener for every switch on the page, and
 * onCheckedChanged tells them apart by view id.
 */
public class DebugFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    static {
        AppHelper.decodeString("", "");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_i2_debug_ad, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        boolean z;
        // Each number field is prefilled with the stored value, turned into text by string
        // concatenation, and paired with a button whose listener reads the field back on click.
        EditText editText = (EditText) view.findViewById(R.id.edt_welcome_loading_time);
        editText.setText("" + DebugConfig.getInstance(getActivity()).welcomeMaxWaitTime);
        ((Button) view.findViewById(R.id.btn_welcome_loading_time)).setOnClickListener(new WelcomeTimeClickListener(this, editText));
        EditText editText2 = (EditText) view.findViewById(R.id.edt_open_ad_background_time);
        // The open-ad background time follows the same pattern, and BackgroundTimeClickListener
        // writes it back.
        editText2.setText("" + DebugConfig.getInstance(getActivity()).openAdBackgroundTime);
        ((Button) view.findViewById(R.id.btn_open_ad_background_time)).setOnClickListener(new BackgroundTimeClickListener(this, editText2));
        // The line-colour switch has no boolean field of its own. Its state is read out of the
        // JSON string kept in nbColor.
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.switch_open_line_color);
        String colorConfig = DebugConfig.getInstance(getActivity()).nbColor;
        try {
            // Text that is not valid JSON throws JSONException, and the catch below leaves the
            // switch off.
            JSONObject colorObject = new JSONObject(colorConfig);
            if (colorObject.has(AppHelper.decodeString("", ""))) {
                // optBoolean gives false unless the value is a boolean or the text true, so only
                // an explicit true turns the switch on.
                z = colorObject.optBoolean(AppHelper.decodeString("", ""));
            } else {
                z = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            z = false;
        }
        // Each call binds one switch and fetches the next one in the layout.
        SwitchCompat webSwitch = (SwitchCompat) DebugHelper.bindSwitch(switchCompat, z, this, view, R.id.switch_open_picker_image_banner);
        // For example, this call sets the picker banner switch from isOpenPickerImageBanner and
        // returns the edge-image banner switch, which the next line sets from
        // isOpenEdgeImageBanner.
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenPickerImageBanner, this, view, R.id.switch_open_edge_image_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenEdgeImageBanner, this, view, R.id.switch_open_filter_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenFilterBanner, this, view, R.id.switch_open_pdf_setting_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenPDFSettingBanner, this, view, R.id.switch_open_convert_preview_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenConvertPreviewBanner, this, view, R.id.switch_is_adjust_ad);
        // To reorder these lines, move each field and id together, because each line's field must
        // match the switch returned by the line before it.
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenAdjustAd, this, view, R.id.switch_open_pdf_preview_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenPDFPreviewBanner, this, view, R.id.switch_open_home_bottom_banner);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenHomeBottomBanner, this, view, R.id.switch_app_open);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isOpenAppOpenAd, this, view, R.id.switch_interrupt_ad);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isInterruptAd, this, view, R.id.switch_back_full_show);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isShowBackFullAd, this, view, R.id.switch_pdf_full_show);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isShowPdfFullAd, this, view, R.id.switch_new_guide_full_show);
        webSwitch = (SwitchCompat) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isShowNewGuideFullAd, this, view, R.id.switch_open_new_user_guide);
        // bindSwitch returns a plain View, so the last call of this chain binds the new-user-guide
        // switch and fetches the interval EditText. The cast must match the layout's widget type
        // or it throws ClassCastException.
        EditText editText3 = (EditText) DebugHelper.bindSwitch(webSwitch, DebugConfig.getInstance(getActivity()).isAlwaysOpenNewUserGuide, this, view, R.id.edt_full_interval_time);
        editText3.setText("" + DebugConfig.getInstance(getActivity()).fullIntervalTime);
        ((Button) view.findViewById(R.id.btn_full_interval_time)).setOnClickListener(new FullIntervalClickListener(this, editText3));
        // A second chain starts from the exit-app switch, which is looked up directly because no
        // earlier call returns it.
        SwitchCompat webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch((SwitchCompat) view.findViewById(R.id.switch_open_exit_app_ad), DebugConfig.getInstance(getActivity()).isOpenExitCardAd, this, view, R.id.switch_open_welcome_full);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenWelcomeFull, this, view, R.id.switch_open_pdf_full);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenPdfFull, this, view, R.id.switch_open_back_full);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenBackFull, this, view, R.id.switch_open_new_guide_full);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenNewUserGuideAd, this, view, R.id.switch_open_home_native_banner);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenHomeNativeBanner, this, view, R.id.switch_open_tools_native_banner);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenToolsNativeBanner, this, view, R.id.switch_open_filter_native_banner);
        webSwitch2 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenFilterNativeBanner, this, view, R.id.switch_splash_open);
        // The final call binds the splash switch and returns the language-guide switch, which has
        // no next view to fetch and so is bound by hand below.
        SwitchCompat webSwitch4 = (SwitchCompat) DebugHelper.bindSwitch(webSwitch2, DebugConfig.getInstance(getActivity()).isOpenSplashOpenAd, this, view, R.id.switch_language_guide_ad);
        // The state is set before the listener is attached, the same order bindSwitch uses.
        webSwitch4.setChecked(DebugConfig.getInstance(getActivity()).isOpenLanGuideAd);
        webSwitch4.setOnCheckedChangeListener(this);
    }

    /**
     * Runs on each toggle of any bound switch. Each case fetches the config, copies isChecked into
     * the one field that switch was bound from, and saves straight away.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugConfig config;
        // Cases are sorted alphabetically by id name, not by screen order. A switch added to the
        // layout needs both a bindSwitch call and a case here, or its toggles fall to the default
        // and change nothing.
        switch (compoundButton.getId()) {
            case R.id.switch_app_open:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenAppOpenAd = isChecked;
                config.save();
                break;
            case R.id.switch_back_full_show:
                config = DebugConfig.getInstance(getActivity());
                config.isShowBackFullAd = isChecked;
                config.save();
                break;
            case R.id.switch_interrupt_ad:
                config = DebugConfig.getInstance(getActivity());
                config.isInterruptAd = isChecked;
                config.save();
                break;
            // switch_is_adjust_ad drives isOpenAdjustAd, the same field used to set it in
            // onViewCreated.
            case R.id.switch_is_adjust_ad:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenAdjustAd = isChecked;
                config.save();
                break;
            case R.id.switch_language_guide_ad:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenLanGuideAd = isChecked;
                config.save();
                break;
            case R.id.switch_new_guide_full_show:
                config = DebugConfig.getInstance(getActivity());
                config.isShowNewGuideFullAd = isChecked;
                config.save();
                break;
            case R.id.switch_open_back_full:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenBackFull = isChecked;
                config.save();
                break;
            case R.id.switch_open_convert_preview_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenConvertPreviewBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_edge_image_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenEdgeImageBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_exit_app_ad:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenExitCardAd = isChecked;
                config.save();
                break;
            case R.id.switch_open_filter_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenFilterBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_filter_native_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenFilterNativeBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_home_bottom_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenHomeBottomBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_home_native_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenHomeNativeBanner = isChecked;
                config.save();
                break;
            // The colour switch replaces the whole nbColor JSON rather than flipping one flag, so
            // turning it off also swaps in a different set of four colours. onViewCreated later
            // reads the switch state back from this text.
            case R.id.switch_open_line_color:
                if (isChecked) {
                    config = DebugConfig.getInstance(getActivity());
                    // Both presets are fixed strings, so any colour stored in nbColor by other
                    // code is overwritten on the next toggle.
                    config.nbColor = "{\"isOpen\":true,\"colorTextL\":\"#93959E\", \"colorBgL\":\"#F5F7FA\",\"colorTextD\":\"#777980\", \"colorBgD\":\"#222324\"}";
                    config.save();
                    break;
                } else {
                    config = DebugConfig.getInstance(getActivity());
                    config.nbColor = "{\"isOpen\":false,\"colorTextL\":\"#85878F\", \"colorBgL\":\"#E6E7E8\",\"colorTextD\":\"#9FA1AB\", \"colorBgD\":\"#3B3C3D\"}";
                    config.save();
                    break;
                }
            // The id and field names differ here: switch_open_new_guide_full drives
            // isOpenNewUserGuideAd, which matches the field it was bound from in onViewCreated.
            case R.id.switch_open_new_guide_full:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenNewUserGuideAd = isChecked;
                config.save();
                break;
            // switch_open_new_user_guide maps to isAlwaysOpenNewUserGuide, as in its binding at
            // the end of the first chain.
            case R.id.switch_open_new_user_guide:
                config = DebugConfig.getInstance(getActivity());
                config.isAlwaysOpenNewUserGuide = isChecked;
                config.save();
                break;
            case R.id.switch_open_pdf_full:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenPdfFull = isChecked;
                config.save();
                break;
            case R.id.switch_open_pdf_preview_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenPDFPreviewBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_pdf_setting_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenPDFSettingBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_picker_image_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenPickerImageBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_tools_native_banner:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenToolsNativeBanner = isChecked;
                config.save();
                break;
            case R.id.switch_open_welcome_full:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenWelcomeFull = isChecked;
                config.save();
                break;
            case R.id.switch_pdf_full_show:
                config = DebugConfig.getInstance(getActivity());
                config.isShowPdfFullAd = isChecked;
                config.save();
                break;
            case R.id.switch_splash_open:
                config = DebugConfig.getInstance(getActivity());
                config.isOpenSplashOpenAd = isChecked;
                config.save();
                break;
            // Any other id, such as a switch bound without a matching case, changes nothing.
            default:
                break;
        }
    }
}
