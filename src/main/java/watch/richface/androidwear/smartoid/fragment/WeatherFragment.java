/*
 * Lets the user pick the weather unit, update interval, provider and location, and shows when the
 * weather was last refreshed. The three spinners are filled from enum values, so a spinner
 * position equals an enum ordinal. They are set from stored preferences when the view is created,
 * and each selection is sent through Sender as the enum name. Location is chosen in a dialog that
 * either saves automatic mode, asking for fine location if needed, or runs a delayed city search
 * through a Handler whose results fill a CityAdapter. EventBus events and setDataFromEvent refresh
 * the views, and the premium flag enables or disables the controls.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watch.richface.androidwear.shared.event.OnWeatherChangeEvent;
import watch.richface.androidwear.shared.location.LocationUtil;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.constants.WeatherConstants;
import watch.richface.androidwear.shared.settings.enums.WeatherLocation;
import watch.richface.androidwear.shared.settings.enums.WeatherProviders;
import watch.richface.androidwear.shared.settings.enums.WeatherUnit;
import watch.richface.androidwear.shared.settings.enums.WeatherUpdateTime;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.shared.weather.service.UpdateWeatherService;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.adapter.CityAdapter;
import watch.richface.androidwear.smartoid.event.OnPremiumSetEvent;
import watch.richface.androidwear.smartoid.util.PhoneConstants;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

public class WeatherFragment extends BaseFragment implements CityAdapter.OnCitySelectListener {

    /**
     * Search delay counted from the first keystroke of a burst: typing at 0 ms and again at 300 ms
     * queues a single lookup at 0 ms, which runs at 700 ms with whatever text is present then.
     */
    private static final int QUERY_DELAY_MILLIS = 700;

    private static final String TAG = "WeatherFragment";
    @BindView(R.id.weatherUnitSpinner) Spinner weatherUnitSpinner;
    @BindView(R.id.weatherUpdateTimeSpinner) Spinner weatherUpdateTimeSpinner;
    private SimpleDateFormat simpledateformat;
    @BindView(R.id.weatherProviderSpinner) Spinner weatherProviderSpinner;
    @BindView(R.id.lastUpdateWeatherTime) TextView lastUpdateWeatherTime;
    private CityAdapter cityAdapter;
    private SpinnerHelper weatherUnitSpinnerHelper;
    private SpinnerHelper weatherUpdateTimeSpinnerHelper;
    private SpinnerHelper weatherProviderSpinnerHelper;
    @BindView(R.id.textViewLocation) TextView locationTextView;
    /**
     * Latest text from the city search box, written by the text watcher and read when the delayed
     * lookup runs.
     */
    private String mQuery;
    /**
     * Every message this handler receives means one lookup for mQuery; the result is posted back
     * through this same handler, on the looper of the thread that created the fragment, before it
     * replaces the list in cityAdapter, the adapter of the most recently opened location dialog.
     */
    private Handler mRestartLoaderHandler = new Handler() {
        public void handleMessage(Message msg) {
            LocationUtil.findLocationsAutocomplete(mQuery, result -> post(() -> cityAdapter.setPlaceList(result.results)));
        }
    };

    public WeatherFragment() {
        super();
        // One formatter per fragment, in the device's default locale, used only for the
        // last-update label.
        simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Order matters: the helpers wrap the bound spinners, and adapters must be set before
     * setDataToViews selects by position. The premium flag, false when never stored, then enables
     * or disables the controls.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        bindAndSetSpinnerData();
        setDataToViews();
        bindCheckboxListeners();
        lockUnlockViews(PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false));
    }

    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        // The fragment itself is the listener, so onItemSelected receives changes from all three
        // spinners and tells them apart by id.
        setSpinnerListeners(this);
    }

    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Enables the controls and passes the premium flag on through Sender.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * Disabling locationTextView also stops its click handler from firing, so the location dialog
     * cannot be opened while the controls are locked.
     */
    private void lockUnlockViews(boolean isEnabled) {
        weatherUpdateTimeSpinner.setEnabled(isEnabled);
        weatherProviderSpinner.setEnabled(isEnabled);
        locationTextView.setEnabled(isEnabled);
        weatherUnitSpinner.setEnabled(isEnabled);
    }

    @Override
    public void setDataToViews() {
        // Walks every key of the weather defaults map; only the provider, unit and update-time
        // keys change a view, and setDataFromPreferenceToView ignores the rest.
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View itemView, int position, long id) {
        // Position indexes straight into values(). This holds because setArrayAdapterToSpinner
        // built each adapter from the same values() array: picking position 1 in the unit spinner
        // sends WeatherUnit.values()[1].name().
        switch (view.getId()) {
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), WeatherConstants.KEY_WEATHER_UNIT, weatherUnit.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), WeatherConstants.KEY_WEATHER_UPDATE_TIME, weatherUpdateTime.name());
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders providerKey = WeatherProviders.values()[position];
                Sender.sendData(getContext(), WeatherConstants.KEY_WEATHER_PROVIDER, providerKey.name());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        // Maps each watch-option toggle id to its preference key; the new checked state is then
        // sent to the phone under that key.
        switch (buttonView.getId()) {
            case R.id.enableNotification:
                key = PhoneConstants.KEY_ENABLE_NOTIFICATION;
                break;
            case R.id.fullAmbient:
                key = WatchConstants.KEY_FULL_AMBIENT;
                break;
            case R.id.showHands:
                key = WatchConstants.KEY_SHOW_HANDS;
                break;
            case R.id.useAnimation:
                key = WatchConstants.KEY_USE_ANIMATION;
                break;
            case R.id.usePresetColors:
                key = WatchConstants.KEY_COLOR_ON_TAP;
                break;
            case R.id.useTapIndicator:
                key = WatchConstants.KEY_SHOW_TAP_INDICATOR;
                break;
            case R.id.vibrateOption:
                key = WatchConstants.KEY_VIBRATE_HOUR;
                break;
            default:
                key = "";
                break;
        }
        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    private void setDataFromPreferenceToView(String key) {
        // Keys other than the three spinner keys fall through with no effect, so callers can pass
        // whole key lists.
        switch (key) {
            case WeatherConstants.KEY_WEATHER_PROVIDER:
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case WeatherConstants.KEY_WEATHER_UNIT:
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case WeatherConstants.KEY_WEATHER_UPDATE_TIME:
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;
        }
    }

    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.weatherUnitSpinner:
                // Turns the stored enum value back into a position through its ordinal, the
                // inverse of onItemSelected.
                spinnerHelper.setSelection(WeatherConstants.getInstance().getUnit(getContext()).ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setSelection(WeatherConstants.getInstance().getUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.weatherProviderSpinner:
                spinnerHelper.setSelection(WeatherConstants.getInstance().getProvider(getContext()).ordinal(), false);
                break;
        }
    }

    /**
     * Items appear in enum declaration order, and both onItemSelected and setSpinnerDefaultValue
     * rely on that order.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.weatherUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUnit.values()));
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUpdateTime.values()));
                break;
            case R.id.weatherProviderSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherProviders.values()));
                break;
        }
    }

    /**
     * Delivered on the main thread because handling it enables views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        unlockPremiumComponents();
    }

    @OnClick(R.id.btnWeatherUpdate)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        // Requests one immediate update; the label here is refreshed only when onWeatherUpdated or
        // setDataFromEvent later runs.
        UpdateWeatherService.startOneTime(true);
    }

    private void updateLocationData() {
        WeatherLocation locationSetting = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + locationSetting);
        // Automatic mode shows a fixed label; otherwise the stored city name is shown, with
        // placeholder text when none was saved.
        if (WeatherLocation.AUTOMATIC.equals(locationSetting)) {
            locationTextView.setText(R.string.automatic);
        } else {
            String cityName = PreferencesUtil.getPrefs(getActivity(), WeatherConstants.KEY_SELECTED_CITY, "No selected city");
            locationTextView.setText(cityName);
        }
    }

    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        // Built and shown at once, after which the soft keyboard is forced open for the search
        // box.
        MaterialDialog locationChooserDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.find_location)
                .customView(R.layout.dialog_weather_location_chooser, false)
                .show();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        View locationChooserCustomView = locationChooserDialog.getCustomView();
        EditText locationQueryInput = locationChooserCustomView.findViewById(R.id.location_query);
        RadioGroup locationTypeGroup = locationChooserCustomView.findViewById(R.id.locationTypeRadioGroup);
        RadioButton automaticRadio = locationChooserCustomView.findViewById(R.id.automaticRadioBtn);
        RadioButton selectedLocationRadio = locationChooserCustomView.findViewById(R.id.selectedLocationRadioBtn);
        ListView locationsList = locationChooserCustomView.findViewById(android.R.id.list);
        // The stored location type, or the default from WeatherConstants, is compared as text with
        // AUTOMATIC.toString().
        String locationType = PreferencesUtil.getPrefs(getActivity(),
                WeatherConstants.KEY_WEATHER_LOCATION, (String) WeatherConstants.getInstance().getDefaultValue(WeatherConstants.KEY_WEATHER_LOCATION));
        boolean automaticLocation = WeatherLocation.AUTOMATIC.toString().equals(locationType);
        // Radio state is set before the listeners below are attached, so this initial check
        // neither saves a preference nor dismisses the dialog.
        if (automaticLocation) {
            locationTypeGroup.check(R.id.automaticRadioBtn);
            locationQueryInput.setVisibility(View.INVISIBLE);
            locationsList.setVisibility(View.INVISIBLE);
        } else {
            locationTypeGroup.check(R.id.selectedLocationRadioBtn);
            locationQueryInput.setVisibility(View.VISIBLE);
            locationsList.setVisibility(View.VISIBLE);
        }
        // Choosing automatic takes effect at once: the mode is saved, fine location is requested
        // under code 1000 if not yet granted, the keyboard is hidden and the label refreshed, then
        // the dialog closes. The permission answer arrives later in onRequestPermissionsResult.
        automaticRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_WEATHER_LOCATION, WeatherLocation.AUTOMATIC.toString());
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
                }
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                updateLocationData();
                locationChooserDialog.dismiss();
            }
        });
        // Choosing a specific location only reveals the search box and list and saves nothing; the
        // label is refreshed later through onCitySelected.
        selectedLocationRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                locationQueryInput.setVisibility(View.VISIBLE);
                locationQueryInput.setFocusable(true);
                locationsList.setVisibility(View.VISIBLE);
            }
        });
        // Each opening makes a new empty adapter and stores it in cityAdapter, so search results
        // always go to the list of the latest dialog.
        locationsList.setAdapter(cityAdapter = new CityAdapter(getActivity(), this, locationChooserDialog, new ArrayList<>()));
        locationQueryInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mQuery = charSequence.toString();
                // A lookup is already scheduled; it will use the latest query when it runs
                if (mRestartLoaderHandler.hasMessages(0)) {
                    return;
                }
                // The what value 0 is shared with hasMessages above and with removeMessages in
                // onDestroyView.
                mRestartLoaderHandler.sendMessageDelayed(mRestartLoaderHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
    }

    private void setLastWeatherUpdateTime() {
        // -1 marks a weather that was never updated, and then the label keeps its current text;
        // any other stored time is formatted as local yyyy-MM-dd HH:mm:ss.
        long lastUpdateTime = PreferencesUtil.getPrefs(getActivity(), WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, -1L);
        if (lastUpdateTime > -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdateTime);
            String text = simpledateformat.format(calendar.getTime());
            lastUpdateWeatherTime.setText(text);
        }
    }

    private void bindCheckboxListeners() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_weather;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: ");
        // Code 1000 matches the request made when automatic location is chosen. Only a grant
        // refreshes the label; a denial leaves automatic mode saved.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateLocationData();
                }
        }
    }

    @Override
    public void setDataFromEvent(List<String> keys) {
        // Each changed key refreshes its spinner. For the last-update key, the phone's current
        // clock time is stored and shown, not any time carried with the event.
        for (String key : keys) {
            setDataFromPreferenceToView(key);
            if (WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME.equals(key)) {
                PreferencesUtil.savePrefs(getContext(), WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    @Override
    public void onResume() {
        // Both labels are refreshed each time the screen returns, since the location and update
        // time can change while it is hidden, for example after the permission prompt.
        super.onResume();
        setLastWeatherUpdateTime();
        updateLocationData();
    }

    /**
     * A city lookup still waiting for its delay is dropped with the screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every lookup is queued with what 0, so this clears all pending ones before the views and
        // adapter they would touch are gone.
        mRestartLoaderHandler.removeMessages(0);
    }

    /**
     * Main-thread delivery, because the handler writes the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherUpdated(OnWeatherChangeEvent event) {
        setLastWeatherUpdateTime();
    }

    /**
     * Called back by the CityAdapter created in showFindLocationDialog once a city is chosen; only
     * the label is refreshed here.
     */
    @Override
    public void onCitySelected() {
        updateLocationData();
    }
}
