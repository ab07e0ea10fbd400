/*
 * Loads the thumbnail for one adapter position when run. The first run that finds a laid-out image
 * view stores its width and height in the adapter's shared thumbWidth and thumbHeight fields, and
 * later tasks reuse them. While that size is still zero, the original image file is loaded
 * straight into the view with Glide. Once the size is known, a LoadFilterBitmapCoroutine is
 * launched on the main dispatcher with the item, adapter, holder and position to produce the
 * filtered thumbnail.
 */
package app.cropfilter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.crop2.ImageItem;
import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import coroutinecontext.CoroutineContext;
import coroutinecontext.EmptyCoroutineContext;
import coroutinecontext.InterceptorElement;
import coroutines.BaseCoroutine;
import coroutines.CoroutineContextUtils;
import coroutines.CoroutineDispatchers;
import coroutines.LazyCoroutine;
import coroutines.StandaloneTask;
import dialogutil.Intrinsics;
import lang.Unit;
import maindispatch.MainDispatcher;
import scheduling.CoroutineDispatcher;

import java.io.File;

public final class ThumbnailLoadTask implements
        Runnable {
    public final FilterImageAdapter2.FilterImageViewHolder holder;
    /**
     * Adapter position, passed on to the coroutine together with the holder.
     */
    public final int index;
    /**
     * Adapter whose context and shared thumbnail size this task reads and writes.
     */
    public final FilterImageAdapter2 editor;
    public final ImageItem item;

    public ThumbnailLoadTask(FilterImageAdapter2 filterImageAdapter2,
            FilterImageAdapter2.FilterImageViewHolder filterImageViewHolder,
            ImageItem imageItem, int position) {
        this.editor = filterImageAdapter2;
        this.holder = filterImageViewHolder;
        this.item = imageItem;
        this.index = position;
    }

    @Override
    public void run() {
        int position = this.index;
        Intrinsics.checkNotNull(this.editor, AppHelper.decodeString("", ""));
        Intrinsics.checkNotNull(this.holder, AppHelper.decodeString("", ""));
        Intrinsics.checkNotNull(this.item, AppHelper.decodeString("", ""));
        // Any failure while loading the thumbnail is ignored.
        try {
            int width = this.editor.thumbWidth;
            AppCompatImageView appCompatImageView = this.holder.imageView;
            // The view is measured only while the cached size is unset; a view that has not been
            // laid out yet reports 0, so the size stays unset for the next task to try.
            if (width == 0 || this.editor.thumbHeight == 0) {
                this.editor.thumbWidth = appCompatImageView.getWidth();
                this.editor.thumbHeight = appCompatImageView.getHeight();
            }
            if (this.editor.thumbWidth == 0 || this.editor.thumbHeight == 0) {
                // Size still unknown: show the original image instead.
                if (appCompatImageView != null) {
                    RequestManager requestManager = Glide.with(this.editor.context);
                    File file = new File(this.item.path);
                    Context context = requestManager.context;
                    Glide glide = requestManager.glide;
                    // Builds a Drawable request for the file itself, with no target size, and
                    // binds it to the view.
                    new RequestBuilder<>(glide, requestManager, Drawable.class, context).load(file).into(appCompatImageView);
                }
                return;
            }
            CoroutineContext dispatcher = MainDispatcher.MAIN;
            LoadFilterBitmapCoroutine block =
                    new LoadFilterBitmapCoroutine(this.item, this.editor, this.holder, position, null);

            // Launch on the main dispatcher with the default start mode.
            int defaultMask = 2;
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            // With mask 2, bit 0 is clear, so the main dispatcher is kept rather than replaced by
            // the empty context.
            if ((defaultMask & 1) != 0) {
                dispatcher = emptyContext;
            }
            // Bit 1 of mask 2 is set, so start becomes 1.
            int start = (defaultMask & 2) != 0 ? 1 : 0;
            CoroutineContext coroutineContext = CoroutineContextUtils.mergeContexts(emptyContext, dispatcher, true);
            CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
            // The default dispatcher is added only when the merged context has no interceptor
            // element; an interceptor already present is kept.
            if (coroutineContext != defaultDispatcher
                    && coroutineContext.get(InterceptorElement.Key.INSTANCE) == null) {
                coroutineContext = coroutineContext.plus(defaultDispatcher);
            }
            BaseCoroutine<Unit> coroutine;
            // Start is 1 here, so the StandaloneTask branch is taken.
            if (start == 2) {
                coroutine = new LazyCoroutine(coroutineContext, block);
            } else {
                coroutine = new StandaloneTask(coroutineContext, true);
            }
            // Starts the block with mode 1 under the merged context.
            coroutine.start(start, coroutine, block);
        } catch (Throwable ignored) {
        }
    }
}
