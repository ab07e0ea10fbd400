/*
 * Runnable posted on the loader's bannerContainer, so it reads view heights after layout. It works
 * out a height for the ad, raises the loader's measuredHeight to it if that is larger, and sets
 * that height on the loader's container.
 */
package ads2;

import android.content.res.Resources;
import android.view.ViewGroup;

import display.DisplayConfig;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import app.util.AppHelper;

// Grows the native ad container so the whole ad fits.
public final class NativeAdHeightUpdater implements Runnable {
    public final BaseNativeAdLoader loader;

    public NativeAdHeightUpdater(BaseNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Resources r = this.loader.bannerContainer.getResources();
        int adHeight;

        if (DisplayConfig.getInstance().layoutStyle == 3) {
            // Converts 130 dp to pixels: at density 2.0 this gives 260.5, truncated to 260. The
            // result is stored in adWidth and counted in the sum below.
            int bannerHeight = (int) (this.loader.bannerContainer.getContext().getResources()
                    .getDisplayMetrics().density * 130.0f + 0.5f);
            int starsHeight = r.getDimensionPixelSize(R.dimen.dp_50);
            int headHeight = r.getDimensionPixelSize(R.dimen.dp_20);
            int bodyHeight = r.getDimensionPixelSize(R.dimen.dp_18);
            int buttonHeight = r.getDimensionPixelSize(R.dimen.dp_16);
            int additionalHeight = r.getDimensionPixelSize(R.dimen.dp_14);

            this.loader.adWidth = bannerHeight;
            // 100 is kept only when adContainer is null; otherwise adContainer's current height is
            // used.
            this.loader.adHeight = 100;
            if (this.loader.adContainer != null) {
                this.loader.adHeight = this.loader.adContainer.getHeight();
            }

            adHeight = starsHeight + buttonHeight + additionalHeight + this.loader.adWidth
                    + this.loader.adHeight + headHeight + bodyHeight;
        } else {
            int elevationHeight = r.getDimensionPixelSize(R.dimen.dp_7) * 2;
            int startingHeight = r.getDimensionPixelSize(R.dimen.dp_66);
            // Takes the larger of the banner's height and the dp_66 dimension, plus twice dp_7.
            // For example, a 150 px banner with dp_66 at 132 px and dp_7 at 14 px gives 178.
            adHeight = Math.max(this.loader.bannerContainer.getHeight(), startingHeight) + elevationHeight;
        }

        AppHelper.logAdInfo(
                loader.getAdName() + "measuredAdHeight = " + loader.measuredHeight
                        + "， times =0， coverHeight=" + this.loader.adWidth
                        + "， desHeight=" + this.loader.adHeight
        );
        // measuredHeight only grows, so a later, smaller reading does not shrink the container.
        if (this.loader.measuredHeight < adHeight) {
            this.loader.measuredHeight = adHeight;
        }

        AppHelper.logAdInfo(loader.getAdName() + "update height");
        ViewGroup.LayoutParams layoutParams = this.loader.container.getLayoutParams();
        layoutParams.height = this.loader.measuredHeight;
        this.loader.container.setLayoutParams(layoutParams);
    }
}
