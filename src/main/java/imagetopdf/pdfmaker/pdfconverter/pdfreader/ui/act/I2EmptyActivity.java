package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import layout.LayoutHelper;

import analytics.AnalyticsHelper;

/**
 * Activity without UI that keeps its instance and finishes right away.
 */
public class I2EmptyActivity extends AppCompatActivity {
	public static AppCompatActivity activeInstance;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutHelper.init(this);
		AnalyticsHelper.init(this);

		activeInstance = this;
		finish();
	}

}
