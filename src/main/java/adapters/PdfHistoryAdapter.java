/*
 * Binds PDF history records to RecyclerView rows. items holds the rows shown; setItems replaces
 * them and updateItem swaps one in place, both followed by a full redraw. A full bind sets the
 * name (highlighted in view mode 2), page count, date, lock icon, size, cover and click listeners.
 * List mode 0 turns rows into checkboxes driven by selectedIds, and selecting shows a single
 * checked row at selectedPosition. The payload bind repeats the full bind and then patches the
 * favorite flag, lock icon, page count, size or cover according to the payload that refreshItem
 * passes in.
 */
package adapters;

import app.model.AppFlags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.util2.AppUtils2;
import app.util2.ExecutorHolder;
import helper.CoverTask;
import app.util2.FileActionHelper;
import app.history2.PdfHistoryData;
import com.bumptech.glide.request.RequestOptions;
import app.model.ColumnConfig;
import settings.AppSettings;
import app.thumbs.ThumbnailLoader;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PdfHistoryAdapter extends RecyclerView.Adapter {
    /**
     * At 2, names are taken from highlightCache and long presses are ignored.
     */
    public int viewMode;
    /**
     * While true, share and more are hidden, only the row at selectedPosition shows a checked box,
     * and long presses are ignored.
     */
    public boolean selecting;
    /**
     * A String payload equal to this key, ignoring case, makes the payload bind refresh size,
     * cover and page count.
     */
    public final String payloadKey;
    public final String extraPayloadKey;
    /**
     * Top margin for the first row; bottomMarginPx is the bottom margin for the last row.
     */
    public final int topMarginPx;
    public final ArrayList<PdfHistoryData> items;
    /**
     * The records currently checked, maintained by setSelectableItems; selectedIds is rebuilt from
     * it on every call there.
     */
    public final ArrayList<PdfHistoryData> selectableItems;
    public final ArrayList<Long> selectedIds;
    public final Context context;
    public final AdapterListener listener;
    /**
     * Its executor runs CoverTask for pending items that still need a cover.
     */
    public final ExecutorHolder thumbLoader;
    /**
     * Starts at 1; at 0, rows show a checkbox instead of the share and more buttons.
     */
    public int listMode;
    /**
     * Maps pdfName to a SpannableStringBuilder used as the row name in view mode 2; the raw map
     * means values are cast when read.
     */
    public final HashMap highlightCache;
    /**
     * Starts at -1, which matches no row, so no box is checked in selecting mode until it is set.
     */
    public int selectedPosition;
    public final int bottomMarginPx;

    public PdfHistoryAdapter(Context context, AdapterListener listener) {
        this.payloadKey = AppHelper.decodeString("", "");
        this.extraPayloadKey = AppHelper.decodeString("", "");
        this.items = new ArrayList();
        this.selectableItems = new ArrayList();
        this.selectedIds = new ArrayList();
        this.listMode = 1;
        this.highlightCache = new HashMap();
        this.selectedPosition = -1;
        this.context = context;
        this.listener = listener;
        this.topMarginPx = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Both margins are resolved to pixels once, from the context given here.
        this.bottomMarginPx = context.getResources().getDimensionPixelSize(R.dimen.dp_150);
        this.thumbLoader = new ExecutorHolder();
    }

    @Override
    public final int getItemCount() {
        ArrayList<PdfHistoryData> items = this.items;
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PdfHistoryAdapter.PdfHistoryViewHolder viewHolder = (PdfHistoryAdapter.PdfHistoryViewHolder) holder;
        ArrayList<PdfHistoryData> items = this.items;
        // A position past the end hides the row instead of reading items.
        if (position >= items.size()) {
            View itemView = viewHolder.itemView;
            itemView.setVisibility(View.INVISIBLE);
        } else {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // Margins come from the holder's binding position and are reset on every branch,
            // because holders are recycled. With a single item, position 0 takes the first branch,
            // so it gets the top margin and no bottom margin.
            if (viewHolder.getBindingAdapterPosition() == 0) {
                lp.topMargin = this.topMarginPx;
                lp.bottomMargin = 0;
            } else if (viewHolder.getBindingAdapterPosition() == this.getItemCount() - 1) {
                lp.topMargin = 0;
                lp.bottomMargin = this.bottomMarginPx;
            } else {
                lp.topMargin = 0;
                lp.bottomMargin = 0;
            }

            viewHolder.itemView.setLayoutParams(lp);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            PdfHistoryData item = items.get(position);

            // In view mode 2 a cached, non-empty span replaces the plain name; a missing or empty
            // entry falls back to pdfName.
            if (this.viewMode == 2) {
                if (this.highlightCache.containsKey(item.pdfName)) {
                    SpannableStringBuilder highlighted = (SpannableStringBuilder) this.highlightCache.get(item.pdfName);
                    if (!TextUtils.isEmpty(highlighted)) {
                        viewHolder.u.setText(highlighted);
                    } else {
                        viewHolder.u.setText(item.pdfName);
                    }
                } else {
                    viewHolder.u.setText(item.pdfName);
                }
            } else {
                viewHolder.u.setText(item.pdfName);
            }

            // extraFlags is shown as the page count, clamped to zero: -1 shows "0", 42 shows "42",
            // and 1200 is replaced by the fixed string from AppHelper.decodeString.
            int pageNum = item.extraFlags;
            if (pageNum < 0) {
                pageNum = 0;
            }

            String pageStr = pageNum > 999 ? AppHelper.decodeString("", "") : "" + pageNum;

            viewHolder.z.setText(pageStr);
            // The cover is shown only for files with no password and rotation other than 1.
            // Otherwise it is made invisible, keeping its space, and the lock image shows in its
            // place, or the default image when there is no password.
            if (!item.havePassword && item.rotation != 1) {
                viewHolder.t.setVisibility(View.VISIBLE);
                viewHolder.C.setVisibility(View.GONE);
            } else {
                viewHolder.t.setVisibility(View.INVISIBLE);
                viewHolder.C.setVisibility(View.VISIBLE);
                if (item.havePassword) {
                    viewHolder.C.setImageResource(R.drawable.img_file_lock);
                } else {
                    viewHolder.C.setImageResource(R.drawable.img_file_default);
                }
            }

            String dateStr = this.context.getString(2131886198);
            String formattedDate = AppUtils2.formatTime(item.date, dateStr);
            // This checks the global AppFlags.viewMode, not this adapter's viewMode; at 3 the row
            // shows modifiedDate instead of date.
            if (AppFlags.viewMode == 3) {
                dateStr = this.context.getString(2131886198);
                formattedDate = AppUtils2.formatTime(item.modifiedDate, dateStr);
            }

            viewHolder.y.setText(formattedDate);
            // In list mode 0 the share and more buttons give way to a checkbox, which is checked
            // when the record id is in selectedIds.
            if (this.listMode == 0) {
                viewHolder.v.setVisibility(View.GONE);
                viewHolder.x.setVisibility(View.GONE);
                viewHolder.D.setVisibility(View.VISIBLE);
                if (this.selectedIds.contains(item.recordId)) {
                    viewHolder.D.setChecked(true);
                } else {
                    viewHolder.D.setChecked(false);
                }
            } else {
                // Outside list mode 0, a non-pending item whose file is gone loses its size,
                // label, share and more controls; pending items always keep share and more.
                if (!item.isPending()) {
                    File fileCheck = new File(item.path);
                    if (fileCheck.exists()) {
                        viewHolder.A.setVisibility(View.VISIBLE);
                        viewHolder.B.setVisibility(View.VISIBLE);
                        viewHolder.x.setVisibility(View.VISIBLE);
                        viewHolder.v.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.A.setVisibility(View.INVISIBLE);
                        viewHolder.B.setVisibility(View.INVISIBLE);
                        viewHolder.x.setVisibility(View.GONE);
                        viewHolder.v.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.v.setVisibility(View.VISIBLE);
                    viewHolder.x.setVisibility(View.VISIBLE);
                }

                viewHolder.D.setVisibility(View.GONE);
            }

            // The old cover is cleared first so a recycled holder does not show another row's
            // image while the new one loads.
            viewHolder.t.setImageDrawable(null);
            if (!item.isPending()) {
                if (item.rotation != 1) {
                    // The callback carries the bound position, passed twice.
                    ThumbnailLoader.INSTANCE.display(viewHolder.t, item, new PageUpdateCallback(this, position, position));
                }

                viewHolder.E.setVisibility(item.isFavorite ? View.VISIBLE : View.INVISIBLE);
                // An empty path or a missing file hides the size. Otherwise a stored size above
                // zero is used, and anything else is measured from the path.
                if (TextUtils.isEmpty(item.path)) {
                    viewHolder.A.setVisibility(View.GONE);
                    viewHolder.B.setVisibility(View.GONE);
                } else {
                    File filePath = new File(item.path);
                    if (filePath.exists()) {
                        long fileSize = item.size;
                        String sizeStr = fileSize > 0L ? FileActionHelper.formatSize(fileSize) : FileActionHelper.formatSizeFromPath(item.path);
                        viewHolder.A.setVisibility(View.VISIBLE);
                        viewHolder.B.setVisibility(View.VISIBLE);
                        viewHolder.A.setText(sizeStr);
                    } else {
                        viewHolder.A.setVisibility(View.GONE);
                        viewHolder.B.setVisibility(View.GONE);
                    }
                }
            } else {
                // Pending rows never show the favorite flag. Their size is shown whenever it is
                // zero or more, so a size of 0 is displayed here, unlike the non-pending branch.
                viewHolder.E.setVisibility(View.INVISIBLE);
                long pendingSize = item.size;
                if (pendingSize >= 0L) {
                    String sizeStr = FileActionHelper.formatSize(pendingSize);
                    viewHolder.A.setVisibility(View.VISIBLE);
                    viewHolder.B.setVisibility(View.VISIBLE);
                    viewHolder.A.setText(sizeStr);
                }

                // When rotation is not 1, a cover is generated on thumbLoader's executor if
                // extraText is empty, the clamped page count is 0, or size is at most 0. Otherwise
                // Glide loads extraText, center-cropped, straight into the cover view.
                if ((TextUtils.isEmpty(item.extraText) || pageNum == 0 || item.size <= 0L) && item.rotation != 1) {
                    viewHolder.t.setImageDrawable(null);
                    PageItemCallback callback = new PageItemCallback(this, item, position);
                    ExecutorHolder runner = this.thumbLoader;
                    runner.executor.execute(new CoverTask(runner, item, callback, position));
                } else {
                    Glide.with(this.context).load(item.extraText).apply(RequestOptions.centerCropTransform()).into(viewHolder.t);
                }
            }

            // Listeners are made again on every bind and keep the position and item from this
            // bind.
            PageItemClickListener itemClick = new PageItemClickListener(this, position, item, viewHolder);
            viewHolder.w.setOnClickListener(itemClick);
            viewHolder.v.setOnClickListener(new PageItemOpenListener(this, item));
            viewHolder.x.setOnClickListener(new MoreClickListener(this, item, viewHolder));
            viewHolder.w.setOnLongClickListener(new ItemLongClickListener(this, item));
            // This runs last, so in selecting mode it overrides the visibility set above,
            // including list mode 0's checkbox. Every row shows an unchecked, invisible box except
            // the one at selectedPosition.
            if (this.selecting) {
                viewHolder.v.setVisibility(View.GONE);
                viewHolder.x.setVisibility(View.GONE);
                viewHolder.D.setVisibility(View.INVISIBLE);
                viewHolder.D.setChecked(false);
                if (this.selectedPosition == position) {
                    viewHolder.D.setVisibility(View.VISIBLE);
                    viewHolder.D.setChecked(true);
                }
            }

        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        PdfHistoryAdapter.PdfHistoryViewHolder viewHolder = (PdfHistoryAdapter.PdfHistoryViewHolder) holder;
        // The full bind always runs first, so an empty payload list behaves exactly like a plain
        // bind and payloads only patch its result.
        this.onBindViewHolder(viewHolder, position);
        if (!payloads.isEmpty()) {
            // Only the first payload is read. An Integer of 1 shows the favorite flag (0 is
            // View.VISIBLE), and any other value hides it (4 is View.INVISIBLE).
            Object first = payloads.get(0);
            if (first instanceof Integer) {
                boolean isFavorite = (Integer) first == 1;

                viewHolder.E.setVisibility(isFavorite ? 0 : 4);
            } else if (first instanceof String) {
                // A String payload is tested against two keys in turn. Matching the decoded key
                // re-shows the lock for password-protected files and rewrites the clamped page
                // count.
                if (((String) first).equalsIgnoreCase(AppHelper.decodeString("", ""))) {
                    PdfHistoryData item = this.items.get(position);
                    if (item.havePassword) {
                        viewHolder.C.setVisibility(View.VISIBLE);
                        viewHolder.t.setVisibility(View.INVISIBLE);
                    }

                    AppHelper.decodeString("", "");
                    int pageNum = item.extraFlags;
                    if (pageNum < 0) {
                        pageNum = 0;
                    }

                    viewHolder.z.setText(pageNum > 999 ? AppHelper.decodeString("", "") : "" + pageNum);
                }

                // Matching payloadKey re-shows the size only when it is above zero, reloads the
                // cover from extraText when that is non-empty, and rewrites the clamped page
                // count.
                if (this.payloadKey.equalsIgnoreCase((String) first)) {
                    PdfHistoryData item = this.items.get(position);
                    long itemSize = item.size;
                    if (itemSize > 0L) {
                        String sizeStr = FileActionHelper.formatSize(itemSize);
                        viewHolder.A.setVisibility(View.VISIBLE);
                        viewHolder.B.setVisibility(View.VISIBLE);
                        viewHolder.A.setText(sizeStr);
                    }

                    if (!TextUtils.isEmpty(item.extraText)) {
                        Glide.with(this.context).load(item.extraText).apply(RequestOptions.centerCropTransform()).into(viewHolder.t);
                    }

                    int pageCount = item.extraFlags;
                    if (pageCount < 0) {
                        pageCount = 0;
                    }

                    viewHolder.z.setText(pageCount > 999 ? AppHelper.decodeString("", "") : "" + pageCount);
                }
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // There is one row type, so viewType is not used. Inflating against the parent without
        // attaching it gives the row RecyclerView layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_itp_pdf_list, parent, false);
        return new PdfHistoryAdapter.PdfHistoryViewHolder(v);
    }

    /**
     * Works as a toggle. A non-empty list larger than the current selection replaces it, one of
     * equal size clears it, and a smaller one leaves it unchanged. With 0 selected, a 5-item list
     * selects all 5, the same list again clears them, and a 3-item list while 5 are selected
     * changes nothing. A null or empty list keeps the selection but still sets listMode, rebuilds
     * selectedIds and redraws every row.
     */
    public final void setSelectableItems(ArrayList<PdfHistoryData> list, int listMode) {
        this.listMode = listMode;
        ArrayList<PdfHistoryData> selectable = this.selectableItems;
        if (list != null && list.size() > 0) {
            if (list.size() > selectable.size()) {
                selectable.clear();
                selectable.addAll(list);
            } else if (list.size() == selectable.size()) {
                selectable.clear();
            }
        }

        ArrayList<Long> ids = this.selectedIds;
        ids.clear();
        for (PdfHistoryData data : selectable) {
            ids.add(Long.valueOf(data.recordId));
        }

        this.notifyDataSetChanged();
    }

    public final void setItems(ArrayList<PdfHistoryData> list, ColumnConfig config) {
        // The rows are cleared and then refilled with list's elements, and every row is redrawn; a
        // null list throws.
        ArrayList<PdfHistoryData> items = this.items;
        items.clear();
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    /** Redraws the row's parts that the action names (its cover, size and page count). */
    public final void refreshItem(int position, String action) {
        // The action becomes the first payload, so it reaches the three-argument onBindViewHolder
        // for that row.
        notifyItemChanged(position, action);
    }

    public final void updateItem(PdfHistoryData item, int position) {
        // Positions outside 0 to size-1 are ignored. A valid one is replaced in place, and then
        // every row is redrawn, not just the changed one.
        if (position > -1) {
            ArrayList<PdfHistoryData> items = this.items;
            if (position < items.size()) {
                items.remove(position);
                items.add(position, item);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * The click listeners cast implementations of this interface to I2BasePdfFragment.
     */
    public interface AdapterListener {
    }

    /**
     * Holds the row's views, looked up once per holder so that binds do not repeat findViewById;
     * each one-letter field is the view found by the id assigned to it below.
     */
    public final class PdfHistoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView t;
        public final TextView u;
        public final ImageView v;
        public final ImageView x;
        public final RelativeLayout w;
        public final TextView y;
        public final TextView z;
        public final TextView A;
        public final TextView B;
        public final ImageView C;
        public final AppCompatCheckBox D;
        public final ImageView E;

        public PdfHistoryViewHolder(View itemView) {
            super(itemView);
            RelativeLayout right = (RelativeLayout) itemView.findViewById(R.id.item_main_load_pdf_history_right);
            this.t = (ImageView) itemView.findViewById(R.id.item_main_load_pdf_history_show);
            this.u = (TextView) itemView.findViewById(R.id.item_main_load_pdf_history_name);
            this.v = (ImageView) itemView.findViewById(R.id.item_main_load_pdf_history_share);
            this.x = (ImageView) itemView.findViewById(R.id.item_main_load_pdf_history_more);
            this.w = (RelativeLayout) itemView.findViewById(R.id.item_main_load_pdf_history_root);
            this.y = (TextView) itemView.findViewById(R.id.item_main_load_pdf_history_date);
            this.z = (TextView) itemView.findViewById(R.id.item_main_load_pdf_history_num);
            this.A = (TextView) itemView.findViewById(R.id.item_main_load_pdf_history_size);
            this.B = (TextView) itemView.findViewById(R.id.tv_time_label);
            this.C = (ImageView) itemView.findViewById(R.id.iv_item_lock);
            this.D = (AppCompatCheckBox) itemView.findViewById(R.id.item_main_load_pdf_history_ck);
            this.E = (ImageView) itemView.findViewById(R.id.iv_favorite_flag);
        }
    }
}
