/*
 * Builds a debug settings screen that edits fields on the object returned by
 * DebugConfig.getInstance. onViewCreated loads each switch and most number fields from that
 * object, then attaches listeners. Switches report to this fragment's onCheckedChanged, which
 * writes one flag per switch id and calls save(). Each Set button gets its own click listener
 * holding this fragment and the matching EditText, so a value is parsed and stored only when that
 * button is tapped. The fragment must be attached whenever a handler runs, since requireActivity
 * and requireContext supply the Context for every config lookup.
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
import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * Serves as the one checked-change listener for all of its switches and tells them apart by view
 * id.
 */
public class DebugConfigFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    static {
        AppHelper.decodeString("", "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_i2_debug_config, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The ask-chance field is handed to PageCountClickListener together with this fragment,
        // and no initial value is written into it here.
        EditText editText = view.findViewById(R.id.edt_show_ask_chance);
        view.findViewById(R.id.btn_show_ask_chance).setOnClickListener(new PageCountClickListener(this, editText));
        SwitchCompat switchWelcome = view.findViewById(R.id.switch_show_new_user_guide);
        // Each switch gets its stored state before its listener is set, because calling setChecked
        // on a switch that already has a listener would fire onCheckedChanged and call save()
        // during setup.
        switchWelcome.setChecked(DebugConfig.getInstance(requireActivity()).isAlwaysOpenNewUserGuide);
        switchWelcome.setOnCheckedChangeListener(this);
        SwitchCompat showFilterGuideSwitch = view.findViewById(R.id.switch_show_filter_guide);
        showFilterGuideSwitch.setChecked(DebugConfig.getInstance(requireActivity()).isShowFilterGuide);
        showFilterGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat showFunctionGuideSwitch = view.findViewById(R.id.switch_show_function_guide);
        showFunctionGuideSwitch.setChecked(DebugConfig.getInstance(requireActivity()).isShowFunGuide);
        showFunctionGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat showLanguageGuide = view.findViewById(R.id.switch_show_language_guide);
        showLanguageGuide.setChecked(DebugConfig.getInstance(requireActivity()).isShowLanguageGuide);
        showLanguageGuide.setOnCheckedChangeListener(this);
        SwitchCompat showWelcomeSwitch = view.findViewById(R.id.switch_show_welcome);
        showWelcomeSwitch.setChecked(DebugConfig.getInstance(requireActivity()).isShowWelcomeAlways);
        showWelcomeSwitch.setOnCheckedChangeListener(this);
        SwitchCompat imgListGuideSwitch = view.findViewById(R.id.swich_page_list_guide);
        imgListGuideSwitch.setChecked(DebugConfig.getInstance(requireActivity()).showImportTipDebug);
        imgListGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat debugTipAlbumSwitch = view.findViewById(R.id.swich_picker_img_guide);
        debugTipAlbumSwitch.setChecked(DebugConfig.getInstance(requireActivity()).isDebugTipAlbum);
        debugTipAlbumSwitch.setOnCheckedChangeListener(this);
        EditText launcherTimesRequestEditText = view.findViewById(R.id.edt_launcher_times_request);
        // Prefixing the int with an empty string turns it into text; passing the int straight to
        // setText would make it be read as a string resource id.
        launcherTimesRequestEditText.setText("" + DebugConfig.getInstance(requireActivity()).launcherTimeRequest);
        Button bntLauncherTimesRequest = view.findViewById(R.id.btn_launcher_times_request);
        bntLauncherTimesRequest.setOnClickListener(new LauncherTimesClickListener(this, launcherTimesRequestEditText));
        View tvExportCrashLog = view.findViewById(R.id.tv_export_crash_log);
        // Export takes no input field, so its listener keeps only the fragment.
        tvExportCrashLog.setOnClickListener(new ExportCrashLogClickListener(this));
        EditText jsonZipLimitEditText = view.findViewById(R.id.edt_json_zip_limit);
        jsonZipLimitEditText.setText("" + DebugConfig.getInstance(requireActivity()).jsonZipLimit);
        Button btnJsonZipLimit = view.findViewById(R.id.btn_json_zip_limit);
        btnJsonZipLimit.setOnClickListener(new JsonZipLimitClickListener(this, jsonZipLimitEditText));
        SwitchCompat openCropZoomOutSwitch = view.findViewById(R.id.swich_open_crop_zoom_out);
        openCropZoomOutSwitch.setChecked(DebugConfig.getInstance(requireActivity()).isOpenCropZoomOut);
        // The switch label follows the flag, with one decoded label when zoom-out is on and
        // another when it is off; onCheckedChanged picks a label again on each toggle.
        boolean cropZoomOut = DebugConfig.getInstance(requireActivity()).isOpenCropZoomOut;
        openCropZoomOutSwitch.setText(cropZoomOut ? AppHelper.decodeString("", "") : AppHelper.decodeString("", ""));
        openCropZoomOutSwitch.setOnCheckedChangeListener(this);
        SwitchCompat openImgFieldCompress = view.findViewById(R.id.switch_filed_compress);
        openImgFieldCompress.setChecked(DebugConfig.getInstance(requireActivity()).openImgFieldCompress);
        openImgFieldCompress.setOnCheckedChangeListener(this);
        // The select-all and show-loading fields are not filled from the config, so their
        // listeners save only what the user types.
        EditText selectAllCountEditText = view.findViewById(R.id.edt_img_select_all_count);
        Button selectAllCountBtn = view.findViewById(R.id.btn_img_select_all_count);
        selectAllCountBtn.setOnClickListener(new ImgSelectAllCountClickListener(this, selectAllCountEditText));
        EditText showLoadingCountEditText = view.findViewById(R.id.edt_show_loading_count);
        Button showLoadingCountBtn = view.findViewById(R.id.btn_show_loading_count);
        showLoadingCountBtn.setOnClickListener(new ShowLoadingCountClickListener(this, showLoadingCountEditText));
        EditText diskScanIntervalEditText = view.findViewById(R.id.edt_disk_scan_interval);
        // The disk scan interval is shown as stored and is saved through
        // DiskScanIntervalClickListener, which trims the text before parsing.
        diskScanIntervalEditText.setText("" + DebugConfig.getInstance(requireContext()).diskScanInterval);
        view.findViewById(R.id.btn_disk_scan_interval).setOnClickListener(new DiskScanIntervalClickListener(this, diskScanIntervalEditText));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case below fetches the config, sets the one field bound to the toggled switch and
        // calls save(), so a toggle is stored at once; an id with no case does nothing.
        DebugConfig debugConfig;
        switch (buttonView.getId()) {
            case R.id.switch_filed_compress:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.openImgFieldCompress = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_filter_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isShowFilterGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_function_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isShowFunGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_language_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isShowLanguageGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.swich_page_list_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.showImportTipDebug = isChecked;
                debugConfig.save();
                break;
            case R.id.swich_picker_img_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isDebugTipAlbum = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_new_user_guide:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isAlwaysOpenNewUserGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_welcome:
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isShowWelcomeAlways = isChecked;
                debugConfig.save();
                break;
            // Besides storing the flag, this case relabels the switch, choosing between two
            // decoded strings by the new state.
            case R.id.swich_open_crop_zoom_out:
                buttonView.setText(isChecked ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "nJTHOSHE"));
                debugConfig = DebugConfig.getInstance(this.requireActivity());
                debugConfig.isOpenCropZoomOut = isChecked;
                debugConfig.save();
                break;
            // Only the nine switches registered in onViewCreated reach this method, and each of
            // them has a case above.
            default:
                break;
        }
    }
}
