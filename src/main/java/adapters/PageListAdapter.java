/*
 * Keeps each ImageItem's isSelected flag and the selectedPages list in step. While selectionMode
 * is on, a tap flips a page's flag, adds or removes the page, updates its check box and runs
 * selectionListener. clearSelection resets the flags and the list together and leaves selection
 * mode. Thumbnails load through Glide, from the edited file when it exists.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.crop2.ImageItem;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * The pages of the document being edited, as a grid of thumbnails with their numbers. A long
 * press starts selection; then a tap ticks or unticks a page.
 */
public final class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageHolder> {
    public final Context context;
    public final ArrayList<ImageItem> pages = new ArrayList<>();
    /**
     * Ticked pages in the order they were ticked; a page is added only when its flag turns on and
     * removed only when it turns off.
     */
    public final ArrayList<ImageItem> selectedPages = new ArrayList<>();
    /** The page the finger is on. */
    public PageHolder touchedHolder;
    /**
     * While false, taps do nothing and the check boxes are hidden.
     */
    public boolean selectionMode;
    /** Told when the ticked pages change. */
    public Runnable selectionListener;

    public PageListAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<ImageItem> getPages() {
        return pages;
    }

    public int countSelected() {
        return selectedPages.size();
    }

    /** Leaves selection: no page is ticked. */
    public void clearSelection() {
        // Clears the flag on every page, not only on those in selectedPages.
        for (ImageItem page : pages) {
            page.isSelected = false;
        }
        selectedPages.clear();
        selectionMode = false;
        // Rebinds all rows so their check boxes hide again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_page_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        bindPageItem(position, holder, pages.get(position));
    }

    public void bindPageItem(int position, PageHolder holder, ImageItem page) {
        // Uses endPath only when it is non-empty and the file exists; a page whose edited file is
        // gone shows its path picture instead.
        String source = !TextUtils.isEmpty(page.endPath) && new File(page.endPath).exists() ? page.endPath : page.path;
        Glide.with(context).load(source).into(holder.image);
        // Numbers shown start at 1, so position 0 reads "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(page.isSelected);
        // Returns false, so the touch is not consumed and clicks and long presses still reach the
        // row; touchedHolder keeps the row touched last.
        holder.itemView.setOnTouchListener((v, e) -> {
            touchedHolder = holder;
            return false;
        });
        holder.itemView.setOnClickListener(v -> {
            // Outside selection mode a tap changes nothing.
            if (!selectionMode) {
                return;
            }
            page.isSelected = !page.isSelected;
            if (page.isSelected) {
                // With the flag and list in step, a page never enters selectedPages twice.
                selectedPages.add(page);
            } else {
                selectedPages.remove(page);
            }
            // Only this row's check box is updated, not the whole list.
            holder.check.setChecked(page.isSelected);
            // selectionListener is optional and is run after each tick or untick.
            if (selectionListener != null) {
                selectionListener.run();
            }
        });
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView number;
        public final CheckBox check;

        public PageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_page);
            number = view.findViewById(R.id.tv_page_number);
            check = view.findViewById(R.id.cb_page);
        }
    }
}
