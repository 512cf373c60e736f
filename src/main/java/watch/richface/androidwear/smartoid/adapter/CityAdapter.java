/*
 * Shows each City in ArrayAdapter's default one-line row, which takes its text from toString().
 * Each getView call also attaches a click handler to the row view. The handler writes four
 * preferences in a fixed order: that same toString() label, latitude, longitude, and CUSTOM as the
 * location mode. Only then does it dismiss and call back. setPlaceList lets the owner change the
 * rows without building a new adapter.
 */
package watch.richface.androidwear.smartoid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import watch.richface.androidwear.shared.location.City;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.WeatherConstants;
import watch.richface.androidwear.shared.settings.enums.WeatherLocation;

/**
 * Rows of the location chooser's city list. A tap stores the city as the weather location, closes
 * the dialog and tells the listener.
 */
public class CityAdapter extends ArrayAdapter<City> {

    /**
     * Told after a city has been stored.
     */
    public interface OnCitySelectListener {
        void onCitySelected();
    }

    private final OnCitySelectListener listener;
    private final MaterialDialog dialog;

    public CityAdapter(Context context, OnCitySelectListener listener, MaterialDialog dialog, List<City> cities) {
        // simple_list_item_1 is a single TextView, so each row's text is City.toString(), the same
        // string later saved as the selected city.
        super(context, android.R.layout.simple_list_item_1, cities);
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * Replaces the rows with the given cities.
     */
    public void setPlaceList(List<City> cities) {
        // clear() and addAll() each notify the list by default; an empty list just leaves no rows.
        clear();
        addAll(cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        City city = getItem(position);
        // The handler is set again on every bind, including recycled convertViews, so it always
        // captures the City now at this position.
        view.setOnClickListener(v -> {
            PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_SELECTED_CITY, city.toString());
            PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_LATITUDE, city.latitude);
            PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_LONGITUDE, city.longitude);
            PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_WEATHER_LOCATION, WeatherLocation.CUSTOM.toString());
            // The dialog is closed before the callback, so the listener runs with the chooser
            // already gone.
            dialog.dismiss();
            listener.onCitySelected();
        });
        return view;
    }
}
