/*
 * Shows a top-anchored guide dialog over one or two image previews and walks the user through two
 * tips: a drag demonstration, then an edit-label tip. onCreate binds the views, loads each image
 * with Glide and decides from AppConfig and debug flags whether the drag demo runs or whether the
 * OK button is clicked at once to go straight to the edit tip. playAnimations runs the drag demo
 * in two stages, with the Lottie hand's end chaining stage one into stage two. GuideDismissAction
 * shares firstShow and animationCancelled with this class; the delayed callbacks check
 * animationCancelled so they stop after the user moves on. showEntrance reveals the tip panel.
 */
package app.dialog;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import app.compat.MainRunnable;
import app.crop2.ImageItem;
import app.prefs.AppConfig;
import app.prefs.DebugConfig;
import settings.AppSettings;
import app.tasks.ActionTask;
import app.base.BaseDialog;
import app.util.AppHelper;
import app.util2.LocaleHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import gartaren.tasks.UiActionTask;

import java.io.File;

public final class GuideDialog2 extends BaseDialog {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public final boolean cancelable;
    public final boolean canceledOnTouch;
    /**
     * True while the edit-label tip still has to be shown; the OK handler then switches to that
     * tip instead of dismissing. onCreate sets it from AppConfig or the debug flag.
     */
    public boolean firstShow = true;
    /**
     * Set by GuideDismissAction. The Lottie end listener, the drop animation's end listener and
     * the 1400 ms runnable all check it, so none of them restarts motion after the tip has
     * changed.
     */
    public boolean animationCancelled = false;

    public View secondaryBackground;
    public View imageRoot1;
    public View imageRoot2;
    public ImageView dottedBorder;

    /**
     * Kept as fields so the delayed runnable in playAnimations can start them after they are
     * built.
     */
    public TranslateAnimation leftAnimation = null;
    public TranslateAnimation rightAnimation = null;

    public ImageView editLabel1;
    public ImageView editLabel2;
    public LottieAnimationView handAnimation;

    public final Context context;
    public final ImageItem primaryFile;
    public final ImageItem secondaryFile;

    public GuideDialog2(FragmentActivity activity,
                        ImageItem primaryFile, ImageItem secondaryFile) {
        super(activity, R.style.GuideDialog);
        this.context = activity;
        this.cancelable = false;
        this.canceledOnTouch = false;

        this.primaryFile = primaryFile;
        this.secondaryFile = secondaryFile;
    }

