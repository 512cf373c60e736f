/*
 * Builds a single weather slide whose title, text, icon and primary-colour background come from
 * resources, and hands it to AppIntro through IntroWeatherFragment.
 */
package watch.richface.androidwear.smartoid.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.model.SliderPage;

import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.fragment.IntroWeatherFragment;

/**
 * First-start intro; Skip and Done close it.
 */
public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SliderPage page = new SliderPage();
        page.setTitle(getString(R.string.ui_intro_weather_title));
        page.setDescription(getString(R.string.ui_intro_weather_description));
        page.setImageDrawable(R.drawable.ic_settings_weather);
        // getColor resolves the colour resource to an ARGB int for the slide's background.
        page.setBgColor(ContextCompat.getColor(this, R.color.colorPrimary));
        addSlide(IntroWeatherFragment.newInstance(page));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Neither button saves anything; MainActivity sets the first-use flag before it starts
        // this activity.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        finish();
    }
}
