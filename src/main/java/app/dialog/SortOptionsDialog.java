/*
 * Shows an expanded bottom sheet for choosing a sort key and a direction, both stored in
 * ColumnConfig fields. spanCount holds the key: 0 for the size button, 1 for name, 2 for date and
 * 3 for m date, going by their ids. padding holds the direction: 11 checks sortAscRadio and 12
 * checks sortDescRadio. The buttons start from the given config, row clicks check one button per
 * group by hand, and OK builds a new config for the callback before closing; Cancel closes without
 * a callback.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.ColumnConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/*
 * Bottom Dialog Show Sort Options
 */

public final class SortOptionsDialog {
    /**
     * config must not be null, since both the initial state and OK read it; callback may be null,
     * in which case OK only closes the sheet.
     */
    public static void showSortDialog(Context context, final ColumnConfig config, final SortCallback callback) {
        BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.BottomDialogStyle);

        // Inflated with no parent and then given to the sheet by setContentView further down.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_itp_main_sort, null);

        RadioButton size = contentView.findViewById(R.id.dia_main_sort_size_r);
        // Despite its variable name, this is the button with the name id, and spanCount 1 maps to
        // it.
        RadioButton dateRadio = contentView.findViewById(R.id.dia_main_sort_name_r);
        RadioButton mDateRadio = contentView.findViewById(R.id.dia_main_sort_date_r);
        RadioButton RBMDate = contentView.findViewById(R.id.dia_main_sort_m_date_r); // M date
        RadioButton sortAscRadio = contentView.findViewById(R.id.dia_main_sort_A_r);
        RadioButton sortDescRadio = contentView.findViewById(R.id.dia_main_sort_D_r);


        // A spanCount outside 0 to 3 leaves every key button unchecked, and OK then keeps the
        // config's original value.
        switch (config.spanCount) {
            case 3:
                mDateRadio.setChecked(false);
                size.setChecked(false);
                dateRadio.setChecked(false);
                RBMDate.setChecked(true);
                break;
            case 1:
                mDateRadio.setChecked(false);
                size.setChecked(false);
                dateRadio.setChecked(true);
                RBMDate.setChecked(false);
                break;
            case 0:
                mDateRadio.setChecked(false);
                size.setChecked(true);
                dateRadio.setChecked(false);
                RBMDate.setChecked(false);
                break;
            case 2:
                mDateRadio.setChecked(true);
                size.setChecked(false);
                dateRadio.setChecked(false);
                RBMDate.setChecked(false);
                break;
        }

        // Any padding other than 11 or 12 leaves both direction buttons unchecked.
        if (config.padding == 11) {
            sortAscRadio.setChecked(true);
            sortDescRadio.setChecked(false);
        } else if (config.padding == 12) {
            sortAscRadio.setChecked(false);
            sortDescRadio.setChecked(true);
        }

        // Size
        contentView.findViewById(R.id.dia_main_sort_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton dateRadiov = dateRadio;
                RadioButton sizev = size;
                RadioButton MDatev = mDateRadio;
                RadioButton RBMDatev = RBMDate;
                dateRadiov.setChecked(false);
                sizev.setChecked(true);
                MDatev.setChecked(false);
                RBMDatev.setChecked(false);
            }
        });

        // Name
        contentView.findViewById(R.id.dia_main_sort_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton dateRadiov = dateRadio;
                RadioButton sizev = size;
                RadioButton MDatev = mDateRadio;
                RadioButton RBMDatev = RBMDate;
                dateRadiov.setChecked(true);
                sizev.setChecked(false);
                MDatev.setChecked(false);
                RBMDatev.setChecked(false);
            }
        });
        // Date
        contentView.findViewById(R.id.dia_main_sort_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton dateRadiov2 = dateRadio;
                RadioButton sizev2 = size;
                RadioButton MDatev2 = mDateRadio;
                RadioButton RBMDatev2 = RBMDate;
                dateRadiov2.setChecked(false);
                sizev2.setChecked(false);
                MDatev2.setChecked(true);
                RBMDatev2.setChecked(false);
            }
        });

        // M date
        contentView.findViewById(R.id.dia_main_sort_m_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton dateRadiov2 = dateRadio;
                RadioButton sizev2 = size;
                RadioButton MDatev2 = mDateRadio;
                RadioButton RBMDatev2 = RBMDate;
                dateRadiov2.setChecked(false);
                sizev2.setChecked(false);
                MDatev2.setChecked(false);
                RBMDatev2.setChecked(true);
            }
        });

        // The direction rows work the same way: one of the two buttons is checked and the other is
        // cleared.
        contentView.findViewById(R.id.dia_main_sort_A).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton ascRadiov = sortAscRadio;
                RadioButton descRadiov = sortDescRadio;
                ascRadiov.setChecked(true);
                descRadiov.setChecked(false);
            }
        });

        contentView.findViewById(R.id.dia_main_sort_D).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RadioButton ascRadiov2 = sortAscRadio;
                RadioButton descRadiov2 = sortDescRadio;
                ascRadiov2.setChecked(false);
                descRadiov2.setChecked(true);
            }
        });

        // Closes without calling the callback, so the caller's sort stays as it was.
        contentView.findViewById(R.id.dia_main_sort_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                sheet.dismiss();
            }
        });
        contentView.findViewById(R.id.dia_main_sort_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v1) {
                SortCallback callback1 = callback;
                if (callback1 != null) {
                    // A fresh ColumnConfig is built so the caller's config is not changed; its
                    // values are copied first and used if no button is checked.
                    ColumnConfig sortConfig = new ColumnConfig();
                    sortConfig.padding = config.padding;
                    sortConfig.spanCount = config.spanCount;
                    // The first checked button in this order wins; for example, the name button
                    // together with sortAscRadio gives spanCount 1 and padding 11.
                    if (dateRadio.isChecked()) {
                        sortConfig.spanCount = 1;
                    } else if (size.isChecked()) {
                        sortConfig.spanCount = 0;
                    } else if (mDateRadio.isChecked()) {
                        sortConfig.spanCount = 2;
                    } else if (RBMDate.isChecked()) {
                        sortConfig.spanCount = 3;
                    }

                    if (sortAscRadio.isChecked()) {
                        sortConfig.padding = 11;
                    } else if (sortDescRadio.isChecked()) {
                        sortConfig.padding = 12;
                    }
                    if (sortConfig.spanCount == 0 && sortConfig.padding == 11) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 0 && sortConfig.padding == 12) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 1 && sortConfig.padding == 11) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 1 && sortConfig.padding == 12) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 2 && sortConfig.padding == 11) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 2 && sortConfig.padding == 12) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 3 && sortConfig.padding == 11) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (sortConfig.spanCount == 3 && sortConfig.padding == 12) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }
                    // Passes the new config to the callback before the sheet closes.
                    callback1.onSortSelected(sortConfig);
                }
                // Closes whether or not a callback is set.
                sheet.dismiss();
            }
        });

        sheet.setContentView(contentView);

        // Clears the background of the Material sheet container so only the inflated layout's own
        // background shows.
        sheet.findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        // Opens fully expanded, and skipping the collapsed state makes a drag down hide the sheet
        // instead of stopping halfway.
        BottomSheetBehavior behavior = sheet.getBehavior();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }

        sheet.show();
    }


    public interface SortCallback {
        void onSortSelected(ColumnConfig config);
    }
}
