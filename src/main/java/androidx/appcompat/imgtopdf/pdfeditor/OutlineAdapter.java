/*
 * List adapter that shows outline entries as rows, each indenting its title by nesting level and
 * showing its page number.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class OutlineAdapter extends BaseAdapter {
   public final LayoutInflater inflater;
   public final OutlineItem[] items;

   @Override
   public final int getCount() {
      return this.items.length;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      if (convertView == null) {
         row = this.inflater.inflate(R.layout.outline_entry, (ViewGroup)null);
      }

      OutlineItem[] entries = this.items;
      // Indent is three spaces per level, capped at 8 levels, so level 10 gives 24 spaces. A zero
      // or negative level gives no indent.
      int level = entries[position].level;
      int depth = level;
      if (level > 8) {
         depth = 8;
      }

      // The page column shows the stored zero-based page plus one, so page 0 appears as 1.
      // Recycled rows are reused without resetting other state.
      String indent = "";

      for(level = 0; level < depth; ++level) {
         indent = TransportBridge.concat(indent, "   ");
      }

      ((TextView)row.findViewById(R.id.title)).setText((CharSequence)TransportBridge.newBuilder(indent).append(entries[position].title).toString());
      ((TextView)row.findViewById(R.id.page)).setText((CharSequence) String.valueOf(entries[position].page + 1));
      return row;
   }

   /**
    * Item ids are always 0 and getItem returns null, so callers must read the items array by
    * position themselves.
    */
   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   public OutlineAdapter(LayoutInflater inflater, OutlineItem[] items) {
      this.inflater = inflater;
      this.items = items;
   }
}
