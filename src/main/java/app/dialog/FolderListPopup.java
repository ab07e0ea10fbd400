/*
 * Shows a drop-down popup listing image folders: the list slides down from above while a backdrop
 * view fades in, and both reverse on dismiss. The constructor builds the list, sizes the popup and
 * prepares the four animators once. showAsDropDown plays slide-in with fade-in, and dismiss plays
 * slide-out with fade-out. PopupAnimatorListener, attached to the fade-out, performs the real
 * PopupWindow dismiss through the static finish methods and clears the dismissing flag. Tapping a
 * folder row pushes that folder's images into the callback, which must be an ImagePickerFragment
 * because dismiss and row clicks cast it.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.util.AppHelper;
import app.util2.AnimationUtil;
import app.util2.DisplayUtils;
import androidx.fragment.app.FragmentActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;
import pg.PopupCallback;
import settings.AppSettings;
import app.crop2.ImageFolder;
import app.crop2.ImageItem;

import java.util.ArrayList;
import java.util.List;

public final class FolderListPopup extends PopupWindow {
    /**
     * The adapter receives this same list object.
     */
    public final List<ImageFolder> folders;
    /**
     * Duration in milliseconds applied to both the show set and the hide set.
     */
    public final int animDuration;
    public final Context context;
    public final View contentView;
    public final PopupCallback listener;
    public FolderAdapter adapter;
    /**
     * Set at the start of dismiss and cleared by PopupAnimatorListener when the hide ends or is
     * cancelled, so a second dismiss during the hide does nothing.
     */
    public boolean dismissing = false;
    public ObjectAnimator slideIn;
    public ObjectAnimator slideOut;
    public ObjectAnimator alphaIn;
    public ObjectAnimator alphaOut;
    /**
     * Holds the current show or hide set, so a new one can cancel a predecessor that is still
     * running.
     */
    public AnimatorSet animatorSet;
    public ListView listView;
    /**
     * Slide distance in pixels: one row per folder plus the header, plus an 18dp margin, capped at
     * the usable screen height.
     */
    public int popupHeight;
    /**
     * Adapter position whose select line is shown; starts at 1.
     */
    public int selectedIndex;

    /**
     * Backdrop view that fades with the list and closes the popup when tapped.
     */
    public View clickView;

    /**
     * Raw ArrayList stored as List<ImageFolder>; its elements must be ImageFolder instances, or
     * the adapter fails when it reads them.
     */
    public FolderListPopup(FragmentActivity context, ArrayList folderList, int height, PopupCallback listener) {
        this.animDuration = 300;
        this.selectedIndex = 1;
        this.folders = folderList;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_i2_gallery_list_dir, null);
        this.context = context;
        this.listener = listener;
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        // A non-null background is set together with outside-touchable so that touches outside the
        // window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Height of one row in pixels, used to estimate the popup height below.
        int itemH = context.getResources().getDimensionPixelSize(R.dimen.dp_84);
        this.listView = contentView.findViewById(R.id.lv_dirs);
        clickView = contentView.findViewById(R.id.view);
        clickView.setOnClickListener(new CloseDialogOnClick(this));
        contentView.setOnTouchListener(new OutsideTouchListener(this));

        this.adapter = new FolderAdapter(context, folderList);
        this.listView.setAdapter(this.adapter);
        View headerView = View.inflate(context, R.layout.gallery_list_dir_head, null);
        // The header row sits above every folder row and gets its own click listener, built with
        // this popup and 1.
        headerView.setOnClickListener(new MultiActionClickListener(this, 1));
        listView.addHeaderView(headerView);
        // The +1 counts the header row. Example: 5 folders with 252 px rows (84dp at 3x) give
        // 6*252 = 1512 px, plus 54 px for 18dp, which makes 1566 px.
        popupHeight = (int) (((folderList.size() + 1) * itemH) +
                context.getResources().getDimension(R.dimen.dp_18));
        AnimationUtil.loadScreenSize(context);
        // loadScreenSize runs first because screenHeight is read right after it; the usable height
        // is the screen minus the status and navigation bars.
        final int popupMaxHeight = AnimationUtil.screenHeight - DisplayUtils.getStatusBarHeight(context)
                - DisplayUtils.getNavBarHeight(context);
        // When capped, the list fills the window and gets a plain white background; otherwise it
        // uses the bg_image_floder drawable.
        if (popupHeight > popupMaxHeight) {
            popupHeight = popupMaxHeight;
            listView.setBackgroundColor(Color.WHITE);
        } else {
            listView.setBackgroundResource(R.drawable.bg_image_floder);
        }
        // Fade-in accelerates and fade-out is linear; only the fade-out gets the listener that
        // completes the real dismiss.
        if (alphaIn == null) {
            alphaIn = ObjectAnimator.ofFloat(clickView, AppHelper.decodeString("", ""), (float) 0, (float) 1);
            alphaIn.setInterpolator(new AccelerateInterpolator());
            alphaOut = ObjectAnimator.ofFloat(clickView, AppHelper.decodeString("", ""), (float) 1, (float) 0);
            alphaOut.setInterpolator(new LinearInterpolator());
            // AnimatorSet.setDuration applies to every child, so the fade-out ends together with
            // slideOut and its end marks the end of the whole hide.
            alphaOut.addListener(new PopupAnimatorListener(this));

            // The list is pre-measured from its layout params: positive sizes use EXACTLY, while
            // zero or negative values (MATCH_PARENT, WRAP_CONTENT) use UNSPECIFIED; measuring is
            // skipped when there are no params.
            View contentView = listView;
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (null != lp) {
                int widthMeasureSpec;
                if (lp.width > 0) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
                } else {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                }

                int heightMeasureSpec;
                if (lp.height > 0) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
                } else {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                }

                contentView.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // 设置动画
            slideIn = ObjectAnimator.ofFloat(listView, AppHelper.decodeString("", ""), -popupHeight, 0);
            slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
            // The list moves between -popupHeight, fully above its resting place, and 0, so the
            // slide distance matches the computed height.
            slideOut = ObjectAnimator.ofFloat(listView, AppHelper.decodeString("", ""), 0, -popupHeight);
            slideOut.setInterpolator(new AccelerateDecelerateInterpolator());

        }

    }

    /**
     * animation end
     */
    public static void finishDismissEnd(FolderListPopup folderListPopup) {
        // Called when the hide set finishes normally.
        folderListPopup.superDismiss();
    }

    /**
     * animation canceled
     */
    public static void finishDismissCancel(FolderListPopup folderListPopup) {
        // Called when the hide set is cancelled; it also closes the window, so a cancelled hide
        // still ends with the popup gone.
        folderListPopup.superDismiss();
    }

    @Override
    public final void dismiss() {
        // Repeat calls during the hide are ignored; the window only closes when the animator
        // listener calls superDismiss.
        if (dismissing) {
            return;
        }

        dismissing = true;

        // A running show set is cancelled first so that its animators do not overlap the hide;
        // cancelling it closes nothing, because only alphaOut carries the dismiss listener.
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(slideOut).with(alphaOut);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
        // The arrow is flipped using the current shown state, and then that state is toggled.
        if (null != listener) {
            ImagePickerFragment imagePickerFragment = ((ImagePickerFragment) listener);
            AnimationUtil.getInstance().flipImage(imagePickerFragment.folderArrow, imagePickerFragment.folderPopupShown);
            imagePickerFragment.folderPopupShown = !imagePickerFragment.folderPopupShown;
        }
    }

    @Override
    public final void showAsDropDown(View view, int x, int y) {
        // The window is shown first with its content hidden, so nothing is visible before the
        // slide-in is posted.
        super.showAsDropDown(view, x, y);
        contentView.setVisibility(View.GONE);
        long delay = 0;
        // On API 23 only, the animation start is posted with a 300 ms delay; on every other
        // version it runs on the next pass with no delay.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            delay = 300;
        }

        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any running set is replaced before slide-in plays together with fade-in, and the
                // content becomes visible right after the start.
                if (null != animatorSet && animatorSet.isRunning()) {
                    animatorSet.cancel();
                }
                animatorSet = new AnimatorSet();
                animatorSet.play(slideIn).with(alphaIn);
                animatorSet.setDuration(animDuration);
                animatorSet.start();
                contentView.setVisibility(View.VISIBLE);
            }
        }, delay);

    }

    /**
     * Skips the overridden animated dismiss and closes the window immediately; it is reached only
     * through the two static finish methods.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Supplies one row per folder, showing the folder name, a cover from its first image and the
     * image count; each row handles its own tap.
     */
    public final class FolderAdapter extends BaseAdapter {
        public final List<ImageFolder> items;
        public final Context context;

        public FolderAdapter(Context context, List<ImageFolder> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            final List<ImageFolder> list = items;
            // A position at or past the list size gets a freshly inflated row with a holder but no
            // text, cover or click handler.
            if (position >= list.size()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gallery_list_dir_item, null);

                FolderViewHolder holder = new FolderViewHolder();
                holder.nameView = convertView.findViewById(R.id.pdf_item_folder_name);
                holder.coverView = convertView.findViewById(R.id.pdf_item_folder_show);
                holder.countView = convertView.findViewById(R.id.pdf_item_folder_num);
                RelativeLayout relativeLayout = convertView.findViewById(R.id.pdf_item_dir_select);
                holder.selectLine = convertView.findViewById(R.id.pdf_item_folder_select_line);
                convertView.setTag(holder);
                return convertView;
            }

            final ImageFolder folder = items.get(position);
            FolderViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gallery_list_dir_item, null);

                holder = new FolderViewHolder();
                holder.nameView = convertView.findViewById(R.id.pdf_item_folder_name);
                holder.coverView = convertView.findViewById(R.id.pdf_item_folder_show);
                holder.countView = convertView.findViewById(R.id.pdf_item_folder_num);
                RelativeLayout relativeLayout = convertView.findViewById(R.id.pdf_item_dir_select);
                holder.selectLine = convertView.findViewById(R.id.pdf_item_folder_select_line);
                convertView.setTag(holder);
            } else {
                // A recycled row has the text from its previous folder cleared before it is
                // rebound.
                holder = (FolderViewHolder) convertView.getTag();
                holder.nameView.setText("");
                holder.countView.setText("");
            }

            // A new listener is set on every bind because it captures this position and folder.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ImagePickerFragment activity = (ImagePickerFragment) (listener);
                        // Tapping the folder that is already selected only dismisses; any other
                        // folder reloads the fragment's grid.
                        if (activity.selectedFolderIndex != position) {
                            activity.selectedFolderIndex = position;
                            activity.setFolderName(folder.name);
                            // The images are copied into a new list, so inserting the placeholder
                            // below does not change the folder's own list.
                            ArrayList<ImageItem> items = new ArrayList<>();
                            items.addAll(folder.images);
                            // Select-all visibility is decided from the real image count, before
                            // the placeholder is inserted.
                            activity.updateSelectAllVisibility(items.size());
                            // When the fragment was not opened from an external source, an
                            // ImageItem with id -1 is put at position 0 of the grid.
                            if (!activity.fromExternal) {
                                items.add(0, new ImageItem(-1L, AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), System.currentTimeMillis(), System.currentTimeMillis()));
                            }
                            // The grid adapter receives the new items together with the fragment's
                            // current selection, and the grid scrolls back to the top.
                            activity.imageAdapter.setData(items, activity.selectedImages);
                            activity.imageGrid.scrollToPosition(0);
                        }
                    }
                    // Every row tap ends by dismissing the popup.
                    dismiss();
                }
            });

            holder.nameView.setText(folder.name);
            // Rows other than selectedIndex use INVISIBLE, so the select line keeps its space in
            // the layout.
            if (position == selectedIndex) {
                holder.selectLine.setVisibility(View.VISIBLE);
            } else {
                if (AppSettings.getInstance(context).isPersonVersion) {
                    holder.selectLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.selectLine.setVisibility(View.INVISIBLE);
                }

            }
            List<ImageItem> images = folder.images;
            // An empty folder gets no cover load. Otherwise Glide loads the first image's path at
            // 200x200 with an error drawable, and any exception is printed instead of failing the
            // bind.
            if (!images.isEmpty()) {
                try {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(images.get(0).path)
                            .override(200, 200))
                            .error(R.drawable.img_pic_disable))
                            .into(holder.coverView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The count is the full image list size, without any placeholder.
            holder.countView.setText(images.size() + "");
            return convertView;
        }

        public final class FolderViewHolder {
            public TextView nameView;
            public ImageView coverView;
            public TextView countView;
            public View selectLine;
        }
    }
}
