/*
 * Lists operation entries in a RecyclerView, each row showing an OperateItem's title and icon from
 * the item_operate layout. The adapter owns the items list, which callers fill before the list
 * binds. onCreateViewHolder inflates a row and looks up its three views once. onBindViewHolder
 * fills those views and attaches an OperateClickListener that carries this adapter and the bound
 * item, so a click can reach the host through the listener field.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import models.OperateItem;

import java.util.ArrayList;

public final class OperateAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Untyped list whose entries are cast to OperateItem at bind time; getItemCount reports its
     * size, and a null entry leaves that row unfilled.
     */
    public final ArrayList items;

    /**
     * Host that clicks are routed to; while it is null, OperateClickListener does nothing on a
     * tap.
     */
    public OperateHost listener;

    public OperateAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        context.getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        // Both try blocks catch binding failures, including a non-OperateItem entry, and print
        // them so one bad row does not stop the list from drawing.
        OperateViewHolder holder = (OperateViewHolder) viewHolder;
        try {
            OperateItem operateItem = (OperateItem) this.items.get(i);
            if (operateItem == null) {
                return;
            }
            TextView textView = holder.title;
            ImageView imageView = holder.icon;
            try {
                textView.setText(operateItem.title);
                imageView.setImageResource(operateItem.iconRes);
                // The ad label is hidden and the icon padding reset on every bind, because a
                // recycled row may still carry state from an earlier item.
                holder.adLabel.setVisibility(View.GONE);
                imageView.setPadding(0, 0, 0, 0);
                // A new listener is made per bind so the click acts on the item now shown in this
                // row, not on one the row held before recycling.
                holder.itemView.setOnClickListener(new OperateClickListener(this, operateItem, i));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OperateViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_operate, viewGroup, false));
    }

    public interface OperateHost {
    }

    public final class OperateViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView adLabel;
        public final TextView title;

        public OperateViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_icon);
            this.adLabel = view.findViewById(R.id.iv_ad_label);
            this.title = view.findViewById(R.id.tv_title);
        }
    }
}
