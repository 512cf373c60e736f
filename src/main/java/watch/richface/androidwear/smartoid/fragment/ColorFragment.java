/*
 * Edits the watch face colors. Two spinners pick a preset background color for interactive and
 * ambient mode from one PresetColor list, and four round buttons show the stored background and
 * text colors for each mode. A preset choice is sent at once as its ordinal. A button tap opens
 * ColorPickerDialog seeded with the current color and tagged with a ColorPickerComponent; the
 * dialog's callback, onSelectColorPicker, saves the color, repaints the button and sends it. Views
 * are first filled from ColorConstants' default map, and later EventBus updates refresh just the
 * changed keys through the same loader.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.ColorConstants;
import watch.richface.androidwear.shared.settings.enums.PresetColor;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.component.ColorPickerComponent;
import watch.richface.androidwear.smartoid.component.ColorPickerDialog;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

/**
 * Color management fragment
 */
public class ColorFragment extends BaseFragment implements ColorPickerDialog.OnSelectColorPickerListener  {

    /**
     * View tied objects
     */
    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;
    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;
    @BindView(R.id.bgColorBtn)
    CircleButton bgColorBtn;
    @BindView(R.id.bgColorAmbientBtn)
    CircleButton bgColorAmbientBtn;
    @BindView(R.id.textColor)
    CircleButton textColorBtn;
    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;

    /**
     * Spinners helper components
     */
    private SpinnerHelper backgroundInteractiveColorSpinnerHelper;
    private SpinnerHelper backgroundAmbientColorSpinnerHelper;

    /**
     * ON view created
     * @param view the tied view
     * @param savedInstanceState the saved bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both helpers must exist before bindAndSetSpinnerData and setDataToViews run, because
        // those reach the spinners only through them.
        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);

        bindAndSetSpinnerData();
        // The buttons need no listener here, because the binding class wires their clicks to
        // onColorChange through @OnClick.
        setDataToViews();
    }

    /**
     * Set spinner data and listeners
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        // The fragment itself handles selections from both spinners, in onItemSelected.
        setSpinnerListeners(this);
    }

    /**
     * Set listener that perform action based on data change
     * @param listener listener to bind
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Set data obtained from preferences to tied views properly
     */
    @Override
    public void setDataToViews() {
        // Each default-map key is loaded once, and keys with no case are ignored.
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The view id tells which mode the chosen preset applies to.
        switch (adapterView.getId()) {
            case R.id.backgroundAmbientColorSpinner: {
                PresetColor color = PresetColor.values()[position];
                // Both spinners list PresetColor.values() in order, so the ordinal sent equals the
                // row position; for example, row 2 sends 2.
                Sender.sendData(getContext(), ColorConstants.KEY_PRESET_AMBIENT_COLOR, color.ordinal());
                break;
            }
            case R.id.backgroundInteractiveColorSpinner: {
                PresetColor color = PresetColor.values()[position];
                Sender.sendData(getContext(), ColorConstants.KEY_PRESET_INTERACTIVE_COLOR, color.ordinal());
                break;
            }
        }
    }

    /**
     * Set view value based on stored persistent data
     * @param key the key to get persistent value
     */
    private void setDataFromPreferenceToView(String key) {
        ColorConstants colorConstants = ColorConstants.getInstance();

        // Four keys repaint a button from its stored color, and the two preset keys reselect a
        // spinner.
        switch (key) {
            case ColorConstants.KEY_BG_AMBIENT_COLOR: {
                // The stored value is read as an int with the ColorConstants default, so these
                // four keys need Integer defaults or the cast throws.
                bgColorAmbientBtn.setColor(
                        PreferencesUtil.getPrefs(getContext(), key, (int) colorConstants.getDefaultValue(key)));
                break;
            }
            case ColorConstants.KEY_BG_INTERACTIVE_COLOR: {
                bgColorBtn.setColor(
                        PreferencesUtil.getPrefs(getContext(), key, (int) colorConstants.getDefaultValue(key)));
                break;
            }
            case ColorConstants.KEY_TEXT_AMBIENT_COLOR: {
                textColorAmbientBtn.setColor(
                        PreferencesUtil.getPrefs(getContext(), key, (int) colorConstants.getDefaultValue(key)));
                break;
            }
            case ColorConstants.KEY_TEXT_INTERACTIVE_COLOR: {
                textColorBtn.setColor(
                        PreferencesUtil.getPrefs(getContext(), key, (int) colorConstants.getDefaultValue(key)));
                break;
            }
            case ColorConstants.KEY_PRESET_INTERACTIVE_COLOR: {
                // The key only chooses which spinner to update; setSpinnerDefaultValue reads the
                // stored preset itself.
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;
            }
            case ColorConstants.KEY_PRESET_AMBIENT_COLOR: {
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;
            }
        }
    }

    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.backgroundAmbientColorSpinner: {
                ColorConstants colorConstants = ColorConstants.getInstance();
                // The stored preset comes back as a PresetColor, and its ordinal is the row to
                // select because the adapter lists PresetColor.values() in order.
                PresetColor presetColor = colorConstants.getColorBgHueSatByKey(getContext(), ColorConstants.KEY_PRESET_AMBIENT_COLOR);
                spinnerHelper.setSelection(presetColor.ordinal(), false);
                break;
            }

