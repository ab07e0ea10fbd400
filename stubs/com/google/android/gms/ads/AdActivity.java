// Stand-in for the Google Mobile Ads full-screen ad screen (the ads SDK cannot be had here); no
// ad ever opens it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
