/*
 * Adds the main settings fragment only on a fresh create, leaving a restored one in place, then
 * checks the FIRST_USE preference so the intro is launched once.
 */
package watch.richface.androidwear.smartoid.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.smartoid.fragment.MainSettingsFragment;
import watch.richface.androidwear.smartoid.util.PhoneConstants;

/**
 * Launcher screen: shows the settings sections. The intro is shown once, on the very first start.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, and replacing it would discard
        // its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MainSettingsFragment()).commit();
        }
        if (!PreferencesUtil.getPrefs(this, PhoneConstants.FIRST_USE, false)) {
            // The flag is saved before the intro starts, so the intro is not shown again even if
            // the user leaves it early.
            PreferencesUtil.savePrefs(this, PhoneConstants.FIRST_USE, true);
            startActivity(new Intent(this, IntroActivity.class));
        }
    }
}
