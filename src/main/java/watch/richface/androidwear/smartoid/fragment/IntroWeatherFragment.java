/*
 * Builds an app intro slide from a SliderPage and shows it with this module's animated intro
 * layout instead of the library's default layout.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import watch.richface.androidwear.smartoid.R;

public class IntroWeatherFragment extends AppIntroBaseFragment {

    public static IntroWeatherFragment newInstance(SliderPage sliderPage) {
        // The slide's content travels in the fragment arguments, so the base fragment can restore
        // it after recreation.
        Bundle args = sliderPage.toBundle();

        IntroWeatherFragment slide = new IntroWeatherFragment();
        slide.setArguments(args);
        return slide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_animation_intro;
    }
}
