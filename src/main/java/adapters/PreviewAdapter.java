/*
 * Shows each selected image as a page preview shaped like the page it gets in the PDF. For each
 * item the bind step picks a base page size from the page-size code, reads only the image's pixel
 * bounds to decide portrait or landscape, and combines these with the layout mode and the optional
 * margin into a PDRectangle. The row is then scaled to the screen width keeping that rectangle's
 * aspect ratio, the image view is inset by the margin, and Glide loads the picture. A processed
 * endPath that exists on disk is shown in place of the original path.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;

import app.crop2.ImageItem;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import app.util.AppHelper;
import app.util2.AnimationUtil;
import analytics.AnalyticsLogger;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PreviewAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * When true, each page gets a 20 dp inset on all four sides and the page rectangle shrinks by
     * 40 points in each dimension.
     */
    public final boolean noAds;
    /**
     * Orientation choice: 1 keeps the base page upright, 2 swaps its sides, and other values
     * follow the image's own shape.
     */
    public final int layoutMode;
    /**
     * Page-size code: -1 fits the page to the image, 0 and 2 to 8 pick other sizes, and 1 or any
     * unlisted value keeps A4.
     */
    public final int margin;
    public List<ImageItem> list = new ArrayList<>();

    public PreviewAdapter(I2PDFPreviewActivity context, ArrayList files, boolean isClear, int rType, int hasMargin) {
        this.context = context;
        this.list = files;
        this.noAds = isClear;
        this.layoutMode = rType;
        this.margin = hasMargin;
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final PreviewViewHolder holder = (PreviewViewHolder) viewHolder;
        final Context context = this.context;
        final ImageItem imageItem = this.list.get(i);
        // Items without a path are skipped, so the recycled row keeps whatever it showed before.
        if (!TextUtils.isEmpty(imageItem.path)) {
            float oW;
            float oH;
            try {

                oW = PDRectangle.A4.getWidth();
                oH = PDRectangle.A4.getHeight();

                if (this.margin == 1) {
                    oW = PDRectangle.A4.getWidth();
                    oH = PDRectangle.A4.getHeight();
                } else {
                    if (this.margin == 0) {
                        oW = PDRectangle.A3.getWidth();
                        oH = PDRectangle.A3.getHeight();
                    } else if (this.margin == 2) {
                        oW = PDRectangle.A5.getWidth();
                        oH = PDRectangle.A5.getHeight();
                    } else if (this.margin == 3) {
                        // Codes 3, 4, 7 and 8 use fixed width and height values in PDF points
                        // instead of a PDRectangle constant.
                        oW = 708.66144f;
                        oH = 1000.62994f;
                    } else if (this.margin == 4) {
                        oW = 498.89764f;
                        oH = 708.66144f;
                    } else if (this.margin == 5) {
                        oW = PDRectangle.LETTER.getWidth();
                        oH = PDRectangle.LETTER.getHeight();
                    } else if (this.margin == 6) {
                        oW = PDRectangle.LEGAL.getWidth();
                        oH = PDRectangle.LEGAL.getHeight();
                    } else if (this.margin == 7) {
                        oW = 521.5748f;
                        oH = 841.8898f;
                    } else if (this.margin == 8) {
                        oW = 240.94489f;
                        oH = 155.90552f;
                    }
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image header is decoded, which fills outWidth and outHeight without
                // loading the pixels.
                options.inJustDecodeBounds = true;
                String imgPath = imageItem.path;
                // The endPath is used only when it is set and its file exists; the chosen path is
                // also the one handed to Glide.
                if (!TextUtils.isEmpty(imageItem.endPath) && new File(imageItem.endPath).exists()) {
                    imgPath = imageItem.endPath;
                }
                BitmapFactory.decodeFile(imgPath, options);

                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                // Height is stored first and width second, so below [0] is height and [1] is
                // width.
                int[] imageSize = {outHeight, outWidth};

                // 0 for portrait or square images, 1 for landscape
                final int imageMode = (imageSize[1] <= imageSize[0]) ? 0 : 1;
                // The same number serves as points for the page rectangle and dp for the view
                // margins; with noAds an A4 portrait page of about 595.28 by 841.89 points becomes
                // 555.28 by 801.89.
                final int nMarginPt = this.noAds ? 20 : 0;

                final PDRectangle ps;

                // Fit-to-image gives, in both orientations, A4 width by A4 width times height over
                // width, with no margin subtracted: a 1000 by 2000 image yields about 595.28 by
                // 1190.55, and a 2000 by 1000 image about 595.28 by 297.64.
                if (this.margin == -1) {
                    final float imageWidth = imageMode == 0 ? PDRectangle.A4.getWidth() :
                            PDRectangle.A4.getWidth() * (imageSize[0] * 1.0f / imageSize[1]);
                    final float imageHeight = imageMode == 0 ? PDRectangle.A4.getWidth() * (imageSize[0] * 1.0f / imageSize[1]) :
                            PDRectangle.A4.getWidth();
                    ps = (imageMode == 0) ?
                            new PDRectangle(imageWidth, imageHeight) : new PDRectangle(imageHeight, imageWidth);
                } else if (this.layoutMode == 2) {
                    // Forced landscape swaps the base sides, so A4 becomes about 841.89 wide by
                    // 595.28 tall.
                    ps = new PDRectangle(oH - 2 * nMarginPt, oW - 2 * nMarginPt);
                } else if (this.layoutMode == 1) {
                    ps = new PDRectangle(oW - 2 * nMarginPt, oH - 2 * nMarginPt);
                } else if (imageMode != 0) {
                    // In automatic mode the page turns landscape only when the image is wider than
                    // tall; square images stay portrait.
                    ps = new PDRectangle(oH - 2 * nMarginPt, oW - 2 * nMarginPt);
                } else {
                    ps = new PDRectangle(oW - 2 * nMarginPt, oH - 2 * nMarginPt);
                }

                final float width = ps.getWidth();
                final float height = ps.getHeight();

                AnimationUtil.loadScreenSize(context);
                // The row is as wide as the screen, and its height keeps the page ratio: on a 1080
                // px screen an A4 portrait page gives 1080 × 841.89 / 595.28, about 1527 px.
                int width2 = AnimationUtil.screenWidth;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width2,
                        (int) ((height * 1.0f) * (width2 / width)));
                LinearLayout.LayoutParams layoutParams2;

                holder.itemView.setLayoutParams(layoutParams);
                // The image view's existing params are cast to LinearLayout.LayoutParams, so the
                // item layout must place that view inside a LinearLayout.
                layoutParams2 = (LinearLayout.LayoutParams) holder.image.getLayoutParams();

                // All four margins are the same value converted from dp: 20 gives a 20 dp inset on
                // each side, and 0 removes any inset.
                layoutParams2.topMargin = AnalyticsLogger.dpToPx(nMarginPt);
                layoutParams2.bottomMargin = AnalyticsLogger.dpToPx(nMarginPt);
                layoutParams2.rightMargin = AnalyticsLogger.dpToPx(nMarginPt);
                layoutParams2.leftMargin = AnalyticsLogger.dpToPx(nMarginPt);

                holder.image.setLayoutParams(layoutParams2);

                Glide.with(context).load(imgPath).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                e.getMessage();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_pdfpreview_item, viewGroup, false);
        return new PreviewViewHolder(view);
    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PreviewViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.iv_pdfpreview);
        }
    }
}
