/*
 * Scan settings screen that shows the current default filter by name and a manual-crop switch,
 * both backed by AppSettings. Flipping the switch or tapping its row writes manualCrop and saves
 * at once. The filter row opens a FilterTypeDialog over a fixed list of ten filters, with a
 * CallbackAdapter wrapping this activity. The filter value read in initData is the baseline:
 * leaving by back key or back icon logs an analytics event only if the setting has changed since.
 * The screen also closes itself when a FinishEvent arrives on EventBus.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util.AppHelper;

import app.compat.CallbackAdapter;

import app.ui.base.ThemedActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.dialog.FilterTypeDialog;

import integrity.SignatureVerifier;


import analytics.AnalyticsLogger;

import filtermodel.FilterType;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import events.FinishEvent;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class I2ScanSettingActivity extends ThemedActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public RelativeLayout filterLayout;

    public TextView filterName;

    public SwitchCompat manualCropsSwitch;

    public ImageView backImageView;

    public RelativeLayout manualLayout;

    /**
     * Created on the first tap of the filter row and reused after that.
     */
    public FilterTypeDialog mDialog;
    public ArrayList<FilterType> filters = new ArrayList<FilterType>();

    public static final int Param2 = 0;

    /**
     * Filter setting as it was when the screen opened; both exit paths compare the saved value
     * against it.
     */
    public int filter;


    @Override
    public final void initViews() {
        filterLayout = findViewById(R.id.pdf_scan_setting_filter);
        filterName = findViewById(R.id.pdf_scan_setting_filter_name);
        manualCropsSwitch = findViewById(R.id.pdf_scan_setting_manual_crop);

        // The switch takes the saved value here before any change listener is attached;
        // onCheckedChanged is only wired in initData.
        final boolean widgetSettings = AppSettings.get(this).manualCrop;
        AppHelper.decodeString("", "");

        manualCropsSwitch.setChecked(widgetSettings);


        backImageView = findViewById(R.id.pdf_scan_setting_title_back);

        manualLayout = findViewById(R.id.pdf_scan_setting_manual_root);


    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_itp_scan_setting;
    }

    @Override
    public final void initData() {

        // Registration is paired with the isRegistered check and unregister in onDestroy.
        EventBus.getDefault().register(this);

        filterLayout.setOnClickListener(this);
        manualCropsSwitch.setOnCheckedChangeListener(this);
        backImageView.setOnClickListener(this);

        manualLayout.setOnClickListener(this);

        if (filters == null) {
            filters = new ArrayList<FilterType>();
        }


        // The order of these additions is the order the filters are handed to the dialog.
        filters.add(FilterType.RAW);
        filters.add(FilterType.SUPER_DOCS);
        filters.add(FilterType.SUPER_IMAGE);
        filters.add(FilterType.CUSTOM2);
        filters.add(FilterType.CONTRAST);
        filters.add(FilterType.BLEND_ALPHA);
        filters.add(FilterType.CUSTOM_BW1);
        filters.add(FilterType.CUSTOM_BW2);
        filters.add(FilterType.GRAYSCALE);
        filters.add(FilterType.REVERSE_COLOR);


        AppSettings appSettings = AppSettings.get(this);
        filter = appSettings.filterType;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        Objects.toString(filterLayout);
        // Maps the stored filter value to a FilterType and shows its display name.
        String event0 = AnalyticsLogger.getFilterName(this, AnalyticsLogger.toFilterType(filter));
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        filterName.setText(event0);


    }

    /**
     * Logs the new filter only when it differs from the one seen at open, then closes.
     */
    @Override
    public final void onBackPressed() {
        AppSettings appSettings = AppSettings.get(this);
        int curFilter = appSettings.filterType;
        if (curFilter != filter) {
            AnalyticsLogger.log(AnalyticsLogger.toFilterType(curFilter));
            AppHelper.decodeString("", "");
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdf_scan_setting_filter:


                if (mDialog == null) {
                    // Built once over the filters list, so later additions to the list reach the
                    // same dialog instance.
                    mDialog = new FilterTypeDialog(this, filters, new CallbackAdapter(this));
                }
                // A tap while the dialog is already showing does nothing.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }

                break;

            case R.id.pdf_scan_setting_title_back:
                int curFilter = AppSettings.get(this).filterType;
                if (curFilter != filter) {
                    AnalyticsLogger.log(AnalyticsLogger.toFilterType(curFilter));
                    AppHelper.decodeString("", "");
                }
                finish();
                break;
            case R.id.pdf_scan_setting_manual_root:

                // Flipping the switch here also fires onCheckedChanged, since the listener is
                // attached, so the same value is written and saved a second time there.
                if (manualCropsSwitch.isChecked()) {
                    manualCropsSwitch.setChecked(false);
                    AppSettings.get(this).manualCrop = false;
                    AppSettings.get(this).save(this);
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                } else {
                    manualCropsSwitch.setChecked(true);
                    AppSettings.get(this).manualCrop = true;
                    AppSettings.get(this).save(this);
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }

                break;

        }

    }

    /**
     * Each change of the switch, whether by the user or by the row click, stores the new state in
     * manualCrop and saves it.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        AppSettings appSettings;
        if (isChecked) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        } else {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        appSettings = AppSettings.get(this);

        appSettings.manualCrop = isChecked;
        AppSettings.get(this).save(I2ScanSettingActivity.this);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two signature verifiers from different packages run after the base class setup.
        SignatureVerifier.INSTANCE.verifySignature(this);
        security2.SignatureVerifier.INSTANCE.verifySignature(this);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregisters only if still registered, so a missing registration does not reach
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and closes this screen whenever any FinishEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        this.finish();
    }
}
