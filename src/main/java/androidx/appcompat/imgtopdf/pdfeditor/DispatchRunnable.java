/*
 * Runs one of several unrelated UI jobs chosen by an integer kind, casting the single stored
 * target to the type that job expects. A caller builds it with a target and a kind, then runs or
 * posts it. Any kind other than 0, 1, 3, 4, 5, 6 or 7, including 2, falls to the default branch,
 * which assumes a RateUsDialog. A target whose type doesn't match its kind fails with
 * ClassCastException at run time. The jobs cover redraws, list refreshes, icon resizing,
 * crop-state building for edge-detection pages, sheet layout and entry animations.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import binding.BindableHolder;
import app.dialog.PicAlbumTipsDialog;
import app.dialog.ScaleAnimationListener;
import kotlin.jvm.internal.Intrinsics;
import imagescan.ImageLoaderThread;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import app.util2.AppUtils2;
import app.util2.LogUtils;
import model.ConversionRecord;
import app.dialog2.RateUsDialog;
import app.dialog2.StarRippleAnimationListener;
import app.dialog2.StarScaleListener1;
import app.dialog2.StarScaleListener2;
import app.dialog2.StarScaleListener3;
import app.dialog2.StarScaleListener4;
import app.dialog2.StarScaleListener5;
import app.camera.tasks.EdgeViewRefresher;
import app.camera.tasks.ImageRunnable;
import app.util.AppHelper;

import java.util.ArrayList;

//按 kind 执行对应的界面任务
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the switch branch in run, so it must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                ((EditorHost)target).redraw(true);
                return;
            }
            case 1: {
                BindableHolder holder = (BindableHolder)target;
                holder.refresh(false);
                return;
            }
            case 3: {
                ImageLoaderThread loader = (ImageLoaderThread)target;
                loader.callback.onLoadStarted();
                return;
            }
            case 4: {
                View container = (View)target;
                // Fails with an exception on a null container before any size is read.
                Intrinsics.checkNotNullParameter(container,AppHelper.decodeString("",""));
                AppUtils2.logDebug(AppHelper.decodeString("","")+container.getWidth()+ AppHelper.decodeString("","")+container.getHeight());
                View icon = (AppCompatImageView) container.findViewById(R.id.iv_small_icon);
                AppUtils2.logDebug(AppHelper.decodeString("","")+icon.getWidth()+AppHelper.decodeString("","")+icon.getHeight());
                // A zero icon width or height skips resizing entirely.
                if (icon.getHeight() != 0 && icon.getWidth() != 0) {
                    ViewGroup.LayoutParams params = icon.getLayoutParams();
                    // Rules are tried in order and only the first match applies, all with integer
                    // division. Too wide (over half the container width) gives a square of half
                    // the width. Too tall (over a third of the height) gives a square of a third
                    // of the height. Too short (under a quarter of the height) grows to a third of
                    // the height. Example: container 600x900 with icon 200x200 passes the first
                    // two tests, since the limit is 300 for both. It is under 225 tall, so it
                    // becomes 300x300.
                    if (icon.getWidth() > container.getWidth() / 2) {
                        params.width = container.getWidth() / 2;
                        params.height = container.getWidth() / 2 / 1;
                        icon.setLayoutParams(params);
                    } else if (icon.getHeight() > container.getHeight() / 3) {
                        params.width = container.getHeight() / 3 * 1;
                        params.height = container.getHeight() / 3;
                        icon.setLayoutParams(params);
                    } else if (icon.getHeight() < container.getHeight() / 4) {
                        params.width = container.getHeight() / 3 * 1;
                        params.height = container.getHeight() / 3;
                        // Caps the grown square at half the container width. For example, a
                        // 400x900 container first gives 300, which is then clamped to 200.
                        if (container.getHeight() * 1 / 3 > container.getWidth() / 2) {
                            params.width = container.getWidth() / 2;
                            params.height = container.getWidth() / 2 / 1;
                        }

                        icon.setLayoutParams(params);
                    }
                    // Icons between a quarter and a third of the container height, and within half
                    // its width, keep their size.
                    return;
                }
                return;
            }
            case 6: {
                I2EdgeImageActivity activity = (I2EdgeImageActivity)target;
                try {
                    // Each page the loop reaches appends exactly one flag to cropStates, so flags
                    // line up with page indices when the list started empty.
                    ArrayList<ConversionRecord> records = activity.pages;
                    LogUtils.logDebug(AppHelper.decodeString("","") + records.size());

                    int index = 0;
                    while(true) {
                        // An empty page list exits at once, leaving only the finally block to run.
                        if (index > records.size() - 1) {
                            break;
                        }

                        ConversionRecord record = records.get(index);
                        // An addedCount of -1 treats every page as new. A page whose name differs
                        // from the decoded marker gets crop data unless the activity is finishing.
                        // Every page is marked processed and gets a FALSE flag.
                        if (activity.addedCount == -1) {
                            if (!TextUtils.equals(record.name, AppHelper.decodeString("",""))
                                        && !activity.isFinishing()
                                        ){
                                activity.adapter.setCropDataForPage(activity,index);
                                LogUtils.logDebug(AppHelper.decodeString("","") + index);
                            }
                            record.processed=true;
                            activity.cropStates.add(Boolean.FALSE);
                        } else if (index >= records.size() - 1 - activity.addedCount) {
                            if (!TextUtils.equals(record.name, AppHelper.decodeString("",""))
                                        && !activity.isFinishing()
                                ) {
                                activity.adapter.setCropDataForPage(activity,index);
                            }
                            record.processed=true;
                            activity.cropStates.add(Boolean.FALSE);
                            LogUtils.logDebug(AppHelper.decodeString("","") + index);
                        } else {
                            // Older pages get FALSE if already processed and TRUE if not.
                            if (record.processed) {
                                activity.cropStates.add(Boolean.FALSE);
                            }else{

                                activity.cropStates.add(Boolean.TRUE);
                            }
                            LogUtils.logDebug(AppHelper.decodeString("","") + index);
                        }
                        // With liveRefresh set, a UI refresh is posted after every page, in
                        // addition to the final one.
                        if(activity.liveRefresh){

                            activity.runOnUiThread(new ImageRunnable(activity));
                        }
                        ++index;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    activity.runOnUiThread(new EdgeViewRefresher(activity));
                    activity.saveEnabled=true;
                }
                return;
            }
            case 7: {

                PicAlbumTipsDialog card = (PicAlbumTipsDialog)target;
                Intrinsics.checkNotNullParameter(card,AppHelper.decodeString("",""));

                FrameLayout img = card.flyAlbumTips;
                AnimationSet set = new AnimationSet(true);
                // Scales from 35% to full size around the top centre (self-relative x 0.5, y 0)
                // while fading in, both over 250 ms.
                Animation scaleAnim = (Animation) (new ScaleAnimation(0.35F, 1.0F, 0.35F, 1.0F, 1, 0.5F, 1, 0.0F));
                scaleAnim.setDuration(250L);
                set.addAnimation(scaleAnim);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
                alphaAnim.setDuration(250L);
                set.addAnimation((Animation) alphaAnim);
                set.setAnimationListener((Animation.AnimationListener) (new ScaleAnimationListener(img, card)));
                // The set is built even when the tips frame is null; only starting it is skipped.
                if (img != null) {
                    img.startAnimation((Animation) set);
                }
                return;

            }

            case 5: {
                I2SaveResultActivity activity = (I2SaveResultActivity)target;

                // Reads the top bar's current height, so this must run after layout. Before layout
                // the height is 0 and the spacer would get just 5 px.
                activity.headerHeight =  activity.binding.topBar.getHeight();

                activity.sheetBehavior.setState(3);
                ViewGroup.LayoutParams layoutParams = activity.spacer.getLayoutParams();
                ((RelativeLayout.LayoutParams)
                       layoutParams).height = activity.headerHeight + 5;
                activity.spacer.setLayoutParams(layoutParams);
                return;
            }
            default: {
                RateUsDialog dialog = (RateUsDialog)target;
                Intrinsics.checkNotNullParameter(dialog,"");
                // Each star overshoots: scale runs from 0.4 up to 1.4, then settles at 1.0,
                // decelerating over 500 ms.
                ValueAnimator starAnim1 = ValueAnimator.ofFloat(new float[]{0.4F, 1.4F, 1.0F});
                starAnim1.setInterpolator((TimeInterpolator)(new DecelerateInterpolator()));
                starAnim1.setDuration(500L);
                // The clones copy the values, duration and interpolator set so far, but not
                // listeners added later, so all five stars share one timing.
                ValueAnimator starAnim2 = starAnim1.clone();
                Intrinsics.checkNotNullExpressionValue(starAnim2,"starAnim1.clone()");
                ValueAnimator starAnim3 = starAnim1.clone();
                Intrinsics.checkNotNullExpressionValue(starAnim3,"starAnim1.clone()");
                ValueAnimator starAnim4 = starAnim1.clone();
                Intrinsics.checkNotNullExpressionValue(starAnim4,"starAnim1.clone()");
                ValueAnimator starAnim5 = starAnim1.clone();
                Intrinsics.checkNotNullExpressionValue(starAnim5,"starAnim1.clone()");
                // Each listener gets its own animator plus the next one in line. Only starAnim1 is
                // started here, so any later star animates only if a listener starts it.
                starAnim1.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new StarScaleListener1(dialog, starAnim1, starAnim2)));
                starAnim2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new StarScaleListener2(dialog, starAnim2, starAnim3)));
                starAnim3.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new StarScaleListener3(dialog, starAnim3, starAnim4)));
                starAnim4.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new StarScaleListener4(dialog, starAnim4, starAnim5)));
                starAnim5.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new StarScaleListener5(dialog)));
                // Only the last animator carries the ripple listener.
                starAnim5.addListener((Animator.AnimatorListener)(new StarRippleAnimationListener(dialog)));
                starAnim1.start();
            }
        }

    }

}
