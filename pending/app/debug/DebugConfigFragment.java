package app.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.o_2;
import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public class DebugConfigFragment extends o_2 implements CompoundButton.OnCheckedChangeListener {
    static {
        AppHelper.decodeString("", "");
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_i2_debug_config, container, false);
    }

    @Override
    public final void O(View view) {
        EditText editText = view.findViewById(R.id.edt_show_ask_chance);
        view.findViewById(R.id.btn_show_ask_chance).setOnClickListener(new PageCountClickListener(this, editText));
        SwitchCompat switchWelcome = view.findViewById(R.id.switch_show_new_user_guide);
        switchWelcome.setChecked(DebugConfig.getInstance(i()).alwaysOpenNewUserGuide);
        switchWelcome.setOnCheckedChangeListener(this);
        SwitchCompat showFilterGuideSwitch = view.findViewById(R.id.switch_show_filter_guide);
        showFilterGuideSwitch.setChecked(DebugConfig.getInstance(i()).showFilterGuide);
        showFilterGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat showFunctionGuideSwitch = view.findViewById(R.id.switch_show_function_guide);
        showFunctionGuideSwitch.setChecked(DebugConfig.getInstance(i()).showFunGuide);
        showFunctionGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat showLanguageGuide = view.findViewById(R.id.switch_show_language_guide);
        showLanguageGuide.setChecked(DebugConfig.getInstance(i()).showLanguageGuide);
        showLanguageGuide.setOnCheckedChangeListener(this);
        SwitchCompat showWelcomeSwitch = view.findViewById(R.id.switch_show_welcome);
        showWelcomeSwitch.setChecked(DebugConfig.getInstance(i()).showWelcomeAlways);
        showWelcomeSwitch.setOnCheckedChangeListener(this);
        SwitchCompat imgListGuideSwitch = view.findViewById(R.id.swich_page_list_guide);
        imgListGuideSwitch.setChecked(DebugConfig.getInstance(i()).showImportTipDebug);
        imgListGuideSwitch.setOnCheckedChangeListener(this);
        SwitchCompat debugTipAlbumSwitch = view.findViewById(R.id.swich_picker_img_guide);
        debugTipAlbumSwitch.setChecked(DebugConfig.getInstance(i()).debugTipAlbum);
        debugTipAlbumSwitch.setOnCheckedChangeListener(this);
        EditText launcherTimesRequestEditText = view.findViewById(R.id.edt_launcher_times_request);
        launcherTimesRequestEditText.setText("" + DebugConfig.getInstance(i()).launcherTimeRequest);
        Button bntLauncherTimesRequest = view.findViewById(R.id.btn_launcher_times_request);
        bntLauncherTimesRequest.setOnClickListener(new LauncherTimesClickListener(this, launcherTimesRequestEditText));
        View tvExportCrashLog = view.findViewById(R.id.tv_export_crash_log);
        tvExportCrashLog.setOnClickListener(new ExportCrashLogClickListener(this));
        EditText jsonZipLimitEditText = view.findViewById(R.id.edt_json_zip_limit);
        jsonZipLimitEditText.setText("" + DebugConfig.getInstance(i()).jsonZipLimit);
        Button btnJsonZipLimit = view.findViewById(R.id.btn_json_zip_limit);
        btnJsonZipLimit.setOnClickListener(new JsonZipLimitClickListener(this, jsonZipLimitEditText));
        SwitchCompat openCropZoomOutSwitch = view.findViewById(R.id.swich_open_crop_zoom_out);
        openCropZoomOutSwitch.setChecked(DebugConfig.getInstance(i()).openCropZoomOut);
        boolean cropZoomOut = DebugConfig.getInstance(i()).openCropZoomOut;
        openCropZoomOutSwitch.setText(cropZoomOut ? AppHelper.decodeString("", "") : AppHelper.decodeString("", ""));
        openCropZoomOutSwitch.setOnCheckedChangeListener(this);
        SwitchCompat openImgFieldCompress = view.findViewById(R.id.switch_filed_compress);
        openImgFieldCompress.setChecked(DebugConfig.getInstance(i()).openImgFieldCompress);
        openImgFieldCompress.setOnCheckedChangeListener(this);
        EditText selectAllCountEditText = view.findViewById(R.id.edt_img_select_all_count);
        Button selectAllCountBtn = view.findViewById(R.id.btn_img_select_all_count);
        selectAllCountBtn.setOnClickListener(new ImgSelectAllCountClickListener(this, selectAllCountEditText));
        EditText showLoadingCountEditText = view.findViewById(R.id.edt_show_loading_count);
        Button showLoadingCountBtn = view.findViewById(R.id.btn_show_loading_count);
        showLoadingCountBtn.setOnClickListener(new ShowLoadingCountClickListener(this, showLoadingCountEditText));
        EditText diskScanIntervalEditText = view.findViewById(R.id.edt_disk_scan_interval);
        diskScanIntervalEditText.setText("" + DebugConfig.getInstance(this.l()).diskScanInterval);
        view.findViewById(R.id.btn_disk_scan_interval).setOnClickListener(new DiskScanIntervalClickListener(this, diskScanIntervalEditText));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugConfig debugConfig;
        switch (buttonView.getId()) {
            case R.id.switch_filed_compress:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.openImgFieldCompress = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_filter_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.showFilterGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_function_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.showFunGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_language_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.showLanguageGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.swich_page_list_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.showImportTipDebug = isChecked;
                debugConfig.save();
                break;
            case R.id.swich_picker_img_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.debugTipAlbum = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_new_user_guide:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.alwaysOpenNewUserGuide = isChecked;
                debugConfig.save();
                break;
            case R.id.switch_show_welcome:
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.showWelcomeAlways = isChecked;
                debugConfig.save();
                break;
            case R.id.swich_open_crop_zoom_out:
                buttonView.setText(isChecked ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "nJTHOSHE"));
                debugConfig = DebugConfig.getInstance(this.i());
                debugConfig.openCropZoomOut = isChecked;
                debugConfig.save();
                break;
            default:
                break;
        }
    }
}
