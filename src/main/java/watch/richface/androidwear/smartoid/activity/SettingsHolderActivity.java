/*
 * Maps the intent's settings key to one settings fragment and sets the window title to match. The
 * fragment fills the whole content and is added only on a fresh create, so a restored fragment
 * survives recreation.
 */
package watch.richface.androidwear.smartoid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.fragment.AdditionalSettingsFragment;
import watch.richface.androidwear.smartoid.fragment.BaseFragment;
import watch.richface.androidwear.smartoid.fragment.BasicSettingsFragment;
import watch.richface.androidwear.smartoid.fragment.ColorFragment;
import watch.richface.androidwear.smartoid.fragment.GoogleFitFragment;
import watch.richface.androidwear.smartoid.fragment.WeatherFragment;

/**
 * Shows the settings section named by the intent's "settings_key".
 */
public class SettingsHolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so createFragment and its
        // setTitle run only on the first create.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createFragment(getIntent().getStringExtra("settings_key"))).commit();
        }
    }

    /**
     * Sets the section's title and returns its fragment; an unknown key shows the basic settings.
     */
    private BaseFragment createFragment(String settingsKey) {
        // String.valueOf turns a missing extra into the text "null", so the switch never throws
        // and a missing key falls to the default case.
        switch (String.valueOf(settingsKey)) {
            // Keys are compared exactly; any difference in case or spacing falls to the default.
            case "additional_key":
                setTitle(R.string.ui_additional_settings);
                return new AdditionalSettingsFragment();
            case "color_key":
                setTitle(R.string.ui_color_settings);
                return new ColorFragment();
            case "weather_key":
                setTitle(R.string.ui_weather_settings);
                return new WeatherFragment();
            case "google_fit_key":
                setTitle(R.string.ui_google_fit_settings);
                return new GoogleFitFragment();
            default:
                setTitle(R.string.ui_basic_settings);
                return new BasicSettingsFragment();
        }
    }
}
