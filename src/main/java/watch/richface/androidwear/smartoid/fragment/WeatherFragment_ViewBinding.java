/*
 * Connects the weather screen's views to a WeatherFragment. The constructor fills the fragment's
 * spinner and text fields from the inflated source layout. It forwards location-label clicks to
 * showFindLocationDialog and update-button clicks to updateWeatherNow. unbind, called once after
 * construction, clears those fields and detaches both listeners.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.smartoid.R;

public class WeatherFragment_ViewBinding implements Unbinder {
    private WeatherFragment target;

    private View locationClickView;

    private View weatherUpdateClickView;

    /**
     * Any id missing from source makes findRequiredView throw, naming the field or method from the
     * quoted text, so the fragment never runs with one of these views null.
     */
    public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
        this.target = target;

        View view;
        target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
        target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
        target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
        target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
        // The location label is both a field and a click target: it is looked up once and the same
        // view is used for both.
        view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
        target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
        locationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFindLocationDialog();
            }
        });
        // The update button has no fragment field; weatherUpdateClickView is its only reference,
        // kept so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
        weatherUpdateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateWeatherNow();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw. The listeners are removed because each
        // one captures the fragment.
        WeatherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weatherUnitSpinner = null;
        target.weatherUpdateTimeSpinner = null;
        target.weatherProviderSpinner = null;
        target.lastUpdateWeatherTime = null;
        target.locationTextView = null;

        locationClickView.setOnClickListener(null);
        locationClickView = null;
        weatherUpdateClickView.setOnClickListener(null);
        weatherUpdateClickView = null;
    }
}
