/*
 * Lists page-size codes -1 through 8 and checks the box of the row matching selectedSize. Each row
 * shows a name from AppHelper.getPageSizeName. Every code except -1 also shows a dimensions line
 * built from a fixed table plus a string resource. Clicks go to a MultiClickListener that receives
 * this adapter and the row's code.
 */
package app.pelnoria;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PageSizeCallback;
import app.splash.PathUtils;
import app.ui.listeners.MultiClickListener;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.Arrays;
import java.util.List;

public final class PageSizeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Typed as the empty PageSizeListener marker, so the constructor's PageSizeCallback argument
     * must implement it.
     */
    public final PageSizeListener listener;
    public final List<Integer> pageSizes;
    public int selectedSize;
    public PageSizeAdapter(Context context, int selectedSize, PageSizeCallback listener) {
        // Row order is the order of this list; code -1 comes first and has no dimensions line.
        this.pageSizes = Arrays.asList(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        this.context = context;
        this.listener = listener;
        this.selectedSize = selectedSize;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String pageSizeName;
        PageSizeViewHolder psViewHolder = (PageSizeViewHolder) viewHolder;
        View itemView = psViewHolder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // Only the last row, position 9 for these ten codes, gets the dp_16 bottom margin. Other
        // rows are reset to 0 because a recycled view may still carry the last row's margin.
        if (i == pageSizes.size() - 1) {
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        } else {
            params.bottomMargin = 0;
        }
        itemView.setLayoutParams(params);

        Integer pageSize = pageSizes.get(i);
        if (selectedSize == pageSize) {
            psViewHolder.checkBox.setChecked(true);
        } else {
            // Unselected rows also have their background cleared; the selected branch leaves the
            // background as it is.
            itemView.setBackgroundColor(0);
            psViewHolder.checkBox.setChecked(false);
        }
        itemView.setOnClickListener(new MultiClickListener(1, this, pageSize));

        String sizeName = AppHelper.getPageSizeName(pageSize);
        psViewHolder.sizeText.setText(sizeName);
        // Code 1 has no case of its own, so it takes the default of 21.0 x 29.7, as does any code
        // outside the table.
        switch (pageSize) {
            case -1:
                pageSizeName = "";
                break;
            case 0:
                pageSizeName = "29.7 x 42.0";
                break;
            case 2:
                pageSizeName = "14.8 x 21.0";
                break;
            case 3:
                pageSizeName = "25.0 x 35.3";
                break;
            case 4:
                pageSizeName = "17.6 x 25.0";
                break;
            case 5:
                pageSizeName = "21.6 x 27.9";
                break;
            case 6:
                pageSizeName = "21.6 x 35.6";
                break;
            case 7:
                pageSizeName = "18.4 x 29.7";
                break;
            case 8:
                pageSizeName = "8.5 x 5.5";
                break;
            default:
                pageSizeName = "21.0 x 29.7";
                break;
        }
        // The empty text for -1 skips the suffix; any other code, for example 3, becomes "25.0 x
        // 35.3 " followed by the resource string.
        if (!TextUtils.isEmpty(pageSizeName)) {
            pageSizeName = PathUtils.concatToBuilder(pageSizeName, " ").append(context.getString(2131886163)).toString();
        }
        TextView standardText = psViewHolder.standardText;
        // The dimensions line is hidden for -1 and made visible again for other codes, because a
        // recycled row may have been hidden.
        if (pageSize == -1) {
            standardText.setVisibility(View.GONE);
        } else {
            standardText.setVisibility(View.VISIBLE);
            standardText.setText(pageSizeName);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf_page_size, viewGroup, false);
        return new PageSizeViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return pageSizes.size();
    }

    public interface PageSizeListener {
    }

    public final class PageSizeViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView sizeText;
        public final TextView standardText;
        public PageSizeViewHolder(View view) {
            super(view);
            this.sizeText = (TextView) view.findViewById(R.id.tv_size);
            this.standardText = (TextView) view.findViewById(R.id.tv_size_standard);
            this.checkBox = (CheckBox) view.findViewById(R.id.chkbox_size);
        }

    }
}
