/*
 * Shows a search screen over the PDF history list held by I2BasePdfFragment. On the first onStart
 * an enter animation slides the edit bar in, and when it ends inputReady is set, after which
 * onResume loads or refreshes files. loadFiles picks a FileIndexManager task from isTools and
 * toolsAction, and results arrive in onResult, which refills historyList and hides the loading
 * view. Typing filters historyList through ItemSearchFilterable, with results returned to this
 * fragment as the FilterListener, and posts a SearchStateEvent on the EventBus. A
 * ScanFinishedEvent reloads the files.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.base.ThemedActivity;
import app.callbacks3.MultiTaskRunnable;
import events.ScanFinishedEvent;
import events.SearchStateEvent;
import app.fileindex.FileIndexManager;
import app.fileindex.ListCallback;
import app.fileindex.LoadAllTask;
import app.fileindex.RemoveSelectedTask;
import app.fileindex.RemoveUnselectedTask;
import app.fileindex.RescanTask;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import app.thumbs.KeyboardHelper;
import app.ui.ItemSearchFilterable;
import updates.UpdateListTask;
import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;

public class SearchFragment extends I2BasePdfFragment implements ListCallback, ItemSearchFilterable.FilterListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * TAG is the tag for every log call in this class.
     */
    public static final String TAG = AppHelper.decodeString("", "");
    public View editRoot;
    public EditText searchEditText;
    public View clearButton;
    public TextView searchCountView;
    public AnimationSet enterAnimation;
    /**
     * inputReady stays false until the enter animation ends, and onResume does no loading before
     * then.
     */
    public boolean inputReady = false;

    @Override
    public final void hideLoading() {
        String message = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, message);
        // The view changes are posted to the fragment's handler instead of running on the caller's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingRoot.setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.cancelAnimation();
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String message = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String message = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, message);
        if (!inputReady) {
            return;
        }
        FileIndexManager manager = FileIndexManager.getInstance(getContext());
        // While the index manager is still scanning, a SearchRunnable runs on the UI thread
        // instead of a load. A later ScanFinishedEvent calls loadFiles.
        if (manager.scanning) {
            String m1 = AppHelper.decodeString("", "");
            AppUtils2.log2(TAG, m1);
            SearchRunnable task = new SearchRunnable(this);
            requireActivity().runOnUiThread(task);
        } else {
            loadFiles();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        String message = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, message);
        // The animation is built only when enterAnimation is null, so it plays once per fragment
        // instance and later onStart calls skip it.
        if (enterAnimation == null) {
            int offset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
            AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
            // If dp_100 resolves to 300 px, the bar starts 300 px to the right and slides to 0
            // while alpha goes from 0.5 to 1 over 350 ms.
            TranslateAnimation translate = new TranslateAnimation(offset, 0.0F, 0.0F, 0.0F);

            enterAnimation = new AnimationSet(true);
            enterAnimation.setDuration(350);
            enterAnimation.addAnimation(alpha);
            enterAnimation.addAnimation(translate);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    editRoot.setVisibility(View.VISIBLE);
                    inputReady = true;
                    Window window = getActivity().getWindow();
                    // The keyboard is forced visible and the window resizes around it. The
                    // follow-up runnable is posted 150 ms later on the edit text.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    searchEditText.postDelayed(new MultiTaskRunnable(SearchFragment.this, 2), 150L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            editRoot.startAnimation(enterAnimation);
        }
    }


    @Override
    public final void afterTextChanged(Editable s) {
        // An empty text hides both the count and the clear button. Typed text shows only the clear
        // button, and the count view is left as it is.
        boolean empty = TextUtils.isEmpty(s);
        if (empty) {
            searchCountView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onResult(ArrayList<PdfHistoryData> items) {
        String text = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, text);
        // historyList is replaced as a whole, so it always holds the latest load result that later
        // filters search.
        historyList.clear();
        historyList.addAll(items);
        hideLoading();

        UpdateListTask task = new UpdateListTask(3, this, items);
        BackgroundExecutor.execute(task);
    }

    @Override
    public final void initViews() {
        super.initViews();
        View cancelView = findView(R.id.tv_cancel_search);
        cancelView.setOnClickListener(this);
        clearButton = findView(R.id.pdf_act_main_search_clear);
        clearButton.setOnClickListener(this);
        searchCountView = (TextView) findView(R.id.tv_search_count);
        searchEditText = (EditText) findView(R.id.pdf_act_main_search_et);
        loadingRoot = findView(R.id.cly_loading_root);
        loadingAnimation = (LottieAnimationView) findView(R.id.lav_list_loading);
        mainSearchContent = findView(R.id.main_search_content);
        // The adapter may not exist yet after super.initViews, so viewMode 2 is set only when it
        // does.
        if (historyAdapter != null) {
            historyAdapter.viewMode = 2;
        }
        editRoot = findView(R.id.cly_edit_root);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_i2_search;
    }

    @Override
    public final void bindListeners() {
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setOnFocusChangeListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Setting empty text fires onTextChanged, which restores the full list, and then the
        // keyboard is hidden and focus dropped.
        if (id == R.id.pdf_act_main_search_clear) {
            searchEditText.setText("");
            KeyboardHelper helper = KeyboardHelper.getInstance();
            KeyboardHelper.hideKeyboard(searchEditText);
            searchEditText.clearFocus();
        } else if (id == R.id.tv_cancel_search) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key from a hardware keyboard as well as the soft keyboard
        // search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            String query = v.getText().toString().trim();
            // A blank or whitespace-only query skips filtering, but the keyboard is still hidden
            // and the event is consumed by returning true.
            if (!TextUtils.isEmpty(query)) {
                ArrayList<PdfHistoryData> source = historyList;
                ArrayList<PdfHistoryData> filtered = new ArrayList<>();
                ItemSearchFilterable.ItemFilter filter = new ItemSearchFilterable.ItemFilter(source, this);
                filter.filter(query);
            }
            KeyboardHelper helper = KeyboardHelper.getInstance();
            KeyboardHelper.hideKeyboard(searchEditText);
            searchEditText.clearFocus();
            return true;
        }
        return false;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishScanPdf(ScanFinishedEvent event) {
        // A null event is ignored. Any other event reloads the files.
        if (event == null) {
            return;
        }
        loadFiles();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        String msg = AppHelper.decodeString("", "") + hasFocus;
        AppUtils2.log2(TAG, msg);
        // activityRef may be empty, and then instanceof is false and nothing changes. Otherwise
        // the navigation bar is shown only while the field has focus.
        Activity activity = activityRef.get();
        if (activity instanceof ThemedActivity) {
            AppHelper.setNavigationBarShown(activity, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        boolean empty = TextUtils.isEmpty(query);
        // An empty query clears the highlight cache, shows the full historyList with emptyView
        // visible, hides the search content and posts a SearchStateEvent.
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            historyAdapter.highlightCache.clear();
            ArrayList<PdfHistoryData> items = historyList;
            historyAdapter.setItems(items, sortConfig);

            mainSearchContent.setVisibility(View.GONE);

            SearchStateEvent event = new SearchStateEvent(false, 0);
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            bus.post(event);
        } else {
            ArrayList<PdfHistoryData> source = historyList;
            ArrayList<PdfHistoryData> filtered = new ArrayList<>();
            ItemSearchFilterable.ItemFilter filter = new ItemSearchFilterable.ItemFilter(source, this);
            // A non-empty query runs the filter on every text change, and the results come back
            // through this fragment's FilterListener.
            filter.filter(s);

            SearchStateEvent event = new SearchStateEvent(false, 0);
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            bus.post(event);
        }
    }


    @Override
    public final void refreshSearch() {
        String text = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, text);
        // Any exception is only printed, so a failed refresh leaves the screen as it was.
        try {
            if (searchEditText == null) {
                return;
            }
            String query = searchEditText.getText().toString();
            String logMsg = AppHelper.decodeString("", "") + query;
            AppUtils2.log2(TAG, logMsg);
            boolean empty = TextUtils.isEmpty(query);
            ArrayList<PdfHistoryData> source = historyList;
            // A non-empty query filters the current historyList again and returns.
            if (!empty) {
                ItemSearchFilterable filter = new ItemSearchFilterable(source, this);
                Filter filter1 = filter.getFilter();
                filter1.filter(query);
                return;
            }

            // emptyView, historyAdapter and mainSearchContent must all be non-null. If any is
            // null, the empty-query branch changes nothing.
            boolean hasEmpty = emptyView != null;
            if (hasEmpty) {
                boolean hasAdapter = historyAdapter != null;
                if (hasAdapter) {
                    boolean hasContent = mainSearchContent != null;
                    if (hasContent) {
                        boolean isEmpty = source.isEmpty();
                        if (isEmpty) {
                            historyAdapter.setItems(source, sortConfig);
                            mainSearchContent.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            historyAdapter.setItems(source, sortConfig);
                            mainSearchContent.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getFragmentType() {
        return 2;
    }

    @Override
    public final void loadFiles() {
        String msg = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG, msg);
        // Outside tools mode, a full rescan runs on the manager's eventExecutor.
        if (!isTools) {
            FileIndexManager manager = FileIndexManager.getInstance(getContext());
            RescanTask task = new RescanTask(manager, this);
            manager.eventExecutor.execute(task);
            return;
        }

        // toolsAction 1 and 2 load everything on eventExecutor. 3 and 4 each create a new
        // single-thread executor on every call. Any other value starts no task.
        switch (toolsAction) {
            case 1:
            case 2:
                FileIndexManager manager = FileIndexManager.getInstance(getContext());
                LoadAllTask task = new LoadAllTask(manager, this);
                manager.eventExecutor.execute(task);
                break;
            case 3:
                FileIndexManager selectedManager = FileIndexManager.getInstance(getContext());
                RemoveSelectedTask selected = new RemoveSelectedTask(selectedManager, this);
                Executors.newSingleThreadExecutor().execute(selected);
                break;
            case 4:
                FileIndexManager unselectedManager = FileIndexManager.getInstance(getContext());
                RemoveUnselectedTask unselected = new RemoveUnselectedTask(unselectedManager, this);
                Executors.newSingleThreadExecutor().execute(unselected);
                break;
        }
    }
}
