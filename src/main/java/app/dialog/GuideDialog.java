/*
 * Full-screen, non-cancelable guide overlay that points at the selected item of a filter list with
 * a highlight frame, a triangle and a tips box, and shows a preview of the given image. onCreate
 * binds the views, caps the tips text width to the screen and loads the image with Glide. It also
 * records in AppConfig that the filter guide was shown. While layoutChangeListener is registered
 * on recyclerView, each layout pass re-runs alignGuide and, until the guide is revealed, restarts
 * a 350 ms timer for GuideRevealRunnable. The reveal grows the tips box out of the triangle's
 * position and sets shown, after which layout changes only realign.
 */
package app.dialog;

import app.util2.ExecutorHolder.Callback;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cropfilter.adapter.FilterImageAdapter;
import app.crop2.ImageItem;
import app.prefs.AppConfig;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.DisplayUtils;
import app.util2.LocaleHelper;
import settings.AppSettings;
import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.io.File;

public final class GuideDialog extends BaseDialog {
    /**
     * Log tag used by both alignGuide and the reveal runnable.
     */
    public static final String TAG = AppHelper.decodeString("", "");
    /**
     * List the guide points at; it is never assigned in this class, so alignGuide does nothing
     * until outside code sets it, and dismiss unregisters the layout listener from it.
     */
    public RecyclerView recyclerView;
    public TextView filterNameText;
    public FrameLayout itemContainer;
    public final Context context;
    public ConstraintLayout rootLayout;
    public RelativeLayout tipsContainer;
    /**
     * Taken from recyclerView on the first alignGuide call and reused afterwards; its
     * selectedIndex chooses the item to highlight.
     */
    public FilterImageAdapter adapter;
    public AppCompatTextView okButton;
    public ConstraintLayout tipsLayout;
    public AppCompatTextView tipsText;
    /**
     * Set by the first GuideRevealRunnable run; from then on, layout changes no longer schedule a
     * reveal.
     */
    public boolean shown;
    public ImageView triangle;
    /**
     * Image to preview; may be null, in which case no path is taken from it.
     */
    public final ImageItem item;
    /**
     * One shared instance, so removeCallbacks can cancel a pending reveal before the same runnable
     * is posted again.
     */
    public final GuideRevealRunnable revealRunnable = new GuideRevealRunnable(this);
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override // android.view.View.OnLayoutChangeListener
        public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
            AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
            GuideDialog guideDialog = GuideDialog.this;
            if (!guideDialog.shown) {
                ConstraintLayout constraintLayout = guideDialog.rootLayout;
                GuideRevealRunnable guideRevealRunnable = guideDialog.revealRunnable;
                // Cancelling before reposting means a burst of layout passes pushes the reveal
                // back, so it runs 350 ms after the last change, not the first.
                constraintLayout.removeCallbacks(guideRevealRunnable);
                guideDialog.rootLayout.postDelayed(guideRevealRunnable, 350L);
            }
            // Alignment runs on every layout change, including after the reveal, so the overlay
            // keeps following the item.
            guideDialog.alignGuide();
        }
    };

    public GuideDialog(Context context, ImageItem imageItem) {
        super(context, R.style.GuideDialog);
        this.context = context;
        this.item = imageItem;
    }

    // Places the highlight frame, the triangle and the tips box over the selected list item.
    public final void alignGuide() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The adapter is read only while this.adapter is still null, so later calls keep the
            // first one found.
            if (this.adapter == null && (adapter instanceof FilterImageAdapter)) {
                this.adapter = (FilterImageAdapter) adapter;
            }
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Only items currently laid out have a view; if the selected item is off screen,
                // nothing is moved.
                View itemView = layoutManager.findViewByPosition(this.adapter.selectedIndex);
                if (itemView != null) {
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
                    if (textView != null) {
                        // Copies the item's label into the guide so the highlight shows the same
                        // filter name.
                        this.filterNameText.setText(textView.getText());
                    }
                    Rect rect = new Rect();
                    // Both rects are in screen coordinates, so subtracting them gives the item's
                    // offset inside the root layout.
                    itemView.getGlobalVisibleRect(rect);
                    String message = AppHelper.decodeString("", "") + rect;
                    String str = TAG;
                    AppUtils2.log2(str, message);
                    Rect rect2 = new Rect();
                    this.rootLayout.getGlobalVisibleRect(rect2);
                    AppUtils2.log2(str, AppHelper.decodeString("", "") + rect2);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.itemContainer.getLayoutParams();
                    // The bottom margin lifts the frame so its bottom meets the item's bottom. For
                    // example, a root bottom of 2000 and an item bottom of 1700 give 300, plus the
                    // bottom inset.
                    int i = rect2.bottom - rect.bottom;
                    layoutParams.bottomMargin = DisplayUtils.getBottomInset(getContext()) + i;
                    Context context = this.context;
                    // In RTL the start edge is the right one, so the start margin is measured from
                    // the root's right edge to the item's right edge.
                    if (LocaleHelper.isRtlLayout(context)) {
                        layoutParams.setMarginStart(rect2.right - rect.right);
                    } else {
                        layoutParams.setMarginStart(rect.left - rect2.left);
                    }
                    AppUtils2.log2(str, AppHelper.decodeString("", "") + layoutParams.bottomMargin + AppHelper.decodeString("", "") + layoutParams.getMarginStart());
                    this.itemContainer.setLayoutParams(layoutParams);
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.triangle.getLayoutParams();
                    if (LocaleHelper.isRtlLayout(context)) {
                        // Centres the triangle on the item: item offset plus half the item width
                        // minus half the triangle width. For example, 40 + 200/2 - 24/2 = 128.
                        layoutParams2.setMarginStart(((rect2.right - rect.right) + (itemView.getWidth() / 2)) - (layoutParams2.width / 2));
                    } else {
                        layoutParams2.setMarginStart(((rect.left - rect2.left) + (itemView.getWidth() / 2)) - (layoutParams2.width / 2));
                    }
                    this.triangle.setLayoutParams(layoutParams2);
                    // Edge gap the tips box must keep; it is used both as the trigger threshold
                    // and as the margin kept in the corrected placement.
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                    if (LocaleHelper.isRtlLayout(context)) {
                        int i2 = rect2.right - rect.right;
                        AppUtils2.log2(str, AppHelper.decodeString("", "") + i2);
                        Rect rect3 = new Rect();
                        this.tipsContainer.getGlobalVisibleRect(rect3);
                        // The box moves only if it is clipped (its visible width differs from its
                        // laid-out width) or starts within the gap of the screen's left edge.
                        // Otherwise, its current position is kept.
                        if (rect3.width() != this.tipsContainer.getWidth() || rect3.left < dimensionPixelSize) {
                            AppUtils2.log2(str, AppHelper.decodeString("", "") + rect3 + AppHelper.decodeString("", "") + dimensionPixelSize);
                            if (rect3.left - rect2.left < dimensionPixelSize) {
                                // Measured from the right, a start margin of root right minus box
                                // width minus gap leaves room on the left. For example, 1080 - 600
                                // - 36 = 444. Without this correction, the box starts at the
                                // item's offset.
                                i2 = (rect2.right - this.tipsContainer.getWidth()) - dimensionPixelSize;
                                AppUtils2.log2(str, AppHelper.decodeString("", "") + i2);
                            }
                            RelativeLayout relativeLayout = this.tipsContainer;
                            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) relativeLayout.getLayoutParams();
                            AppUtils2.log2(str, AppHelper.decodeString("", "") + i2);
                            layoutParams3.setMarginStart(i2);
                            relativeLayout.setLayoutParams(layoutParams3);
                        }
                    } else {
                        int i3 = rect.left - rect2.left;
                        AppUtils2.log2(str, AppHelper.decodeString("", "") + i3);
                        Rect rect4 = new Rect();
                        this.tipsContainer.getGlobalVisibleRect(rect4);
                        if (rect4.width() != this.tipsContainer.getWidth() || rect4.left < dimensionPixelSize) {
                            AppUtils2.log2(str, AppHelper.decodeString("", "") + rect4 + AppHelper.decodeString("", "") + dimensionPixelSize);
                            // Room between the box's right edge and the root's right edge; if it
                            // is less than the gap, the box is pulled back from the right edge.
                            int i4 = rect2.right - rect4.right;
                            if (i4 < dimensionPixelSize) {
                                // For example, 1080 - 600 - 36 = 444 puts the box's right edge at
                                // 1044, 36 px short of the root's right edge. Otherwise, the box
                                // starts at the item's left offset.
                                i3 = (rect2.right - this.tipsContainer.getWidth()) - dimensionPixelSize;
                                AppUtils2.log2(str, AppHelper.decodeString("", "") + i3);
                            }
                            RelativeLayout relativeLayout2 = this.tipsContainer;
                            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) relativeLayout2.getLayoutParams();
                            AppUtils2.log2(str, AppHelper.decodeString("", "") + i3);
                            layoutParams4.setMarginStart(i3);
                            relativeLayout2.setLayoutParams(layoutParams4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters the layout listener so no realignment or reveal is scheduled for a closed
     * dialog.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_12_filter_guide);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // 48 is Gravity.TOP and -1 is MATCH_PARENT, so the window fills the screen from the top
        // edge and its rects line up with screen coordinates.
        window.setGravity(48);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        this.filterNameText = (TextView) findViewById(R.id.tv_guide_filter_name);
        this.itemContainer = (FrameLayout) findViewById(R.id.fly_guide_item);
        this.triangle = (ImageView) findViewById(R.id.iv_triangle);
        this.tipsContainer = (RelativeLayout) findViewById(R.id.rly_tips_content);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.cly_guide_root);
        this.okButton = (AppCompatTextView) findViewById(R.id.tv_dia_import_ok);
        ImageView imageView = (ImageView) findViewById(R.id.iv_pic);
        this.okButton.setOnClickListener(new DismissAction(this));
        this.tipsLayout = (ConstraintLayout) findViewById(R.id.cly_tips_content);
        this.tipsText = (AppCompatTextView) findViewById(R.id.tv_tips_content);
        Context context = this.context;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_226);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.tipsContainer.getLayoutParams();
        // Tips text may be at most the screen width minus a dp_12 gap and a dp_20 inset on each
        // side. For example, 1080 - 2*36 - 2*60 = 888 px.
        int dimensionPixelSize2 = context.getResources().getDisplayMetrics().widthPixels - (context.getResources().getDimensionPixelSize(R.dimen.dp_12) * 2);
        int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2;
        this.tipsText.setMaxWidth(dimensionPixelSize2 - dimensionPixelSize3);
        // Posted so WidthAdjustTask runs later on the UI thread, after this creation pass, with
        // dp_226 and the tips container's layout params.
        this.tipsText.post(new WidthAdjustTask(this, dimensionPixelSize, layoutParams));
        ImageItem imageItem = this.item;
        String str = "";
        if (imageItem != null) {
            str = imageItem.path;
            String str2 = imageItem.endPath;
            // The file at endPath is preferred when it is set and exists on disk; otherwise the
            // original path is loaded. A failed load shows the placeholder drawable.
            if (!TextUtils.isEmpty(str2) && new File(str2).exists()) {
                str = str2;
            }
        }
        boolean z = AppSettings.fromContext(context).value;
        com.bumptech.glide.Glide.with(context).load(str).error(R.drawable.layer_placeholder_fail).into(imageView);
        AppConfig instance = AppConfig.getInstance();
        // Marks the filter guide as shown in the shared config and saves it.
        instance.showedFilterEditGuide = true;
        instance.save(true);
    }

    /**
     * Hides the system bars again each time the dialog regains window focus.
     */
    @Override // android.app.Dialog, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            Window window = getWindow();
            if (window != null) {
                AppHelper.hideSystemBars(window);
            }
        }
    }

    /**
     * Reveals the guide at most once. It makes the root visible, then scales and fades the tips
     * layout in from the triangle, and GuideAnimationListener takes over when the animation ends.
     */
    public final class GuideRevealRunnable implements Runnable {
        public final GuideDialog guide;

        public GuideRevealRunnable(GuideDialog guideDialog) {
            this.guide = guideDialog;
        }

        @Override // java.lang.Runnable
        public final void run() {
            GuideDialog guideDialog = this.guide;
            if (!guideDialog.shown) {
                guideDialog.rootLayout.setVisibility(View.VISIBLE);
                ConstraintLayout constraintLayout = guideDialog.tipsLayout;
                guideDialog.getClass();
                Rect rect = new Rect();
                guideDialog.tipsContainer.getGlobalVisibleRect(rect);
                Rect rect2 = new Rect();
                guideDialog.triangle.getGlobalVisibleRect(rect2);
                // Triangle centre measured from the tips box's left edge. For example, a centre
                // 150 px into a 600 px box gives a pivot fraction of 0.25.
                int centerX = rect2.centerX() - rect.left;
                // Horizontal pivot of the scale-in, aligned with the triangle.
                float f = (centerX * 1.0f) / rect.width();
                String m = AppHelper.decodeString("", "") + centerX + AppHelper.decodeString("", "") + f + AppHelper.decodeString("", "") + rect.width();
                String str = GuideDialog.TAG;
                AppUtils2.log2(str, m);
                AnimationSet animationSet = new AnimationSet(true);
                // Scales from 0 to 1 on both axes over 300 ms. The pivot is relative to the view
                // itself, at fraction f across and at its bottom edge, so the box grows from the
                // triangle's side upward.
                Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, f, 1, 1.0f);
                scaleAnimation.setDuration(300L);
                animationSet.addAnimation(scaleAnimation);
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300L);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setAnimationListener(new GuideAnimationListener(this.guide, constraintLayout));
                constraintLayout.startAnimation(animationSet);
            }
            // Set on every run, so once a reveal has happened, later layout passes only realign.
            guideDialog.shown = true;
        }
    }
}
