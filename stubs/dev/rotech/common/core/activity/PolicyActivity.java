// Stand-in for the vendor SDK's privacy policy screen (the maker's SDK is not to be had here): it
// only sets the screen's layout, which the app's subclass picks.
package dev.rotech.common.core.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
    }
}
