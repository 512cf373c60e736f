/*
 * Shows five watch switches and a screen-time spinner, fills them from stored preferences, and
 * sends each change the user makes through Sender. onViewCreated wraps the spinner in a
 * SpinnerHelper and gives it a ScreenTime adapter with this fragment as its listener. It then
 * loads every key from WatchConstants' default map into the views, and only after that attaches
 * the switch listeners. Later EventBus updates pass through setDataFromEvent, which reuses the
 * same per-key loader, so a key with no case is ignored on both paths.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;

import java.util.List;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.enums.ScreenTime;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

public class BasicSettingsFragment extends BaseFragment {
    /**
     * View tied objects
     */
    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;

    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;

    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;

    @BindView(R.id.leadingZero)
    Switch mLeadingZero;

    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;

    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;

    /**
     * Screen time spinner helper component
     */
    private SpinnerHelper screenTimesSpinnerHelper;
    /**
     * ON view created
     * @param view the tied view
     * @param savedInstanceState the saved bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper must exist before bindAndSetSpinnerData and setDataToViews run, because both
        // reach the spinner only through it.
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);

        bindAndSetSpinnerData();
        setDataToViews();
        // Switch listeners are attached after the stored values are set, so the setChecked calls
        // during the first fill do not reach onCheckedChanged and send nothing.
        bindCheckboxListeners();
    }

    /**
     * Set spinner data and listeners
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        // The fragment itself handles the selection, in onItemSelected below.
        setSpinnerListeners(this);
    }

    /**
     * Set listener that perform action based on data change
     * @param listener listener to bind
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        screenTimesSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Set data obtained from preferences to tied views properly
     */
    @Override
    public void setDataToViews() {
        // Only the keys of the default map are read, and each one goes through
        // setDataFromPreferenceToView.
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Bind checkbox listeners that perform action based on state change
     */
    private void bindCheckboxListeners() {
        digital24FormatClock.setOnCheckedChangeListener(this);
        mLeadingZero.setOnCheckedChangeListener(this);
        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // One listener can serve several spinners, so the view id picks the setting.
        switch (adapterView.getId()) {
            case R.id.screenTimeSpinner:
                // The adapter was built from ScreenTime.values() in the same order, so the row
                // position is the constant's index; for example, position 0 is the first constant.
                // Reordering the adapter would change which value is sent.
                ScreenTime screenTime = ScreenTime.values()[position];

                // The constant's name, not its position, is what is sent under KEY_SCREEN_TIME.
                Sender.sendData(getContext(), WatchConstants.KEY_SCREEN_TIME, screenTime.name());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key;

        // Each switch id maps to its WatchConstants key, and the checked state is then sent as a
        // boolean.
        switch (compoundButton.getId()) {
            case R.id.use24HourFormat:
                key = WatchConstants.KEY_24_DIGITAL_CLOCK;
                break;
            case R.id.displayTransparentPeek:
                key = WatchConstants.KEY_TRANSLUCENT_CARD;
                break;

            case R.id.smallPeekCard:
                key = WatchConstants.KEY_SMALL_CARDS;
                break;

            case R.id.leadingZero:
                key = WatchConstants.KEY_LEADING_ZERO;
                break;

            case R.id.smoothSeconds:
                key = WatchConstants.KEY_SECONDS_SMOOTH;
                break;

            default: {
                key = "";
                break;
            }
        }
        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    /**
     * Set view value based on stored persistent data
     * @param key the key to get persistent value
     */
    private void setDataFromPreferenceToView(String key) {
        WatchConstants watchConstants = WatchConstants.getInstance();

        // Only the six keys below change a view; any other key in the map is passed over.
        switch (key) {
            case WatchConstants.KEY_SCREEN_TIME: {
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            }
            case WatchConstants.KEY_24_DIGITAL_CLOCK: {
                // The default from WatchConstants is cast to boolean, so each of these five keys
                // needs a Boolean default or the cast throws.
                digital24FormatClock.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (boolean) watchConstants.getDefaultValue(key))
                );
                break;
            }
            case WatchConstants.KEY_LEADING_ZERO: {
                mLeadingZero.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (boolean) watchConstants.getDefaultValue(key))
                );
                break;
            }
            case WatchConstants.KEY_TRANSLUCENT_CARD: {
                translucentCard.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (boolean) watchConstants.getDefaultValue(key))
                );
                break;
            }
            case WatchConstants.KEY_SMALL_CARDS: {
                smallPeekCard.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (boolean) watchConstants.getDefaultValue(key))
                );
                break;
            }
            case WatchConstants.KEY_SECONDS_SMOOTH: {
                smoothSeconds.setChecked(
                        PreferencesUtil.getPrefs(getContext(), key, (boolean) watchConstants.getDefaultValue(key))
                );
                break;
            }
        }
    }

    /**
     * Sets spinner data default value based on persistent data position integer
     * @param spinnerHelper spinner helper for obtaining spinner Id
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.screenTimeSpinner:
                // Selecting by ordinal relies on the adapter listing ScreenTime.values() in
                // declaration order.
                ScreenTime screenTime = WatchConstants.getInstance().getScreenTime(getContext());
                spinnerHelper.setSelection(screenTime.ordinal(), false);
                break;
        }
    }

    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.screenTimeSpinner:
                // The adapter's row order is the order of ScreenTime.values(), which both
                // onItemSelected and setSpinnerDefaultValue depend on.
                spinnerHelper.setAdapter(getSpinnerAdapter(ScreenTime.values()));
        }
    }

    /**
     * Set data for the keys reported as changed through EventBus
     * @param changedKeys list of keys that have been changed
     */
    @Override
    public void setDataFromEvent(List<String> changedKeys) {
        // Keys are handled in list order, and an empty list changes nothing.
        for (String key : changedKeys) {
            setDataFromPreferenceToView(key);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_basic_settings;
    }
}
