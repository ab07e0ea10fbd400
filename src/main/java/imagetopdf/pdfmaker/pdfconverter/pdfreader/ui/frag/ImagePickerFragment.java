/*
 * Runs an image picker screen that loads the device's image folders, shows one folder at a time in
 * a grid, and lets the user build an ordered selection that is then handed to a filter screen or a
 * background import. Folder data comes either from a sticky PreloadEvent or from an
 * ImageLoaderThread started by loadImageFolders, and both paths end in onFoldersLoaded. Loading
 * starts only after checkPermissionAndLoad confirms storage access; otherwise it opens permission
 * dialogs whose results come back through onRequestPermissionsResult or a polling message.
 * selectedImages is the shared selection: adapter callbacks, click handlers and PickerHandler
 * messages update it, together with the grid adapter's selected list, the bottom sheet list and
 * the import button. The selection outlives recreation and other screens through static lists in
 * ImageListHolder and the pick records in AskInfoStore.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapters.ImagePickerAdapter;
import adapters.SelectedImageAdapter;
import app.banner.PickerImageBanner;
import tips.ActivityListener;
import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.askinfo.FileHelper;
import app.ui.base.ThemedActivity;
import androidx.core.content.ContextCompat;
import app.debug.DebugHelper;
import app.thumbs.DeviceUtils;
import app.dialog.FolderListPopup;
import app.dialog.HorizontalProgressDialog;
import app.dialog.LottieProgressDialog;
import app.dialog.PermissionDialog;
import app.dialog.PermissionDialog3;
import app.dialog.PicAlbumTipsDialog;
import dragselect.DragSelector;
import dragselect.SelectionHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.ActionEvent;
import events.PreloadEvent;
import app.util2.ExecutorHolder;
import app.crop2.ImageFolder;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.util.AppHelper;
import imagescan.ImageLoadCallbackForwarder;
import imagescan.ImageLoaderThread;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.WrapContentLinearLayoutManager;
import app.permission.PermissionCallback;
import media.MediaImage;
import app.permission.StoragePermissions;
import pg.PopupCallback;
import app.prefs.AppConfig;
import app.prefs.DebugConfig;
import config.RemoteConfig;
import settings.AppSettings;
import app.fileindex.ContextHolder;
import support.DragCallback;
import app.compat.MainRunnable;
import app.filter.FilterFactory;
import app.util2.AnimationUtil;
import app.util2.AppUtils2;
import app.util2.DisplayUtils;
import app.util2.LogUtils;
import app.util2.OnSafeClickListener;
import app.util2.OneTimeShowTracker;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;
import app.util2.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the selection listener for both adapters, the click handler for the header and
 * import buttons, and the callback for the folder popup, so user actions on any of these come back
 * here.
 */
