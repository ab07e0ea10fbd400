/*
 * Backs a three-column image-picking grid that can hold a camera tile next to image thumbnails.
 * items holds every grid entry and selected holds the picked images in pick order; that order sets
 * the number badge drawn on each thumbnail. Tapping a thumbnail adds it to or removes it from
 * selected and reports the change to the listener. A long press, or a horizontal drag, starts drag
 * selection through the fragment's fastScroller. Tapping the preview icon hands the lists to
 * ImageListHolder and opens a preview activity for a result. The click handlers cast the listener
 * to ImagePickerFragment, so it must be one.
 */
package adapters;

import app.util.AppHelper;
import app.util2.OneTimeShowTracker;
import app.util2.PrefsHelper;
import app.util2.ToastUtils;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.thumbs.DeviceUtils;
import app.ui.base.ThemedActivity;
import settings.AppSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImagePreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

import java.util.ArrayList;

public final class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        AppHelper.decodeString("", "");
    }

    /**
     * Used to inflate cell layouts, to start Glide loads and to read strings and resources for
     * toasts.
     */
    public final Context context;
    /**
     * Every grid entry in display order, including the camera entry that getItemViewType picks
     * out.
     */
    public final ArrayList<ImageItem> items = new ArrayList<>();

    /**
     * Empties both adapter-owned lists and refills them from the arguments, then redraws every
     * cell. The raw lists are read back as ImageItem, so they must hold only ImageItem objects.
     */
    public final void setData(ArrayList data, ArrayList selected) {
        items.clear();
        items.addAll(data);
        this.selected.clear();
        this.selected.addAll(selected);
        notifyDataSetChanged();
    }

    /**
     * onImageAdded receives the item's index in selected and the new selected size.
     * onImagesUpdated receives the index the removed item had and the selected size after removal.
     * Both also receive the selected list itself.
     */
    public interface SelectionListener {
        void onImageAdded(int pos, int remainCount, ImageItem selected, ArrayList selecteds);

        void onImagesUpdated(int pos, int remainCount, ArrayList selecteds);
    }

    public final SelectionListener listener;
    /**
     * Width in pixels that the grid splits into three square cells; for example, 1080 gives
     * 360-pixel cells.
     */
    public final int containerSize;

    public ImagePickerAdapter(FragmentActivity context, ThemedActivity host, SelectionListener listener, int containerSize) {
        this.context = context;
        this.listener = listener;
        this.containerSize = containerSize;

        // Extra space placed under the cells of the last grid row, read once from a dimension
        // resource.
        bottomMarginPx = host.getResources().getDimensionPixelSize(R.dimen.dp_166);
    }


    /**
     * Picked images in the order they were picked. An item's index here, after hidden entries are
     * removed, plus one, is its badge number.
     */
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    /**
     * Entries that findPositionOf leaves out before numbering, so they take no badge number and do
     * not shift the numbers after them.
     */
    public final ArrayList<ImageItem> hidden = new ArrayList<>();

    @Override
    public final int getItemViewType(int position) {
        try {
            if (position >= items.size()) {
                return 0;
            }
            ImageItem image = items.get(position);
            int viewType;
            if (image.imageId == -1 && TextUtils.equals(image.name, AppHelper.decodeString("", ""))) {
                viewType = 1;
            } else {
                viewType = 0;
            }
            return viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both cell kinds are forced to squares of containerSize / 3, so the grid has exactly
        // three equal columns.
        if (viewType == 1) {
            CameraViewHolder cameraViewHolder =
                    new CameraViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_camera, parent, false));
            View root = cameraViewHolder.root;
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = params.height = containerSize / 3;
            root.setLayoutParams(params);
            return cameraViewHolder;
        } else {
            PicViewHolder holder =
                    new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false));
            View rootView = holder.rootView;
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.width = params.height = containerSize / 3;
            rootView.setLayoutParams(params);

            return holder;
        }
    }

    /**
     * Shared field that is overwritten before each Glide load, so it only holds the priority of
     * the most recent bind.
     */
    public Priority priority;
    public int bottomMarginPx = 0;
    /**
     * Touch-down point and moved flag are shared by every cell's touch listener, which works
     * because only one cell is touched per gesture.
     */
    public float touchDownX = 0, touchDownY = 0;
    public boolean moved = false;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof PicViewHolder) {
            PicViewHolder pHolder = (PicViewHolder) holder;

            View rootView = pHolder.rootView;
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            // Only cells in the last row get the extra bottom margin. With 10 items, rowCount is
            // 4, and positions 7, 8 and 9 pass the first test. Position 7 gives 7/3+1 = 3, which
            // is not 4, so it gets 0. Position 9 gives 4, so it gets the margin. Positions 0–2
            // never get the margin, so a one-row grid has none. The else branches reset the margin
            // because recycled views keep it.
            if (position > 2 && position > getItemCount() - 4) {
                int rowCount = getItemCount() % 3 == 0 ? getItemCount() / 3 : getItemCount() / 3 + 1;
                boolean isRow = position / 3 + 1 == rowCount;
                if (isRow) {
                    params.bottomMargin = bottomMarginPx;
                } else {
                    params.bottomMargin = 0;
                }
            } else {
                params.bottomMargin = 0;
            }
            rootView.setLayoutParams(params);

            ImageItem item = items.get(position);
            if (item == null) {
                return;
            }
            // Sizes from exactly 10 MiB up to exactly 50 MiB fall to NORMAL; for example, a 20 MiB
            // file queues at NORMAL priority, behind smaller files.
            if (item.size < 10485760L) {// <10M
                priority = Priority.HIGH;
            } else if (item.size > 52428800L) {// >50M
                priority = Priority.LOW;
            } else {
                priority = Priority.NORMAL;
            }

            // A failure flag left by an earlier Glide attempt is cleared here whenever the size is
            // valid, so a rebind retries the load.
            if (item.isSizeInvalid()) {
                item.isLoadFailed = true;
            } else {
                item.isLoadFailed = false;
            }
            ProgressBar progressBar = pHolder.progressBar;
            // The spinner stays up until a Glide callback hides it. The invalid branch hides it at
            // once.
            progressBar.setVisibility(View.VISIBLE);
            if (item.isLoadFailed || item.isSizeInvalid()) {
                pHolder.bigView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Broken items show the disabled placeholder and no preview icon, so they cannot
                // be opened in preview.
                com.bumptech.glide.Glide.with(context).load(R.drawable.img_pic_disable).into(pHolder.thumbView);
            } else {
                pHolder.bigView.setVisibility(View.VISIBLE);
                // The image decodes at the width and height set in the thumbnail's layout params,
                // cross-fading in. The disabled image shows on error.
                com.bumptech.glide.Glide.with(context).load(item.path)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .priority(priority)
                        .error(R.drawable.img_pic_disable)
                        .override(pHolder.thumbView.getLayoutParams().width, pHolder.thumbView.getLayoutParams().height)
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public final boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the drawable into the view as
                                // usual.
                                pHolder.progressBar.setVisibility(View.GONE);
                                item.isLoadFailed = false;
                                return false;
                            }

                            @Override
                            public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                pHolder.progressBar.setVisibility(View.GONE);
                                pHolder.bigView.setVisibility(View.GONE);
                                // Marking the item failed makes findPositionOf return -1 for it
                                // and makes a later tap show the damaged-picture toast instead of
                                // selecting it.
                                item.isLoadFailed = true;
                                return false;
                            }
                        })
                        .into(pHolder.thumbView);
            }

            // -1 when the item is not selected, is hidden, or has failed; otherwise its zero-based
            // number among visible selections.
            int index = findPositionOf(item);
            TextView numberView = pHolder.numberView;
            if (index >= 0) {
                AppHelper.decodeString("", "");

                numberView.setVisibility(View.VISIBLE);
                // Indexes 0 to 98 show badges 1 to 99; index 99 and above all show one fixed
                // decoded text.
                if (index < 99) {
                    numberView.setText((index + 1) + "");
                } else {
                    numberView.setText(AppHelper.decodeString("", ""));
                }
            } else {
                // An unselected item shows no badge, and its preview icon follows the load state.
                numberView.setVisibility(View.GONE);
                if (item.isLoadFailed || item.isSizeInvalid()) {
                    pHolder.bigView.setVisibility(View.GONE);
                } else {
                    pHolder.bigView.setVisibility(View.VISIBLE);
                }
            }

            // click
            rootView.setOnClickListener(v -> {
                // Ignored while the fragment is busy. Selection is checked again at click time
                // rather than at bind time because selected may have changed since then.
                if (listener != null && !((ImagePickerFragment) listener).busy) {
                    ImagePickerFragment fragment = (ImagePickerFragment) listener;
                    boolean isFind = findPositionOf(item) >= 0;
                    if (isFind) {
                        // Removal matches on imageId alone, while findPositionOf also compares
                        // paths. removedIndex ends as the index of the first entry with a matching
                        // id. Breaking right after remove keeps the for-each loop from going on
                        // over a list it just changed. removedItems is the live selected list, not
                        // a copy.
                        int removedIndex = selected.indexOf(item);
                        ArrayList<ImageItem> removedItems = selected;
                        int removedSize = removedItems.size();
                        for (ImageItem it : selected) {
                            if (it.imageId == item.imageId) {
                                removedIndex = removedItems.indexOf(it);
                                removedItems.remove(it);
                                break;
                            }
                        }
                        // A full redraw is needed because every badge after the removed one drops
                        // by one.
                        notifyDataSetChanged();
                        fragment.onImagesUpdated(removedIndex, removedItems.size(), removedItems);
                    } else {
                        try {
                            int sizeA = items.size();
                            // position is the value captured when the cell was bound, so this
                            // guard only checks that it still lies inside items.
                            if (position < sizeA) {
                                if (item.isLoadFailed || item.isSizeInvalid()) {
                                    // 提示出错
                                    Resources res = context.getResources();
                                    ToastUtils.showErrorToast(context, res.getString(R.string.pdf_text_picture_damaged), true);
                                } else {
                                    // The new item goes to the end, so its badge equals the new
                                    // selected size. Only this cell is redrawn because no other
                                    // badge changes.
                                    selected.add(item);
                                    notifyItemRangeChanged(position, 1);
                                    int currRemovedPosition = selected.indexOf(item);
                                    fragment.onImageAdded(currRemovedPosition, selected.size(), item, selected);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Starts drag selection at this cell's bound position. Returning true consumes the
            // press, so a click does not also fire.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        ImagePickerFragment fragment = (ImagePickerFragment) listener;
                        if (!fragment.busy) {
                            // 以当前位置开始拖动选择
                            fragment.fastScroller.startDragSelection(position);
                            return true;
                        }
                    }
                    return false;
                }
            });
            // A move of 5 pixels or more on either axis counts as a drag, judged once per gesture.
            // For dx=8, dy=3 the move is horizontal, so drag selection starts and the event is
            // consumed. For dx=2, dy=6 the move is vertical, so nothing happens and the grid can
            // scroll. moved stops a second trigger within one gesture. It is reset on down and on
            // any action other than move, such as up or cancel.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            moved = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!moved) {
                                float currentX = event.getX();
                                float currentY = event.getY();
                                if (Math.abs(currentY - touchDownY) >= 5.0f || Math.abs(currentX - touchDownX) >= 5.0f) {
                                    moved = true;
                                    // 判断滑动方向
                                    if (Math.abs(currentX - touchDownX) > Math.abs(currentY - touchDownY)) {
                                        // 横向滑动，开始拖动选择
                                        if (listener != null) {
                                            ImagePickerFragment fragment = (ImagePickerFragment) listener;
                                            if (!fragment.busy) {
                                                fragment.fastScroller.startDragSelection(position);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            moved = false;
                            break;
                    }
                    // Not consuming the event lets the same gesture still produce click and
                    // long-press callbacks.
                    return false;
                }
            });

            // Opens the preview at this item. When fromExternal is false, entry 0 is dropped from
            // the copied list and the index moves down by one, so position1 still points at the
            // same image. The full list goes to setSelectedFiles and the live selected list goes
            // to setRecentFiles. The fragment receives the result under request code 21.
            pHolder.bigView.setOnClickListener(v -> {
                if (listener != null && !((ImagePickerFragment) listener).busy) {
                    ImagePickerFragment fragment = (ImagePickerFragment) listener;
                    ArrayList<ImageItem> selectedCopy = selected;
                    int position1 = position;
                    ArrayList<ImageItem> tempList = new ArrayList<>(items);
                    if (!fragment.fromExternal) {
                        tempList.remove(0);
                        position1 = position1 - 1;
                    }
                    ImageListHolder instance1 = ImageListHolder.getInstance(fragment.getContext());
                    instance1.setSelectedFiles(tempList);
                    ImageListHolder instance2 = ImageListHolder.getInstance(fragment.getContext());
                    instance2.setRecentFiles(selectedCopy);
                    // Set before the activity launches, so it is already true when the preview
                    // result returns.
                    fragment.hasRestoredSelection = true;
                    Intent intent = new Intent(fragment.getActivity(), I2PickerImagePreviewActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), position1);
                    intent.putExtra(AppHelper.decodeString("", ""), fragment.bucketId);
                    intent.putExtra(AppHelper.decodeString("", ""), fragment.fromExternal);
                    intent.putExtra(AppHelper.decodeString("", ""), fragment.extraTag);
                    intent.putExtra(AppHelper.decodeString("", ""), fragment.extraSubtag);
                    intent.putExtra(AppHelper.decodeString("", ""), fragment.sourceType);
                    fragment.startActivityForResult(intent, 21, null);
                }
            });
        } else if (holder instanceof CameraViewHolder) {
            // Only the inner static view takes clicks on the camera tile. The camera opens only
            // when the first decoded permission is granted and storage access is available.
            // Storage access counts as available when, on Android R or later, the app manages all
            // external storage, or when the second decoded permission is granted. A value of 0 is
            // PERMISSION_GRANTED. Before opening the camera, the current bucketId is stored in
            // prefs. If either check fails, storage permissions are requested instead.
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            @SuppressLint("ClickableViewAccessibility") View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ImagePickerFragment fragment = (ImagePickerFragment) listener;
                        if (!fragment.busy) {
                            if (OneTimeShowTracker.isFirstShow(fragment.getActivity(), AppHelper.decodeString("", ""))) {
                                fragment.getActivity();
                                AppHelper.decodeString("", "");
                                AppHelper.decodeString("", "");
                            }

                            fragment.getActivity();
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            if (TextUtils.equals(fragment.extraTag, AppHelper.decodeString("", ""))) {
                                boolean cameraEnabled = AppSettings.getInstance(fragment.getActivity()).cameraEnabled;
                            }
                            boolean hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(fragment.getContext(), AppHelper.decodeString("", "")) == 0;
                            boolean hasStorageAccess = DeviceUtils.isAtLeastR() && Environment.isExternalStorageManager();
                            if (!hasStorageAccess) {
                                hasStorageAccess = androidx.core.content.ContextCompat.checkSelfPermission(fragment.getContext(), AppHelper.decodeString("", "")) == 0;
                            }
                            if (hasPermission && hasStorageAccess) {
                                PrefsHelper instance = PrefsHelper.getInstance(fragment.getContext());
                                instance.setLong(AppHelper.decodeString("", ""), fragment.bucketId);
                                fragment.openCamera();
                            } else {
                                AppHelper.decodeString("", "");
                                AppHelper.decodeString("", "");
                                fragment.requestStoragePermissions();
                            }
                        }
                    }
                }
            };
            cameraViewHolder.staticView.setOnClickListener(listener2);
        }
    }

    /**
     * True when any selected item has the same path and imageId as the entry at position. Unlike
     * findPositionOf, it does not skip hidden items. Out-of-range positions return false.
     */
    public final boolean isSelected(int position) {
        try {
            if (position >= items.size()) {
                return false;
            }
            ImageItem image = items.get(position);
            for (ImageItem item : selected) {
                if (TextUtils.equals(item.path, image.path) && item.imageId == image.imageId) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds a fresh list of selected minus hidden, with hidden matched by equals, and returns the
     * index of the match by path and imageId. For example, with selected [A, B, C] and hidden [B],
     * C gives 1, which shows as badge "2". A failed or invalid item gives -1, including when the
     * list is empty.
     */
    public final int findPositionOf(ImageItem item) {
        ArrayList list = new ArrayList();
        list.addAll(selected);
        list.removeAll(hidden);
        for (int i = 0; i < list.size(); i++) {
            ImageItem current = (ImageItem) list.get(i);

            if (item.isLoadFailed || item.isSizeInvalid()) return -1;
            if (TextUtils.equals(current.path, item.path) && current.imageId == item.imageId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches one thumbnail cell's views: the badge, the preview icon, the image, the sized root
     * and the load spinner.
     */
    public final class PicViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bigView;
        public final ImageView thumbView;
        public final TextView numberView;
        public final RelativeLayout rootView;
        public final ProgressBar progressBar;

        public PicViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.pdf_item_pic_num);
            bigView = itemView.findViewById(R.id.pdf_item_pic_big);
            thumbView = itemView.findViewById(R.id.pdf_item_pic_show);
            rootView = itemView.findViewById(R.id.pdf_item_pic_root);
            progressBar = itemView.findViewById(R.id.pb);
        }
    }

    /**
     * root is sized to a grid square, and staticView carries the camera click listener.
     */
    public final class CameraViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout root;
        public final RelativeLayout staticView;

        public CameraViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.pdf_item_pic_camera_root);
            staticView = itemView.findViewById(R.id.pdf_item_pic_camera_static);
        }
    }
}
