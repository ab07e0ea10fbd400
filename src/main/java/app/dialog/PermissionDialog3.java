/*
 * Shows a permission explanation dialog that cannot be cancelled. The two text views are filled
 * from formatted string resources, and the cancel and OK buttons go to CancelClickListener4 and
 * ExtraClickListener. On the one manufacturer matched below, both text views get explicit heights
 * from measureTextHeight.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import app.permission.PermissionCallback;
import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class PermissionDialog3 extends BaseDialog {

    public final Context context;
    public final PermissionCallback callback;

    public PermissionDialog3(Context context, PermissionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Lays str out with the view's paint at the screen width minus twice dp_28, then returns the
     * layout's height. Line spacing is 1.0 with no extra, and font padding is included. Example: a
     * 1080 px screen with dp_28 at 84 px gives a 912 px wrap width.
     */
    public final int measureTextHeight(TextView textView, String str) {
        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        TextPaint textPaint = textView.getPaint();
        int lineDistance = getContext().getResources().getDimensionPixelSize(R.dimen.dp_28);

        StaticLayout staticLayout = new StaticLayout(str, textPaint, width - 2 * lineDistance,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        return staticLayout.getHeight();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_permission_r);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView tv_permission_required_desc = (TextView) this.findViewById(R.id.tv_permission_required_desc);
        TextView tv_third_title = (TextView) this.findViewById(R.id.tv_third_title);
        // The description formats one string resource with another, and the third title formats a
        // resource with two more.
        String strType = getContext().getString(2131886283, getContext().getString(2131886279));
        String strThird = context.getString(2131886282, context.getString(2131886272),
                context.getString(2131886132));
        tv_permission_required_desc.setText(strType);
        tv_third_title.setText(strThird);
        // The manufacturer match ignores case. Each view's layout height is set to its measured
        // text height plus 10 px.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            int height = measureTextHeight(tv_permission_required_desc,strType);
            ViewGroup.LayoutParams params = tv_permission_required_desc.getLayoutParams();
            params.height = height + 10;
            height = measureTextHeight(tv_third_title,strThird);
            params = tv_third_title.getLayoutParams();
            params.height = height + 10;
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener4(this));
        findViewById(R.id.tv_ok).setOnClickListener(new ExtraClickListener(this));
    }
}
