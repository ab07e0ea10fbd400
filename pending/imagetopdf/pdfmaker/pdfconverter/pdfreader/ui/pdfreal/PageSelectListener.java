package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import slider.PageSlider;
import app.util.AppHelper;

public final class PageSelectListener implements PageSlider.PageSlideListener {
    public final I2PDFViewerActivity activity;

    public PageSelectListener(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageNumber) {
        String s1 = AppHelper.decodeString("", "");
        String s2 = AppHelper.decodeString("", "");
        if (activity.pageView != null) {
            activity.pageView.setDisplayedViewIndex(pageNumber - 1);
        }
    }

    @Override
    public void onCancel() {
        String s1 = AppHelper.decodeString("", "");
        String s2 = AppHelper.decodeString("", "");
    }
}
