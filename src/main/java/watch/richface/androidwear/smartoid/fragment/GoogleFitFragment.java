/*
 * Shows the Google Fit settings screen: goal fields for steps, walking, running, biking, distance
 * and calories, spinners for update time and distance unit, a connection status button and a sync
 * button. Stored values are read through GoogleFitConstants into the views, and each user edit
 * goes back out through Sender. All controls stay disabled until the premium flag is set, either
 * from preferences at view creation or from an OnPremiumSetEvent. When the preference keys in
 * changedKeys change, setDataFromEvent refreshes only the views tied to those keys.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watch.richface.androidwear.shared.fit.service.GoogleFitUpdateService;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.enums.DistanceUnit;
import watch.richface.androidwear.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.activity.GoogleFitActivity;
import watch.richface.androidwear.smartoid.event.OnPremiumSetEvent;
import watch.richface.androidwear.smartoid.util.PhoneConstants;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

public class GoogleFitFragment extends BaseFragment {

    private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 3000;

    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;
    @BindView(R.id.goalSteps)
    EditText goalSteps;
    @BindView(R.id.goalWalking)
    EditText goalWalking;
    @BindView(R.id.goalRunning)
    EditText goalRunning;
    @BindView(R.id.goalBiking)
    EditText goalBiking;
    @BindView(R.id.goalDistance)
    EditText goalDistance;
    @BindView(R.id.goalCalories)
    EditText goalCalories;

    @BindView(R.id.mbViewGoogleFit)
    MaterialButton googleFitTextView;

    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;

    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;
    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;

    private SpinnerHelper fitUpdateTimeSpinnerHelper;
    private SpinnerHelper fitDistanceUnitSpinnerHelper;

    /**
     * One watcher is shared by all six goal fields; afterTextChanged tells the fields apart by
     * comparing the Editable by identity against each field's getEditableText().
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or non-numeric text sends nothing, so clearing a field leaves the last sent
            // goal in place; for example, "120" sends 120, while "" or "12a" is ignored.
            if (!TextUtils.isEmpty(s.toString()) && TextUtils.isDigitsOnly(s.toString())) {
                // Each branch maps one field to its own goal key, so a new goal field needs a
                // branch here as well as a case in setDataFromPreferenceToView.
                if (s == goalSteps.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(s.toString()));
                } else if (s == goalWalking.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(s.toString()));
                } else if (s == goalRunning.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(s.toString()));
                } else if (s == goalBiking.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(s.toString()));
                } else if (s == goalDistance.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(s.toString()));
                } else if (s == goalCalories.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(s.toString()));
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers must exist before bindAndSetSpinnerData, which reads the spinner id through
        // them to choose the adapter.
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);

        bindAndSetSpinnerData();
        // Stored values are written into the fields before bindTextWatcher runs, so this first
        // fill does not send each value back out through the watcher.
        setDataToViews();

        bindCheckboxListeners();
        bindTextWatcher();
        // Without a stored "BUY_PREMIUM" flag the default false applies, and every control starts
        // disabled.
        lockUnlockViews(PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_google_fit;
    }

    /**
     * Adapters are set before the listeners, and the fragment itself serves as the listener for
     * both spinners, handled in onItemSelected.
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);
        setSpinnerListeners(this);
    }

    private void setSpinnerListeners(AdapterView.OnItemSelectedListener itemSelectedListener) {
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(itemSelectedListener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * Enables the controls on this screen and sends the premium flag out under the same
     * "BUY_PREMIUM" key that onViewCreated reads.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * A single flag drives the enabled state of every interactive view, so a newly added control
     * must be listed here to follow the premium state.
     */
    private void lockUnlockViews(boolean premiumValue) {
        btnGoogleFitSync.setEnabled(premiumValue);
        fitUpdateTimeSpinner.setEnabled(premiumValue);
        fitDistanceUnitSpinner.setEnabled(premiumValue);
        googleFitTextView.setEnabled(premiumValue);
        goalSteps.setEnabled(premiumValue);
        goalWalking.setEnabled(premiumValue);
        goalRunning.setEnabled(premiumValue);
        goalBiking.setEnabled(premiumValue);
        goalDistance.setEnabled(premiumValue);
        goalCalories.setEnabled(premiumValue);
    }

    @Override
    public void setDataToViews() {
        // Only the keys in the default value map are used here; the values themselves are ignored,
        // and each key is refreshed from the stored preference.
        Map<String, ?> map = GoogleFitConstants.getInstance().getDefaultValueMap();
        for (String key : map.keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }


    /**
     * The stored enum's ordinal is used as the spinner position, which holds only because
     * setArrayAdapterToSpinner fills each adapter from that enum's values() in declaration order.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {

        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setSelection(GoogleFitConstants.getGoogleUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setSelection(GoogleFitConstants.getDistanceUnit(getContext()).ordinal(), false);
                break;
        }
    }

    /**
     * Chooses the item list by spinner id; a spinner with any other id gets no adapter here.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {

        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(GoogleFitUpdateTime.values()));
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(DistanceUnit.values()));
                break;
        }
    }

    /**
     * The position is turned back into an enum through values()[position], so position 1 means
     * values()[1]; the change goes out by enum name, not by ordinal.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // Updates the unit label beside the distance goal right away, before the value is
                // sent.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), GoogleFitConstants.KEY_DISTANCE_UNIT, distanceUnit.name());
                break;
            case R.id.googleFitUpdateTimeSpinner:
                Sender.sendData(getContext(), GoogleFitConstants.KEY_GOOGLE_UPDATE_TIME, GoogleFitUpdateTime.values()[position].name());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateGoogleFitTextView();
    }

    private void updateGoogleFitTextView() {
        // Checks the last signed-in Google account on each resume, so the status text is correct
        // again after the user returns from GoogleFitActivity.
        googleFitTextView.setText(getString(GoogleSignIn.getLastSignedInAccount(requireContext()) != null ? R.string.fit_connected : R.string.fit_not_connected));
    }

    @OnClick(R.id.mbViewGoogleFit)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    @OnClick(R.id.btnGoogleFitSync)
    public void googleFitSyncData() {
        GoogleFitUpdateService.startServiceFromPhone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        // Runs on the main thread, as the subscription requires, because it changes view state.
        unlockPremiumComponents();
    }

    /**
     * Refreshes only the views whose preference keys are in changedKeys; keys this screen does not
     * show fall through setDataFromPreferenceToView without effect.
     */
    @Override
    public void setDataFromEvent(List<String> changedKeys) {
        for (String key : changedKeys) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Reads one preference key into its view; for goal fields it also moves the cursor to the end
     * of the new text, for example to position 4 for "5000".
     */
    private void setDataFromPreferenceToView(String key) {
        switch (key) {
            case GoogleFitConstants.KEY_DISTANCE_UNIT:
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                // The label and the spinner are both refreshed from the same stored distance unit,
                // so they stay consistent.
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;
            case GoogleFitConstants.KEY_GOOGLE_UPDATE_TIME:
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            case "KEY_GOALS_STEPS":
                // Setting text here fires the shared watcher once it is bound, so a refresh from
                // an event also sends the stored goal back out.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalSteps.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalWalking.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalRunning.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalBiking.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalDistance.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                goalCalories.setSelection(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)).length());
                break;
        }
    }


    /**
     * Maps the id of a toggled control to its preference key and sends the new checked state with
     * Sender.sendDataToPhone.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key;
        switch (compoundButton.getId()) {
            case R.id.usePresetColors:
                key = WatchConstants.KEY_COLOR_ON_TAP;
                break;
            case R.id.useAnimation:
                key = WatchConstants.KEY_USE_ANIMATION;
                break;
            case R.id.showHands:
                key = WatchConstants.KEY_SHOW_HANDS;
                break;
            case R.id.vibrateOption:
                key = WatchConstants.KEY_VIBRATE_HOUR;
                break;
            case R.id.useTapIndicator:
                key = WatchConstants.KEY_SHOW_TAP_INDICATOR;
                break;
            case R.id.enableNotification:
                key = PhoneConstants.KEY_ENABLE_NOTIFICATION;
                break;
            case R.id.fullAmbient:
                key = WatchConstants.KEY_FULL_AMBIENT;
                break;
            default:
                key = "";

        }
        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    private void bindCheckboxListeners() {
    }

}