    /**
     * With stageOne true, shows the dotted border and plays the hand animation. Its one-shot
     * listener removes itself and starts stage two unless the guide was cancelled. Otherwise runs
     * stage two: lift the first image, slide the second, then drop the first. Returns at once if
     * there is no context.
     */
    public final void playAnimations(boolean stageOne) {
        Context ctx = this.context;
        if (ctx == null) {
            return;
        }
        if (stageOne) {
            dottedBorder.setVisibility(View.VISIBLE);
            handAnimation.playAnimation();
            handAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the listener first keeps later plays of the same Lottie view, such
                    // as the looping click animation, from re-entering stage two.
                    GuideDialog2.this.handAnimation.removeAnimatorListener(this);
                    boolean dismissed = GuideDialog2.this.animationCancelled;
                    if (!dismissed) {
                        GuideDialog2.this.playAnimations(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            return;
        }

        Resources res = ctx.getResources();
        // Half of the first image's width. For example, a 400 px wide image gives offset 200, so
        // the image and hand move 200 px across and dp_80 up over 800 ms, mirrored to the left in
        // RTL layouts.
        float offset = 1f * imageRoot1.getWidth() / 2f;
        float offsetY = res.getDimension(R.dimen.dp_80);
        boolean isRtl = LocaleHelper.isRtlLayout(ctx);
        TranslateAnimation left1 = isRtl ? new TranslateAnimation(0, -offset, 0, -offsetY) :
                new TranslateAnimation(0, offset, 0, -offsetY);
        TranslateAnimation left2 = isRtl ? new TranslateAnimation(0, -offset, 0, -offsetY) :
                new TranslateAnimation(0, offset, 0, -offsetY);
        left1.setDuration(800);
        left1.setFillAfter(true);
        left2.setDuration(800);
        left2.setFillAfter(true);
        // The image and the hand get identical, separate animations so the hand stays on the
        // image. Fill-after keeps both at the lifted position.
        imageRoot1.startAnimation(left1);
        handAnimation.startAnimation(left2);

        // The second image moves the other way by twice the offset (400 px in the example). It
        // starts after 800 ms, once the lift is done, and lasts 600 ms.
        TranslateAnimation right1 = new TranslateAnimation(0, -offset * 2, 0, 0);
        if (isRtl) {
            right1 = new TranslateAnimation(0, offset * 2, 0, 0);
        }

        right1.setStartOffset(800);
        right1.setDuration(600);
        right1.setFillAfter(true);
        imageRoot2.startAnimation(right1);

        // The drop continues from the lifted point (offset, -offsetY) to (2·offset, 0). For
        // example, it goes from 200 px across and dp_80 up to 400 px across on the row, taking the
        // first image into the second one's old slot. Both animations share this path.
        if (isRtl) {
            leftAnimation = new TranslateAnimation(-offset,
                    -offset * 2, -offsetY, 0f);
        } else {
            leftAnimation = new TranslateAnimation(offset,
                    offset * 2, -offsetY, 0f);
        }
        if (isRtl) {
            rightAnimation = new TranslateAnimation(-offset,
                    -offset * 2, -offsetY, 0f);
        } else {
            rightAnimation = new TranslateAnimation(offset,
                    offset * 2, -offsetY, 0f);
        }
        leftAnimation.setDuration(600);
        rightAnimation.setDuration(600);
        leftAnimation.setFillAfter(true);
        rightAnimation.setFillAfter(true);
        // At the start the dotted border hides. At the end, unless cancelled, UiActionTask with 4
        // is posted 300 ms later.
        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dottedBorder.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boolean dismissed = GuideDialog2.this.animationCancelled;
                if (!dismissed) {
                    imageRoot1.postDelayed(new UiActionTask(GuideDialog2.this, 4), 300);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 1400 ms is the 800 ms lift plus the 600 ms slide of the second image, so the drop begins
        // once both have finished.
        imageRoot1.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean dismissed = GuideDialog2.this.animationCancelled;
                if (!dismissed) {
                    GuideDialog2.this.imageRoot1.startAnimation(GuideDialog2.this.leftAnimation);
                    GuideDialog2.this.handAnimation.startAnimation(GuideDialog2.this.rightAnimation);
                }
            }
        }, 1400);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_i2_page_list_guide);
        // Both flags are false from the constructor, so back presses and outside touches never
        // close the guide; only the OK handler does.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(canceledOnTouch);
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);    //窗口向上
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;        // Match Parent
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    //应该使用wrapContent
        window.setAttributes(lp);

        ConstraintLayout layout = findViewById(R.id.cly_content);
        AppCompatTextView tv_dia_import_ok = findViewById(R.id.tv_dia_import_ok);
        ImageView item_import_image_show = findViewById(R.id.item_import_image_show);
        ImageView item_import_image_show2 = findViewById(R.id.item_import_image_show2);
        handAnimation = findViewById(R.id.lav_hand_anim);
        dottedBorder = findViewById(R.id.iv_dotted_border);
        imageRoot1 = findViewById(R.id.item_import_image_root1);
        imageRoot2 = findViewById(R.id.item_import_image_root2);
        secondaryBackground = findViewById(R.id.cv_second_bg);
        TextView item_import_image_num1 = findViewById(R.id.item_import_image_num1);
        TextView item_import_image_num2 = findViewById(R.id.item_import_image_num2);
        editLabel1 = findViewById(R.id.iv_pic_edit_label1);
        editLabel2 = findViewById(R.id.iv_pic_edit_label2);

        // Bound before the performClick below, so the fallback path runs the real handler.
        tv_dia_import_ok.setOnClickListener(new GuideDismissAction(this, layout));

        ImageItem primaryFile = this.primaryFile;
        String primarySource = primaryFile.path;
        String primaryResult = primaryFile.endPath;
        // Prefers endPath when it is non-empty and the file exists, and otherwise shows the
        // original path.
        if (!TextUtils.isEmpty(primaryResult) && new File(primaryResult).exists()) {
            primarySource = primaryResult;
        }
        Context ctx = this.context;
        boolean showEditLabel = AppSettings.getInstance(ctx).settingFlag1;
        // Images load only with a non-null context, and a failed load shows the placeholder.
        if (ctx != null) {
            Glide.with(ctx).load(primarySource)
                    .error(R.drawable.layer_placeholder_fail).into(item_import_image_show);
        }
        boolean needSecond = false;
        ImageItem secondaryFile = this.secondaryFile;
        // With no second item, its preview and background are hidden and needSecond stays false,
        // so the drag demo runs only under the debug flag.
        if (secondaryFile != null) {
            needSecond = true;
            String secondarySource = secondaryFile.path;
            if (!TextUtils.isEmpty(secondaryFile.endPath) && new File(secondaryFile.endPath).exists()) {
                secondarySource = secondaryFile.endPath;
            }
            if (ctx != null) {
                Glide.with(ctx).load(secondarySource)
                        .error(R.drawable.layer_placeholder_fail).into(item_import_image_show2);
            }
        } else {
            imageRoot2.setVisibility(View.INVISIBLE);
            secondaryBackground.setVisibility(View.INVISIBLE);
        }

        boolean enabled = AppSettings.getInstance(ctx).settingFlag2;
        // showFlag is 1 only when settingFlag2 and the debug import tip are both on, which forces
        // both tips whatever AppConfig says.
        int showFlag = (enabled && DebugConfig.getInstance(ctx).showImportTipDebug) ? 1 : 0;
        AppConfig cfg = AppConfig.getInstance();
        if (cfg.showPageListEdit || showFlag != 0) {
            firstShow = true;
        } else {
            firstShow = false;
        }
        // Reads as (showPageListDrag && needSecond) || showFlag. Clearing and saving
        // showPageListDrag makes the drag demo run once, after which two tasks are posted at 300
        // ms and 600 ms.
        if (cfg.showPageListDrag && needSecond || showFlag != 0) {
            AppConfig cfg1 = AppConfig.getInstance();
            cfg1.showPageListDrag = false;
            cfg1.save(false);
            handAnimation.setVisibility(View.VISIBLE);
            layout.postDelayed(new ActionTask(3, this, layout), 300);
            layout.postDelayed(new MainRunnable(this, 6), 600);
        } else {
            // Without the drag demo, this click goes straight to the edit tip when firstShow is
            // true, and dismisses the dialog when it is false.
            tv_dia_import_ok.performClick();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every regain of focus the system bars are hidden again.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                AppHelper.hideSystemBars(window);
            }
        }
    }

    public final void showEntrance(ConstraintLayout layout) {
        // Grows the panel from nothing to full size around its top-center pivot (0.5, 0) while
        // fading it in. Both take 300 ms. RevealAnimationListener gets the set's events.
        AnimationSet set = new AnimationSet(true);

        //缩放
        Animation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(300);
        set.addAnimation(scale);

        //渐变
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        set.addAnimation(alpha);

        set.setAnimationListener(new RevealAnimationListener(this, layout));
        layout.startAnimation(set);
    }

}
