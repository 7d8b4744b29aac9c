package app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.prefs.AppSettings;

/**
 * Base of the app's screens. Each one reads the settings, and its toolbar, the support action
 * bar, shows the saved style colour.
 */
public class BaseActivity extends AppCompatActivity {
    public AppSettings appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.init(this);
        appSettings = AppSettings.getInstance();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(appSettings.getStyle());
    }
}
