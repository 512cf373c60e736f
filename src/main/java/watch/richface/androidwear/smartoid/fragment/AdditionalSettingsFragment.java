/*
 * Shows and edits watch-face settings: four complication slots and a date format through spinners,
 * plus seven switches. onViewCreated must first wrap each spinner in a SpinnerHelper. It then
 * fills the adapters, loads stored values into the views and attaches the switch listeners.
 * Finally it enables or disables the controls from the "BUY_PREMIUM" preference. Stored values
 * reach the views through setDataToViews, which covers every known key, and setDataFromEvent,
 * which covers a given list. Both send each key through setDataFromPreferenceToView. The
 * complication adapter, onItemSelected and setSpinnerDefaultValue all index the same array from
 * getLeftRightBottomComplicationTypes, so positions mean the same thing in all three.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.ComplicationConstants;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.enums.ComplicationType;
import watch.richface.androidwear.shared.settings.enums.WatchDateFormat;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.event.OnPremiumSetEvent;
import watch.richface.androidwear.smartoid.util.PhoneConstants;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

/**
 * Settings screen for complication slots, date format and watch toggles. This fragment is the
 * listener for its spinners and switches. Changes are sent through Sender, not saved here.
 * setDataFromEvent re-reads the changed keys into the views.
 */
public class AdditionalSettingsFragment extends BaseFragment {

    /**
     * Each spinner is paired with a SpinnerHelper built in onViewCreated; the adapter, selection
     * and listener are set through the helper, while enabling is done on the spinner itself.
     */
    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;
    /**
     * The helpers are null until onViewCreated runs, so every helper-based method here needs the
     * view to exist first.
     */
    private SpinnerHelper complicationLeftSpinnerHelper;


    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;
    private SpinnerHelper complicationTopSpinnerHelper;


    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;
    private SpinnerHelper complicationRightSpinnerHelper;


    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;
    private SpinnerHelper complicationBottomSpinnerHelper;


    @BindView(R.id.dateFormatsSpinner)
    Spinner dateFormatSpinner;
    private SpinnerHelper dateFormatSpinnerHelper;

    /**
     * Each switch maps to one preference key in both onCheckedChanged and
     * setDataFromPreferenceToView; hourVibrate is bound to R.id.vibrateOption, and colorOnTap to
     * R.id.usePresetColors.
     */
    @BindView(R.id.vibrateOption)
    Switch hourVibrate;

    @BindView(R.id.enableNotification)
    Switch enableNotification;

    @BindView(R.id.showHands)
    Switch showHands;

    @BindView(R.id.usePresetColors)
    Switch colorOnTap;

    @BindView(R.id.fullAmbient)
    Switch fullAmbient;

