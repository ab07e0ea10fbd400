// Stand-in for a Google Mobile Ads internal click listener (the ads SDK cannot be had here).
package adclick;

public interface AdClickListener {
    void onAdClicked();
}