public class ImagePickerFragment extends Fragment
		implements ImagePickerAdapter.SelectionListener, SelectedImageAdapter.OnItemRemovedListener,
		View.OnClickListener, PopupCallback {
	/**
	 * Used as the tag for every log2 call in this class.
	 */
	public final String TAG = AppHelper.decodeString("", "");
	/**
	 * onFoldersLoaded compares the first folder's name with this value and swaps in a localized
	 * string resource when they match.
	 */
	public static final String ALL_FOLDER_NAME;
	public final String[] labels =
			{
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", ""),
					AppHelper.decodeString("", "")
			};
	/**
	 * Grid adapter; its selected list is kept equal to selectedImages by onItemRemoved and by
	 * message 22 in PickerHandler.
	 */
	public ImagePickerAdapter imageAdapter;
	/**
	 * Bottom sheet adapter for the picked images; its items list is sometimes appended to directly
	 * and then notified, not reset.
	 */
	public SelectedImageAdapter selectedAdapter;
	/**
	 * Created in onCreate, so it already exists before onCreateView; all its queued messages are
	 * removed in onDestroyView and onDestroy.
	 */
	public PickerHandler handler;
	public ViewGroup adContainer;
	/**
	 * Reset to false in onImagesUpdated once a full selection update has been applied.
	 */
	public final AtomicBoolean loadingFlag;
	/**
	 * True once a PreloadEvent has delivered folders, and checkPermissionAndLoad then skips its
	 * own load; onPause, onStop and onDestroyView reset it so the next resume loads again.
	 */
	public boolean preloaded;
	public FragmentActivity activity;
	public LottieProgressDialog loadingDialog;
	/**
	 * Volatile because the main thread sets it (timeout message 23 or the dialog's close button)
	 * while background import work can read it.
	 */
	public volatile boolean loadTimedOut;
	public boolean autoLoadEnabled;
	public ContextHolder pickerProgress;
	public PermissionDialog storagePermissionDialog;
	public PermissionDialog storageDialog;
	public PermissionDialog3 allFilesDialog;
	public RecyclerView imageGrid;
	public LinearLayout folderLayout;
	public TextView folderNameText;
	public ImageView folderArrow;
	public LottieAnimationView loadingAnimation;
	public BottomSheetBehavior bottomSheetBehavior;
	/**
	 * When true, updateBottomSheetState still makes the sheet draggable for a non-empty selection
	 * but does not expand it.
	 */
	public boolean keepBottomSheetCollapsed;
	/**
	 * Rebuilt from scratch on every onFoldersLoaded, one ImageFolder per map key in the TreeMap's
	 * key order.
	 */
	public final ArrayList folders;
	/**
	 * Ordered list of picked images that the import, camera and filter paths hand on; several
	 * callbacks replace its contents in place instead of swapping the list object.
	 */
	public final ArrayList selectedImages;
	/**
	 * Index into folders for the folder shown in the grid; onFoldersLoaded resets it to 0 when a
	 * reload leaves fewer folders.
	 */
	public int selectedFolderIndex;
	public boolean folderPopupShown;
	/**
	 * Set while images returned by the system picker (request 25) are being imported; it keeps the
	 * first onResume from reloading the folders over that import.
	 */
	public boolean importPending;
	/**
	 * Set when the read/write request (12) is denied without a rationale; after that the storage
	 * dialog's Allow opens app settings instead of asking again.
	 */
	public boolean storagePermissionDenied;
	/**
	 * Same role as storagePermissionDenied, but for request 24, which is checked by
	 * showStoragePermissionDialog.
	 */
	public boolean allFilesPermissionDenied;
	/**
	 * True while StoragePermissions.callback holds this fragment's anonymous callback;
	 * onDestroyView uses it to clear that static reference.
	 */
	public boolean permissionPending;
	/**
	 * Set once the hint dialog has been shown; isAdDisabled reads it, so the showAdNow condition
	 * only counts before the first hint.
	 */
	public boolean filterDialogShown;
	public boolean multiPickPending;
	public FolderListPopup folderPopup;
	public TextView importButton;
	public RecyclerView selectedRecycler;
	public RelativeLayout bottomSheetLayout;
	public ImageView backButton;
	public RelativeLayout middleLayout;
	public RelativeLayout titleLayout;
	public boolean hasRestoredSelection;
	public ImageView deleteButton;
	public ImageView selectAllButton;
	/**
	 * -1 means the arguments supplied no bucket; back navigation clears the AskInfo directory only
	 * in that case.
	 */
	public long bucketId;
	public boolean fromExternal;
	public boolean inBackground;
	/**
	 * True when onCreate got no saved state; onResume and onViewStateRestored branch on it.
	 */
	public boolean isFirstCreate;
	public DragSelector fastScroller;
	public long lastLoadTime;
	/**
	 * When onResume finds this set, it clears it and calls openFilterImage.
	 */
	public boolean finishAfterFilter;
	public boolean pendingRequest;
	public boolean resumedOnce;
	/**
	 * Starts true; a camera result sets it to false so the following first-create onResume does
	 * not load the folders a second time.
	 */
	public boolean needReload;

	static {
		AppHelper.decodeString("", "");
		ALL_FOLDER_NAME = AppHelper.decodeString("", "");
	}

	/**
	 * All defaults are set here, including the -1 sentinel for bucketId and empty extra strings,
	 * before onAttach or onCreate run.
	 */
	public ImagePickerFragment() {
		loadTimedOut = false;
		autoLoadEnabled = true;
		folders = new ArrayList();
		selectedImages = new ArrayList();
		folderPopupShown = false;
		needReload = true;
		selectedFolderIndex = 0;
		bucketId = -1L;
		fromExternal = false;
		filterDialogShown = false;
		multiPickPending = false;
		extraTag = "";
		extraSubtag = "";
		finishAfterFilter = false;
		loadingFlag = new AtomicBoolean(false);
		preloaded = false;
	}

	// Inflates the picker layout and wires the lists, bottom sheet and buttons.
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));

		// Created only once per fragment instance, so it is reused when the view is recreated.
		if (pickerProgress == null) {
			pickerProgress = new ContextHolder(getActivity());
		}
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));

		View view = inflater.inflate(R.layout.fragment_i2_pickerimage, container, false);
		// Location codes 1, 2 and 33 are the ones saveNewPick writes from the folder button, the
		// import button and openCamera, so returning to this screen after any of those brings the
		// earlier selection back from pendingFiles.
		AskInfo askInfo = AskInfoStore.loadAskInfo();
		ArrayList tempSelected = selectedImages;
		if (askInfo != null) {
			int location = askInfo.locationWhere;
			if (location == 1 || location == 33 || location == 2) {
				ImageListHolder.getInstance(getActivity());
				ArrayList<ImageItem> pending = ImageListHolder.pendingFiles;
				tempSelected.clear();
				tempSelected.addAll(pending);
			}
		}

		ImageListHolder.getInstance(getActivity());
		// Cleared after the copy so a later onCreateView on the same process does not restore the
		// same selection twice.
		ImageListHolder.pendingFiles.clear();
		imageGrid = (RecyclerView) view.findViewById(R.id.pdf_frag_picker_image_show);
		// The grid uses three columns; the first cell is the camera entry that refreshSelectedList
		// adds in front.
		GridLayoutManager imageLayoutManager = new GridLayoutManager(getActivity(), 3);
		imageGrid.setLayoutManager(imageLayoutManager);
		imageGrid.setHasFixedSize(true);
		ContextCompat.checkSelfPermission(activity, AppHelper.decodeString("", ""));
		FragmentActivity hostActivity = getActivity();
		ThemedActivity host = (ThemedActivity) activity;
		AnimationUtil.loadScreenSize(getActivity());
		// Item width is the screen width minus the dp_5 margin on both sides; for example, a 1080
		// px screen with a 15 px margin gives 1080 - 30 = 1050.
		int itemWidth = AnimationUtil.screenWidth - getResources().getDimensionPixelSize(R.dimen.dp_5) * 2;
		imageAdapter = new ImagePickerAdapter(hostActivity, host, this, itemWidth);
		imageGrid.setAdapter(imageAdapter);
		selectedRecycler = (RecyclerView) view.findViewById(R.id.pdf_frag_picker_image_select);
		getActivity();
		WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager();
		selectedAdapter = new SelectedImageAdapter(getActivity(), this);
		AdapterObserver adapterObserver = new AdapterObserver(this);
		selectedAdapter.registerAdapterDataObserver(adapterObserver);
		bottomSheetLayout = (RelativeLayout) view.findViewById(R.id.rly_picker_image_bottom_sheet);
		bottomSheetLayout.setOnTouchListener(new SheetTouchListener());
		bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
		BottomSheetStateListener stateListener = new BottomSheetStateListener(this);
		bottomSheetBehavior.addBottomSheetCallback(stateListener);
		selectedRecycler.setLayoutManager(wrapContentLinearLayoutManager);
		selectedRecycler.setAdapter(selectedAdapter);
		// The touch helper lets the user drag items in the bottom sheet list to reorder them, and
		// reorder events go to ReorderListener.
		DragCallback callback = new DragCallback(new ReorderListener(this), 1);
		(new ItemTouchHelper(callback)).attachToRecyclerView(selectedRecycler);
		loadingAnimation = (LottieAnimationView) view.findViewById(R.id.lav_list_loading);
		folderLayout = (LinearLayout) view.findViewById(R.id.pdf_frag_picker_image_folder_ll);
		folderLayout.setOnClickListener(this);
		importButton = (TextView) view.findViewById(R.id.pdf_frag_picker_image_import);
		// The import button starts disabled and unclickable with the text that has no count, and
		// updateBottomSheetState(0) collapses the sheet and locks it until something is selected.
		importButton.setText(getActivity().getString(2131886371));
		importButton.setEnabled(false);
		importButton.setOnClickListener(this);
		importButton.setClickable(false);
		updateBottomSheetState(0);
		backButton = (ImageView) view.findViewById(R.id.pdf_frag_picker_image_back);
		backButton.setOnClickListener(this);
		folderArrow = (ImageView) view.findViewById(R.id.pdf_frag_picker_image_folder_arrow);
		folderNameText = (TextView) view.findViewById(R.id.pdf_frag_picker_image_folder);
		middleLayout = (RelativeLayout) view.findViewById(R.id.pdf_frag_picker_image_middle);
		titleLayout = (RelativeLayout) view.findViewById(R.id.pdf_frag_picker_image_title);
		deleteButton = (ImageView) view.findViewById(R.id.pdf_frag_picker_image_del);
		deleteButton.setOnClickListener(this);
		selectAllButton = (ImageView) view.findViewById(R.id.pdf_frag_picker_image_select_all);
		selectAllButton.setOnClickListener(this);
		adContainer = (ViewGroup) view.findViewById(R.id.lly_ad_container);
		// Drag-to-select on the grid: DragSelector intercepts touches and passes ranges through a
		// SelectionHelper in default mode to SelectionRangeListener.
		SelectionRangeListener selectionRangeListener = new SelectionRangeListener(this);
		SelectionHelper selectionHelper = new SelectionHelper(selectionRangeListener);
		selectionHelper.mode = SelectionHelper.Mode.DEFAULT;
		DragSelector dragSelector = new DragSelector();
		dragSelector.selectionHelper = selectionHelper;
		fastScroller = dragSelector;
		imageGrid.addOnItemTouchListener(dragSelector);
		// A selection restored above is shown right away, with the import button formatted with
		// the count and the sheet expanded.
		if (selectedImages != null && selectedImages.size() > 0) {
			selectedAdapter.setItems(selectedImages);
			importButton.setVisibility(View.VISIBLE);
			importButton.setText(this.getActivity().getString(2131886372, selectedImages.size() + ""));
			importButton.setEnabled(true);
			importButton.setClickable(true);
			updateBottomSheetState(selectedImages.size());
			updateBottomButtons();
		}
		// The guard is needed because onCreateView can run again on the same instance while it is
		// still registered (it unregisters only in onDestroy), and EventBus throws when the same
		// subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The banner is shown only while the host is alive and none of the ad-disabling settings
		// in isAdDisabled apply.
		if (!isActivityInvalid() && !isAdDisabled()) {
			synchronized (PickerImageBanner.class) {
			}
			PickerImageBanner.Holder.INSTANCE.showAdIn(this.activity, this.adContainer);
		}
		return view;
	}

	public final void setFolderName(String folderName) {
		if (folderNameText != null) {
			// An empty or null name is replaced by a fallback string so the title never ends up
			// blank.
			if (TextUtils.isEmpty(folderName)) {
				folderName = AppHelper.decodeString("", "");
			}

			folderNameText.setText(folderName);
			// Zero width with weight 1 makes the name take the space left in the row; -2 is
			// WRAP_CONTENT for the height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
			params.gravity = Gravity.CENTER_VERTICAL;
			folderNameText.setLayoutParams(params);
		}
	}

	// Releases the handler, the pending permission callback and the banner.
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));

		// Reset so that, if the view is created again, the folders are loaded again instead of
		// relying on an earlier preload.
		preloaded = false;
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		// StoragePermissions.callback is static, so it is cleared here so a late permission result
		// does not call into a fragment whose view is gone.
		if (permissionPending) {
			permissionPending = false;
			AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
			AppUtils2.log2("BasePermissionUtils", "setPermissionGrant>>>=null");
			StoragePermissions.callback = null;
		}
		synchronized (PickerImageBanner.class) {
		}
		// Pairs with the showAdIn calls in onCreateView and onActivityResult.
		PickerImageBanner.Holder.INSTANCE.destroyAd(this.activity);
	}

	// Clears sticky events, unregisters from the bus and dismisses open dialogs.
	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));

		OnSafeClickListener.isFastClickWithin(0, 10L);
		EventBus bus = EventBus.getDefault();
		// Clears every sticky event on the default bus, so a stored PreloadEvent or progress value
		// is not sent to the next picker instance.
		bus.removeAllStickyEvents();
		// Matches the guarded register in onCreateView.
		EventBus.getDefault().unregister(this);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (storageDialog != null && storageDialog.isShowing()) {
			storageDialog.dismiss();
		}

	}

	/**
	 * Clearing preloaded here makes the checkPermissionAndLoad from the next onResume load the
	 * folders again; inBackground stays true until onResume.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		preloaded = false;
		inBackground = true;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		OnSafeClickListener.isFastClickWithin(65314, 500L);
		AppUtils2.log2(TAG, AppHelper.decodeString("", "") + requestCode);
		// Request 12 is the read/write request from the storage dialog's Allow. A grant calls
		// onAllGranted, which reruns checkPermissionAndLoad. A denial calls onWriteAllowed, which
		// moves on to requestAllFilesAccess. A denial without a rationale also sets
		// storagePermissionDenied, so the next Allow goes to app settings.
		if (requestCode == 12) {
			DebugHelper.logAppend(new StringBuilder().append(AppHelper.decodeString("", "")),
					StoragePermissions.callback != null, TAG);
			// Only the first result is checked, even though the request asks for two permissions.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				StoragePermissions.PermissionCallback callback = StoragePermissions.callback;
				if (callback != null) {
					callback.onAllGranted();
				}
			} else {
				String permission = AppHelper.decodeString("", "");
				if (shouldShowRequestPermissionRationale(permission)) {
					StoragePermissions.PermissionCallback callback = StoragePermissions.callback;
					if (callback != null) {
						callback.onWriteAllowed();
					}
					LogUtils.logInfo(AppHelper.decodeString("", ""));
				} else {
					LogUtils.logInfo(AppHelper.decodeString("", ""));
					storagePermissionDenied = true;
					StoragePermissions.PermissionCallback callback = StoragePermissions.callback;
					if (callback != null) {
						callback.onWriteAllowed();
					}
				}
			}
		}
		// Request 24 comes from requestStoragePermissions. A grant goes straight to the camera. A
		// denial shows the storage dialog again, and a denial without a rationale also sets
		// allFilesPermissionDenied, so that dialog's Allow opens app settings instead.
		if (requestCode != 24) {
			AppHelper.decodeString("", "");
			AppHelper.decodeString("", "");
		} else if (grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				String permission = AppHelper.decodeString("", "");
				if (shouldShowRequestPermissionRationale(permission)) {
					showStoragePermissionDialog();
				} else {
					allFilesPermissionDenied = true;
					showStoragePermissionDialog();
				}
			}
		}

	}

	// Reloads the folders when needed and opens the filter screen if it was postponed.
	@Override
	public final void onResume() {
		super.onResume();
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append(AppHelper.decodeString("", ""));
		DebugHelper.appendLocalized(logBuilder, needReload, "", "");
		DebugHelper.appendLocalized(logBuilder, importPending, "", "");
		String message = logBuilder.append(isFirstCreate).toString();
		AppUtils2.log2(TAG, message);
		// On a recreated fragment this always checks and loads. On a first create it loads only
		// when needReload is set and no picker import is pending; otherwise it just sets
		// needReload for the next resume. The check uses the same isFastClickWithin key and window
		// as onRequestPermissionsResult.
		if (!isFirstCreate || needReload && !importPending) {
			if (!OnSafeClickListener.isFastClickWithin(65314, 500L)) {
				checkPermissionAndLoad();
			}
		} else {
			needReload = true;
		}

		if (handler != null) {
			// Any polling message 30 still queued is dropped, because this resume has already
			// checked permission.
			handler.removeMessages(30);
		}

		inBackground = false;
		// A filter launch postponed while the fragment was in the background runs now, and the
		// flag is cleared first so it happens only once.
		if (finishAfterFilter) {
			finishAfterFilter = false;
			openFilterImage();
		}

	}

	// Keeps the current selection so it can be restored later.
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The selection is not written to the Bundle; it is copied into the static recentFiles
		// list and only the flag below is saved, so onViewStateRestored can read it back in the
		// same process.
		if (!hasRestoredSelection && !isActivityInvalid()) {
			ArrayList selected = selectedImages;
			if (selected != null && selected.size() > 0) {
				ImageListHolder.getInstance(activity);
				ArrayList recent = ImageListHolder.recentFiles;
				recent.clear();
				recent.addAll(selected);
			}
		}

		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		outState.putBoolean(AppHelper.decodeString("", ""), hasRestoredSelection);
	}

	@Override
	public final void onStop() {
		super.onStop();
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		preloaded = false;
	}

	// Restores the selection kept in the saved state.
	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			hasRestoredSelection = savedInstanceState.getBoolean(AppHelper.decodeString("", ""), false);
			AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
			// Runs only on recreation, and only if the selection was not restored already;
			// recentFiles is added to selectedImages and then cleared so it is used only once.
			if (!isFirstCreate && !hasRestoredSelection && !isActivityInvalid()) {
				ArrayList selected = selectedImages;
				if (selected != null) {
					ImageListHolder.getInstance(activity);
					selected.addAll(ImageListHolder.recentFiles);
					selectedAdapter.setItems(selected);
					if (selected.size() > 0) {
						importButton.setVisibility(View.VISIBLE);
						// The import button text is formatted with the restored count; with
						// nothing restored the button goes back to the disabled text without a
						// count.
						importButton.setText(activity.getString(2131886372, "" + selected.size()));
						importButton.setEnabled(true);
						importButton.setClickable(true);
					} else {
						importButton.setText(getActivity().getString(2131886371));
						importButton.setEnabled(false);
						importButton.setClickable(false);
					}

					updateBottomSheetState(selected.size());
					updateBottomButtons();
				}
				ImageListHolder.getInstance(activity);
				ImageListHolder.recentFiles.clear();
			}
		}

	}

	public final boolean isAdDisabled() {
		// True if any one holds: ad-free, debug mode with the album tip debug flag, pro user, or
		// showAdNow before the hint dialog has been shown. showHintDialog runs only when this is
		// true.
		return AppSettings.getInstance(getContext()).adFree
				|| AppSettings.getInstance(getContext()).debugEnabled && DebugConfig.getInstance(getActivity()).isDebugTipAlbum
				|| AppSettings.getInstance(getContext()).proUser
				|| AppSettings.getInstance(getContext()).showAdNow && !filterDialogShown;
	}

	public String extraTag;
	public String extraSubtag;
	public int sourceType;
	public boolean rangeSelecting;
	public boolean busy;
	public boolean reordering;
	public boolean userDragged;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The host activity is cached here; checkPermissionAndLoad and isActivityInvalid treat a
		// null value as "cannot proceed".
		activity = getActivity();
	}

	// Reads the arguments and the launching intent's extras.
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		// A weak-reference handler is created before any view exists, so background tasks can post
		// results to it at any point in the lifecycle.
		handler = new PickerHandler(this);
		// No saved state means a fresh screen; with saved state, the isFastClickWithin call marks
		// key 65315 with a 500 ms window.
		if (savedInstanceState == null) {
			isFirstCreate = true;
		} else {
			isFirstCreate = false;
			OnSafeClickListener.isFastClickWithin(65315, 500L);
		}
		BaseBundle arguments = getArguments();
		if (arguments != null) {
			// The arguments supply the bucket id and the external-launch flag; without arguments,
			// the constructor defaults (-1 and false) stay.
			bucketId = arguments.getLong(AppHelper.decodeString("", ""));
			fromExternal = arguments.getBoolean(AppHelper.decodeString("", ""));
			DebugHelper.logAppend(new StringBuilder().append(AppHelper.decodeString("", "")).append(bucketId)
					.append(AppHelper.decodeString("", "")), fromExternal, TAG);
		}
		if (getActivity() != null && getActivity().getIntent() != null) {
			extraTag = getActivity().getIntent().getStringExtra(AppHelper.decodeString("", ""));
			extraSubtag = getActivity().getIntent().getStringExtra(AppHelper.decodeString("", ""));
			sourceType = getActivity().getIntent().getIntExtra(AppHelper.decodeString("", ""), -1);
			AppUtils2.log2(TAG, AppHelper.decodeString("", "") + extraTag + AppHelper.decodeString("", "")
					+ extraSubtag + AppHelper.decodeString("", "") + sourceType);
			// One extra is removed from the launching intent after it is read, so a later onCreate
			// on the same intent does not read it again.
			getActivity().getIntent().removeExtra(AppHelper.decodeString("", ""));
			if (TextUtils.equals(extraTag, AppHelper.decodeString("", ""))) {
				boolean tagFeatureEnabled = AppSettings.getInstance(getActivity()).tagFeatureEnabled;
			}
		}
	}

	public final void loadImageFolders() {
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		// A first-ever launch count of 0 is raised to 1 and saved.
		if (AppConfig.getInstance().launchTimes == 0) {
			AppConfig.getInstance().launchTimes = 1;
			AppConfig.getInstance().save(false);
		}

		// The forwarder is a lazily created singleton shared by all picker instances; the listener
		// set on it below decides which fragment gets the result.
		if (ImageLoadCallbackForwarder.instance == null) {
			ImageLoadCallbackForwarder.instance = new ImageLoadCallbackForwarder();
		}

		ImageLoadCallbackForwarder coordinator = ImageLoadCallbackForwarder.instance;
		ImageLoaderThread.ImageLoadCallback callback = new ImageLoaderThread.ImageLoadCallback() {
			@Override
			public final void onImagesLoaded(TreeMap<String, List<MediaImage>> folders) {
				String logTag = AppHelper.decodeString("", "");
				String logPrefix = AppHelper.decodeString("", "");
				long currentTimeMillis = System.currentTimeMillis();
				// Logs the time since onLoadStarted stamped lastLoadTime, then unhooks the
				// listener so a later scan result does not reach this fragment again.
				AppUtils2.log2(logTag, logPrefix + (currentTimeMillis - lastLoadTime));
				onFoldersLoaded(folders);
				ImageLoadCallbackForwarder.listener = null;
			}

			@Override
			public final void onProgress(int progress) {
			}

			@Override
			public final void onLoadStarted() {
				// Hides the grid and the folder selector and plays the loading animation until
				// onFoldersLoaded swaps them back.
				lastLoadTime = System.currentTimeMillis();
				loadingAnimation.setVisibility(View.VISIBLE);
				loadingAnimation.playAnimation();
				imageGrid.setVisibility(View.GONE);
				folderLayout.setVisibility(View.GONE);
			}
		};
		// The listener is attached before the loader starts, so no callback can arrive before it
		// is there.
		ImageLoadCallbackForwarder.listener = callback;

		String onlyFolder = AppHelper.decodeString("", "");
		// A new loader thread starts only when the coordinator has none; otherwise this fragment
		// waits for the existing loader through the listener set above.
		if (!TextUtils.isEmpty(onlyFolder) && coordinator.loader == null) {
			ImageLoaderThread loader = new ImageLoaderThread(I2Application.getAppContext(), onlyFolder, coordinator);
			coordinator.loader = loader;
			loader.start();
		}

	}

	public final void onFoldersLoaded(TreeMap<String, List<MediaImage>> folders) {
		try {
			AppUtils2.log2(TAG, new StringBuilder().append(AppHelper.decodeString("", "")).append(folders != null).toString());
			// A null map shows an empty grid (only the leading camera cell) and hides the folder
			// selector.
			if (folders == null) {
				ArrayList list = new ArrayList();
				updateSelectAllVisibility(list.size());
				refreshSelectedList(list);
				folderLayout.setVisibility(View.GONE);
			} else {
				ArrayList<ImageFolder> imageFolders = this.folders;

				imageFolders.clear();

				Iterator<String> keyIterator = folders.keySet().iterator();

				while (keyIterator.hasNext()) {
					String key = keyIterator.next();
					// The folder name is the part of the key after the last separator. When the
					// separator is the key's last character, the result is empty and the whole key
					// is used instead.
					int index = key.lastIndexOf(AppHelper.decodeString("", ""));
					String folderName;
					if (index >= 0) {
						folderName = key.substring(index + 1);
					} else {
						folderName = key;
					}

					if (TextUtils.isEmpty(folderName)) {
						folderName = key;
					}

					ImageFolder folder = new ImageFolder(folderName);
					List<MediaImage> entries = folders.get(key);
					ArrayList<ImageItem> items = new ArrayList<>();
					Iterator<MediaImage> entryIterator = entries.iterator();
					while (entryIterator.hasNext()) {
						MediaImage entry = entryIterator.next();
						// Each MediaImage becomes an ImageItem, with dateModified passed for both
						// date arguments; size and dimensions are copied after construction.
						ImageItem img = new ImageItem(entry.id, entry.displayName, entry.path, entry.dateModified, entry.dateModified);
						img.size = entry.size;
						img.imgWidth = entry.width;
						img.imgHeight = entry.height;
						items.add(img);
					}

					folder.images = items;
					imageFolders.add(folder);
				}

				folderLayout.setVisibility(imageFolders.isEmpty() ? View.GONE : View.VISIBLE);
				// For example, if folder 5 was selected and the reload returns 3 folders, the
				// index falls back to 0.
				if (imageFolders.size() <= selectedFolderIndex) {
					selectedFolderIndex = 0;
				}

				// An empty map leaves folders empty, so this get(0) throws; the catch block below
				// then shows the same empty state as a null map.
				if (TextUtils.equals(((ImageFolder) imageFolders.get(0)).name, ALL_FOLDER_NAME)) {
					((ImageFolder) imageFolders.get(0)).name = this.getString(2131886124);
				}

				ArrayList<ImageItem> firstImages = ((ImageFolder) imageFolders.get(selectedFolderIndex)).images;
				this.setFolderName(((ImageFolder) imageFolders.get(selectedFolderIndex)).name);
				AppUtils2.log2(TAG, AppHelper.decodeString("", "") + firstImages.size());
				updateSelectAllVisibility(firstImages.size());
				this.refreshSelectedList(firstImages);
			}

			this.loadingAnimation.setVisibility(View.GONE);
			this.loadingAnimation.cancelAnimation();
			this.imageGrid.setVisibility(View.VISIBLE);
			this.showHintDialog();
		} catch (Exception e) {
			// Any failure while building folders still hides the loading animation, shows an empty
			// grid without the folder selector, and offers the hint dialog.
			AppUtils2.log2(TAG, AppHelper.decodeString("", "") + e.getMessage());

			e.printStackTrace();
			ArrayList emptyList = new ArrayList();
			this.updateSelectAllVisibility(emptyList.size());
			this.refreshSelectedList(emptyList);
			this.loadingAnimation.setVisibility(View.GONE);
			this.loadingAnimation.cancelAnimation();
			this.imageGrid.setVisibility(View.VISIBLE);
			this.folderLayout.setVisibility(View.GONE);
			this.showHintDialog();
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ActionEvent e) {
		AppUtils2.log2(TAG, AppHelper.decodeString("", "") + e.action);
		// Action 1 finishes the host activity and drops all queued handler messages so none run
		// against a finishing screen.
		if (e.action == 1) {
			getActivity().finish();
			if (this.handler != null) {
				this.handler.removeCallbacksAndMessages(null);
			}
		}

	}

	/**
	 * Sticky, so a progress value posted before this fragment registered is delivered as soon as
	 * it registers; it only switches the UI to the loading state.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventPreloadPregress(int progress) {
		AppUtils2.log2(TAG, AppHelper.decodeString("", "") + progress);
		loadingAnimation.setVisibility(View.VISIBLE);
		loadingAnimation.playAnimation();
		imageGrid.setVisibility(View.GONE);
		folderLayout.setVisibility(View.GONE);
	}

	/**
	 * Sticky as well: folders preloaded before this screen opened arrive on register, and
	 * preloaded then stops checkPermissionAndLoad from scanning again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventPreload(PreloadEvent foldersEvent) {
		AppUtils2.log2(TAG, AppHelper.decodeString("", "") + foldersEvent);
		if (foldersEvent != null) {
			LogUtils.logDebug(AppHelper.decodeString("", "") + foldersEvent.folders.size());
			preloaded = true;
			onFoldersLoaded(foldersEvent.folders);
		}

	}

	public final void checkPermissionAndLoad() {
		AppUtils2.log2(TAG, new StringBuilder().append(AppHelper.decodeString("", "")).append(activity == null).toString());

		// Without a cached activity there is no context for the permission checks, so nothing
		// happens.
		if (activity == null) {
			return;
		}
		try {
			// Below API 33, with the legacy storage setting on and read/write already granted,
			// folders load directly. Otherwise the broader hasStorageAccess check decides. On
			// Android 11 and newer a missing grant opens the all-files dialog; on older versions
			// it starts a runtime request whose static callback either reruns this method or moves
			// to requestAllFilesAccess.
			if (AppSettings.getInstance(getActivity()).legacyStorage && Build.VERSION.SDK_INT < 33 && StoragePermissions.hasReadWritePermissions(getActivity())) {
				AppUtils2.log2(TAG, AppHelper.decodeString("", "") + preloaded);
				if (!preloaded) {
					loadImageFolders();
				}
			} else {
				AppUtils2.log2(TAG, AppHelper.decodeString("", "") + preloaded);
				if (StoragePermissions.hasStorageAccess(getActivity())) {
					// Any permission dialog still open is closed once access is confirmed, for
					// example after the user returns from settings.
					if (storagePermissionDialog != null && storagePermissionDialog.isShowing()) {
						storagePermissionDialog.dismiss();
					}

					if (allFilesDialog != null && allFilesDialog.isShowing()) {
						allFilesDialog.dismiss();
					}

					AppUtils2.log2(TAG, AppHelper.decodeString("", "") + preloaded);
					if (!preloaded) {
						loadImageFolders();
					}
				} else {
					AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
					if (DeviceUtils.isAtLeastR()) {
						requestAllFilesAccess();
					} else {
						// Marks that StoragePermissions.callback now points at this fragment, so
						// onDestroyView knows to clear it.
						permissionPending = true;
						StoragePermissions.requestStoragePermissionFromFragment(this, new StoragePermissions.PermissionCallback() {
							@Override
							public final void onWriteAllowed() {
								ImagePickerFragment.this.requestAllFilesAccess();
							}

							@Override
							public final void onAllGranted() {
								ImagePickerFragment.this.checkPermissionAndLoad();
							}
						});
					}
				}
			}
		} catch (Exception e) {
			AppUtils2.log2(TAG, AppHelper.decodeString("", "") + e.getMessage());
			e.printStackTrace();
		}
	}

	public final boolean isActivityInvalid() {
		// True if any lifecycle condition makes UI work unsafe to start: removing, detached, no
		// host, or a host that is destroyed or finishing.
		return this.isRemoving() || !this.isAdded() || this.getActivity() == null || this.getActivity().isDestroyed() || this.getActivity().isFinishing() || this.activity == null;
	}

	public final void scrollToPosition(int pos) {
		try {
			int first = ((LinearLayoutManager) this.selectedRecycler.getLayoutManager()).findFirstVisibleItemPosition();
			int last = ((LinearLayoutManager) this.selectedRecycler.getLayoutManager()).findLastVisibleItemPosition();
			// A target before the first visible item, or after the last, is brought on screen with
			// scrollToPosition. A visible target is scrolled by its child's top offset; for
			// example, with first = 3 and pos = 5 the child at index 2 is measured.
			if (pos <= first) {
				this.selectedRecycler.scrollToPosition(pos);
			} else if (pos <= last) {
				int top = this.selectedRecycler.getChildAt(pos - first).getTop();
				this.selectedRecycler.scrollBy(0, top);
			} else {
				this.selectedRecycler.scrollToPosition(pos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemRemoved(int remainCount, ImageItem removed, ArrayList picked) {
		this.getActivity();
		AppHelper.decodeString("", "");
		AppHelper.decodeString("", "");
		// picked is the full remaining selection from the bottom sheet adapter; it replaces
		// selectedImages in place, and the removed item is also taken out of the grid adapter's
		// selection so its check mark clears.
		this.selectedImages.clear();
		this.selectedImages.addAll(picked);
		ImagePickerAdapter adapter = this.imageAdapter;
		ArrayList adapterSelected = adapter.selected;
		try {
			if (adapterSelected.indexOf(removed) >= 0) {
				adapterSelected.remove(removed);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.imageAdapter.selected.remove(removed);
		// remainCount is used for the import label, so a count of zero puts back the disabled text
		// without a count.
		if (remainCount > 0) {
			this.importButton.setVisibility(View.VISIBLE);
			this.importButton.setText(this.getActivity().getString(2131886372, String.valueOf(remainCount)));
			this.importButton.setEnabled(true);
			this.importButton.setClickable(true);
		} else {
			this.importButton.setText(this.getActivity().getString(2131886371));
			this.importButton.setEnabled(false);
			this.importButton.setClickable(false);
		}

		this.updateBottomSheetState(remainCount);
		this.updateBottomButtons();
		BackgroundExecutor.getInstance().execute(new SelectionResetTask(this));
	}

	public final void onImageAdded(int pos, int remainCount, ImageItem selected, ArrayList selecteds) {
		this.selectedImages.clear();
		this.selectedImages.addAll(selecteds);
		SelectedImageAdapter adapter = this.selectedAdapter;
		// Only the new item is appended to the bottom sheet list, while selectedImages is replaced
		// with the caller's full list.
		adapter.items.add(selected);
		adapter.notifyDataSetChanged();
		if (remainCount > 0) {
			this.importButton.setVisibility(View.VISIBLE);
			this.importButton.setText(this.getActivity().getString(2131886372, String.valueOf(remainCount)));
			this.importButton.setEnabled(true);
			this.importButton.setClickable(true);
		} else {
			this.importButton.setText(this.getActivity().getString(2131886371));
			this.importButton.setEnabled(false);
			this.importButton.setClickable(false);
		}

		this.updateBottomSheetState(remainCount);
		this.scrollToPosition(pos);
		this.updateBottomButtons();
		BackgroundExecutor.getInstance().execute(new SelectionResetTask(this));
	}

	public final void onImagesUpdated(int pos, int remainCount, ArrayList selecteds) {
		this.selectedImages.clear();
		this.selectedImages.addAll(selecteds);
		// Unlike onImageAdded, this replaces the whole bottom sheet list, which suits range
		// selections that add many items at once.
		this.loadingFlag.set(false);
		this.selectedAdapter.setItems(this.selectedImages);
		if (remainCount > 0) {
			this.importButton.setVisibility(View.VISIBLE);
			this.importButton.setText(this.getActivity().getString(2131886372, String.valueOf(remainCount)));
			this.importButton.setEnabled(true);
			this.importButton.setClickable(true);
		} else {
			this.importButton.setText(this.getActivity().getString(2131886371));
			this.importButton.setEnabled(false);
			this.importButton.setClickable(false);
		}

		this.updateBottomSheetState(remainCount);
		this.scrollToPosition(pos);
		this.updateBottomButtons();
	}

	public final void openFilterImage() {
		// The filter screen is started with the bucket, tags and source type from onCreate. The
		// AskInfo directory is then cleared and the host finished, so back does not return to this
		// picker.
		Intent intent = new Intent(getContext(), I2FilterImageActivity.class);
		intent.putExtra(AppHelper.decodeString("", ""), true);
		intent.putExtra(AppHelper.decodeString("", ""), 2);
		intent.putExtra(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
		intent.putExtra(AppHelper.decodeString("", ""), bucketId);
		intent.putExtra(AppHelper.decodeString("", ""), extraTag);
		intent.putExtra(AppHelper.decodeString("", ""), extraSubtag);
		intent.putExtra(AppHelper.decodeString("", ""), sourceType);
		startActivity(intent);
		finishAfterFilter = false;
		FileHelper.getInstance().clearAskInfoDir();
		getActivity().finish();
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		ArrayList<ImageFolder> list = this.folders;
		ArrayList<ImageItem> selected = this.selectedImages;
		switch (id) {
			case R.id.pdf_frag_picker_image_back: {
				if (activity != null) {
					// The AskInfo directory is cleared only for a picker started without a bucket
					// and not from an external launch.
					if (bucketId == -1L && !fromExternal) {
						FileHelper.getInstance().clearAskInfoDir();
					}

					((I2PickerImageActivity) activity).handleBackPress();
				}
				break;
			}
			case R.id.pdf_frag_picker_image_folder_ll: {
				// Without storage access the folder button only re-runs the permission flow.
				if (!StoragePermissions.hasStorageAccess(activity)) {
					checkPermissionAndLoad();
					return;
				}
				// Saving the pick with location 1 lets onCreateView restore this selection if the
				// screen is rebuilt while the popup is in use.
				if (selected.size() > 0) {
					AskInfoStore.saveNewPick(1, selected, bucketId);
				}
				AppHelper.decodeString("", "");
				AppHelper.decodeString("", "");
				if (OnSafeClickListener.isFastClickWithin(v.getId(), 500L)) {
					return;
				}
				// The arrow flips from its current state and the flag is toggled, so each accepted
				// tap alternates the arrow's direction.
				AnimationUtil.getInstance().flipImage(this.folderArrow, this.folderPopupShown);
				this.folderPopupShown = !this.folderPopupShown;
				AppUtils2.updateSystemBars(getActivity(), FilterFactory.transparentStatusBar, FilterFactory.statusBarColor, FilterFactory.darkFont, true);
				if (this.folderPopup == null) {
					// The popup is built once, with a height equal to the middle area minus the
					// status bar. Later taps reuse it and only refresh the highlighted index.
					this.folderPopup = new FolderListPopup(getActivity(), list, this.middleLayout.getHeight() - DisplayUtils.getStatusBarHeight(this.getContext()), this);
				}

				this.folderPopup.selectedIndex = this.selectedFolderIndex;
				this.folderPopup.adapter.notifyDataSetChanged();
				this.folderPopup.showAsDropDown(this.titleLayout, 0, 0);
				break;
			}
			case R.id.pdf_frag_picker_image_import: {
				if (OnSafeClickListener.isFastClickWithin(v.getId(), 500L)) {
					return;
				}

				long startTime = System.currentTimeMillis();
				String startMsg = AppHelper.decodeString("", "");
				AppUtils2.log2(TAG, startMsg);
				// Location 2 marks a pick saved at import, which onCreateView can restore.
				if (selected.size() > 0) {
					AskInfoStore.saveNewPick(2, selected, bucketId);
				}
				boolean dontShowAgain = AppSettings.getInstance(getContext()).confirmImport;
				// With more than one image and the import-confirm setting off, page conversion
				// runs on the shared executor while the progress dialog is driven by
				// ConvertListener on the UI thread. Otherwise the progress dialog is shown here
				// and ImportTask runs on the background executor.
				if (selected.size() > 1 && !dontShowAgain) {
					AppHelper.decodeString("", "");
					FragmentActivity hostActivity = getActivity();
					HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(hostActivity);
					progressDialog.setDescPrefix(getResources().getString(2131886582));
					ConvertListener listener = new ConvertListener(this, hostActivity, progressDialog);
					AppHelper.decodeString("", "");
					AppHelper.decodeString("", "");
					selected.size();
					if (!hostActivity.isFinishing()) {
						hostActivity.runOnUiThread(new PostActionTask(listener));
					}
					ExecutorHolder.getInstance().executor.execute(new ConvertPagesTask(this, selected, new int[]{0, 0}, listener));
					break;
				}
				HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(getContext());
				progressDialog.setDescPrefix(getResources().getString(2131886582));
				progressDialog.show(getContext());
				AtomicLong startMark = new AtomicLong();
				startMark.set(System.currentTimeMillis());
				BackgroundExecutor.getInstance().execute(new ImportTask(this, startTime, startMark, v, progressDialog));
				break;
			}
			case R.id.pdf_frag_picker_image_del: {
				getActivity();
				AppHelper.decodeString("", "");
				AppHelper.decodeString("", "");
				if (list == null) {
					return;
				}

				// An index past the folder list means nothing to rebind, so the click is ignored.
				if (this.selectedFolderIndex >= list.size()) {
					return;
				}

				ImageFolder folder = list.get(this.selectedFolderIndex);
				// This button clears the whole selection: the current folder's grid is rebound
				// with no checks, the bottom sheet emptied and the import button disabled.
				selected.clear();
				this.refreshSelectedList(folder.images);
				this.selectedAdapter.setItems(selected);
				if (selected.size() > 0) {
					this.importButton.setVisibility(View.VISIBLE);
					this.importButton.setText(this.getActivity().getString(2131886372, String.valueOf(selected.size())));
					this.importButton.setEnabled(true);
					this.importButton.setClickable(true);
				} else {
					this.importButton.setText(this.getActivity().getString(2131886371));
					this.importButton.setEnabled(false);
					this.importButton.setClickable(false);
				}

				this.updateBottomSheetState(selected.size());
				this.updateBottomButtons();
				break;
			}
			case R.id.pdf_frag_picker_image_select_all: {
				getActivity();
				AppHelper.decodeString("", "");
				AppHelper.decodeString("", "");

				if (list != null && !list.isEmpty() && this.selectedFolderIndex < list.size()) {
					// The button is disabled before the background work starts so repeated taps do
					// not queue several select-all runs.
					this.selectAllButton.setEnabled(false);
					BackgroundExecutor.execute(new MainRunnable(this, 8));
				}
				break;
			}
			default:
				break;
		}

	}

	// Shows the folder's images behind a leading camera entry.
	public final void refreshSelectedList(ArrayList list) {
		// The folder's list is copied so adding the placeholder does not change the ImageFolder
		// itself; id -1 marks that placeholder, and the adapter receives selectedImages to mark
		// checked cells.
		ArrayList copyList = new ArrayList<>();
		copyList.addAll(list);
		copyList.add(0, new ImageItem(-1L, AppHelper.decodeString("", ""),
				AppHelper.decodeString("", ""),
				System.currentTimeMillis(), System.currentTimeMillis()));
		this.imageAdapter.setData(copyList, selectedImages);
	}

	public final void updateSelectAllVisibility(int total) {
		FragmentActivity context = getActivity();
		String numStr = "0";
		int threshold;
		// The limit comes from debug config in debug mode, and from the remote key otherwise. An
		// empty remote value keeps "0", and a value that does not parse also gives 0.
		if (AppSettings.getInstance(context).debugEnabled) {
			threshold = DebugConfig.getInstance(context).imageSelectAllLimitCount;
		} else {
			try {
				String remoteValue = RemoteConfig.getString("img_select_all_limit_count", "0");
				if (TextUtils.isEmpty(remoteValue)) {
					AppUtils2.log2("RemoteConfig>>>", "img_select_all_limit_count load fail");
				} else {
					numStr = remoteValue;
				}
				threshold = Integer.parseInt(numStr);
			} catch (Exception e) {
				e.printStackTrace();
				threshold = 0;
			}
		}

		AppUtils2.log2("RemoteConfig>>>", "img_select_all_limit_count : " + threshold);

		// A limit of 0 or less turns the check off. For example, with a limit of 500, a folder of
		// 600 hides the button and a folder of 500 keeps it.
		if (threshold > 0 && total > threshold) {
			this.selectAllButton.setVisibility(View.GONE);
		} else {
			this.selectAllButton.setVisibility(View.VISIBLE);
		}
	}

	public final void showStoragePermissionDialog() {
		// A new dialog is built only when none is showing, so repeated denials do not stack
		// dialogs.
		if (storageDialog == null || !storageDialog.isShowing()) {
			storageDialog = new PermissionDialog(activity, new PermissionDialog.PermissionListener() {
				@Override
				public final void onCancel() {
				}

				@Override
				public final void onAllow() {
					// After a denial without a rationale the runtime dialog will not appear again,
					// so Allow opens app settings instead.
					if (allFilesPermissionDenied) {
						PermissionUtils.openAppSettings(activity);
					} else {
						requestStoragePermissions();
					}

				}
			}, 1);
			storageDialog.show();
		}

	}

	public final void requestStoragePermissions() {
		AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
		// Only permissions not yet granted are added. On Android 11 and newer the second one is
		// skipped when the app is already the external storage manager. The result comes back to
		// onRequestPermissionsResult as request 24.
		ArrayList needPermissions = new ArrayList(2);
		if (ContextCompat.checkSelfPermission(activity, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
			needPermissions.add(AppHelper.decodeString("", ""));
		}
		if (DeviceUtils.isAtLeastR()) {
			if (!Environment.isExternalStorageManager() && ContextCompat.checkSelfPermission(activity, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
				needPermissions.add(AppHelper.decodeString("", ""));
			}
		} else if (ContextCompat.checkSelfPermission(activity, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {

			needPermissions.add(AppHelper.decodeString("", ""));

		}

		String[] permissions = (String[]) needPermissions.toArray(new String[needPermissions.size()]);
		requestPermissions(permissions, 24);
	}

	public final void showHintDialog() {
		// The hint appears only when isAdDisabled is true and the host is usable; it lists the
		// current folder's images, and filterDialogShown is set after it shows.
		if (this.isAdDisabled()) {
			if (activity != null && !activity.isFinishing() && this.getContext() != null) {
				PicAlbumTipsDialog dlg = new PicAlbumTipsDialog(this.getContext());
				ArrayList<ImageFolder> list = this.folders;
				if (list.size() > 0) {
					ArrayList<ImageItem> listItem = list.get(this.selectedFolderIndex).images;
					if (listItem != null) {
						ArrayList<ImageItem> items = dlg.items;
						items.clear();
						items.addAll(listItem);
					}
				}

				dlg.show();
				dlg.setOnDismissListener(new TipsDismissListener(this));
				this.filterDialogShown = true;
			}
		}
	}

	public final void updateBottomButtons() {
		// With an empty selection the delete button is hidden but keeps its space, and back shows
		// the return icon; otherwise back shows the close icon.
		if (selectedImages.isEmpty()) {
			deleteButton.setVisibility(View.INVISIBLE);
			backButton.setImageResource(R.drawable.ic_bar_return_black);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.ic_bar_close);
		}
	}

	// Handles the camera result (21/22) and images picked from the system picker (25).
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive after the host is gone are dropped before any UI is touched.
		if (isActivityInvalid()) {
			return;
		}
		synchronized (PickerImageBanner.class) {
		}
		PickerImageBanner.Holder.INSTANCE.showAdIn(activity, this.adContainer);
		if (requestCode == 21) {
			// A camera return replaces the selection with recentFiles and reloads the folders
			// here. needReload is set to false so the first-create onResume that follows does not
			// load them again. recentFiles is cleared at the end so the images are used once.
			if (resultCode == 22 && data != null) {
				needReload = false;
				selectedImages.clear();
				ImageListHolder.getInstance(activity);
				ArrayList<ImageItem> recent = ImageListHolder.recentFiles;
				selectedImages.addAll(recent);
				checkPermissionAndLoad();
				selectedAdapter.setItems(selectedImages);
				if (selectedImages.size() > 0) {
					importButton.setVisibility(View.VISIBLE);
					importButton.setText(activity.getString(2131886372, String.valueOf(selectedImages.size())));
					importButton.setEnabled(true);
					importButton.setClickable(true);
				} else {
					importButton.setText(activity.getString(2131886371));
					importButton.setEnabled(false);
					importButton.setClickable(false);
				}

				hasRestoredSelection = false;
				updateBottomSheetState(selectedImages.size());
				ImageListHolder.getInstance(activity);
				recent.clear();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 25 && data != null) {
			// The loading dialog is created once and reused; its close button goes to
			// CloseHandler.
			if (loadingDialog == null) {
				LottieProgressDialog dialog = new LottieProgressDialog(getContext());
				loadingDialog = dialog;
				dialog.listener = new CloseHandler(this);
				String message = dialog.prefix = activity.getString(2131886373);
				TextView messageView = dialog.descView;
				if (messageView != null) {
					messageView.setText(message);
				}
			}

			FragmentActivity context = activity;
			int timeoutSeconds = 30;
			if (context != null) {
				// The timeout comes from the remote key with a 30 second default, and stays 30
				// when there is no activity.
				timeoutSeconds = RemoteConfig.getInt(context, null, "pick_load_timeout", 30);
				AppUtils2.log2("RemoteConfig>>>", "pick_load_timeout:" + timeoutSeconds);
			}

			final long timeout = TimeUnit.SECONDS.toMillis(timeoutSeconds);
			AppHelper.decodeString("", "");
			AppHelper.decodeString("", "");
			importPending = true;
			if (data.getClipData() != null) {
				LottieProgressDialog dialog = loadingDialog;
				dialog.closeable = true;
				ImageView closeButton = dialog.closeView;
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}
				loadingDialog.show(getContext());
				loadTimedOut = false;
				multiPickPending = false;
				int itemCount = data.getClipData().getItemCount();
				// The timeout message 23 waits for the base timeout plus one second per picked
				// item; for example, 30 s with 5 items gives 30000 + 5000 = 35000 ms.
				this.handler.sendEmptyMessageDelayed(23, timeout + itemCount * 1000);
				BackgroundExecutor.getInstance().execute(new ClipDataRunnable(this, itemCount, data));
			} else {
				// A single image cannot be cancelled (no close button), and SingleImageRunnable
				// gets the timeout itself instead of a handler message.
				LottieProgressDialog dialog = loadingDialog;
				dialog.closeable = false;
				ImageView closeButton = dialog.closeView;
				if (closeButton != null) {
					closeButton.setVisibility(View.GONE);
				}
				loadingDialog.show(activity);
				loadingDialog.appendDesc(AppHelper.decodeString("", ""));
				BackgroundExecutor.getInstance().execute(new SingleImageRunnable(this, data, timeout));
			}
		}
	}

	public final void openCamera() {
		FragmentActivity ctx = getActivity();
		AppHelper.decodeString("", "");
		OneTimeShowTracker.isFirstShow(ctx, "new_camera_show");
		Intent intent = new Intent(getActivity(), I2CameraActivity.class);
		intent.putExtra(AppHelper.decodeString("", ""), bucketId);
		intent.putExtra(AppHelper.decodeString("", ""), extraTag);
		intent.putExtra(AppHelper.decodeString("", ""), extraSubtag);
		intent.putExtra(AppHelper.decodeString("", ""), sourceType);
		// The selection goes to the camera through ImageListHolder. Location 33 lets onCreateView
		// restore it, and finishing the host removes this picker from the back stack.
		ImageListHolder.getInstance(activity).setSelectedFiles(selectedImages);
		if (selectedImages.size() > 0) {
			AskInfoStore.saveNewPick(33, selectedImages, bucketId);
		}
		startActivity(intent);
		getActivity().finish();
	}

	public final void requestAllFilesAccess() {
		if (DeviceUtils.isAtLeastR()) {
			if (allFilesDialog == null) {
				allFilesDialog = new PermissionDialog3(getActivity(), new PermissionCallback() {
					@Override
					public final void onCancel() {
						if (activity != null) {
							// Cancelling stores an exit request in the settings and closes the
							// host, because the picker cannot work without access.
							AppSettings.getInstance(activity).exitRequested = true;
							AppSettings.getInstance(activity).save(activity);
							activity.finish();
						}

					}

					@Override
					public final void onConfirm() {
						if (Build.VERSION.SDK_INT >= 30) {
							String packageName = getActivity().getPackageName();

							try {
								// The app-specific all-files settings screen is tried first. If no
								// activity handles it, the general all-files settings screen is
								// tried as a fallback.
								Uri uri = Uri.parse("package:" + packageName);
								Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
								getActivity().startActivity(intent);
							} catch (ActivityNotFoundException notFound) {
								Intent intent = new Intent();
								intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
								try {
									startActivityForResult(intent, 30, null);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
								try {
									Intent fallbackIntent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
									getActivity().startActivity(fallbackIntent);
								} catch (Throwable e) {
									e.printStackTrace();
								}

							}
						} else {
							StoragePermissions.openAppSettings(ImagePickerFragment.this);
						}

						// Polling message 30 starts after 500 ms and keeps checking until access
						// is granted or onResume removes it.
						ImagePickerFragment.this.handler.sendEmptyMessageDelayed(30, 500L);
					}
				});
			}

			if (!allFilesDialog.isShowing()) {
				allFilesDialog.show();
			}
		} else {
			if (storagePermissionDialog == null) {
				storagePermissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionListener() {
					@Override
					public final void onCancel() {
						if (ImagePickerFragment.this.activity != null) {
							AppSettings.getInstance(ImagePickerFragment.this.activity).exitRequested = true;
							AppSettings.getInstance(ImagePickerFragment.this.activity).save(ImagePickerFragment.this.activity);
							ImagePickerFragment.this.activity.finish();
						}

					}

					@Override
					public final void onAllow() {
						// After a denial without a rationale, Allow opens app settings and starts
						// polling; otherwise it re-requests read/write as request 12.
						if (storagePermissionDenied) {
							StoragePermissions.openAppSettings(ImagePickerFragment.this);
							ImagePickerFragment.this.handler.sendEmptyMessageDelayed(30, 500L);
						} else {
							String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

							ImagePickerFragment.this.requestPermissions(permissions, 12);
						}

					}
				});
			}

			if (!storagePermissionDialog.isShowing()) {
				storagePermissionDialog.show();
			}
		}

	}

	public final void updateBottomSheetState(int count) {
		// 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED. An empty selection
		// locks the sheet collapsed; a non-empty one unlocks it and expands it unless
		// keepBottomSheetCollapsed is set.
		if (count > 0) {
			BottomSheetBehavior behavior = bottomSheetBehavior;
			behavior.setDraggable(true);
			if (!keepBottomSheetCollapsed) {
				behavior.setState(3);
			}
		} else {
			BottomSheetBehavior behavior = bottomSheetBehavior;
			behavior.setDraggable(false);
			behavior.setState(4);
		}
	}

	// Close button of the loading dialog: stops waiting for the picked images.
	public static final class CloseHandler implements LottieProgressDialog.ProgressCloseListener {
		public final ImagePickerFragment fragment;

		public CloseHandler(ImagePickerFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Marks the load as timed out and no longer pending, and removes the queued timeout
		 * message 23 so its error toast does not appear after the user has closed the dialog.
		 */
		public final void close() {
			fragment.loadTimedOut = true;
			fragment.importPending = false;
			fragment.handler.removeMessages(23);
			fragment.loadingDialog.dismiss();
		}
	}

	public static final class PickerHandler extends Handler {
		/**
		 * A weak reference, so queued delayed messages do not keep a destroyed fragment in memory.
		 */
		public final WeakReference<ImagePickerFragment> i2PickerImageFragment;

		public PickerHandler(ImagePickerFragment fragment) {
			i2PickerImageFragment = new WeakReference<>(fragment);
		}

		@Override
		public final void handleMessage(Message msg) {
			ImagePickerFragment fragment = i2PickerImageFragment.get();
			if (fragment == null) {
				return;
			}
			// Messages that arrive after the host has gone away are ignored.
			if (fragment.isActivityInvalid()) {
				return;
			}
			Intent intent;
			switch (msg.what) {
				case 20: {
					// arg1 is an int widened to long for the id extra; the selection travels
					// through ImageListHolder, and the host is finished after the filter screen
					// starts.
					long pdfId = msg.arg1;
					ImageListHolder.getInstance(fragment.activity).setSelectedFiles(fragment.selectedImages);
					intent = new Intent(fragment.activity, I2FilterImageActivity.class);
					intent.putExtra(AppHelper.decodeString("", ""), pdfId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(AppHelper.decodeString("", ""), 0);
					intent.putExtra(AppHelper.decodeString("", ""), fragment.extraTag);
					fragment.startActivity(intent);

					try {
						Activity host = fragment.activity;
						if (host != null) {
							host.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case 21: {
					try {
						String message = (String) msg.obj;
						ActivityListener info = new ActivityListener();
						info.title = I2Application.getAppContext().getString(2131886279);
						// The dialog text is a string resource with the message appended after it.
						info.message = I2Application.getAppContext().getString(2131886225) + message;
						AppUtils2.showDialog(fragment.activity, info);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 22: {
					if (fragment.loadingDialog != null) {
						fragment.loadingDialog.dismiss();
					}

					// arg1 = 1 carries one ImageItem in obj; arg1 = 2 carries a list. Both paths
					// add to the bottom sheet, the grid selection and selectedImages, then scroll
					// to the last item.
					int action = msg.arg1;
					if (action == 1) {
						ImageItem newItem = (ImageItem) msg.obj;
						if (newItem != null) {
							// An item with an empty path, or one equal to the fallback value, is
							// not added; only a toast is shown.
							if (TextUtils.isEmpty(newItem.path) || AppHelper.decodeString("", "").equals(newItem.path)) {
								Toast.makeText(fragment.activity, I2Application.getAppContext().getString(2131886289), Toast.LENGTH_SHORT).show();
								return;
							}
							SelectedImageAdapter selectedAdapter = fragment.selectedAdapter;
							selectedAdapter.items.add(newItem);
							selectedAdapter.notifyDataSetChanged();
							fragment.imageAdapter.selected.add(newItem);
							fragment.selectedImages.add(newItem);
							int pickCount = fragment.selectedAdapter.getItemCount();
							if (pickCount > 0) {
								fragment.importButton.setVisibility(View.VISIBLE);
								fragment.importButton.setText(I2Application.getAppContext().getString(2131886372, String.valueOf(pickCount)));
								fragment.importButton.setClickable(true);
								fragment.importButton.setEnabled(true);
							} else {
								fragment.importButton.setText(I2Application.getAppContext().getString(2131886371));
								fragment.importButton.setClickable(false);
								fragment.importButton.setEnabled(false);
							}

							fragment.updateBottomSheetState(pickCount);
							if (pickCount > 0) {
								fragment.scrollToPosition(pickCount - 1);
							}

							fragment.updateBottomButtons();
						}
					} else if (action == 2) {
						ArrayList list = (ArrayList) msg.obj;
						if (list.isEmpty()) {
							Toast.makeText(fragment.activity, I2Application.getAppContext().getString(2131886289), Toast.LENGTH_SHORT).show();
							return;
						}
						SelectedImageAdapter selectedAdapter = fragment.selectedAdapter;
						selectedAdapter.items.addAll(list);
						selectedAdapter.notifyDataSetChanged();
						fragment.imageAdapter.selected.addAll(list);
						fragment.selectedImages.addAll(list);
						int pickCount = fragment.selectedAdapter.getItemCount();
						if (pickCount > 0) {
							fragment.importButton.setVisibility(View.VISIBLE);
							fragment.importButton.setText(I2Application.getAppContext().getString(2131886372, String.valueOf(pickCount)));
							fragment.importButton.setEnabled(true);
							fragment.importButton.setClickable(true);
						} else {
							fragment.importButton.setText(I2Application.getAppContext().getString(2131886371));
							fragment.importButton.setEnabled(false);
							fragment.importButton.setClickable(false);
						}

						if (pickCount > 0) {
							fragment.scrollToPosition(pickCount - 1);
						}

						fragment.updateBottomButtons();
						fragment.updateBottomSheetState(pickCount);
					}

					// The grid adapter's selection is reset to a copy of selectedImages, so both
					// lists end up equal whichever branch ran.
					ImagePickerAdapter adapter = fragment.imageAdapter;
					ArrayList selectedImages = fragment.selectedImages;
					ArrayList originItems = adapter.selected;
					originItems.clear();
					originItems.addAll(selectedImages);
					adapter.notifyDataSetChanged();
					fragment.importPending = false;
					break;
				}
				// the import did not finish before its timeout
				case 23: {
					LogUtils.logDebug(AppHelper.decodeString("", ""));
					// Setting loadTimedOut tells work still running that the user has already seen
					// the failure toast.
					fragment.loadTimedOut = true;
					if (fragment.loadingDialog != null) {
						fragment.loadingDialog.dismiss();
					}

					AppHelper.decodeString("", "");
					AppHelper.decodeString("", "");
					ToastUtils.showErrorToastOnUi(fragment.activity, I2Application.getAppContext().getString(2131886383));
					break;
				}
				case 24: {
					if (fragment.loadingDialog != null) {
						fragment.loadingDialog.dismiss();
					}

					// obj carries the error text shown in the toast.
					String errorMsg = (String) msg.obj;
					ToastUtils.showErrorToastOnUi(fragment.activity, errorMsg);
					break;
				}
				// reopens the picker once storage access has been granted, else checks again later
				case 30: {
					// Without access this message re-queues itself every 200 ms; once access is
					// granted, the picker activity is reopened with CLEAR_TOP.
					if (StoragePermissions.hasStorageAccess(fragment.activity)) {
						intent = new Intent(fragment.activity, I2PickerImageActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						fragment.startActivity(intent);
					} else {
						sendEmptyMessageDelayed(30, 200L);
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