    /**
     * useAnimation is the one control lockUnlockViews does not touch, so it stays editable without
     * premium.
     */
    @BindView(R.id.useAnimation)
    Switch useAnimation;

    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Create Helper instance
        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        // All five helpers must exist before bindAndSetSpinnerData and setDataToViews, which reach
        // the spinners only through them.
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);
        dateFormatSpinnerHelper = new SpinnerHelper(dateFormatSpinner);

        //Assign data to spinners
        bindAndSetSpinnerData();
        // Adapters are already set, so selections have items to point at. Switch values are loaded
        // before bindCheckboxListeners, so these setChecked calls trigger no onCheckedChanged and
        // send nothing.
        setDataToViews();
        bindCheckboxListeners();
        // A missing preference counts as false, so the controls start locked until the purchase
        // flag is stored or OnPremiumSetEvent arrives.
        lockUnlockViews(PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false));
    }

    /**
     * Create Array Adapter and bind to spinner.
     */
    private void bindAndSetSpinnerData() {
        //Set Array Adapter on spinner
        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        // Each call picks its item list by the spinner's view id, so a helper wrapping any other
        // id gets no adapter.
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);
        setArrayAdapterToSpinner(dateFormatSpinnerHelper);

        //Add item selected listener (this = current fragment)
        setSpinnerListeners(this);
    }

    /**
     * Add item selected listener to all spinners
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        // The fragment itself is the single listener; onItemSelected tells the spinners apart by
        // parent.getId().
        complicationTopSpinnerHelper.setOnItemSelectedListener(listener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listener);
        dateFormatSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Lock the views which are related to premium.
     */
    private void lockUnlockViews(boolean isPremium) {
        // Disabling only blocks user input; the views still show their stored values.
        fullAmbient.setEnabled(isPremium);
        colorOnTap.setEnabled(isPremium);
        useTapIndicator.setEnabled(isPremium);
        showHands.setEnabled(isPremium);
        enableNotification.setEnabled(isPremium);
        hourVibrate.setEnabled(isPremium);
        dateFormatSpinner.setEnabled(isPremium);

        complicationTopSpinner.setEnabled(isPremium);
        complicationRightSpinner.setEnabled(isPremium);
        complicationBottomSpinner.setEnabled(isPremium);
        complicationLeftSpinner.setEnabled(isPremium);
    }

    /**
     * Bind the current preferences to the views.
     * Default values = Constants.getDefaultValue()
     */
    @Override
    public void setDataToViews() {

        // Every key in the three default-value maps is tried; keys with no case in
        // setDataFromPreferenceToView are ignored, so the maps may hold keys this screen does not
        // show.
        for ( String prefKey: ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(prefKey);
        }
        for ( String prefKey: WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(prefKey);
        }
        for ( String prefKey: PhoneConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(prefKey);
        }

    }

    /**
     * Bind the checkbox with the listeners.
     */
    private void bindCheckboxListeners() {
        // Seven switches are wired here; an id added without a matching case in onCheckedChanged
        // would be sent with an empty key.
        fullAmbient.setOnCheckedChangeListener(this);
        colorOnTap.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);
        enableNotification.setOnCheckedChangeListener(this);
        hourVibrate.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);
    }

    /*
     * Sends the value selected in a spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes this array, the same one the complication adapters were built from:
        // position 0 is FIT_STEPS, 9 is HEART_RATE and 19 is NONE.
        ComplicationType[] complicationTypes = getLeftRightBottomComplicationTypes();
        ComplicationType selectedValue;

        switch (parent.getId()) {

            case R.id.complicationTopSpinner:
                selectedValue = complicationTypes[position];
                // The value sent is the enum constant's name as a string; for example, position 9
                // on the top spinner sends "HEART_RATE" under KEY_TOP_COMPLICATION.
                Sender.sendData(getContext(), ComplicationConstants.KEY_TOP_COMPLICATION, selectedValue.name());
                break;

            case R.id.complicationRightSpinner:
                selectedValue = complicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_RIGHT_COMPLICATION, selectedValue.name());
                break;

            case R.id.complicationBottomSpinner:
                selectedValue = complicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_BOTTOM_COMPLICATION, selectedValue.name());
                break;

            case R.id.complicationLeftSpinner:
                selectedValue = complicationTypes[position];
                Sender.sendData(getContext(), ComplicationConstants.KEY_LEFT_COMPLICATION, selectedValue.name());
                break;

            case R.id.dateFormatsSpinner:
                // Positions follow WatchDateFormat.values() order, which is the date adapter's
                // order and matches the ordinal() that setSpinnerDefaultValue selects.
                WatchDateFormat watchDateFormat = WatchDateFormat.values()[position];
                Sender.sendData(getContext(), WatchConstants.KEY_DATE_FORMAT, watchDateFormat.name());
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches send a boolean through sendDataToPhone, while spinners send an enum name string
        // through sendData.
        String prefKey;

        switch (compoundButton.getId()) {

            case R.id.fullAmbient:
                prefKey = WatchConstants.KEY_FULL_AMBIENT;
                break;

            case R.id.usePresetColors:
                prefKey = WatchConstants.KEY_COLOR_ON_TAP;
                break;

            case R.id.showHands:
                prefKey = WatchConstants.KEY_SHOW_HANDS;
                break;

            case R.id.useTapIndicator:
                prefKey = WatchConstants.KEY_SHOW_TAP_INDICATOR;
                break;

            case R.id.enableNotification:
                prefKey = PhoneConstants.KEY_ENABLE_NOTIFICATION;
                break;

            case R.id.vibrateOption:
                prefKey = WatchConstants.KEY_VIBRATE_HOUR;
                break;

            case R.id.useAnimation:
                prefKey = WatchConstants.KEY_USE_ANIMATION;
                break;

            // None of the seven bound switches reaches this branch; only an id missing from the
            // cases above would.
            default:
                prefKey = "";
        }

        Sender.sendDataToPhone(getContext(), prefKey, isChecked);
    }

    /**
     * Maps one preference key to its view and loads the stored value, falling back to the default
     * from the matching constants class. For the switch keys, that default is cast to Boolean and
     * unboxed, so a null or non-Boolean default would throw here.
     */
    private void setDataFromPreferenceToView(String key) {

        boolean watchDefaultValue;
        boolean isNotificationEnabled;

        switch (key) {

            case ComplicationConstants.KEY_TOP_COMPLICATION:
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;

            case ComplicationConstants.KEY_RIGHT_COMPLICATION:
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;

            case ComplicationConstants.KEY_BOTTOM_COMPLICATION:
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;

            case ComplicationConstants.KEY_LEFT_COMPLICATION:
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;

            case WatchConstants.KEY_DATE_FORMAT:
                setSpinnerDefaultValue(dateFormatSpinnerHelper);
                break;

            case WatchConstants.KEY_FULL_AMBIENT:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                fullAmbient.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case WatchConstants.KEY_COLOR_ON_TAP:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                colorOnTap.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case WatchConstants.KEY_SHOW_TAP_INDICATOR:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                useTapIndicator.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case WatchConstants.KEY_SHOW_HANDS:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                showHands.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case WatchConstants.KEY_USE_ANIMATION:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                useAnimation.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case WatchConstants.KEY_VIBRATE_HOUR:
                watchDefaultValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                hourVibrate.setChecked(PreferencesUtil.getPrefs(getContext(), key, watchDefaultValue));
                break;

            case PhoneConstants.KEY_ENABLE_NOTIFICATION:
                // Besides setting the switch, this subscribes to or unsubscribes from a Firebase
                // topic named after the app name string, so every refresh of this key repeats that
                // call.
                isNotificationEnabled = (Boolean) PhoneConstants.getInstance().getDefaultValue(key);
                enableNotification.setChecked(PreferencesUtil.getPrefs(getContext(), key, isNotificationEnabled));

                if (enableNotification.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name));
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(getString(R.string.app_name));
                }
                break;
        }

    }

    /**
     * Reads the stored value for the spinner's slot and selects its position; as in
     * onItemSelected, the spinner is identified by its view id.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {

        Context context = getContext();
        switch (spinnerHelper.getSpinner().getId()) {

            // The stored ComplicationType is looked up against the same array the adapter shows,
            // so positions here line up with those used in onItemSelected.
            case R.id.complicationTopSpinner:
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_TOP_COMPLICATION), getLeftRightBottomComplicationTypes()),
                        false);
                break;

            case R.id.complicationRightSpinner:
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_RIGHT_COMPLICATION), getLeftRightBottomComplicationTypes())
                        , false);
                break;

            case R.id.complicationLeftSpinner:
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_LEFT_COMPLICATION), getLeftRightBottomComplicationTypes())
                        , false);
                break;

            case R.id.complicationBottomSpinner:
                spinnerHelper.setSelection(
                        getOrdinalByComplicationType(ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_BOTTOM_COMPLICATION), getLeftRightBottomComplicationTypes()),
                        false);
                break;

            case R.id.dateFormatsSpinner:
                // ordinal() is usable directly because the date adapter lists every
                // WatchDateFormat in declaration order.
                spinnerHelper.setSelection(WatchConstants.getInstance().getDateFormat(context).ordinal(), false);
                break;
        }

    }

    //Sets up spinners
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {

        // All four complication spinners share one item list; the date spinner lists every
        // WatchDateFormat.
        switch (spinnerHelper.getSpinner().getId()) {

            case R.id.complicationTopSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationBottomSpinner:
            case R.id.complicationLeftSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(getLeftRightBottomComplicationTypes()));
                break;

            case R.id.dateFormatsSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WatchDateFormat.values()));
                break;
        }

    }

    /*
     * Return all possible complications.
     */
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        // Builds a new 20-entry array on each call. The adapter, onItemSelected and
        // setSpinnerDefaultValue stay consistent only because all of them call this method. Values
        // are sent and stored as names, so reordering the entries changes positions but not what a
        // stored value means.
        return new ComplicationType[]{
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.TIMER,
                ComplicationType.ALARM,
                ComplicationType.FLASHLIGHT,
                ComplicationType.STOPWATCH_2,
                ComplicationType.MAP,
                ComplicationType.FIND_PHONE,
                ComplicationType.KEEP,
                ComplicationType.TRANSLATE,
                ComplicationType.NONE
        };
    }

    /**
     * Runs on the main thread because it changes views; it unlocks the controls without reading
     * "BUY_PREMIUM" again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent onPremiumSetEvent) {
        lockUnlockViews(true);
    }

    /**
     * Refreshes only the listed keys, and an empty list changes nothing. The switch listeners are
     * attached by then, so a switch whose stored value differs from its current state fires
     * onCheckedChanged and sends that value again.
     */
    @Override
    public void setDataFromEvent(List<String> keys) {

        for (String key : keys) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * The layout must contain every id bound above, since each one is looked up as a required
     * view.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_additional_settings;
    }
}
