/*
 * Shows a PDF and lets the user draw on it or add text, then save the result. onCreate checks the
 * signing signature and binds the views, then either loads the history record in the background or
 * calls checkPermissionAndLoad, which ends in loadDocument opening an I2PDFCore on a disk thread.
 * Results come back as numbered WeakHandler messages (100 to 105) that onMessage handles: 102
 * checks the password and lock state, and 103 builds or resets the I2ReaderView with a
 * PageAdapter. Drawing and text editing switch editMode between 0, MODE_PAINT and MODE_TEXT, and
 * share the current tool, ink color and size fields with the color row and seek bars. Edited page
 * numbers collect in editedPages, which saveDocument hands to a SavePdfTask, while lifecycle
 * methods start and stop the core's alert loop and keep the core across configuration changes.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;


import app.fullad.FullAdManager;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.imgtopdf.pdfeditor.ActionBase;
import androidx.appcompat.imgtopdf.pdfeditor.AlertInfo;
import androidx.appcompat.imgtopdf.pdfeditor.AlertTypes;
import androidx.appcompat.imgtopdf.pdfeditor.AsyncExecutor;
import androidx.appcompat.imgtopdf.pdfeditor.BitmapCache;
import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;
import androidx.appcompat.imgtopdf.pdfeditor.GestureDocumentView;
import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import androidx.appcompat.imgtopdf.pdfeditor.PDFReaderView;
import androidx.appcompat.imgtopdf.pdfeditor.PageAdapter;
import androidx.appcompat.imgtopdf.pdfeditor.PageRenderTask;
import androidx.appcompat.imgtopdf.pdfeditor.PageView;
import androidx.appcompat.imgtopdf.pdfeditor.PageViewBase;
import androidx.appcompat.imgtopdf.pdfeditor.ReaderView;
import androidx.appcompat.imgtopdf.pdfeditor.scroll.I2ScrollHandle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.AutoTransition;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.banner.PickerImageBanner;

import base.StorageAccessCallback;
import app.ui.base.ThemedActivity;


import com.airbnb.lottie.LottieAnimationView;

import app.util.AppHelper;

import config.RemoteConfig;

import app.dialog.AddTextDialog;
import dialog.DeleteClickListener;
import app.dialog.DialogManager;
import app.dialog.UnlockPwdDialog;
import app.dialog.DoodleGuideDialog;
import app.dialog.BookmarkClickListener;
import app.dialog.FileOptionsDialog;
import dialog.ExitEditDialog;
import dialog.LoadingDialog;
import dialog.LocationClickListener;
import dialog.OpenWithClickListener;
import dialog.PasswordClickListener;
import app.dialog.PermissionDialog;
import app.dialog.PermissionSdDialog;
import app.dialog.RenameFileDialog2;

import tips.ActivityListener;

import draw.DrawAction;

import export.ExportResult;

import events.FileStateUpdate;
import app.event.DbUpdateEvent;

import app.util2.ExecutorHolder;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import keys.GuideKeys;

import listener.DrawListener;
import listener.PageStateListener;

import logging.LogBuilder;

import app.history2.PdfHistoryData;

import androidx.core.view.WindowInsetsControllerCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagejump.PageSlideDialog;

import app.thumbs.DeviceUtils;
import app.thumbs.EditTool;
import pdf.SavePdfTask;
import app.thumbs.FileCache;
import app.thumbs.WeakActionReceiver;
import app.thumbs.WeakHandler;

import permission.BasePermissionUtils;

import app.util2.PrefsHelper;

import repository.EditSettings;
import app.fileindex.FileIndexManager;
import app.fileindex.RemoveItemTask;


import state.AppState;

import app.prefs.RateConfig;
import stats.UsageStats;

import store.FileNameHelper;
import app.crop2.ImageListHolder;

import tasks.ActivityTask;

import analytics.AnalyticsLogger;

import app.util2.BackgroundExecutor;
import app.util2.DisplayUtils;
import app.util2.OnSafeClickListener;
import util2.LogUtil;
import app.util2.AppUtils2;
import utils.EventLogger;
import app.util2.FileActionHelper;
import app.util2.TreeUriHelper;
import app.util2.ToastHelper;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import vip.VipManager;

public class I2PDFViewerActivity extends ThemedActivity implements ActionBase.ActionHost,
        View.OnClickListener, PageStateListener, WeakHandler.MessageListener, WeakActionReceiver.ActionListener,
        DrawListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Log tag for this screen. exitWithAd also uses it as FullAdManager's listener key, and
     * onDestroy releases the ad manager under the same key, so both must stay the same value.
     */
    public static final String TAG = AppHelper.decodeString("", "");
    /**
     * Values of editMode, where 0 means plain viewing. onBackPressed, the reset action and the OK
     * button branch on these two values to decide what to commit or discard.
     */
    public static final int MODE_PAINT = 2;
    public static final int MODE_TEXT = 3;
    public TextView resetText;
    /**
     * The open document. loadDocument replaces it on a disk thread,
     * onRetainCustomNonConfigurationInstance hands it on across a configuration change, and
     * onDestroy destroys it on an io thread. It is null while loading, after a failed open or for
     * a zero-page file, and message 103 then shows an error dialog instead of pages.
     */
    public I2PDFCore core;
    public View color10View;
    public LinearLayout paintLayout;
    public String sourceName;
    public View color11View;
    public ImageView paintImage;
    /**
     * Keeps the guide-related logging in the OK handler to one pass per screen; it is set the
     * first time the source and entrance type match and is never cleared.
     */
    public boolean isGuideEventLogged;
    public boolean tipShown;
    public View color12View;
    public LinearLayout eraserLayout;
    public View color13View;
    public ImageView eraserImage;
    public LottieAnimationView loadingAnimation;
    public View color14View;
    /**
     * Maps each palette color string to its swatch view, so selectColor and showSizeBar can find
     * the swatch for inkColor. onCreate fills it with fifteen entries that pair with the color
     * click cases.
     */
    public TreeMap<String, View> colorViewMap;
    public View loadingView;
    public View color15View;
    /**
     * Eraser size read from the "editPage" preferences by loadToolSettings, with a default of 16,
     * and written back through EditSettings by saveToolSettings.
     */
    public int eraserSize;
    /**
     * Time at which message 104 made the loading animation visible. Message 105 measures from it
     * so the animation stays on screen at least 500 ms.
     */
    public long loadingStartTime;
    public PageSlideDialog pageJumpDialog;
    /**
     * Current color string for ink and free text. selectColor sets it and passes it to
     * Color.parseColor, loadToolSettings resets it per tool, and for the text tool
     * saveToolSettings stores it.
     */
    public String inkColor;
    public ViewGroup adContainer;
    /**
     * Last size set by the seek bars, clamped to at least 4, or to at least 10 for the text tool.
     * For the text tool saveToolSettings stores this value as the text size.
     */
    public int inkSize;
    /**
     * Export record taken from the intent or from saved state. printFile, shareFile and
     * saveDocument read its path, and its recordId names the output folder and is passed to the
     * result screen.
     */
    public ExportResult pdfInfo;
    /**
     * Text size restored from preferences by loadToolSettings and raised to 10 when the stored
     * value is smaller; showSizeBar shows it on the text seek bar.
     */
    public int textSize;
    public I2PDFCore documentCore;
    public LinearLayout paintSeekLayout;
    /**
     * Swatch views by position 0 to 14. selectColor resets them all to the unselected look, and
     * position 0 (the first swatch) gets the black-specific background.
     */
    public SparseArray<View> colorViews;
    public LinearLayout textSeekLayout;
    public I2ReaderView readerView;
    public LinearLayout toolsParentLayout;
    public SeekBar paintSizeSeekBar;
    public SeekBar textSizeSeekBar;
    /**
     * Selects which commit OnAcceptButtonClick performs. enterPaintMode sets INK and the edit
     * button sets TEXT.
     */
    public AcceptMode acceptMode;
    public TextView paintSizeText;
    /**
     * Builder reused by the alert waiter to create each dialog the document asks for.
     */
    public AlertDialog.Builder alertBuilder;
    public TextView textSizeNumText;
    public AppCompatImageView seekBarDefaultFlag;
    /**
     * Background task that blocks in core.waitForAlert. createAlertWaiter, onStop and onDestroy
     * cancel it before they drop it.
     */
    public AsyncExecutor alertTask;
    public AppCompatImageView undoButton;
    public AlertDialog alertDialog;
    public AppCompatImageView redoButton;
    /**
     * Receives the picked URI when a request with code 2 comes back with RESULT_OK.
     */
    public ActionBase pickerAction;
    public AppCompatImageView okButton;
    public TextView savePdfText;
    /**
     * Set by checkReadOnly when the file exists but cannot be written. No shown code sets it back
     * to false, and checkWritable then asks for storage access before editing.
     */
    public boolean isReadOnly;
    public TextView paintNameText;
    public LinearLayout addTextLayout;
    /**
     * True once requestStoragePermission was given a callback. onDestroy then clears the static
     * BasePermissionUtils.permissionGrant, so the callback does not keep this activity alive after
     * it is gone.
     */
    public boolean permissionCallbackSet;
    public AddTextDialog addTextDialog;
    /**
     * False while loadDocument's disk task runs and true once it has finished, whether or not the
     * open succeeded.
     */
    public boolean isCoreLoaded;
    /** The password that opened the PDF, and the prompt that asks for it. */
    public String password;
    public UnlockPwdDialog moreDialog;
    /** A new password was given after the old one was forgotten. */
    public boolean passwordEntered;
    public boolean resetConfirmed;
    public RelativeLayout pdfContainer;
    /**
     * True between onStop and onResume. A DbUpdateEvent that arrives in that window closes the
     * screen.
     */
    public boolean isStopped;
    /**
     * The running bar margin animation. animateBars, hideBars and showBars refuse to start while
     * it is still running, so at most one runs at a time.
     */
    public ValueAnimator barAnimator;
    public Context attachedContext;
    public RelativeLayout toolbar;
    /**
     * Current editing tool (PAINT, ERASER or TEXT). It chooses which preferences are loaded and
     * saved, and how seek bar changes are applied.
     */
    public EditTool editTool;
    public AppCompatImageView backButton;
    public LoadingDialog loadingDialog;
    public TextView toolbarName;
    public LinearLayout paintAllLayout;
    public AppCompatImageView moreButton;
    public FrameLayout sizeBarLayout;
    public LinearLayout bottomBar;
    public ViewGroup rootView;
    public boolean isDrawCommitted;
    public I2ScrollHandle scrollHandle;
    public ExitEditDialog backDialog;
    public TextView pageNumberText;
    /**
     * Weak handler that carries the load messages 100 to 105 and the delayed runnables back to the
     * main thread.
     */
    public WeakHandler<I2PDFViewerActivity> handler;
    /**
     * Set by enterPaintMode just before it calls selectPaintTool, which clears it again at once;
     * the paint click case reads it to tell that entry apart from a user tap.
     */
    public boolean isPaintModeEntry;
    public LinearLayout editButton;
    /**
     * Receives local broadcasts. onAction records per-page states from them and hides the cover
     * view.
     */
    public WeakActionReceiver<I2PDFViewerActivity> actionReceiver;
    /**
     * The four auto-click flags below are set before a programmatic click and cleared by the click
     * handler, so that the handler can tell those clicks apart from user taps.
     */
    public boolean isOkAutoClick;
    public HorizontalScrollView colorScrollView;
    /**
     * How the viewer was entered, read from the intent or saved state. It decides whether the
     * preview tips can show (types 0 and 3) and which guide logging applies (10 for paint, 20 for
     * text).
     */
    public int entranceType;
    public boolean isAddTextAutoClick;
    public LinearLayout sizeCircleLayout;
    public FrameLayout bottomContainer;
    public boolean isDoodleAutoClick;
    public View sizeCircleView;
    public FrameLayout slideContainer;
    public boolean isEditAutoClick;
    public View color1View;
    public Uri fileUri;
    /**
     * History record of the open PDF. It comes from ViewerLauncher.currentDocument in onCreate, or
     * from a RecordLoadTask when that is null. Rename, the more dialog, lock-state updates and
     * removeFile all read it.
     */
    public PdfHistoryData pdfFile;
    public View color2View;
    public String source;
    public View color3View;
    public long openTime;
    public View color4View;
    /**
     * Page number to state, filled from broadcasts in onAction. requestPageRender skips any page
     * whose stored state is zero or more.
     */
    public SparseIntArray pageStates;
    /**
     * Set when the user denied storage permission without a rationale. The permission dialog's
     * Allow button then opens the app settings instead of asking again.
     */
    public boolean permissionDenied;
    public View color5View;
    public LinearLayout pageListLayout;
    public PermissionDialog permissionDialog;
    public PermissionSdDialog storageDialog;
    public View color6View;
    public LinearLayout doodleButton;
    public View color7View;
    public ConstraintLayout editToolbarLayout;
    public View color8View;
    public AppCompatImageView renameButton;
    public View coverView;
    public View color9View;
    public RenameFileDialog2 renameDialog;
    /**
     * Name of the calling page, taken from the intent or saved state and passed to SavePdfTask.
     */
    public String fromPage = "";
    /**
     * Database id of the export record, or -1 when there is none. It is saved and restored with
     * the instance state.
     */
    public long fileId = -1L;
    public long pausedDuration = 0L;
    public long pauseTime = 0L;
    /**
     * True only when onCreate ran without saved state. Message 103 then runs the one-time setup:
     * tips, usage counts and the delayed init.
     */
    public boolean isFirstCreate = false;
    /**
     * File name without its extension, taken from the URI path by loadDocument. It is shown as the
     * title and forms the key suffix under which the last viewed page is saved.
     */
    public String fileName = "";
    /**
     * Whether the toolbar and bottom bar are shown. hideBars and showBars flip it before they
     * animate, so a second call during the change does nothing.
     */
    public boolean isBarsVisible = true;
    public TopBarMode topBarMode = TopBarMode.MAIN;
    /**
     * Lets the alert task's background step go on. onStop clears it and createAlertWaiter sets it
     * again.
     */
    public boolean alertsActive = false;
    public int editMode = 0;
    /**
     * Right-to-left layout flag. formatPageNumber reverses the order of the page and the total
     * when it is set.
     */
    public boolean isRtl = false;
    /**
     * Bar heights in pixels from initBarHeights. animateBars scales the top pair and the bottom
     * bar height into the document container's margins.
     */
    public int titleBarHeight = 0;
    public int bottomBarHeight = 0;
    public int statusBarHeight = 0;
    public int navigationBarHeight = 0;
    /**
     * 0 until ExitAdCallback.onAdFinished sets it to 1. exitWithAd reads it to choose between
     * closing at once and showing the full-screen ad.
     */
    public final AtomicInteger exitAdState = new AtomicInteger(0);
    public final ExitAdCallback exitCallback = new ExitAdCallback(this);
    /**
     * One-based page numbers edited since the last save, with no duplicates. markPageEdited fills
     * it, saveDocument passes it to SavePdfTask, and a successful save clears it.
     */
    public ArrayList editedPages = new ArrayList<>();

    /**
     * Renders a page on the io executor unless the broadcast state map already holds a state of
     * zero or more for it. When no page view is shown yet, or the page is negative, it posts a
     * RenderRetryRunnable for the same page 150 ms later. Example: with pageStates {3→1} page 3 is
     * skipped, and page 4 with no displayed view is retried after 150 ms.
     */
    public static void requestPageRender(I2PDFViewerActivity activity, int page) {
        SparseIntArray states = activity.pageStates;
        if (states == null || states.get(page, -1) < 0) {
            EditablePageView pageView = activity.getPageView();
            if (pageView != null && page >= 0) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                // The render task gets the application context rather than the activity, so the
                // background work does not hold on to this screen.
                pageView.appContext = activity.getApplicationContext();
                ExecutorHolder.getInstance().ioExecutor.execute(new PageRenderTask(pageView, page));
            } else {
                AppHelper.decodeString("", "");
                activity.handler.postDelayed(new RenderRetryRunnable(activity, page), 150L);
            }
        }
    }

    /**
     * Hides both bars and enters full screen. It does nothing while a bar animation runs, when the
     * bars are already hidden, or before the bottom views and scroll handle exist.
     */
    public static void hideBars(I2PDFViewerActivity activity) {
        ValueAnimator animator = activity.barAnimator;
        if ((animator == null || !animator.isRunning()) && activity.isBarsVisible && activity.bottomContainer != null) {
            View bottom = activity.bottomBar;
            if (bottom != null && activity.scrollHandle != null) {
                // The flag is cleared before any animation starts, so repeated calls during the
                // hide fall through the guard above.
                activity.isBarsVisible = false;
                bottom.setVisibility(View.GONE);
                activity.toolbar.setVisibility(View.GONE);
                // 0 is View.VISIBLE. The save text is hidden together with the bars.
                if (activity.savePdfText.getVisibility() == 0) {
                    activity.savePdfText.setVisibility(View.GONE);
                }
                // Shrinks the document container's top and bottom margins from full bar height to
                // zero over 200 ms.
                activity.animateBars(true);
                // Window changes are skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.getWindow().setStatusBarColor(-1);
                    // From API 30 the insets controller hides the status bar and lets a swipe show
                    // it for a while. Older versions set FLAG_FULLSCREEN (1024) on the window
                    // instead.
                    if (Build.VERSION.SDK_INT >= 30) {
                        WindowInsetsControllerCompat controller = androidx.core.view.ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
                        if (controller != null) {
                            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                            controller.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars());
                        }
                    } else {
                        activity.getWindow().setFlags(1024, 1024);
                    }
                }
            }
        }
    }

    /**
     * Builds the page label from the page, a decoded separator and the total. Example: page 3 of
     * 10 gives 3, separator, 10, and in right-to-left layouts 10, separator, 3.
     */
    public static String formatPageNumber(I2PDFViewerActivity activity, int page, int total) {
        return activity.isRtl ? new StringBuilder().append(total).append(AppHelper.decodeString("", "")).append(page).toString()
                : new StringBuilder().append(page).append(AppHelper.decodeString("", "")).append(total).toString();
    }

    /**
     * Writes an edited copy of the PDF on a new thread. The output name joins a decoded prefix,
     * the current time formatted with a pattern from resources and a decoded suffix.
     * FileNameHelper makes that name unique inside the folder named by the record id, and
     * SaveCallback gets the result.
     */
    public final void saveDocument(int type, boolean exitAfterSave) {
        DateFormat format = new SimpleDateFormat(getResources().getString(2131886193));
        FileNameHelper.getInstance();
        String folder = "" + pdfInfo.recordId;
        String name = AppHelper.decodeString("", "") + format.format(new Date()) + AppHelper.decodeString("", "");
        String outputName = FileNameHelper.uniqueName(folder, name);
        // Type 2 uses one title string and every other type the second. SaveCallback shows the
        // same string as its failure toast.
        int titleRes = type == 2 ? 2131886551 : 2131886341;
        String path = pdfInfo.path;
        ArrayList pages = editedPages;
        String fromPage = this.fromPage;
        SaveCallback callback = new SaveCallback(this, titleRes, outputName, type,
                exitAfterSave);
        // SavePdfTask runs on its own plain thread, not on the shared io executor.
        new Thread(new SavePdfTask(outputName, path, pages, fromPage, callback)).start();
    }

    /**
     * Makes a color current. It needs a reader, a non-empty color and a displayed page. It resets
     * every swatch to the unselected look, marks the matching swatch, applies the color to the
     * page's ink and to any free text on it, and saves the tool settings. A color with no swatch
     * is still applied but no swatch is marked, and Color.parseColor throws on a string it cannot
     * parse.
     */
    public final void selectColor(String color) {
        if (readerView != null && !TextUtils.isEmpty(color)) {
            EditablePageView displayedView = (EditablePageView) readerView.getDisplayedView();
            if (displayedView == null) {
                return;
            }
            SparseArray<View> array = colorViews;
            if (array != null && array.size() > 0) {
                for (int i = 0; i < colorViews.size(); i++) {
                    // The first swatch has its own unselected background; every other swatch
                    // shares one.
                    if (i == 0) {
                        colorViews.get(i).setBackgroundResource(R.drawable.bg_color_black_no_select);
                    } else {
                        colorViews.get(i).setBackgroundResource(R.drawable.bg_color_no_select);
                    }
                }
            }
            View view = colorViewMap.get(color);
            if (view != null) {
                // Black is compared as a string and gets its own selected background.
                if (TextUtils.equals(color, I2IgnoreEncrypt.getColor000000())) {
                    view.setBackgroundResource(R.drawable.bg_color_black_select);
                } else {
                    view.setBackgroundResource(R.drawable.bg_color_select);
                }
            }
            // Animates the swatch background change within the color row.
            TransitionManager.beginDelayedTransition(colorScrollView, new AutoTransition());
            inkColor = color;
            displayedView.setInk_color(Color.parseColor(color));
            // saveToolSettings stores the color only when the text tool is active.
            saveToolSettings();
            ReaderView reader = readerView;
            if (reader != null && reader.getDisplayedView() != null
                    && ((PageViewBase) readerView.getDisplayedView()).freeTextView != null) {
                ((PageViewBase) readerView.getDisplayedView()).freeTextView.setTextColor(Color.parseColor(color));
                ((PageViewBase) readerView.getDisplayedView()).freeTextView.invalidate();
            }
        }
    }

    /**
     * Enables or disables redo and tints the icon with one of two color resources through
     * MULTIPLY, so the disabled state looks dimmed.
     */
    public final void setRedoEnabled(boolean enabled) {
        View view = redoButton;
        if (view != null) {
            view.setEnabled(enabled);
            ImageView imageView = redoButton;
            int color;
            if (enabled) {
                color = ContextCompat.getColor(this, R.color.color_ff_ffffff);
            } else {
                color = ContextCompat.getColor(this, R.color.color_30_ffffff);
            }
            imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Same as setRedoEnabled for the undo button: the enabled flag and a tint from one of the two
     * color resources.
     */
    public final void setUndoEnabled(boolean enabled) {
        View view = undoButton;
        if (view != null) {
            view.setEnabled(enabled);
            ImageView imageView = undoButton;
            int color;
            if (enabled) {
                color = ContextCompat.getColor(this, R.color.color_ff_ffffff);
            } else {
                color = ContextCompat.getColor(this, R.color.color_30_ffffff);
            }
            imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Marks the document read-only when the file at the URI's decoded path exists but cannot be
     * written. If the decoded path is null, the whole URI string is used as the path. A missing
     * file or a null core leaves the flag unchanged.
     */
    public final void checkReadOnly(Uri uri) {
        if (uri != null && core != null) {
            String decoded = Uri.decode(uri.getEncodedPath());
            String path = decoded == null ? uri.toString() : decoded;
            File file = new File(path);
            if (file.exists() && !file.canWrite()) {
                isReadOnly = true;
            }
        }
    }

    /**
     * Shows the page list button only when source matches neither of two decoded values and the
     * record exists with extraCount 0. Any other case, including a null record, hides it.
     */
    public final void updatePageListVisibility() {
        boolean equals = TextUtils.equals(AppHelper.decodeString("", ""), source);
        PdfHistoryData file;
        boolean show;
        if (!equals && !TextUtils.equals(AppHelper.decodeString("", ""), source) && (file = pdfFile) != null
                && file.extraCount == 0) {
            show = true;
        } else {
            show = false;
        }
        // 8 is View.GONE and 0 is View.VISIBLE.
        pageListLayout.setVisibility(!show ? 8 : 0);
        if (show) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
    }

    /**
     * Loads the document once read access is settled. Without storage permission, the load still
     * goes ahead when the URI path contains a decoded marker, or when the file can be read and
     * read permission is held. Otherwise API 30 and later show the permission dialog, and older
     * versions ask at runtime with a callback that either loads or shows the dialog.
     */
    public final void checkPermissionAndLoad() {
        String message = AppHelper.decodeString("", "");
        LogUtil.log(TAG, message);
        // The URI is read again from the intent on each call, so the load after a permission
        // change uses the current intent data.
        this.fileUri = getIntent().getData();
        if (!BasePermissionUtils.hasStoragePermission(this)) {
            Uri uri = this.fileUri;
            if ((uri == null || !Uri.decode(uri.getEncodedPath())
                    .contains(AppHelper.decodeString("", "")))
                    && (this.fileUri == null || !new File(Uri.decode(this.fileUri.getEncodedPath())).canRead()
                            || !BasePermissionUtils.hasReadPermission(this))) {
                if (Build.VERSION.SDK_INT >= 30) {
                    showPermissionDialog();
                    return;
                }
                // Recorded so onDestroy clears the static callback registered on the next line.
                permissionCallbackSet = true;
                BasePermissionUtils.requestStoragePermission(this, new BasePermissionUtils.PermissionGrant() {
                    @Override
                    public final void onDenied() {
                        I2PDFViewerActivity.this.showPermissionDialog();
                        EventLogger.logEvent(AppHelper.decodeString("", ""));
                    }

                    @Override
                    public final void onGranted() {
                        I2PDFViewerActivity.this.loadDocument();
                    }
                });
                return;
            }
        }
        // Reached when permission is held or when the file can be read without it.
        loadDocument();
    }

    /**
     * Returns true when editing may go on, and false when the URI or record is missing or a dialog
     * was shown instead. Access matters only when the file is read-only, or when it lies under the
     * SD card root without all-files access. Example: on API 29 hasManageAccess is true, so only
     * the read-only flag can stop the edit. The request code (10012 for drawing, 10013 for text)
     * is what onPermissionResult maps back to the button to click again.
     */
    public final boolean checkWritable(int requestCode) {
        Uri uri = this.fileUri;
        if (uri != null && pdfFile != null) {
            checkReadOnly(uri);
            FileIndexManager.getInstance(this);
            TreeUriHelper state = FileIndexManager.storageHelper;
            // Before API 30 all-files access does not exist, so it counts as held.
            boolean hasManageAccess = Build.VERSION.SDK_INT < 30 || android.os.Environment.isExternalStorageManager();
            boolean isExternal = state.isUnderSdCardRoot(pdfFile.path);
            if (isReadOnly || !hasManageAccess && isExternal) {
                // On API 30 and later without storage permission, the general permission dialog
                // comes first.
                if (DeviceUtils.isAtLeastR() && !BasePermissionUtils.hasStoragePermission(this)) {
                    showPermissionDialog();
                    return false;
                }
                if (pdfFile != null) {
                    FileIndexManager.getInstance(this);
                    // Only paths that need a tree URI grant open the SD card dialog. Other
                    // read-only cases fall through and return true.
                    if (FileIndexManager.storageHelper.needsTreeUriPermission(pdfFile.path)) {
                        String path = pdfFile.path;
                        (storageDialog = new PermissionSdDialog(this, new StorageAccessCallback(this, path, requestCode)))
                                .show();
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Starts a background wait for the next alert the document raises and shows it as a dialog.
     * Any earlier task and dialog are cancelled first, so only one waiter is active. The task runs
     * on its own ThreadExecutor because waitForAlert blocks.
     */
    public final void createAlertWaiter() {
        alertsActive = true;
        AsyncExecutor task = alertTask;
        if (task != null) {
            task.cancelTask();
            alertTask = null;
        }
        Dialog dialog = alertDialog;
        if (dialog != null) {
            dialog.cancel();
            alertDialog = null;
        }
        (alertTask = new AlertHolder(this) {
            @Override
            public final Object doInBackground(Object[] params) {
                I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                // The flag is read once on the background thread. After onStop clears it, a newly
                // started wait returns null and nothing is shown.
                if (activity.alertsActive) {
                    I2PDFCore pdfCore = activity.core;
                    if (pdfCore != null) {
                        return pdfCore.waitForAlert();
                    }
                }
                return null;
            }

            @Override
            public final void onPostExecute(Object result) {
                AlertInfo alert = (AlertInfo) result;
                if (alert != null) {
                    // One reply code per button slot (positive, negative, neutral), set to 1 by
                    // default and changed by each button that is added. The array goes to
                    // AlertButtonListener, which builds the reply for the core.
                    int[] pressed = new int[3];
                    for (int i = 0; i < 3; i++) {
                        pressed[i] = 1;
                    }
                    AlertButtonListener listener = new AlertButtonListener(this, alert, pressed);
                    I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                    (activity.alertDialog = activity.alertBuilder.create()).setTitle(alert.title);
                    activity.alertDialog.setMessage(alert.message);
                    AlertTypes.ordinal(alert.iconType);
                    int buttonGroup = AlertTypes.ordinal(alert.buttonGroupType);
                    // The button group ordinal picks the buttons. 3 adds a neutral button and
                    // falls into 2, which adds positive and negative. 1 adds a negative button and
                    // falls into 0, which adds positive. Example: ordinal 1 gives negative code 3
                    // and positive code 2 in pressed.
                    switch (buttonGroup) {
                        case 3:
                            activity.alertDialog.setButton(-3, activity.getString(2131886152), listener);
                            pressed[2] = 3;
                            // fall through
                        case 2:
                            activity.alertDialog.setButton(-1, activity.getString(2131886844), listener);
                            pressed[0] = 5;
                            activity.alertDialog.setButton(-2, activity.getString(2131886501), listener);
                            pressed[1] = 4;
                            break;
                        case 1:
                            activity.alertDialog.setButton(-2, activity.getString(2131886152), listener);
                            pressed[1] = 3;
                            // fall through
                        case 0:
                            activity.alertDialog.setButton(-1, activity.getString(2131886524), listener);
                            pressed[0] = 2;
                            break;
                        default:
                            break;
                    }
                    // Cancelling the dialog goes through AlertCancelListener with the same alert.
                    activity.alertDialog.setOnCancelListener(new AlertCancelListener(this, alert));
                    activity.alertDialog.show();
                }
            }
        }).executeOnExecutor(new ThreadExecutor(), new Void[0]);
    }

    /**
     * Deletes the record from the file index and closes the screen. A null record does nothing. A
     * FileStateUpdate of type 1 is posted first, the removal runs on the repository's event
     * executor, and finish is called without waiting for it to complete.
     */
    public final void removeFile(PdfHistoryData file) {
        if (file == null) {
            return;
        }
        EventBus.getDefault().post(new FileStateUpdate(file, 1));
        FileIndexManager repository = FileIndexManager.getInstance(this);
        ViewerCallbackImpl callback = new ViewerCallbackImpl();
        repository.eventExecutor.execute(new RemoveItemTask(repository, file, callback));
        finish();
    }

    public final void deselectAnnotation() {
        PDFReaderView reader = readerView;
        if (reader != null) {
            // Selecting for deletion is turned off before the page drops its selected annotation.
            reader.setCanSelectDelete(false);
            EditablePageView displayedView = (EditablePageView) readerView.getDisplayedView();
            if (displayedView != null) {
                displayedView.deselectAnnotation();
            }
        }
    }

    public final void deselectText() {
        ReaderView reader = readerView;
        if (reader != null) {
            EditablePageView displayedView = (EditablePageView) reader.getDisplayedView();
            if (displayedView != null) {
                displayedView.deselectText();
            }
        }
    }

    /**
     * Switches the screen to drawing. The toolbar shows the paint controls, the page's selection
     * and current path are cleared, and the reader is reset to viewing with undo and redo
     * disabled. Then the tool becomes PAINT with accept mode INK, and selectPaintTool puts the
     * reader into Drawing mode.
     */
    public final void enterPaintMode() {
        editMode = MODE_PAINT;
        animateBottomView(bottomBar, false);
        renameButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        resetText.setVisibility(View.VISIBLE);
        paintNameText.setVisibility(View.VISIBLE);
        addTextLayout.setVisibility(View.GONE);
        savePdfText.setVisibility(View.GONE);
        paintAllLayout.setVisibility(View.VISIBLE);
        editToolbarLayout.setVisibility(View.VISIBLE);
        EditablePageView pageView = getPageView();
        if (pageView != null) {
            pageView.clearSelection();
            pageView.currentPath = null;
            pageView.refresh();
            deselectAnnotation();
        }
        // This reset must come before selectPaintTool, which switches the reader to Drawing. In
        // the reverse order the reader would be left in viewing mode.
        resetToViewingMode();
        deselectAnnotation();
        deselectText();
        animateBottomView(bottomBar, false);
        setUndoEnabled(false);
        setRedoEnabled(false);
        editTool = EditTool.PAINT;
        acceptMode = AcceptMode.INK;
        ReaderView reader = readerView;
        if (reader != null) {
            EditablePageView displayedView = (EditablePageView) reader.getDisplayedView();
            if (displayedView != null) {
                // The page's accept mode is set to -1 through setAcceptModeToPageView; the text
                // editor's entry passes the same value.
                displayedView.setAcceptModeToPageView(-1);
            }
        }
        isPaintModeEntry = true;
        selectPaintTool();
    }

    /**
     * Shares the stored PDF through a chooser, or shows a toast when the file is gone. Read
     * permission is granted only when FileCache returned a URI. The intent's action, type, extras
     * and message text all come from decoded strings, and the message joins resource text with the
     * app's share link.
     */
    public final void shareFile() {
        ExportResult record = pdfInfo;
        File file = new File(record.path);
        if (!file.exists()) {
            ToastHelper.showToast(this, getString(2131886238), 0);
        } else {
            Intent intent = new Intent();
            Uri uri = FileCache.getFileUri(this, file);
            if (uri != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(AppHelper.decodeString("", ""));
            intent.setType(AppHelper.decodeString("", ""));
            String text = String.format(AppHelper.decodeString("", ""), getString(2131886348, getString(2131886370)),
                    AppHelper.getSharePdfLink(this));
            intent.putExtra(AppHelper.decodeString("", ""), file.getName());
            intent.putExtra(AppHelper.decodeString("", ""), text);
            intent.putExtra(AppHelper.decodeString("", ""), uri);
            try {
                // Request code 10018 lets onActivityResult count the share.
                startActivityForResult(Intent.createChooser(intent, getResources().getString(2131886645)), 10018);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Leaves drawing and goes back to viewing. Unsaved strokes in drawActions are dropped and
     * current paths cleared, the reader can scroll and select again, undo and redo are disabled,
     * and the edit state is refreshed in the background.
     */
    public final void exitPaintMode() {
        editMode = 0;
        animateBottomView(bottomBar, true);
        editToolbarLayout.setVisibility(View.GONE);
        renameButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        resetText.setVisibility(View.GONE);
        setPageNumberVisible(true);
        sizeBarLayout.setVisibility(View.GONE);
        PDFReaderView reader = readerView;
        if (reader != null) {
            // Drops the reader's selected annotation so nothing stays selected after leaving
            // drawing.
            if (reader.selectedAnnotation != null) {
                reader.selectedAnnotation = null;
            }
            reader.setScrollEnabled(true);
        }
        EditablePageView pageView = getPageView();
        if (pageView != null) {
            // Pending strokes are discarded here. The OK path commits them through
            // OnAcceptButtonClick before it calls this method.
            pageView.drawActions = null;
            pageView.currentPaths.clear();
            pageView.refresh();
        }
        resetToViewingMode();
        deselectText();
        setUndoEnabled(false);
        setRedoEnabled(false);
        updateEditState();
        PDFReaderView currentReader = readerView;
        if (currentReader != null) {
            currentReader.setCanSelectDelete(true);
        }
    }

    /**
     * Commits the current edit by accept mode ordinal: 0 saves the drawing and shows a toast when
     * nothing was saved, 1 commits free text, and 2 only switches the top bar mode. Every path,
     * including a null displayed view, ends back in viewing mode.
     */
    public void OnAcceptButtonClick(View view) {
        ReaderView reader = readerView;
        if (reader == null) {
            return;
        }
        EditablePageView displayedView = (EditablePageView) reader.getDisplayedView();
        int ordinal = acceptMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    topBarMode = TopBarMode.ANNOT;
                }
            } else {
                if (displayedView != null) {
                    displayedView.commitFreeText();
                }
                topBarMode = TopBarMode.ANNOT;
            }
        } else {
            boolean saved = displayedView != null ? displayedView.saveDraw() : false;
            topBarMode = TopBarMode.ANNOT;
            if (!saved) {
                ToastUtils.showNormalToast(this, getString(2131886508));
            }
        }
        resetToViewingMode();
    }

    /**
     * Loads the tool's settings from the "editPage" preferences. PAINT reads the eraser size and
     * resets the ink to the color from getColorE93838 each time. ERASER reads only the size. TEXT
     * also restores the saved color and size. Example: a stored text size of 8 becomes 10.
     */
    public final void loadToolSettings() {
        EditTool tool = editTool;
        if (tool == EditTool.PAINT) {
            eraserSize = getSharedPreferences("editPage", 0).getInt("KEY_PDF_DOODLE_ERASER_SIZE", 16);
            inkColor = I2IgnoreEncrypt.getColorE93838();
        } else if (tool == EditTool.ERASER) {
            eraserSize = getSharedPreferences("editPage", 0).getInt("KEY_PDF_DOODLE_ERASER_SIZE", 16);
        } else if (tool == EditTool.TEXT) {
            eraserSize = getSharedPreferences("editPage", 0).getInt("KEY_PDF_DOODLE_ERASER_SIZE", 16);
            inkColor = getSharedPreferences("editPage", 0)
                    .getString("KEY_PDF_TEXT_STRICK_COLOR", I2IgnoreEncrypt.getColorFfffff());
            if ((textSize = getSharedPreferences("editPage", 0).getInt("KEY_PDF_TEXT_STRICK_SIZE", 16)) < 10) {
                textSize = 10;
            }
        }
    }

    /**
     * Current page view from the reader, or null before the reader exists. Like the other callers,
     * it casts to EditablePageView.
     */
    public final EditablePageView getPageView() {
        ReaderView reader = readerView;
        if (reader == null) {
            return null;
        }
        return (EditablePageView) reader.getDisplayedView();
    }

    /**
     * Opens the page list for this record. Two separate PdfHistoryData objects are filled from
     * pdfFile and put in ImageListHolder's static fields, so neither is the live record.
     * Exceptions are only logged, and a null record opens nothing.
     */
    public final void openPageList() {
        try {
            if (pdfFile == null) {
                return;
            }
            PdfHistoryData original = new PdfHistoryData();
            AnalyticsLogger.copyHistory(original, pdfFile);
            ImageListHolder.getInstance(this);
            ImageListHolder.firstListener = original;
            PdfHistoryData edited = new PdfHistoryData();
            AnalyticsLogger.copyHistory(edited, pdfFile);
            ImageListHolder.getInstance(this);
            ImageListHolder.secondListener = edited;
            Intent intent = new Intent(this, I2PageListActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), pdfFile.recordId);
            intent.putExtra(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
            intent.putExtra(AppHelper.decodeString("", ""),
                    getIntent().getStringExtra(AppHelper.decodeString("", "")));
            intent.putExtra(AppHelper.decodeString("", ""), source);
            intent.putExtra(AppHelper.decodeString("", ""), 1);
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Leaves text mode. Unlike exitPaintMode it also restores the back button and the title. It
     * clears the page selection and current path but keeps the page's draw actions.
     */
    public final void exitTextMode() {
        editMode = 0;
        animateBottomView(bottomBar, true);
        editToolbarLayout.setVisibility(View.GONE);
        renameButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        toolbarName.setVisibility(View.VISIBLE);
        resetText.setVisibility(View.GONE);
        setPageNumberVisible(true);
        sizeBarLayout.setVisibility(View.GONE);
        EditablePageView pageView = getPageView();
        if (pageView != null) {
            pageView.clearSelection();
            pageView.currentPath = null;
            pageView.refresh();
            deselectAnnotation();
        }
        resetToViewingMode();
        updateEditState();
        PDFReaderView reader = readerView;
        if (reader != null) {
            reader.setCanSelectDelete(true);
            readerView.setScrollEnabled(true);
        }
    }

    /**
     * Opens the save result screen with the record id and intent values when an export record
     * exists. The viewer finishes in either case.
     */
    public final void openSaveResult() {
        if (pdfInfo != null) {
            Intent intent = new Intent(this, I2SaveResultActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), pdfInfo.recordId);
            intent.putExtra(AppHelper.decodeString("", ""),
                    getIntent().getStringExtra(AppHelper.decodeString("", "")));
            intent.putExtra(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
            intent.putExtra(AppHelper.decodeString("", ""),
                    getIntent().getIntExtra(AppHelper.decodeString("", ""), -1));
            intent.putExtra(AppHelper.decodeString("", ""), source);
            intent.putExtra(AppHelper.decodeString("", ""), sourceName);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Opens the document on a disk IO thread. Any previous core has its alerts stopped and is
     * destroyed. When the intent action matches, the export record, entrance type, source and URI
     * are read and the file name is derived from the path. The new I2PDFCore is then built, and a
     * core with zero pages counts as a failure. Message 102 is always sent at the end, even on
     * failure, so the main thread can report the result.
     */
    public final void loadDocument() {
        String message = AppHelper.decodeString("", "");
        LogUtil.log(TAG, message);
        androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public final void run() {
                I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                // Reset first so the flag reads false for as long as this task runs.
                activity.isCoreLoaded = false;
                String logTag = AppHelper.decodeString("", "");
                LogBuilder.logResult(new StringBuilder()
                        .append(AppHelper.decodeString("", "")),
                        activity.core == null, logTag);
                I2PDFCore oldCore = activity.core;
                if (oldCore != null && oldCore != null) {
                    oldCore.stopAlerts();
                    activity.core.onDestroy();
                    activity.core = null;
                }
                Intent intent = activity.getIntent();
                if (AppHelper.decodeString("", "").equals(intent.getAction())) {
                    activity.pdfInfo = (ExportResult) intent.getSerializableExtra(AppHelper.decodeString("", ""));
                    ExportResult record = activity.pdfInfo;
                    if (record != null) {
                        activity.fileId = record.id;
                    }
                    activity.entranceType = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
                    activity.source = intent.getStringExtra(AppHelper.decodeString("", ""));
                    activity.fileUri = intent.getData();
                    // A null decoded path falls back to the full URI string below.
                    String path = Uri.decode(activity.fileUri.getEncodedPath());
                    LogUtil.log(AppHelper.decodeString("", ""),
                            AppHelper.decodeString("", "") + path);
                    if (path == null) {
                        path = activity.fileUri.toString();
                    }
                    String tag = I2PDFViewerActivity.TAG;
                    try {
                        if (!TextUtils.isEmpty(path)) {
                            String separator = File.separator;
                            // The name is the text after the last separator. It is cut at the last
                            // occurrence of a decoded marker only when that lies past the first
                            // character, so a name whose marker is at index 0 stays whole.
                            if (path.contains(separator)) {
                                String name = path.substring(path.lastIndexOf(separator) + 1);
                                int lastIndexOf = name.lastIndexOf(AppHelper.decodeString("", ""));
                                if (lastIndexOf > 0) {
                                    activity.fileName = name.substring(0, lastIndexOf);
                                } else {
                                    activity.fileName = name;
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    I2PDFCore loadedCore;
                    // Labeled block: a failed constructor breaks out with loadedCore set to null
                    // and skips the success logging and fileFormat.
                    load: {
                        try {
                            LogUtil.log(tag, AppHelper.decodeString("", "") + path);
                            activity.core = new I2PDFCore(activity, path);
                            // Clears the static bitmap cache after a new core is built.
                            BitmapCache.cache = null;
                        } catch (Throwable throwable) {
                            // Only a throwable whose message equals I2PDFCore.MSG_ERROR, ignoring
                            // case, sends the user to the crash screen and finishes. Other
                            // failures just leave the core null.
                            if (I2PDFCore.MSG_ERROR.equalsIgnoreCase(throwable.getMessage())) {
                                activity.startActivity(new Intent(activity, I2CrashCatchActivity.class));
                                activity.finish();
                            }
                            LogUtil.log(tag, AppHelper.decodeString("", "") + throwable);
                            loadedCore = null;
                            break load;
                        }
                        LogUtil.log(tag, AppHelper.decodeString("", "") + activity.core);
                        if (activity.core != null) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            activity.core.fileFormat();
                        }
                        loadedCore = activity.core;
                    }
                    activity.core = loadedCore;
                    I2PDFCore newCore = activity.core;
                    if (newCore != null) {
                        // A document with zero pages is dropped like a failed open, so message 103
                        // shows the error dialog.
                        if (newCore.countPages() == 0) {
                            activity.core = null;
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        } else {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }
                    }
                } else {
                    LogUtil.log(AppHelper.decodeString("", ""),
                            AppHelper.decodeString("", ""));
                }
                // Set even after a failure, before message 102 is sent.
                activity.isCoreLoaded = true;
                activity.handler.sendEmptyMessage(102);
            }
        });
    }

    /** Hands the PDF, as it is stored, to the system's print service. */
    public final void printFile() {
        // The print job is named after the file, and the adapter streams the stored file as it is.
        File file = new File(pdfInfo.path);
        PrintManager manager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        manager.print(file.getName(), new PrintFileAdapter(file), null);
    }

    /** Gives the print service the stored PDF's bytes. */
    public static final class PrintFileAdapter extends PrintDocumentAdapter {
        public final File file;

        public PrintFileAdapter(File file) {
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                             LayoutResultCallback callback, Bundle extras) {
            // Reports a document with no page count, and true marks the layout as changed.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                            WriteResultCallback callback) {
            // Copies the file to the print service in 8 KB chunks. The loop ends when read returns
            // 0 or -1, and both streams are closed by try-with-resources.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // All pages are reported as written whatever range was requested.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                // A read or write error fails the job with the exception's message.
                callback.onWriteFailed(e.getMessage());
            }
        }
    }

    /**
     * Hands the file to FileActionHelper to open it; exceptions are only logged.
     */
    public final void openFile(String path) {
        try {
            FileActionHelper.openFile(this, new File(path));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears and then sets this activity as the page's undo/redo listener, so the listener is set
     * once even when bound again.
     */
    public final void bindUndoRedoListener() {
        EditablePageView pageView = getPageView();
        if (pageView != null) {
            pageView.setUnReDoStateListener(null);
            pageView.setUnReDoStateListener(this);
        }
    }

    /**
     * Records the displayed page, converted to a one-based number, as edited. Example: displayed
     * index 0 adds 1, and a second call for the same page is skipped because contains compares the
     * boxed Integer by value.
     */
    public final void markPageEdited() {
        if (editedPages == null) {
            editedPages = new ArrayList<>();
        }
        if (!editedPages.contains(readerView.getDisplayedViewIndex() + 1)) {
            editedPages.add(Integer.valueOf(readerView.getDisplayedViewIndex() + 1));
        }
    }

    /** An edit on the shown page was deleted: the page counts as edited and the undo state follows. */
    public final void finishCurrentPage() {
        markPageEdited();
        updateEditState();
    }

    /**
     * Stores the displayed page index in the activity's own preferences, keyed by a decoded prefix
     * plus fileName. Message 103 reads it back to reopen at that page. Nothing is stored before
     * the reader exists.
     */
    public final void saveCurrentPage() {
        if (fileName != null && readerView != null) {
            SharedPreferences.Editor editor = getPreferences(0).edit();
            editor.putInt(AppHelper.decodeString("", "") + fileName, readerView.getDisplayedViewIndex());
            editor.apply();
        }
    }

    /**
     * Saves the current tool's settings. Every tool stores the eraser size through EditSettings.
     * TEXT also stores inkColor and inkSize as the text color and size, the same keys
     * loadToolSettings reads back.
     */
    public final void saveToolSettings() {
        EditTool tool = editTool;
        if (tool == EditTool.PAINT) {
            EditSettings.saveEraserSize(this, eraserSize);
        } else if (tool == EditTool.ERASER) {
            EditSettings.saveEraserSize(this, eraserSize);
        } else if (tool == EditTool.TEXT) {
            EditSettings.saveEraserSize(this, eraserSize);
            String color = inkColor;
            getSharedPreferences("editPage", 0).edit().putString("KEY_PDF_TEXT_STRICK_COLOR", color).apply();
            int size = inkSize;
            getSharedPreferences("editPage", 0).edit().putInt("KEY_PDF_TEXT_STRICK_SIZE", size).apply();
        }
    }

    /**
     * Shows the loading dialog, created once, and runs a SaveRunnable on the io executor. Type 2
     * uses one title and every other type the second, which is also passed to the runnable.
     */
    public final void startSave(int type, boolean exitAfterSave) {
        AppHelper.decodeString("", "");
        if (type == 0) {
            AppHelper.decodeString("", "");
        } else if (type == 1) {
            AppHelper.decodeString("", "");
        } else if (type == 2) {
            AppHelper.decodeString("", "");
        } else if (type == 3) {
            AppHelper.decodeString("", "");
        } else if (type == 4) {
            AppHelper.decodeString("", "");
        }
        AppHelper.decodeString("", "");
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        int titleRes;
        if (type == 2) {
            titleRes = 2131886551;
        } else {
            titleRes = 2131886341;
        }
        loadingDialog.show(getString(titleRes));
        ExecutorHolder.getInstance().ioExecutor.execute(new SaveRunnable(this, type, exitAfterSave, titleRes));
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Keeps the context the activity was attached with.
        this.attachedContext = context;
        super.attachBaseContext(context);
    }

    /**
     * Animates the bar margins over 200 ms, from 1 to 0 when hiding and 0 to 1 when showing. A
     * call while an animation runs is ignored, so the second of two fast toggles is lost.
     */
    public final void animateBars(boolean hide) {
        ValueAnimator animator = this.barAnimator;
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (hide) {
            this.barAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        } else {
            this.barAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        }
        this.barAnimator.setDuration(200L);
        this.barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                // Margins scale with the animated fraction. Example: title 56, status 24 and
                // bottom bar 60 at fraction 0.5 give top 40 and bottom 30.
                int top = (int) ((activity.titleBarHeight + activity.statusBarHeight) * floatValue);
                int bottom = (int) (activity.bottomBarHeight * floatValue);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                View slide = activity.slideContainer;
                if (slide != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) slide.getLayoutParams();
                    layoutParams.setMargins(0, top, 0, bottom);
                    activity.slideContainer.setLayoutParams(layoutParams);
                }
                View container = activity.pdfContainer;
                if (container != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                    layoutParams.setMargins(0, top, 0, bottom);
                    activity.pdfContainer.setLayoutParams(layoutParams);
                    activity.pdfContainer.requestLayout();
                }
                float margin = activity.getResources().getDimensionPixelSize(R.dimen.dp_14);
                // The page number label moves down as the bars leave. Example: status 24 at
                // fraction 0 gives 24 plus dp_14, and at fraction 1 only dp_14.
                int topMargin = (int) ((1.0F - floatValue) * activity.statusBarHeight + margin);
                ((ViewGroup.MarginLayoutParams) activity.pageNumberText.getLayoutParams()).topMargin = topMargin;
            }
        });
        this.barAnimator.addListener(new BarAnimatorListener());
        this.barAnimator.start();
    }

    /**
     * Main-thread steps of loading. 100 polls for permission after the settings screen, 101
     * updates the page list and loads, 102 handles the load result and password, 103 builds the
     * reader, 104 shows the loading animation, and 105 hides it.
     */
    @Override
    public final void onMessage(Message message) {
        int what = message.what;
        String tag = TAG;
        switch (what) {
            // Until storage permission is granted this checks again every 200 ms. Once granted,
            // the same intent relaunches this activity with FLAG_ACTIVITY_CLEAR_TOP. onResume
            // removes pending checks.
            case 100:
                {
                    if (BasePermissionUtils.hasStoragePermission(this)) {
                        Intent intent = getIntent();
                        intent.setClass(this, I2PDFViewerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                    }
                    handler.sendEmptyMessageDelayed(100, 200L);
                    break;
                }
            case 101:
                updatePageListVisibility();
                checkPermissionAndLoad();
                break;
            // Load result. If message 104 is still pending the load beat its 500 ms delay, so the
            // pending animation is cancelled and the cover cleared. Otherwise 105 ends the
            // animation. Then the password state is handled and 103 follows only for an open core
            // with the library loaded.
            case 102:
                {
                    LogBuilder.logResult(new StringBuilder()
                            .append(AppHelper.decodeString("",
                            "")), pdfFile == null, tag);
                    if (handler.hasMessages(104)) {
                        coverView.setBackgroundColor(0);
                        handler.removeMessages(104);
                    } else {
                        handler.sendEmptyMessage(105);
                    }
                    if (pdfFile != null) {
                        I2PDFCore pdfCore = core;
                        // A document needing a password gets a prompt after 100 ms and stops here,
                        // so 103 is not sent. The record's lock flag is set and saved on a disk
                        // thread only when it changes.
                        if (pdfCore != null && pdfCore.needsPassword()) {
                            Handler weakHandler = handler;
                            if (weakHandler != null) {
                                weakHandler.postDelayed(new PasswordRunnable(this, 0), 100L);
                            }
                            PdfHistoryData file = pdfFile;
                            if (!file.havePassword) {
                                file.havePassword = true;
                                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(new LockStateRunnable(this, 0));
                            }
                            return;
                        }
                        PdfHistoryData file = pdfFile;
                        // An open document without a password clears a stale lock flag the same
                        // way.
                        if (file.havePassword) {
                            file.havePassword = false;
                            androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(new LockStateRunnable(this, 0));
                        }
                    }
                    // isZjpdfSoLoaded must also be true. Otherwise the window background is
                    // restored and an alert closes the viewer.
                    if (core != null && I2PDFCore.isZjpdfSoLoaded) {
                        handler.sendEmptyMessage(103);
                        break;
                    }
                    Window window = getWindow();
                    window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_pdf_preview_bg));
                    DialogManager.showAlert(this, getString(2131886526), getString(2131886590), "", true, new CloseViewerCallback(this));
                    return;
                }
            // Shows the document. An existing reader is emptied of child and recycled views, given
            // a new adapter and reset to scale 1 with zero offsets. Otherwise a new reader is
            // created, opened at the saved page for this file name and added to the container.
            // LoadedRunnable runs 500 ms later.
            case 103:
                {
                    LogUtil.log(tag, AppHelper.decodeString("", ""));
                    if (core == null) {
                        DialogManager.showAlert(this, getString(2131886526), getString(2131886590), "", true,
                                new CloseViewerCallback(this));
                    } else {
                        I2ReaderView reader;
                        if (pdfContainer != null && (reader = readerView) != null) {
                            SparseArray<View> childViews = reader.visibleViews;
                            int size = childViews.size();
                            for (int i = 0; i < size; i++) {
                                View view = childViews.valueAt(i);
                                reader.removeViewInLayout(view);
                            }
                            childViews.clear();
                            reader.recycledViews.clear();
                            PageAdapter adapter = new PageAdapter(this, this, core);
                            readerView.setAdapter(adapter);
                            I2ReaderView currentReader = readerView;
                            currentReader.jumpPending = true;
                            currentReader.scale = 1.0F;
                            currentReader.offsetY = 0;
                            currentReader.offsetX = 0;
                            currentReader.requestLayout();
                        } else {
                            readerView = new I2ReaderView(this, this);
                            PageAdapter adapter = new PageAdapter(this, this, core);
                            readerView.setAdapter(adapter);
                            readerView.setOnPageOrientationChangeListener(new ActivityRefCallback(this));
                            readerView.setOnScrollListener(new ViewerScrollListener(this));
                            SharedPreferences preferences = getPreferences(0);
                            // The page index saved by saveCurrentPage for the same file name, or
                            // 0.
                            readerView.setDisplayedViewIndex(preferences.getInt(AppHelper.decodeString("", "") + fileName, 0));
                            ReaderView newReader = readerView;
                            newReader.scrollIndicator = this.scrollHandle;
                            pdfContainer.addView(newReader);
                        }
                        handler.postDelayed(new LoadedRunnable(this), 500L);
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.decodeString("", ""));
                    LogBuilder.appendFlag(builder, core == null, "", "");
                    LogBuilder.logResult(builder, isFirstCreate, tag);
                    // The rest runs only once per fresh create and only with an open core.
                    if (core == null || !isFirstCreate) {
                        break;
                    }
                    handler.postDelayed(new DelayedInitRunnable(this), 300L);
                    // Tips are skipped when source matches any of four decoded values and the
                    // entrance type is 0, 10 or 20.
                    boolean skipTips = (TextUtils.equals(AppHelper.decodeString("", ""), source)
                            || TextUtils.equals(AppHelper.decodeString("", ""), source)
                            || TextUtils.equals(AppHelper.decodeString("", ""), source)
                            || TextUtils.equals(AppHelper.decodeString("", ""), source))
                            && (entranceType == 0 || entranceType == 10 || entranceType == 20);
                    if (!skipTips) {
                        PrefsHelper guidePrefs = PrefsHelper.getInstance(this);
                        String key = GuideKeys.PREVIEW_TIPS;
                        SharedPreferences preferences = guidePrefs.prefs;
                        boolean firstShow;
                        // The preview tips flag is written on the first check, so the tips show at
                        // most once per install and only for entrance types 0 and 3.
                        if ((preferences == null ? 0 : preferences.getInt(key, 0)) == 1) {
                            firstShow = false;
                        } else {
                            PrefsHelper.getInstance(this).prefs.edit().putInt(key, 1).apply();
                            firstShow = true;
                        }
                        LogUtil.log(tag,
                                AppHelper.decodeString("", "") + firstShow
                                + AppHelper.decodeString("", "") + entranceType
                                + AppHelper.decodeString("", "") + source);
                        if (firstShow) {
                            int type = entranceType;
                            if (type == 0 || type == 3) {
                                try {
                                    showPreviewTips();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                    BackgroundExecutor.execute(new ActivityTask(this, 3));
                    // The page number label only shows for documents with more than one page.
                    if (core.countPages() > 1) {
                        setPageNumberVisible(true);
                    } else {
                        setPageNumberVisible(false);
                    }
                    this.toolbarName.setText(fileName);
                    // Counts this open in the usage stats and saves them.
                    int openCount = UsageStats.getInstance().openCount;
                    UsageStats stats = UsageStats.getInstance();
                    stats.openCount = openCount + 1;
                    stats.save();
                    PdfHistoryData file = pdfFile;
                    if (file != null) {
                        // The record id joins the set of opened ids, and the reported flag is set
                        // once.
                        long id = file.recordId;
                        UsageStats.getInstance().openedIds.add(Long.valueOf(id));
                        if (!UsageStats.getInstance().reported) {
                            UsageStats.getInstance().reported = true;
                            boolean showRate = RemoteConfig.getInstance(this).showRate;
                        }
                    }
                    break;
                }
            // Sent 500 ms after create. The loading animation starts only if the cover is still
            // visible, and the view stub is inflated once.
            case 104:
                if (coverView.getVisibility() == 0) {
                    loadingStartTime = System.currentTimeMillis();
                    if (loadingView == null) {
                        loadingView = ((ViewStub) findViewById(R.id.view_stub_loading)).inflate();
                        loadingAnimation = (LottieAnimationView) loadingView.findViewById(R.id.lav_pdf_loading);
                        loadingAnimation.playAnimation();
                    }
                }
                break;
            case 105:
                {
                    // Keeps the animation on screen at least 500 ms. Example: started 200 ms ago,
                    // this message is sent again after 300 ms.
                    long elapsed = System.currentTimeMillis() - loadingStartTime;
                    if (elapsed < 500L) {
                        handler.sendEmptyMessageDelayed(105, 500L - elapsed);
                        break;
                    }
                    // The cover background is cleared only when a document opened.
                    if (core != null) {
                        coverView.setBackgroundColor(0);
                    }
                    LottieAnimationView animationView = loadingAnimation;
                    if (animationView != null) {
                        animationView.cancelAnimation();
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Puts the reader and the displayed page back into viewing mode and allows selection for
     * deletion.
     */
    public final void resetToViewingMode() {
        PDFReaderView reader = readerView;
        if (reader != null) {
            GestureDocumentView.ViewMode mode = GestureDocumentView.ViewMode.Viewing;
            reader.setMode(mode);
            readerView.setCanSelectDelete(true);
            if (readerView.getDisplayedView() != null && readerView.getDisplayedView() instanceof EditablePageView) {
                ((EditablePageView) readerView.getDisplayedView()).setMode(mode);
            }
        }
    }

    /**
     * Leaves the viewer. With exitAdState 0 and a non-VIP user, the callback closes at once
     * without an ad, or finish runs when there is no callback. Otherwise the callback and tag are
     * registered with FullAdManager and the full-screen ad is requested.
     */
    public final void exitWithAd() {
        int state = exitAdState.get();
        String tag = TAG;
        ExitAdCallback callback = exitCallback;
        if (state == 0 && !VipManager.isVip(this)) {
            if (callback != null) {
                LogUtil.log(tag,
                        AppHelper.decodeString("",
                        ""));
                callback.onAdFinished(false);
            } else {
                finish();
            }
        } else {
            FullAdManager manager = FullAdManager.getInstance();
            manager.callback = callback;
            manager.listenerKey = tag;
            FullAdManager.getInstance().showFullAd(this, 1);
        }
    }

    @Override
    public final void onAction(String action, Intent intent) {
        if (action.equals(AppHelper.decodeString("", ""))) {
            int state = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
            AppHelper.decodeString("", "");
            int page = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
            if (pageStates == null) {
                pageStates = new SparseIntArray();
            }
            pageStates.put(page, state);
        }
        View cover = this.coverView;
        if (cover != null && cover.getVisibility() != 8) {
            this.coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both bars again, the opposite of hideBars. It needs an open core and no running
     * animation. The bottom bar slides from the bottom (80) and the toolbar from the top (48) over
     * 200 ms, margins grow back, and the status bar returns.
     */
    public final void showBars() {
        if (core == null) {
            return;
        }
        ValueAnimator animator = this.barAnimator;
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (!isBarsVisible && bottomContainer != null && bottomBar != null && scrollHandle != null) {
            isBarsVisible = true;
            TransitionSet bottomTransition = new TransitionSet();
            bottomTransition.addTransition(new Slide(80));
            bottomTransition.setDuration(200L);
            TransitionManager.beginDelayedTransition(bottomBar, bottomTransition);
            bottomBar.setVisibility(View.VISIBLE);
            TransitionSet topTransition = new TransitionSet();
            topTransition.addTransition(new Slide(48));
            topTransition.setDuration(200L);
            TransitionManager.beginDelayedTransition(toolbar, topTransition);
            toolbar.setVisibility(View.VISIBLE);
            animateBars(false);
            // Refreshes the undo and edit state whenever the bars come back.
            updateEditState();
            if (!isFinishing() && !isDestroyed()) {
                getWindow().setStatusBarColor(-1);
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowInsetsControllerCompat controller = androidx.core.view.ViewCompat.getWindowInsetsController(getWindow().getDecorView());
                    if (controller != null) {
                        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                        controller.show(androidx.core.view.WindowInsetsCompat.Type.statusBars());
                    }
                } else {
                    // Below API 30 FLAG_FULLSCREEN is cleared.
                    getWindow().clearFlags(1024);
                }
            }
            // Below API 30 the flag is cleared once more after 10 ms, only if the bars are still
            // visible by then.
            if (Build.VERSION.SDK_INT < 30) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                        if (activity.isBarsVisible) {
                            try {
                                activity.getWindow().clearFlags(1024);
                            } catch (Exception ignored) {}
                        }
                    }
                }, 10L);
            }
        }
    }

    /**
     * Documents with one page never show the page number. With a null core the label follows the
     * argument.
     */
    public final void setPageNumberVisible(boolean visible) {
        I2PDFCore pdfCore = core;
        boolean show = pdfCore != null && pdfCore.countPages() <= 1 ? false : visible;
        pageNumberText.setVisibility(!show ? 8 : 0);
    }

    /**
     * Runs once. Later calls while finishing or destroyed do nothing. It posts a FileStateUpdate
     * of type 4 for the record and sets the global refresh flag before closing.
     */
    @Override
    public final void finish() {
        if (!isFinishing() && !isDestroyed()) {
            FileStateUpdate event = new FileStateUpdate(pdfFile, 4);
            EventBus.getDefault().post(event);
            AppState.needRefresh = true;
            super.finish();
        }
    }

    /**
     * Shows the storage permission dialog, created once. Cancel closes the viewer. Allow asks at
     * runtime with code 12 below API 30 when the user has not denied for good. Otherwise it opens
     * the settings and starts the message 100 permission poll after 500 ms.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this, new PermissionDialog.PermissionListener() {
                @Override
                public final void onCancel() {
                    I2PDFViewerActivity.this.finish();
                }

                @Override
                public final void onAllow() {
                    I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                    if (!activity.permissionDenied && Build.VERSION.SDK_INT < 30) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
                    } else {
                        BasePermissionUtils.openSettings(activity);
                        activity.handler.sendEmptyMessageDelayed(100, 500L);
                    }
                }
            }, 2);
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Runs EditStateTask on the io executor.
     */
    public final void updateEditState() {
        ExecutorHolder.getInstance().ioExecutor.execute(new EditStateTask(this));
    }

    /**
     * Asks whether to save before leaving. Types 1 and 3 use their own title, text and confirm
     * label, and every other type uses the default strings. SaveDialogCallback receives the choice
     * together with type and exitAfterSave.
     */
    public final void showSaveDialog(int type, boolean exitAfterSave) {
        ActivityListener text = new ActivityListener();
        String title = getResources().getString(2131886622);
        String content = getResources().getString(2131886340);
        String positive = getResources().getString(2131886206);
        if (type == 1) {
            title = getResources().getString(2131886338);
            content = getResources().getString(2131886339, getString(2131886152));
            positive = getResources().getString(2131886152);
        } else if (type == 3) {
            title = getString(2131886336);
            content = getString(2131886337, getString(2131886152));
            positive = getResources().getString(2131886152);
        }
        text.title = title;
        text.message = content;
        text.confirmText = positive;
        text.cancelText = getResources().getString(2131886621);
        DialogManager.showDialog(this, text, new SaveDialogCallback(type, this, exitAfterSave));
    }

    /**
     * Slides a bar in or out by its height plus 60 dp. Example: at density 2 with height 100,
     * (int)(120.5) is 120, plus 100 gives 220 px. It shows only from GONE and hides only from
     * VISIBLE, so INVISIBLE views are left alone.
     */
    public final void animateBottomView(View view, boolean show) {
        if (view != null) {
            // The listeners set the visibility: VISIBLE when the slide-in starts, GONE when the
            // slide-out ends.
            if (view.getVisibility() == 8 && show) {
                view.clearAnimation();
                int height = view.getHeight();
                float distance = (int) (getResources().getDisplayMetrics().density * 60.0F + 0.5F) + height;
                Animation animation = new TranslateAnimation(0.0F, 0.0F, distance, 0.0F);
                animation.setDuration(200L);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setAnimationListener(new ShowAnimationListener(view));
                view.startAnimation(animation);
            } else if (view.getVisibility() == 0) {
                int height = view.getHeight();
                float distance = (int) (getResources().getDisplayMetrics().density * 60.0F + 0.5F) + height;
                Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
                animation.setDuration(200L);
                animation.setAnimationListener(new HideAnimationListener(view));
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Shows the preview tips. When the page list button is hidden, the first tip is hidden, the
     * background gets 20 dp side margins and the container width becomes 0 (match constraints).
     * The tips container appears 300 ms later.
     */
    public final void showPreviewTips() {
        ConstraintLayout tipsLayout = (ConstraintLayout) findViewById(R.id.preview_tips);
        View guideBackground = findViewById(R.id.view_guide_bg);
        View tipsContent = findViewById(R.id.ll_preview_tips_content1);
        ConstraintLayout tipsContainer = (ConstraintLayout) findViewById(R.id.ll_preview_tips);
        if (pageListLayout.getVisibility() != 0) {
            tipsContent.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideBackground.getLayoutParams();
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
            guideBackground.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams containerParams = (ConstraintLayout.LayoutParams) tipsContainer.getLayoutParams();
            containerParams.width = 0;
            tipsContainer.setLayoutParams(containerParams);
        }
        tipsLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_preview_tips_ok)
                .setOnClickListener(new TipsClickListener(tipsLayout));
        tipsLayout.postDelayed(new TipsLayoutRunnable(tipsContainer), 300L);
    }

    /**
     * Shows the size bar for the current tool. On API 28 and later the seek bar minimum is 10 for
     * text and 4 for painting. Text shows textSize. Painting shows inkSize with a label of inkSize
     * / 20, so 40 gives 2.0 before formatting. The color is applied, then inkColor again with its
     * swatch scrolled into view.
     */
    public final void showSizeBar(int size, String color, boolean show) {
        if (show) {
            if (editToolbarLayout.getVisibility() != 0) {
                editToolbarLayout.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT > 27) {
                if (editTool == EditTool.TEXT) {
                    textSizeSeekBar.setMin(10);
                } else {
                    paintSizeSeekBar.setMin(4);
                }
            }
            inkSize = size;
            sizeBarLayout.setVisibility(View.VISIBLE);
            if (editTool == EditTool.TEXT) {
                textSeekLayout.setVisibility(View.VISIBLE);
                paintSeekLayout.setVisibility(View.GONE);
                toolsParentLayout.setVisibility(View.GONE);
                textSizeSeekBar.setProgress(textSize);
                textSizeNumText.setText("" + textSize);
            } else {
                textSeekLayout.setVisibility(View.GONE);
                paintSeekLayout.setVisibility(View.VISIBLE);
                toolsParentLayout.setVisibility(View.VISIBLE);
                paintSizeSeekBar.setProgress(inkSize);
                NumberFormat format = new DecimalFormat(AppHelper.decodeString("", ""),
                        DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                paintSizeText.setText(String.format(getString(2131886839), format.format(inkSize / 20.0)));
            }
            colorScrollView.setVisibility(View.VISIBLE);
            selectColor(color);
            View view = colorViewMap.get(inkColor);
            if (view != null) {
                selectColor(inkColor);
                colorScrollView.post(new ScrollToColorRunnable(this, view));
            }
        }
    }

    /**
     * Chooses the pen. A tap while the size bar is already open for PAINT only closes it.
     * Otherwise the tool becomes PAINT, settings load, the seek bar goes to 20 and the size circle
     * to 15, and the size bar opens with the current color. The reader is in Drawing mode with
     * scrolling off in both cases.
     */
    public final void selectPaintTool() {
        bindUndoRedoListener();
        isPaintModeEntry = false;
        paintLayout.setSelected(true);
        paintImage.setSelected(true);
        eraserLayout.setSelected(false);
        eraserImage.setSelected(false);
        scrollHandle.setVisibility(View.GONE);
        setPageNumberVisible(false);
        if (getPageView() != null) {
            getPageView().setMode_paint(0);
        }
        PDFReaderView reader = readerView;
        if (reader != null) {
            reader.setMode(GestureDocumentView.ViewMode.Drawing);
            readerView.setScrollEnabled(false);
        }
        if (sizeBarLayout.getVisibility() == 0 && editTool == EditTool.PAINT) {
            sizeBarLayout.setVisibility(View.GONE);
        } else {
            editTool = EditTool.PAINT;
            sizeBarLayout.setVisibility(View.VISIBLE);
            paintSeekLayout.setVisibility(View.VISIBLE);
            loadToolSettings();
            // setProgress calls onProgressChanged when the value changes, which updates inkSize
            // and the page thickness before the lines below.
            paintSizeSeekBar.setProgress(20);
            paintSizeText.setText(String.format(getString(2131886839), AppHelper.decodeString("", "")));
            setSizeCircle(15);
            if (getPageView() != null) {
                // Thickness is inkSize / 100 × 75 in dp. Example: inkSize 20 gives 15 dp.
                getPageView().setInk_thicknes(AnalyticsLogger.dpToPx(inkSize * 1.0F / 100.0F * 75.0F));
            }
            showSizeBar(inkSize, inkColor, true);
            View view = colorViewMap.get(inkColor);
            if (view != null) {
                selectColor(inkColor);
                colorScrollView.post(new ScrollToColorRunnable(this, view));
            }
        }
    }

    /**
     * For actions 1 and 2, states 0 and 2 hide the toolbar and the edit toolbar, and any other
     * state shows them. Other actions change nothing.
     */
    @Override
    public final void onPageStateChanged(int state, int action) {
        if (action == 1 || action == 2) {
            if (state != 0 && state != 2) {
                toolbar.setVisibility(View.VISIBLE);
                editToolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
                editToolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the size preview circle a square of the given width, centered (gravity 17).
     */
    public final void setSizeCircle(int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeCircleView.getWidth(),
                sizeCircleView.getHeight());
        params.width = width;
        params.height = width;
        params.gravity = 17;
        sizeCircleView.setLayoutParams(params);
    }

    /**
     * Reads the title, bottom, status and navigation bar heights. The navigation bar height is
     * read only when the platform resource config_showNavigationBar is true, unless the system
     * property read through reflection forces the answer: "1" means no bar and "0" means a bar.
     * Runs in onCreate and again in onResume.
     */
    public final void initBarHeights() {
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        this.bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.preview_bottom_bar_height);
        String message = AppHelper.decodeString("", "") + titleBarHeight
                + AppHelper.decodeString("", "") + this.bottomBarHeight;
        String tag = TAG;
        LogUtil.log(tag, message);
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        Resources resources = getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar;
        if (identifier > 0) {
            hasNavigationBar = resources.getBoolean(identifier);
        } else {
            hasNavigationBar = false;
        }
        // A system property may override the resource value
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String value = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "");
            if ("1".equals(value)) {
                hasNavigationBar = false;
            } else if ("0".equals(value)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {}
        if (hasNavigationBar) {
            this.navigationBarHeight = DisplayUtils.getNavigationBarHeight(this);
        }
        LogUtil.log(tag,
                AppHelper.decodeString("", "") + statusBarHeight
                + AppHelper.decodeString("", "") + this.navigationBarHeight);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Code 0 returns a page index as the result code, and any non-negative value becomes
            // the displayed page.
            case 0:
                if (resultCode >= 0) {
                    ReaderView reader = readerView;
                    if (reader != null) {
                        reader.setDisplayedViewIndex(resultCode);
                    }
                }
                break;
            // Code 1 cancelled (0) shows a toast.
            case 1:
                if (resultCode == 0) {
                    ToastUtils.showNormalToast(this, getString(2131886580));
                }
                break;
            // Code 2 with RESULT_OK (-1) passes the picked URI to pickerAction.
            case 2:
                {
                    ActionBase picker = pickerAction;
                    if (picker != null && resultCode == -1) {
                        Uri data = intent.getData();
                        picker.onPick(data);
                    }
                    break;
                }
            // Permission screens (12 and 30) run the permission check and load again.
            case 12:
            case 30:
                {
                    checkPermissionAndLoad();
                    String message = AppHelper.decodeString("",
                            "");
                    LogUtil.log(TAG, message);
                    break;
                }
            // Counts shares from shareFile's chooser. A count of 0 becomes 1 and then stays, while
            // a value above 1 goes on growing.
            case 10018:
                {
                    int shareCount = RateConfig.getInstance(this).shareFile;
                    if (shareCount != 1) {
                        RateConfig stats = RateConfig.getInstance(this);
                        stats.shareFile = shareCount + 1;
                        stats.save(this);
                    }
                    break;
                }
            // Code 19900 with RESULT_OK opens the returned URI in a view intent with read
            // permission.
            case 19900:
                if (resultCode == -1) {
                    try {
                        Uri data = intent.getData();
                        if (data != null) {
                            Intent viewIntent = new Intent(AppHelper.decodeString("",
                                    ""));
                            viewIntent.setDataAndType(data, AppHelper.decodeString("", ""));
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(viewIntent);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            // Any other code with RESULT_OK goes to onPermissionResult, which retries the blocked
            // action.
            default:
                if (resultCode == -1) {
                    onPermissionResult(requestCode);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back in paint mode with strokes, or in text mode with text items, asks to save. Paint mode
     * without strokes just leaves paint mode. Otherwise, if the exit dialog is already showing,
     * result 20006 is set and the screen closes. If not, selections are cleared and ExitRunnable
     * runs on the io executor.
     */
    @Override
    public final void onBackPressed() {
        int mode = editMode;
        if (mode == MODE_PAINT) {
            if (getPageView() != null) {
                ArrayList<DrawAction> actions = getPageView().drawActions;
                if (actions != null && !actions.isEmpty()) {
                    showSaveDialog(0, false);
                    return;
                }
            }
            exitPaintMode();
            return;
        }
        if (mode == MODE_TEXT) {
            ReaderView reader = readerView;
            if (reader != null && reader.getDisplayedView() != null) {
                if (((EditablePageView) readerView.getDisplayedView()).textItems.isEmpty()) {
                    exitTextMode();
                } else {
                    showSaveDialog(0, false);
                }
            }
            return;
        }
        Dialog dialog = backDialog;
        if (dialog != null && dialog.isShowing()) {
            setResult(20006);
            finish();
        } else {
            deselectAnnotation();
            deselectText();
            ExecutorHolder.getInstance().ioExecutor.execute(new ExitRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Each swatch passes its palette constant to selectColor; the ids pair with the same
            // constants as in colorViewMap.
            case R.id.color_1:
                selectColor(I2IgnoreEncrypt.getColor000000());
                break;
            case R.id.color_10:
                selectColor(I2IgnoreEncrypt.getColorFd28a3());
                break;
            case R.id.color_11:
                selectColor(I2IgnoreEncrypt.getColor00edfe());
                break;
            case R.id.color_12:
                selectColor(I2IgnoreEncrypt.getColorFf6573());
                break;
            case R.id.color_13:
                selectColor(I2IgnoreEncrypt.getColor92fc3a());
                break;
            case R.id.color_14:
                selectColor(I2IgnoreEncrypt.getColor27fbb1());
                break;
            case R.id.color_15:
                selectColor(I2IgnoreEncrypt.getColor4bc1ff());
                break;
            case R.id.color_2:
                selectColor(I2IgnoreEncrypt.getColorE93838());
                break;
            case R.id.color_3:
                selectColor(I2IgnoreEncrypt.getColor0469ff());
                break;
            case R.id.color_4:
                selectColor(I2IgnoreEncrypt.getColor34d330());
                break;
            case R.id.color_5:
                selectColor(I2IgnoreEncrypt.getColorFfffff());
                break;
            case R.id.color_6:
                selectColor(I2IgnoreEncrypt.getColorFfd900());
                break;
            case R.id.color_7:
                selectColor(I2IgnoreEncrypt.getColorFa821f());
                break;
            case R.id.color_8:
                selectColor(I2IgnoreEncrypt.getColor808080());
                break;
            case R.id.color_9:
                selectColor(I2IgnoreEncrypt.getColorAf31ea());
                break;
            // Redo moves the last redo action back onto drawActions, creating either list when
            // null, and redraws. Errors are only logged.
            case R.id.iv_redo:
                {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    EditablePageView pageView = getPageView();
                    if (pageView != null) {
                        try {
                            if (pageView.redoActions == null) {
                                pageView.redoActions = new ArrayList<>();
                            }
                            if (pageView.redoActions.size() > 0) {
                                int last = pageView.redoActions.size() - 1;
                                DrawAction action = pageView.redoActions.get(last);
                                if (pageView.drawActions == null) {
                                    pageView.drawActions = new ArrayList<>();
                                }
                                pageView.drawActions.add(action);
                                pageView.redoActions.remove(last);
                                pageView.refresh();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                }
            // Undo moves the last draw action onto the redo list and redraws. An empty or null
            // draw list does nothing.
            case R.id.iv_undo:
                {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    EditablePageView pageView = getPageView();
                    if (pageView != null) {
                        ArrayList<DrawAction> actions = pageView.drawActions;
                        if (actions != null && actions.size() > 0) {
                            if (pageView.redoActions == null) {
                                pageView.redoActions = new ArrayList<>();
                            }
                            int last = pageView.drawActions.size() - 1;
                            DrawAction action = pageView.drawActions.get(last);
                            pageView.redoActions.add(action);
                            pageView.drawActions.remove(last);
                            pageView.refresh();
                        }
                    }
                    break;
                }
            // The toolbar back button and the edit close button both act like the system back key.
            case R.id.pdf_toolbar_withmore_back:
            case R.id.preview_paint_text_close_aiv:
                onBackPressed();
                break;
            case R.id.preview_page_list:
                {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    openPageList();
                    break;
                }
            // The paint tool; the same tap closes the size bar when it is already open.
            case R.id.preview_paint_paint_ll:
                if (!isPaintModeEntry) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }
                selectPaintTool();
                break;
            // The eraser sets paint mode 1 on the page and hides the color row, since erasing uses
            // no color.
            case R.id.preview_paint_xp_ll:
                editTool = EditTool.ERASER;
                paintLayout.setSelected(false);
                paintImage.setSelected(false);
                eraserLayout.setSelected(true);
                eraserImage.setSelected(true);
                if (getPageView() != null) {
                    getPageView().setMode_paint(1);
                }
                this.colorScrollView.setVisibility(View.GONE);
                break;
            // Opens the add-text dialog, created once with mode 1. A free text view already on the
            // page loses its box, stays visible and is detached, so the new text starts on its
            // own.
            case R.id.preview_text_add_ll:
                if (!isAddTextAutoClick) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }
                isAddTextAutoClick = false;
                loadToolSettings();
                try {
                    if (addTextDialog == null) {
                        AddTextDialog dialog = new AddTextDialog(this, new AddTextCallback(this));
                        addTextDialog = dialog;
                        dialog.mode = 1;
                    }
                    if (!addTextDialog.isShowing()) {
                        ReaderView reader = readerView;
                        if (reader != null && reader.getDisplayedView() != null
                                && ((EditablePageView) readerView.getDisplayedView()).freeTextView != null) {
                            ((EditablePageView) readerView.getDisplayedView()).freeTextView.setShowBox(false);
                            ((EditablePageView) readerView.getDisplayedView()).freeTextView.setVisibility(View.VISIBLE);
                            ((EditablePageView) readerView.getDisplayedView()).freeTextView = null;
                        }
                        addTextDialog.showWithText(null, inkColor, false);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            // Page jump is offered only for documents with more than one page. Its dialog is
            // created once with the page count of that time.
            case R.id.slidePageTv:
                {
                    I2PDFCore pdfCore = core;
                    if (pdfCore != null && pdfCore.countPages() > 1) {
                        AppHelper.decodeString("", "");
                        if (pageJumpDialog == null && core != null) {
                            PageSlideDialog dialog = pageJumpDialog = new PageSlideDialog(this, core.countPages());
                            PageJumpCallback callback = new PageJumpCallback(this);
                            AppHelper.decodeString("", "");
                            dialog.listener = callback;
                        }
                        if (pageJumpDialog != null) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            pageJumpDialog.show();
                        }
                    }
                    break;
                }
            // Reset clears both redo and draw lists on the page. In text mode it also resets the
            // page's text.
            case R.id.tv_act_reset:
                {
                    if (getPageView() != null) {
                        EditablePageView pageView = getPageView();
                        ArrayList<DrawAction> redoActions = pageView.redoActions;
                        if (redoActions != null && redoActions.size() > 0) {
                            pageView.redoActions.clear();
                            pageView.refresh();
                        }
                        ArrayList<DrawAction> drawActions = pageView.drawActions;
                        if (drawActions != null && drawActions.size() > 0) {
                            pageView.drawActions.clear();
                            pageView.refresh();
                        }
                    }
                    AppHelper.decodeString("", "");
                    int mode = editMode;
                    if (mode == MODE_TEXT) {
                        ReaderView reader = readerView;
                        if (reader != null && reader.getDisplayedView() != null) {
                            ((EditablePageView) readerView.getDisplayedView()).resetText();
                        }
                        AppHelper.decodeString("", "");
                    } else if (mode == MODE_PAINT) {
                        AppHelper.decodeString("", "");
                    }
                    AppHelper.decodeString("", "");
                    break;
                }
            // Saving from the button leaves edit mode and asks to save with the screen closing
            // afterwards.
            case R.id.tv_preview_save_pdf:
                editMode = 0;
                showSaveDialog(0, true);
                break;
            // Text editing. Write access is checked with code 10013 so it can be retried after a
            // grant. The text tool bar slides in, add-text is clicked for the user, the reader
            // goes to TextStick mode with scrolling off, and the page's accept mode is set to -1.
            case R.id.pdf_bottom_edit:
                {
                    if (!isEditAutoClick) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }
                    isEditAutoClick = false;
                    editTool = EditTool.TEXT;
                    if (!checkWritable(10013)) {
                        return;
                    }
                    editMode = MODE_TEXT;
                    animateBottomView(bottomBar, false);
                    renameButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    paintNameText.setVisibility(View.GONE);
                    addTextLayout.setVisibility(View.VISIBLE);
                    savePdfText.setVisibility(View.GONE);
                    paintAllLayout.setVisibility(View.GONE);
                    scrollHandle.setVisibility(View.GONE);
                    setPageNumberVisible(false);
                    TransitionSet transition = new TransitionSet();
                    transition.addTransition(new Slide(80));
                    transition.setDuration(200L);
                    TransitionManager.beginDelayedTransition(editToolbarLayout, transition);
                    editToolbarLayout.setVisibility(View.VISIBLE);
                    isAddTextAutoClick = true;
                    addTextLayout.performClick();
                    deselectAnnotation();
                    acceptMode = AcceptMode.TEXT;
                    PDFReaderView reader = readerView;
                    if (reader != null) {
                        GestureDocumentView.ViewMode mode = GestureDocumentView.ViewMode.TextStick;
                        reader.setMode(mode);
                        readerView.setScrollEnabled(false);
                        readerView.setCanSelectDelete(true);
                        if (readerView.getDisplayedView() != null && readerView.getDisplayedView() instanceof EditablePageView) {
                            ((EditablePageView) readerView.getDisplayedView()).setMode(mode);
                        }
                    }
                    ReaderView currentReader = readerView;
                    if (currentReader != null) {
                        EditablePageView displayedView = (EditablePageView) currentReader.getDisplayedView();
                        if (displayedView != null) {
                            displayedView.setAcceptModeToPageView(-1);
                        }
                    }
                    break;
                }
            // Sharing is debounced to one tap per 500 ms and runs ShareRunnable on the io
            // executor.
            case R.id.pdf_bottom_share:
                {
                    if (OnSafeClickListener.isFastClickWithin(65382, 500L)) {
                        return;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    ExecutorHolder.getInstance().ioExecutor.execute(new ShareRunnable(this, 0));
                    break;
                }
            // Drawing, after a write check with code 10012. Documents with more than one page show
            // the guide dialog once, and it enters paint mode when done. Single-page documents go
            // straight in.
            case R.id.pdf_bottom_tuya:
                {
                    if (!isDoodleAutoClick) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }
                    isDoodleAutoClick = false;
                    if (!checkWritable(10012)) {
                        return;
                    }
                    I2PDFCore pdfCore = core;
                    if (pdfCore != null && pdfCore.countPages() > 1) {
                        PrefsHelper guidePrefs = PrefsHelper.getInstance(this);
                        String key = GuideKeys.DOODLE_GUIDE;
                        SharedPreferences preferences = guidePrefs.prefs;
                        boolean showGuide = true;
                        if ((preferences == null ? 0 : preferences.getInt(key, 0)) == 1) {
                            showGuide = false;
                        } else {
                            PrefsHelper.getInstance(this).prefs.edit().putInt(key, 1).apply();
                        }
                        if (showGuide) {
                            new DoodleGuideDialog(this, this::enterPaintMode).show();
                            return;
                        }
                    }
                    enterPaintMode();
                    break;
                }
            // Renames through RenameFileDialog2. The dialog is kept so a retry after a permission
            // grant (10011) can finish the rename.
            case R.id.pdf_toolbar_change_name:
                {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    try {
                        if (pdfFile == null) {
                            break;
                        }
                        (renameDialog = new RenameFileDialog2(this, pdfFile, new RenameCallback(this))).show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                }
            // Builds the more-options sheet for the record. It shows name, page count, date, size,
            // a cover and the password, location, open-with, delete and favorite actions, each
            // wired to the same callback and sheet. Taps within 500 ms are ignored and a null
            // record shows nothing.
            case R.id.pdf_toolbar_more:
                {
                    if (OnSafeClickListener.isFastClickWithin(65382, 500L)) {
                        return;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    PdfHistoryData file = pdfFile;
                    I2PDFCore documentCore = core;
                    ActivityHolderCallback callback = new ActivityHolderCallback(this);
                    try {
                        FileOptionsDialog dialog = new FileOptionsDialog(this);
                        View content = LayoutInflater.from(this).inflate(R.layout.dialog_i2_pdf_preview_more, null);
                        ImageView coverLock = (ImageView) content.findViewById(R.id.iv_cover_lock);
                        TextView nameText = (TextView) content.findViewById(R.id.dia_preview_more_name);
                        TextView numText = (TextView) content.findViewById(R.id.dia_preview_more_num);
                        TextView dateText = (TextView) content.findViewById(R.id.dia_preview_more_date);
                        TextView sizeText = (TextView) content.findViewById(R.id.dia_preview_more_size);
                        ImageView coverImage = (ImageView) content.findViewById(R.id.dia_preview_more_show);
                        TextView passwordText = (TextView) content.findViewById(R.id.dia_preview_more_set_pwd);
                        View openWithView = (TextView) content.findViewById(R.id.dia_preview_more_open_with);
                        View locationView = (TextView) content.findViewById(R.id.dia_preview_more_location);
                        View deleteView = (TextView) content.findViewById(R.id.dia_preview_more_del);
                        TextView favoriteText = (TextView) content.findViewById(R.id.dia_preview_more_favorite);
                        if (file == null) {
                            break;
                        }
                        boolean isFavorite = file.isFavorite;
                        Drawable drawable;
                        if (isFavorite) {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_favoritefill);
                        } else {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_favorite);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        favoriteText.setCompoundDrawablesRelative(drawable, null, null, null);
                        favoriteText.setText(isFavorite ? 2131886641 : 2131886233);
                        nameText.setText(file.pdfName);
                        int pageCount = file.extraFlags;
                        // A negative page count shows as 0.
                        int count = pageCount < 0 ? 0 : pageCount;
                        numText.setText(String.format(Build.VERSION.SDK_INT >= 24
                                ? getResources().getConfiguration().getLocales().get(0)
                                : getResources().getConfiguration().locale,
                                AppHelper.decodeString("", ""), Integer.valueOf(count)));
                        // A cover is rendered in the background only for files without a password
                        // and with rotation other than 1. Others show the lock icon, with the
                        // default image when there is no password.
                        if (!file.havePassword && file.rotation != 1) {
                            coverLock.setVisibility(View.GONE);
                            boolean showThumbnail = RemoteConfig.getInstance(this).showThumbnail;
                            coverImage.setImageResource(R.drawable.layer_placeholder_loading);
                            if (documentCore != null) {
                                ExecutorHolder.getInstance().ioExecutor
                                        .execute(new CoverRenderTask(this, documentCore, coverImage));
                            }
                        } else {
                            coverLock.setVisibility(View.VISIBLE);
                            if (!file.havePassword) {
                                coverLock.setImageResource(R.drawable.img_file_default);
                            }
                        }
                        String datePattern = getString(2131886198);
                        dateText.setText(AppUtils2.formatTime(file.modifiedDate, datePattern));
                        // External files show no size.
                        if (file.isExternalFile()) {
                            sizeText.setVisibility(View.GONE);
                        } else {
                            sizeText.setVisibility(View.VISIBLE);
                            sizeText.setText("" + FileActionHelper.formatSizeFromPath(file.path));
                        }
                        passwordText.setVisibility(View.GONE);
                        if (file.havePassword) {
                            Drawable lockDrawable = getResources().getDrawable(R.drawable.ic_more_unlock);
                            lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
                            passwordText.setCompoundDrawablesRelative(lockDrawable, null, null, null);
                            passwordText.setText(getResources().getString(2131886829));
                        } else {
                            Drawable lockDrawable = getResources().getDrawable(R.drawable.ic_more_password);
                            lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
                            passwordText.setCompoundDrawablesRelative(lockDrawable, null, null, null);
                            passwordText.setText(getResources().getString(2131886385));
                        }
                        passwordText.setOnClickListener(new PasswordClickListener(callback, file, dialog));
                        locationView.setOnClickListener(new LocationClickListener(callback, file, dialog));
                        openWithView.setOnClickListener(new OpenWithClickListener(this, callback, file, dialog));
                        deleteView.setOnClickListener(new DeleteClickListener(this, callback, file, dialog));
                        favoriteText.setOnClickListener(new BookmarkClickListener(callback, file, dialog));
                        dialog.setContentView(content);
                        dialog.setExpanded(true);
                        dialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                }
            // OK commits the edit. In paint mode the drawing is saved, paint mode ends and
            // undo/redo are disabled. In text mode the page applies its text and text mode ends.
            // Both then record the page as edited and save the current page index.
            case R.id.preview_paint_text_ok_aiv:
                {
                    int mode = editMode;
                    if (mode == MODE_PAINT) {
                        if (!isOkAutoClick) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }
                        if (TextUtils.equals(source, AppHelper.decodeString("", ""))
                                && entranceType == 10 && !isGuideEventLogged) {
                            isGuideEventLogged = true;
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }
                        isOkAutoClick = false;
                        deselectText();
                        setUndoEnabled(false);
                        setRedoEnabled(false);
                        OnAcceptButtonClick(okButton);
                        exitPaintMode();
                    } else if (mode == MODE_TEXT) {
                        if (!isOkAutoClick) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }
                        if (TextUtils.equals(source, AppHelper.decodeString("", ""))
                                && entranceType == 20 && !isGuideEventLogged) {
                            isGuideEventLogged = true;
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }
                        isOkAutoClick = false;
                        ReaderView reader = readerView;
                        if (reader != null && reader.getDisplayedView() != null
                                && readerView.getDisplayedView() instanceof EditablePageView) {
                            ((EditablePageView) readerView.getDisplayedView()).applyTextEdit();
                        }
                        exitTextMode();
                    }
                    markPageEdited();
                    saveCurrentPage();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * If the page jump dialog is open during a configuration change, input is restarted on its
     * page field so the keyboard keeps working with it.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Dialog dialog = pageJumpDialog;
        if (dialog != null && dialog.isShowing()) {
            PageSlideDialog jumpDialog = pageJumpDialog;
            try {
                Object systemService = jumpDialog.getContext().getSystemService(AppHelper.decodeString("", ""));
                InputMethodManager manager;
                if (systemService instanceof InputMethodManager) {
                    manager = (InputMethodManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null && manager.isActive()) {
                    EditText input = jumpDialog.pageInput;
                    manager.restartInput(input);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The signature check below halts the process on a mismatch before any view is set up.
        AppHelper.setPreferredDisplayMode(this, 1);
        // Compares part of the signing signature; a mismatch aborts the app
        try {
            String signature = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1328, 1359);
            Charset charset = StandardCharsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // Half the time, by the parity of the clock, only a prefix is compared. The loop
            // checks index 0 through a random limit below half the length, and ends with 134217728
            // (0x8000000) when every byte matches and 16 at the first difference. Otherwise the
            // whole arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                // XOR with 0x8000000 is zero only for the all-match result, so any differing byte
                // halts.
                if ((result ^ 0x8000000) != 0) {
                    security2.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
        isRtl = DeviceUtils.isRtl(this);
        initBarHeights();
        LogUtils.logInfo(AppHelper.decodeString("", ""));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler = new WeakHandler<>(this);
        actionReceiver = new WeakActionReceiver<>(this);
        // Picks up the record set by ViewerLauncher; when it is null a RecordLoadTask fetches it
        // at the end of onCreate.
        if ((pdfFile = ViewerLauncher.currentDocument) != null) {
            EventLogger.logInfo(AppHelper.decodeString("", "")
                    + pdfFile.pdfName + AppHelper.decodeString("", "") + pdfFile.path);
        }
        IntentFilter filter = new IntentFilter(AppHelper.decodeString("", ""));
        // Registered for the page state broadcasts handled in onAction and unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
        alertBuilder = new AlertDialog.Builder(this);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // Clears FLAG_KEEP_SCREEN_ON (128), so the screen may turn off while reading.
        getWindow().clearFlags(128);
        Window window = getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_pdf_preview_bg));
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                View decorView = getWindow().getDecorView();
                // From API 26 the light navigation bar bit (0x10) is cleared.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x10);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (core == null) {
            // A core kept across a configuration change comes back here, so it is reused rather
            // than reopened.
            core = (I2PDFCore) getLastCustomNonConfigurationInstance();
            if (bundle != null && bundle.containsKey(AppHelper.decodeString("", ""))) {
                fileName = bundle.getString(AppHelper.decodeString("", ""));
            }
        }
        // With saved state the export record, entrance, URI, source, caller and id are restored. A
        // fresh start reads them from the intent and marks isFirstCreate.
        if (bundle != null) {
            pdfInfo = (ExportResult) bundle.getSerializable(AppHelper.decodeString("", ""));
            entranceType = bundle.getInt(AppHelper.decodeString("", ""));
            this.fileUri = (Uri) bundle.getParcelable(AppHelper.decodeString("", ""));
            source = bundle.getString(AppHelper.decodeString("", ""));
            fromPage = bundle.getString(AppHelper.decodeString("", ""), "");
            LogUtil.log(TAG, AppHelper.decodeString("", "") + fromPage);
            fileId = bundle.getLong(AppHelper.decodeString("", ""), -1L);
        } else {
            isFirstCreate = true;
            Intent intent = getIntent();
            if (intent != null) {
                pdfInfo = (ExportResult) intent.getSerializableExtra(AppHelper.decodeString("", ""));
                sourceName = intent.getStringExtra(AppHelper.decodeString("", ""));
                if (intent.hasExtra(AppHelper.decodeString("", ""))) {
                    fromPage = intent.getStringExtra(AppHelper.decodeString("", ""));
                }
                ExportResult record = pdfInfo;
                if (record != null) {
                    fileId = record.id;
                }
            }
        }
        openTime = System.currentTimeMillis();
        adContainer = (ViewGroup) findViewById(R.id.lly_ad_container);
        (coverView = findViewById(R.id.view_cover)).setOnClickListener(this);
        rootView = (ViewGroup) findViewById(R.id.rl_rootV);
        toolbar = (RelativeLayout) findViewById(R.id.pdf_toolbar);
        String message = AppHelper.decodeString("", "") + statusBarHeight;
        String tag = TAG;
        LogUtil.log(tag, message);
        // The toolbar draws under the status bar, so its top padding equals the status bar height.
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (pdfContainer = (RelativeLayout) findViewById(R.id.pdfView))
                .getLayoutParams();
        // The document container and the slide container start below the status and title bars;
        // animateBars changes these margins later.
        layoutParams.setMargins(layoutParams.leftMargin, statusBarHeight + titleBarHeight, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        this.bottomContainer = (FrameLayout) findViewById(R.id.rl_bottom_container);
        FrameLayout.LayoutParams slideParams = (FrameLayout.LayoutParams) (slideContainer = (FrameLayout) findViewById(R.id.slide_container))
                .getLayoutParams();
        slideParams.setMargins(0, statusBarHeight + titleBarHeight, 0, slideParams.bottomMargin);
        (backButton = (AppCompatImageView) findViewById(R.id.pdf_toolbar_withmore_back)).setOnClickListener(this);
        (this.toolbarName = (TextView) findViewById(R.id.pdf_toolbar_name)).setText(fileName);
        (moreButton = (AppCompatImageView) findViewById(R.id.pdf_toolbar_more)).setOnClickListener(this);
        bottomBar = (LinearLayout) findViewById(R.id.lly_pdf_bottom);
        (scrollHandle = (I2ScrollHandle) findViewById(R.id.scrollHandle))
                .setOnTouchListener(new ScrollHandleTouchListener());
        (pageNumberText = (TextView) findViewById(R.id.slidePageTv)).setOnClickListener(this);
        (editButton = (LinearLayout) findViewById(R.id.pdf_bottom_edit)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.pdf_bottom_share)).setOnClickListener(this);
        setRedoEnabled(false);
        this.colorScrollView = (HorizontalScrollView) findViewById(R.id.pdf_bottom_draw_p_color);
        paintAllLayout = (LinearLayout) findViewById(R.id.preview_paint_paint_all_ll);
        sizeCircleLayout = (LinearLayout) findViewById(R.id.preview_size_circle);
        sizeCircleView = findViewById(R.id.preview_size_circle_view);
        sizeBarLayout = (FrameLayout) findViewById(R.id.lly_size_bar);
        (color1View = findViewById(R.id.color_1)).setOnClickListener(this);
        (color2View = findViewById(R.id.color_2)).setOnClickListener(this);
        (color3View = findViewById(R.id.color_3)).setOnClickListener(this);
        (color4View = findViewById(R.id.color_4)).setOnClickListener(this);
        (color5View = findViewById(R.id.color_5)).setOnClickListener(this);
        (color6View = findViewById(R.id.color_6)).setOnClickListener(this);
        (color7View = findViewById(R.id.color_7)).setOnClickListener(this);
        (color8View = findViewById(R.id.color_8)).setOnClickListener(this);
        (color9View = findViewById(R.id.color_9)).setOnClickListener(this);
        (color10View = findViewById(R.id.color_10)).setOnClickListener(this);
        (color11View = findViewById(R.id.color_11)).setOnClickListener(this);
        (color12View = findViewById(R.id.color_12)).setOnClickListener(this);
        (color13View = findViewById(R.id.color_13)).setOnClickListener(this);
        (color14View = findViewById(R.id.color_14)).setOnClickListener(this);
        (color15View = findViewById(R.id.color_15)).setOnClickListener(this);
        (resetText = (TextView) findViewById(R.id.tv_act_reset)).setOnClickListener(this);
        ((AppCompatImageView) findViewById(R.id.preview_paint_text_close_aiv)).setOnClickListener(this);
        (paintLayout = (LinearLayout) findViewById(R.id.preview_paint_paint_ll)).setOnClickListener(this);
        (eraserLayout = (LinearLayout) findViewById(R.id.preview_paint_xp_ll)).setOnClickListener(this);
        paintImage = (ImageView) findViewById(R.id.image_paint);
        eraserImage = (ImageView) findViewById(R.id.image_xp);
        undoButton = (AppCompatImageView) findViewById(R.id.iv_undo);
        redoButton = (AppCompatImageView) findViewById(R.id.iv_redo);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        (okButton = (AppCompatImageView) findViewById(R.id.preview_paint_text_ok_aiv)).setOnClickListener(this);
        (savePdfText = (TextView) findViewById(R.id.tv_preview_save_pdf)).setOnClickListener(this);
        paintNameText = (TextView) findViewById(R.id.preview_paint_name_ll);
        (addTextLayout = (LinearLayout) findViewById(R.id.preview_text_add_ll)).setOnClickListener(this);
        paintSeekLayout = (LinearLayout) findViewById(R.id.ll_paint_seek_layout);
        textSeekLayout = (LinearLayout) findViewById(R.id.ll_text_seek_layout);
        (paintSizeSeekBar = (SeekBar) findViewById(R.id.preview_paint_size_seekbar)).setMax(100);
        paintSizeSeekBar.setOnSeekBarChangeListener(this);
        paintSizeText = (TextView) findViewById(R.id.tv_paint_size);
        (textSizeSeekBar = (SeekBar) findViewById(R.id.preview_text_size_seekbar)).setMax(100);
        textSizeSeekBar.setOnSeekBarChangeListener(this);
        textSizeNumText = (TextView) findViewById(R.id.rotate_add_text_size_num);
        seekBarDefaultFlag = (AppCompatImageView) findViewById(R.id.iv_seekbar_default_flag);
        toolsParentLayout = (LinearLayout) findViewById(R.id.ll_tools_parent_layout);
        (colorViews = new SparseArray<>(16)).put(0, color1View);
        colorViews.put(1, color2View);
        colorViews.put(2, color3View);
        colorViews.put(3, color4View);
        colorViews.put(4, color5View);
        colorViews.put(5, color6View);
        colorViews.put(6, color7View);
        colorViews.put(7, color8View);
        colorViews.put(8, color9View);
        colorViews.put(9, color10View);
        colorViews.put(10, color11View);
        colorViews.put(11, color12View);
        colorViews.put(12, color13View);
        colorViews.put(13, color14View);
        colorViews.put(14, color15View);
        (colorViewMap = new TreeMap<>()).put(I2IgnoreEncrypt.getColor000000(), color1View);
        colorViewMap.put(I2IgnoreEncrypt.getColorE93838(), color2View);
        colorViewMap.put(I2IgnoreEncrypt.getColor0469ff(), color3View);
        colorViewMap.put(I2IgnoreEncrypt.getColor34d330(), color4View);
        colorViewMap.put(I2IgnoreEncrypt.getColorFfffff(), color5View);
        colorViewMap.put(I2IgnoreEncrypt.getColorFfd900(), color6View);
        colorViewMap.put(I2IgnoreEncrypt.getColorFa821f(), color7View);
        colorViewMap.put(I2IgnoreEncrypt.getColor808080(), color8View);
        colorViewMap.put(I2IgnoreEncrypt.getColorAf31ea(), color9View);
        colorViewMap.put(I2IgnoreEncrypt.getColorFd28a3(), color10View);
        colorViewMap.put(I2IgnoreEncrypt.getColor00edfe(), color11View);
        colorViewMap.put(I2IgnoreEncrypt.getColorFf6573(), color12View);
        colorViewMap.put(I2IgnoreEncrypt.getColor92fc3a(), color13View);
        colorViewMap.put(I2IgnoreEncrypt.getColor27fbb1(), color14View);
        colorViewMap.put(I2IgnoreEncrypt.getColor4bc1ff(), color15View);
        View container = this.bottomContainer;
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            ViewGroup.LayoutParams slideLayoutParams = slideContainer.getLayoutParams();
            // Both containers fill their parent (-1 is MATCH_PARENT).
            containerParams.height = -1;
            slideLayoutParams.height = -1;
            this.bottomContainer.setLayoutParams(containerParams);
            slideContainer.setLayoutParams(slideLayoutParams);
        }
        ViewGroup.LayoutParams circleParams = sizeCircleLayout.getLayoutParams();
        // The size preview frame is a square of 10 dp in pixels plus 100.
        circleParams.height = circleParams.width = AnalyticsLogger.dpToPx(10.0F) + 100;
        sizeCircleLayout.setLayoutParams(circleParams);
        (pageListLayout = (LinearLayout) findViewById(R.id.preview_page_list)).setOnClickListener(this);
        updatePageListVisibility();
        (doodleButton = (LinearLayout) findViewById(R.id.pdf_bottom_tuya)).setOnClickListener(this);
        (renameButton = (AppCompatImageView) findViewById(R.id.pdf_toolbar_change_name)).setOnClickListener(this);
        editToolbarLayout = (ConstraintLayout) findViewById(R.id.preview_paint_text_parent_ll);
        if (bundle == null || !bundle.getBoolean(AppHelper.decodeString("", ""), false)) {
            showBars();
        }
        // Without a record the background task loads it and this method stops here. The permission
        // check, ad loading and loading timer below are then not started from onCreate.
        if (pdfFile == null) {
            BackgroundExecutor.execute(new RecordLoadTask(this));
            return;
        }
        checkPermissionAndLoad();
        LogUtil.log(tag, AppHelper.decodeString("", ""));
        checkReadOnly(this.fileUri);
        FullAdManager.getInstance().loadPdfFullAd(this);
        // The loading animation appears only if loading takes longer than 500 ms; message 102
        // cancels this when loading is faster.
        handler.sendEmptyMessageDelayed(104, 500L);
        PickerImageBanner.Holder.INSTANCE.loadAd(this, adContainer);
    }

    /**
     * Tears down in order: the event bus, each visible page view released, the alert task
     * cancelled, open dialogs cancelled, pending messages and the broadcast receiver removed. Any
     * core still held is then destroyed on an io thread. A core handed over in
     * onRetainCustomNonConfigurationInstance is already null here and survives.
     */
    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isFirstCreate = false;
        ReaderView reader = readerView;
        if (reader != null) {
            int index = 0;
            while (true) {
                SparseArray<View> childViews = reader.visibleViews;
                if (index >= childViews.size()) {
                    break;
                }
                ((EditablePageView) childViews.valueAt(index)).release();
                index++;
            }
        }
        AsyncExecutor task = alertTask;
        if (task != null) {
            task.cancelTask();
            alertTask = null;
        }
        Dialog dialog = backDialog;
        if (dialog != null && dialog.isShowing()) {
            backDialog.cancel();
        }
        Dialog currentAlert = alertDialog;
        if (currentAlert != null && currentAlert.isShowing()) {
            alertDialog.cancel();
        }
        Dialog jumpDialog = pageJumpDialog;
        if (jumpDialog != null && jumpDialog.isShowing()) {
            pageJumpDialog.cancel();
        }
        Dialog renameFileDialog = renameDialog;
        if (renameFileDialog != null && renameFileDialog.isShowing()) {
            renameDialog.cancel();
        }
        Handler weakHandler = handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (core != null) {
            ExecutorHolder.getInstance().ioExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    I2PDFViewerActivity activity = I2PDFViewerActivity.this;
                    I2PDFCore pdfCore = activity.core;
                    if (pdfCore != null) {
                        pdfCore.onDestroy();
                        activity.core = null;
                    }
                }
            });
        }
        super.onDestroy();
        LoadingDialog loading = loadingDialog;
        if (loading != null) {
            loading.dismissDialog();
        }
        // The shared current document is cleared only when this screen paused after it was last
        // set, so a newer launch keeps its own.
        if (pdfInfo != null && pauseTime - ViewerLauncher.lastSetTime > 0L) {
            ViewerLauncher.currentDocument = null;
        }
        if (openTime > 0L) {
            long seconds = (System.currentTimeMillis() - openTime - pausedDuration) / 1000L;
            if ((seconds <= 0L || seconds >= 30L) && (seconds <= 30L || seconds >= 60L)) {
                Math.ceil(seconds * 1.0 / 60.0);
            }
        }
        AppState.needRefresh = true;
        LogUtils.logInfo(AppHelper.decodeString("",
                ""));
        // Clears the static permission callback that still points at this activity.
        if (permissionCallbackSet) {
            permissionCallbackSet = false;
            LogUtil.log("BasePermissionUtils", "setPermissionGrant>>>=null");
            BasePermissionUtils.permissionGrant = null;
        }
        FullAdManager.getInstance().release(TAG);
        PickerImageBanner.Holder.INSTANCE.destroyAd(this);
    }

    /**
     * A database update while the screen is stopped closes it, so it does not show stale data on
     * return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPdfDbUpdate(DbUpdateEvent event) {
        if (isStopped) {
            finish();
        }
    }

    /**
     * Saves the page index and pause time; onResume adds the time spent paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        saveCurrentPage();
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (isBarsVisible) {
            TopBarMode mode = TopBarMode.MAIN;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Applies a seek bar move to the current tool. Progress is at least 4, and at least 10 for
     * text. Example: text at 7 becomes 10, paint at 2 becomes 4. Paint sets the circle, the page
     * thickness and a label of progress / 20. Eraser only sets the circle. Text sets the free text
     * size in dp and marks the default flag above 16.
     */
    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (progress <= 4) {
            progress = 4;
        }
        EditTool tool = editTool;
        EditTool textTool = EditTool.TEXT;
        if (tool == textTool && progress < 10) {
            progress = 10;
        }
        inkSize = progress;
        EditTool paintTool = EditTool.PAINT;
        boolean selected = false;
        if (tool == paintTool) {
            setSizeCircle(progress);
            if (getPageView() != null) {
                getPageView().setInk_thicknes(progress);
            }
            NumberFormat format = new DecimalFormat(AppHelper.decodeString("", ""),
                    DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            paintSizeText.setText(String.format(getString(2131886839), format.format(progress / 20.0)));
        } else if (tool == EditTool.ERASER) {
            setSizeCircle(progress);
        } else if (tool == textTool) {
            ReaderView reader = readerView;
            if (reader != null && reader.getDisplayedView() != null) {
                ((EditablePageView) readerView.getDisplayedView()).setFreeTextSize(AnalyticsLogger.dpToPx(progress));
            }
            seekBarDefaultFlag.setSelected(progress > 16 ? true : selected);
            textSizeNumText.setText("" + progress);
        }
    }

    /**
     * Handles the runtime request with code 12. A grant calls the registered callback's onGranted.
     * A denial calls onDenied either way, but when no rationale is shown permissionDenied is set
     * first, so the dialog's Allow later opens the settings.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                BasePermissionUtils.PermissionGrant grant = BasePermissionUtils.permissionGrant;
                if (grant != null) {
                    grant.onGranted();
                }
            } else {
                String permission = AppHelper.decodeString("", "");
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    BasePermissionUtils.PermissionGrant grant = BasePermissionUtils.permissionGrant;
                    if (grant != null) {
                        grant.onDenied();
                    }
                    EventLogger.logEvent(AppHelper.decodeString("",
                            ""));
                } else {
                    EventLogger.logEvent(AppHelper.decodeString("",
                            ""));
                    permissionDenied = true;
                    BasePermissionUtils.PermissionGrant grant = BasePermissionUtils.permissionGrant;
                    if (grant != null) {
                        grant.onDenied();
                    }
                }
            }
        }
    }

    /**
     * Restores the export record and id, and starts loading the record if onCreate did not have
     * it.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        try {
            if (pdfInfo == null) {
                pdfInfo = (ExportResult) bundle.getSerializable(AppHelper.decodeString("", ""));
            }
            fileId = bundle.getLong(AppHelper.decodeString("", ""), -1L);
            if (pdfFile == null) {
                BackgroundExecutor.execute(new RecordLoadTask(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Adds the time since onPause to the total paused time. Example: paused at 10000 ms and
     * resumed at 13000 ms adds 3000. It also cancels the permission poll and lays out an open
     * add-text dialog again when its input sits lower than 150 px.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isStopped = false;
        handler.removeMessages(100);
        if (pauseTime > 0L) {
            long paused = this.pausedDuration;
            this.pausedDuration = System.currentTimeMillis() - pauseTime + paused;
        }
        Dialog dialog = addTextDialog;
        if (dialog != null && dialog.isShowing()) {
            AddTextDialog textDialog = addTextDialog;
            View content = textDialog.inputLayout;
            if (content != null && content.getBottom() > 150) {
                textDialog.inputLayout.requestLayout();
            }
        }
        initBarHeights();
    }

    /**
     * Hands the core to the next instance and clears the field, so this instance's onDestroy does
     * not destroy it.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        I2PDFCore retained = core;
        core = null;
        return retained;
    }

    /**
     * Saves the export record, entrance type, source, URI, caller and id, plus the file name and
     * current page when the reader exists. The bar and search flags are written only when they are
     * true.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            bundle.putSerializable(AppHelper.decodeString("", ""), pdfInfo);
            bundle.putInt(AppHelper.decodeString("", ""), entranceType);
            bundle.putString(AppHelper.decodeString("", ""), source);
            bundle.putParcelable(AppHelper.decodeString("", ""), fileUri);
            bundle.putString(AppHelper.decodeString("", ""), fromPage);
            bundle.putLong(AppHelper.decodeString("", ""), fileId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (fileName != null && readerView != null) {
            bundle.putString(AppHelper.decodeString("", ""), fileName);
            saveCurrentPage();
        }
        if (isBarsVisible) {
            bundle.putBoolean(AppHelper.decodeString("", ""), true);
        }
        if (topBarMode == TopBarMode.SEARCH) {
            bundle.putBoolean(AppHelper.decodeString("", ""), true);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final boolean onSearchRequested() {
        if (isBarsVisible) {
            TopBarMode mode = TopBarMode.MAIN;
        }
        return super.onSearchRequested();
    }

    /**
     * The core's alerts are started before the waiter, which then blocks in waitForAlert.
     */
    @Override
    public final void onStart() {
        I2PDFCore pdfCore = core;
        if (pdfCore != null) {
            pdfCore.startAlerts();
            createAlertWaiter();
        }
        super.onStart();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        // The size preview circle shows only for painting and erasing while the thumb is dragged.
        EditTool tool = editTool;
        if (tool == EditTool.PAINT) {
            sizeCircleLayout.setVisibility(View.VISIBLE);
        } else if (tool == EditTool.ERASER) {
            sizeCircleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops alert handling: alertsActive is cleared first, then the open alert dialog and the
     * waiting task are cancelled and the core's alerts stopped.
     */
    @Override
    public final void onStop() {
        if (core != null) {
            alertsActive = false;
            Dialog dialog = alertDialog;
            if (dialog != null) {
                dialog.cancel();
                alertDialog = null;
            }
            AsyncExecutor task = alertTask;
            if (task != null) {
                task.cancelTask();
                alertTask = null;
            }
            core.stopAlerts();
        }
        isStopped = true;
        super.onStop();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        // On release the preview circle hides and the size is saved for the tool.
        sizeCircleLayout.setVisibility(View.GONE);
        saveToolSettings();
    }

    /**
     * Retries an action after access was granted: 10150 deletes the record, 10011 finishes the
     * rename, 10012 and 10013 click the drawing and text buttons again. Unknown codes do nothing.
     */
    public final void onPermissionResult(int requestCode) {
        switch (requestCode) {
            case 10150:
                removeFile(pdfFile);
                break;
            case 10011:
                {
                    RenameFileDialog2 dialog = renameDialog;
                    if (dialog != null) {
                        dialog.renameFile();
                    }
                    break;
                }
            case 10012:
                {
                    View button = this.doodleButton;
                    if (button != null) {
                        button.performClick();
                    }
                    break;
                }
            case 10013:
                {
                    View button = this.editButton;
                    if (button != null) {
                        button.performClick();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void initData() {}

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_pdf_viewer;
    }

    @Override
    public final void initViews() {}

    public final boolean needImmersive() {
        return true;
    }

    /**
     * A finished stroke is committed to the page, the page is marked edited and the undo state
     * refreshed. Without a displayed page only the top bar mode changes.
     */
    public final void onDrawFinished() {
        ReaderView reader = readerView;
        if (reader != null) {
            EditablePageView displayedView = (EditablePageView) reader.getDisplayedView();
            if (displayedView != null) {
                isDrawCommitted = true;
                displayedView.commitDraw();
                markPageEdited();
                updateEditState();
            }
        }
        topBarMode = TopBarMode.ANNOT;
    }

    /** Closes this screen once the file index has dropped the PDF it showed. */
    /** The first commit's EmptyCallback: the viewer is already closing when the index is done. */
    public final class ViewerCallbackImpl implements listeners.ViewerCallback {
        @Override
        public void onComplete() {
        }
    }

    /** Waits for a message the document asks to show, for this viewer. */
    public abstract static class AlertHolder extends AsyncExecutor {
        public final I2PDFViewerActivity activity;

        public AlertHolder(I2PDFViewerActivity activity) {
            this.activity = activity;
        }
    }

    /** Leaving the viewer waits for the exit ad, if one shows; then the viewer closes. */
    public static final class ExitAdCallback implements app.ui.callback.ProgressCallback {
        public final I2PDFViewerActivity activity;

        public ExitAdCallback(I2PDFViewerActivity activity) {
            this.activity = activity;
        }

        /** The ad is over, or none was shown: the viewer closes. */
        public void onAdFinished(boolean shown) {
            // Sets the state to 1 before closing.
            activity.exitAdState.set(1);
            activity.finish();
        }

        @Override
        public final void setLoading( boolean loading ) {
            AppUtils2.log2( AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + loading );
            // finish only when loading dismiss
            if( loading == false ) {
                FullAdManager fad = FullAdManager.getInstance();
                fad.release( AppHelper.decodeString("", "") );
                activity.handler.post( new ExitNow( this ) );
            }
        }

        @Override
        public final void setEditable( boolean editable ) {
        }

        @Override
        public final void reset() {
            FullAdManager fad = FullAdManager.getInstance();
            fad.release( AppHelper.decodeString("", "") );
            AppUtils2.log2( AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
            // finish after delay
            activity.handler.postDelayed( new ExitAfterDelay( this ), 300 );
        }
    }

    /** The edited PDF was written (or not): the record follows it and the result screen opens. */
    public static final class SaveCallback {
        public final I2PDFViewerActivity activity;
        public final int titleRes;
        public final String outputName;
        public final int type;
        public final boolean exitAfterSave;

        public SaveCallback(I2PDFViewerActivity activity, int titleRes, String outputName, int type, boolean exitAfterSave) {
            this.activity = activity;
            this.titleRes = titleRes;
            this.outputName = outputName;
            this.type = type;
            this.exitAfterSave = exitAfterSave;
        }

        /**
         * Runs on the UI thread. The loading dialog is dismissed. A null result shows the title
         * string as a toast and stops. On success the edited pages are cleared, the result screen
         * opens with the new record id, and the viewer closes when exitAfterSave is set.
         */
        public void onSaved(PdfHistoryData saved) {
            activity.runOnUiThread(() -> {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                if (saved == null) {
                    ToastUtils.showNormalToast(activity, activity.getString(titleRes));
                    return;
                }
                activity.editedPages.clear();
                Intent intent = new Intent(activity, imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), saved.recordId);
                activity.startActivity(intent);
                if (exitAfterSave) {
                    activity.finish();
                }
            });
        }
    }

    /** The bars finished sliding. */
    public static final class BarAnimatorListener extends android.animation.AnimatorListenerAdapter {
    }

    /** A bottom bar slid in: it stays shown. */
    public static final class ShowAnimationListener implements Animation.AnimationListener {
        public final View view;

        public ShowAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Visible at the start, so the slide-in can be seen.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** A bottom bar slid out: it is hidden. */
    public static final class HideAnimationListener implements Animation.AnimationListener {
        public final View view;

        public HideAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Gone only at the end, so the bar leaves its space after it has slid out.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The preview tips' OK closes them. */
    public static final class TipsClickListener implements View.OnClickListener {
        public final View tips;

        public TipsClickListener(View tips) {
            this.tips = tips;
        }

        @Override
        public void onClick(View v) {
            // Hides the whole tips layout.
            tips.setVisibility(View.GONE);
        }
    }

    /** The preview tips appear once laid out. */
    public static final class TipsLayoutRunnable implements Runnable {
        public final View container;

        public TipsLayoutRunnable(View container) {
            this.container = container;
        }

        @Override
        public void run() {
            // Posted 300 ms after the tips layout appears.
            container.setVisibility(View.VISIBLE);
        }
    }

    /** Dragging the scroll handle moves through the document. */
    public final class ScrollHandleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            // Ignored until the reader exists and the container has a height, to avoid dividing by
            // zero.
            if (readerView == null || pdfContainer == null || pdfContainer.getHeight() == 0) {
                return false;
            }
            int count = readerView.getPageCount();
            // The touch point's share of the container height, clamped to 0 to 1, selects the
            // page. Example: height 1000, handle at 400, touch at 50 gives 0.45, and 20 pages
            // gives page 9. The last page is capped at count - 1.
            float fraction = Math.max(0f, Math.min(1f, (v.getY() + event.getY()) / pdfContainer.getHeight()));
            int page = Math.min(count - 1, (int) (fraction * count));
            // Only drag moves change the page, and only when it differs from the one shown; every
            // event is consumed.
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && page != readerView.getDisplayedViewIndex()) {
                readerView.setDisplayedViewIndex(page);
            }
            return true;
        }
    }
}