            case R.id.backgroundInteractiveColorSpinner: {
                ColorConstants colorConstants = ColorConstants.getInstance();
                PresetColor presetColor = colorConstants.getColorBgHueSatByKey(getContext(), ColorConstants.KEY_PRESET_INTERACTIVE_COLOR);
                spinnerHelper.setSelection(presetColor.ordinal(), false);
                break;
            }
        }
    }

    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.backgroundInteractiveColorSpinner:
            // Both spinners fall through to one adapter, so a row position means the same preset
            // on either spinner.
            case R.id.backgroundAmbientColorSpinner: {
                //we wanna use the same values for both
                spinnerHelper.setAdapter(getSpinnerAdapter(PresetColor.values()));
                break;
            }
        }
    }

    @Override
    public void setDataFromEvent(List<String> changedKeys) {
        // Keys are handled in list order, and an empty list changes nothing.
        for (String key : changedKeys) {
            setDataFromPreferenceToView(key);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_color;
    }

    /**
     * Any of the four buttons lands here, and the binding class routes each click to this method.
     */
    @OnClick({R.id.bgColorAmbientBtn, R.id.bgColorBtn, R.id.textColor, R.id.textColorAmbient})
    public void onColorChange(View view) {
        int activeColor;
        // Each button reads its own stored color so the dialog opens on it, and passes the
        // ColorPickerComponent that onSelectColorPicker later receives back.
        switch (view.getId()) {
            case R.id.bgColorAmbientBtn: {
                activeColor = ColorConstants.getInstance().getColorByKey(getContext(), ColorConstants.KEY_BG_AMBIENT_COLOR);
                new ColorPickerDialog(
                    getActivity(), activeColor, R.string.background_color_picker, ColorPickerComponent.WATCH_AMBIENT, this)
                .show();
                break;
            }
            case R.id.bgColorBtn: {
                activeColor = ColorConstants.getInstance().getColorByKey(getContext(), ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                new ColorPickerDialog(
                    getActivity(), activeColor, R.string.background_color_picker, ColorPickerComponent.WATCH_INTERACTIVE, this)
                .show();
                break;
            }
            case R.id.textColor: {
                activeColor = ColorConstants.getInstance().getColorByKey(getContext(), ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                new ColorPickerDialog(
                    getActivity(), activeColor, R.string.background_color_picker, ColorPickerComponent.TEXT_INTERACTIVE, this)
                .show();
                break;
            }
            case R.id.textColorAmbient: {
                activeColor = ColorConstants.getInstance().getColorByKey(getContext(), ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                new ColorPickerDialog(
                    getActivity(), activeColor, R.string.background_color_picker, ColorPickerComponent.TEXT_AMBIENT, this)
                .show();
                break;
            }
        }
    }


    @Override
    public void onSelectColorPicker(int color, ColorPickerComponent pickerType) {
        // The initial key covers WATCH_AMBIENT, whose case does not assign one; the other named
        // cases overwrite it.
        String key = ColorConstants.KEY_BG_AMBIENT_COLOR;


        // Each case saves the color locally and repaints its button before the send below.
        switch (pickerType) {
            case TEXT_AMBIENT: {
                PreferencesUtil.savePrefs(getActivity(), ColorConstants.KEY_TEXT_AMBIENT_COLOR, color);
                textColorAmbientBtn.setColor(color);
                key = ColorConstants.KEY_TEXT_AMBIENT_COLOR;
                break;
            }
            case TEXT_INTERACTIVE: {
                PreferencesUtil.savePrefs(getActivity(), ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, color);
                textColorBtn.setColor(color);
                key = ColorConstants.KEY_TEXT_INTERACTIVE_COLOR;
                break;
            }
            case WATCH_INTERACTIVE: {
                PreferencesUtil.savePrefs(getActivity(), ColorConstants.KEY_BG_INTERACTIVE_COLOR, color);
                bgColorBtn.setColor(color);
                key = ColorConstants.KEY_BG_INTERACTIVE_COLOR;
                break;
            }
            case WATCH_AMBIENT: {
                PreferencesUtil.savePrefs(getActivity(), ColorConstants.KEY_BG_AMBIENT_COLOR, color);
                bgColorAmbientBtn.setColor(color);
                break;
            }
            default: {
                key = "";
                break;
            }

        }
        // The key matches the preference just saved; for example, TEXT_INTERACTIVE sends under
        // KEY_TEXT_INTERACTIVE_COLOR.
        Sender.sendData(getContext(), key, color);
    }
}
