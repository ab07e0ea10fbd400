/*
 * Backs a ViewPager with one zoomable photo page per image item. Each page is built on demand,
 * loaded by Glide from the item's path with an error drawable on failure, and added to the pager.
 * The page view itself serves as the page key, so destroyItem removes it and isViewFromObject
 * compares by identity.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.crop2.ImageItem;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<ImageItem> items;

    public PhotoPagerAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext(), null);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(items.get(position).path)
                .error(R.drawable.layer_placeholder_error)
                .into(photoView);
        // Passing -1 for width and height means MATCH_PARENT, so the photo fills the page.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /** Shows these pictures instead. */
    public final void setItems(List<ImageItem> newItems) {
        // Clears and refills the list held since construction, so that list must be modifiable.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
