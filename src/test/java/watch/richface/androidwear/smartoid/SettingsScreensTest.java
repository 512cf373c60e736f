/*
 * Exercises the settings screens under Robolectric: MainActivity's rows, each
 * SettingsHolderActivity section chosen by its settings_key extra, the colour picker and reset
 * dialogs, SpinnerHelper and the intro. StandInWatch records every data item the phone sends, and
 * setUp empties that record. Tests can then check that opening a screen sends nothing and that
 * each user change sends one item to the settings path. Preferences are stored before a screen
 * opens so tests can check what it shows. settle drains the main looper so posted selection
 * callbacks and dialog results run before the asserts.
 */
package watch.richface.androidwear.smartoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.enums.ScreenTime;
import watch.richface.androidwear.shared.settings.enums.WatchDateFormat;
import watch.richface.androidwear.shared.settings.enums.WeatherUnit;
import watch.richface.androidwear.smartoid.activity.IntroActivity;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;
import watch.richface.androidwear.smartoid.util.PhoneConstants;
import watch.richface.androidwear.smartoid.util.SpinnerHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Every setting is sent on this data path; lastSent checks against it and the watch-side puts
     * use it.
     */
    private static final String SETTINGS_PATH = "/smartoid_wear_settings_data";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // StandInWatch keeps sent items in static lists, so items from earlier tests are cleared
        // here.
        StandInWatch.reset();
    }

    /**
     * Runs everything due on the main looper within one second of virtual time; spinner selections
     * report through posted callbacks, so asserts made without this would see stale state.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private MainActivity startMain() {
        // Storing FIRST_USE as true keeps MainActivity from launching the intro, which would
        // otherwise be the next started activity in tests that read it.
        PreferencesUtil.savePrefs(app, PhoneConstants.FIRST_USE, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens one settings section by key and then settles, so the spinner callbacks fired by the
     * first layout have run before the test looks at sent items.
     */
    private SettingsHolderActivity open(String key) {
        Intent intent = new Intent(app, SettingsHolderActivity.class).putExtra("settings_key", key);
        SettingsHolderActivity activity = Robolectric.buildActivity(SettingsHolderActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the most recently sent item, which must have gone to SETTINGS_PATH; it throws
     * IndexOutOfBoundsException when nothing was sent.
     */
    private static DataMap lastSent() {
        StandInWatch.SentDataItem item = StandInWatch.dataItems.get(StandInWatch.dataItems.size() - 1);
        assertEquals(SETTINGS_PATH, item.path);
        return item.dataMap;
    }

    /**
     * Colour buttons show their colour as a GradientDrawable background; this reads the
     * background's colour for the default state.
     */
    private static int colorOf(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    private static int selected(View spinner) {
        return ((Spinner) spinner).getSelectedItemPosition();
    }

    @Test
    public void mainRowsOpenTheirScreensWithStoredValues() {
        // One non-default value is stored for a field in each section, so each screen must show
        // something it could only have read from preferences.
        PreferencesUtil.savePrefs(app, "LEADING_ZERO", true);
        PreferencesUtil.savePrefs(app, "DATE_FORMAT", WatchDateFormat.values()[2].name());
        PreferencesUtil.savePrefs(app, "BG_INTERACTIVE_COLOR", 0xFF123456);
        PreferencesUtil.savePrefs(app, "WEATHER_UNIT", WeatherUnit.values()[1].name());
        PreferencesUtil.savePrefs(app, "KEY_GOALS_STEPS", 12345);
        MainActivity main = startMain();
        int[] rows = {R.id.ll_main_basic_settings, R.id.ll_main_advanced_settings, R.id.ll_main_color_settings,
                R.id.ll_main_weather_settings, R.id.ll_main_google_fit_settings};
        String[] keys = {"basic_key", "additional_key", "color_key", "weather_key", "google_fit_key"};
        SettingsHolderActivity[] screens = new SettingsHolderActivity[rows.length];
        // Each row click must start SettingsHolderActivity with that row's key, and the recorded
        // intent is then used to build the screen as the system would.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            settle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SettingsHolderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra("settings_key"));
            screens[i] = Robolectric.buildActivity(SettingsHolderActivity.class, intent).setup().get();
        }
        assertTrue(((CompoundButton) screens[0].findViewById(R.id.leadingZero)).isChecked());
        Spinner dateFormat = screens[1].findViewById(R.id.dateFormatsSpinner);
        assertEquals(2, dateFormat.getSelectedItemPosition());
        // The spinner's shown text must be the localised label of format index 2, not just the
        // right position.
        assertEquals(app.getString(WatchDateFormat.values()[2].getResourceId()),
                ((TextView) dateFormat.getSelectedView()).getText().toString());
        // switches whose stored value is the default show it too
        assertTrue(((CompoundButton) screens[1].findViewById(R.id.vibrateOption)).isChecked());
        // The notification switch on the additional screen also shows its default state as
        // checked.
        assertTrue(((CompoundButton) screens[1].findViewById(R.id.enableNotification)).isChecked());
        // The stored 0xFF123456 must reach the colour screen's background button.
        assertEquals(0xFF123456, colorOf(screens[2].findViewById(R.id.bgColorBtn)));
        assertEquals(1, selected(screens[3].findViewById(R.id.weatherUnitSpinner)));
        // The stored step goal of 12345 is shown as text in the Google Fit screen's field.
        assertEquals("12345", ((EditText) screens[4].findViewById(R.id.goalSteps)).getText().toString());
        // without the purchase the premium screens stay locked
        assertFalse(dateFormat.isEnabled());
        // The weather and Google Fit fields stay disabled, as the date format spinner does, while
        // BUY_PREMIUM is unset.
        assertFalse(screens[3].findViewById(R.id.weatherUnitSpinner).isEnabled());
        assertFalse(screens[4].findViewById(R.id.goalSteps).isEnabled());
    }

    @Test
    public void premiumUnlocksTheLockedScreens() {
        // With the purchase stored, the additional, weather and Google Fit screens each enable a
        // control that is otherwise locked.
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
        assertTrue(open("additional_key").findViewById(R.id.complicationTopSpinner).isEnabled());
        assertTrue(open("weather_key").findViewById(R.id.weatherProviderSpinner).isEnabled());
        assertTrue(open("google_fit_key").findViewById(R.id.goalSteps).isEnabled());
    }

    @Test
    public void basicSendsEveryUserChangeAndNothingOnOpen() {
        // The stored value SECONDS_15 must be selected when the screen opens, without being sent.
        PreferencesUtil.savePrefs(app, "SCREEN_TIME", ScreenTime.SECONDS_15.name());
        SettingsHolderActivity screen = open("basic_key");
        Spinner spinner = screen.findViewById(R.id.screenTimeSpinner);
        assertEquals(ScreenTime.SECONDS_15.ordinal(), spinner.getSelectedItemPosition());
        // Opening the screen, including the spinner's first selection, sends nothing to the watch.
        assertTrue(StandInWatch.dataItems.isEmpty());

        int[] ids = {R.id.use24HourFormat, R.id.displayTransparentPeek, R.id.smallPeekCard, R.id.leadingZero, R.id.smoothSeconds};
        String[] keys = {"24_DIGITAL_CLOCK", "TRANSLUCENT_CARD", "SMALL_CARDS", "LEADING_ZERO", "SECONDS_SMOOTH"};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton toggle = screen.findViewById(ids[i]);
            // Each toggle flips from its current state, whatever its default, and the last sent
            // item must carry the new value under that switch's key.
            boolean wanted = !toggle.isChecked();
            toggle.performClick();
            assertEquals(wanted, lastSent().getBoolean(keys[i]));
        }
        // setSelection reports through a posted callback, so settle must run before lastSent is
        // read.
        spinner.setSelection(ScreenTime.SECONDS_60.ordinal());
        settle();
        assertEquals(ScreenTime.SECONDS_60.name(), lastSent().getString("SCREEN_TIME"));
        // the phone stores what it sent and the watch changes the screen time: the screen follows, sending nothing back
        WatchTestSupport.runStartedServices();
        // The watch's item changes only SCREEN_TIME, to SECONDS_10.
        DataMap fromWatch = new DataMap();
        fromWatch.putString("SCREEN_TIME", ScreenTime.SECONDS_10.name());
        StandInWatch.putDataItemFromWatch(app, SETTINGS_PATH, fromWatch);
        // Delivers the watch's item to the phone's listening service, which stores SECONDS_10 and
        // updates the open screen's spinner.
        WatchTestSupport.runStartedServices();
        settle();
        assertEquals(ScreenTime.SECONDS_10.ordinal(), spinner.getSelectedItemPosition());
        // Five toggles plus one spinner change give six items; moving the selection in response to
        // the watch must not send a seventh back.
        assertEquals(ids.length + 1, StandInWatch.dataItems.size());
    }

    @Test
    public void colourPresetsAndPickersSaveShowAndSend() {
        // Each colour gets its own stored value, 0xFF102030 plus its index, so the picker can be
        // checked for red 0x10, green 0x20 and blue 0x30 plus i.
        String[] keys = {"BG_INTERACTIVE_COLOR", "BG_AMBIENT_COLOR", "TEXT_INTERACTIVE_COLOR", "TEXT_AMBIENT_COLOR"};
        int[] buttons = {R.id.bgColorBtn, R.id.bgColorAmbientBtn, R.id.textColor, R.id.textColorAmbient};
        for (int i = 0; i < keys.length; i++) {
            // For example, TEXT_INTERACTIVE_COLOR at index 2 is stored as 0xFF102032.
            PreferencesUtil.savePrefs(app, keys[i], 0xFF102030 + i);
        }
        SettingsHolderActivity screen = open("color_key");
        // Opening the colour screen sends nothing, even though its preset spinners get an initial
        // selection.
        assertTrue(StandInWatch.dataItems.isEmpty());

        ((Spinner) screen.findViewById(R.id.backgroundInteractiveColorSpinner)).setSelection(4);
        settle();
        // Preset spinners send the selected position itself as an int, here 4.
        assertEquals(4, lastSent().getInt("PRESET_INTERACTIVE_COLOR"));
        ((Spinner) screen.findViewById(R.id.backgroundAmbientColorSpinner)).setSelection(6);
        settle();
        // The ambient preset spinner does the same under its own key, here with 6.
        assertEquals(6, lastSent().getInt("PRESET_AMBIENT_COLOR"));

        for (int i = 0; i < keys.length; i++) {
            View button = screen.findViewById(buttons[i]);
            assertEquals(0xFF102030 + i, colorOf(button));
            button.performClick();
            // The picker opens as an AlertDialog whose three SeekBars start at the red, green and
            // blue channels of the stored colour.
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            SeekBar red = picker.findViewById(R.id.colorRed);
            assertEquals(0x10, red.getProgress());
            assertEquals(0x20, ((SeekBar) picker.findViewById(R.id.colorGreen)).getProgress());
            assertEquals(0x30 + i, ((SeekBar) picker.findViewById(R.id.colorBlue)).getProgress());
            // Only red moves, to 0xAB. OK must then store, show and send 0xFFAB2030 plus i, for
            // example 0xFFAB2031 for the ambient background.
            red.setProgress(0xAB);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // The alpha stays 0xFF and the green and blue channels keep their stored values, so
            // only the red byte changes.
            int chosen = 0xFFAB2030 + i;
            assertEquals(chosen, PreferencesUtil.getPrefs(app, keys[i], 0));
            assertEquals(chosen, colorOf(button));
            assertEquals(chosen, lastSent().getInt(keys[i]));
        }
    }

    @Test
    public void resetRestoresAndSendsOnlyAfterOk() {
        // This reads the default for LEADING_ZERO from WatchConstants; the stored opposite must
        // survive a cancelled reset and be replaced by the default after OK.
        boolean leadingZero = WatchConstants.getInstance().getDefaultValue("LEADING_ZERO");
        PreferencesUtil.savePrefs(app, "LEADING_ZERO", !leadingZero);
        // The purchase is stored so the test can check that reset keeps it and sends it along.
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
        MainActivity main = startMain();

        // The reset row opens a MaterialDialog; its negative action must leave preferences and the
        // watch untouched.
        main.findViewById(R.id.ll_main_reset_settings).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertEquals(!leadingZero, PreferencesUtil.getPrefs(app, "LEADING_ZERO", leadingZero));
        assertTrue(StandInWatch.dataItems.isEmpty());

        // The same row again, this time confirmed with the positive action.
        main.findViewById(R.id.ll_main_reset_settings).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(leadingZero, PreferencesUtil.getPrefs(app, "LEADING_ZERO", !leadingZero));
        assertTrue(PreferencesUtil.getPrefs(app, "BUY_PREMIUM", false));
        // The reset sends one item that holds the restored defaults, the kept purchase and other
        // keys such as the colours.
        DataMap sent = lastSent();
        assertEquals(leadingZero, sent.getBoolean("LEADING_ZERO"));
        assertTrue(sent.getBoolean("BUY_PREMIUM"));
        assertTrue(sent.containsKey("BG_INTERACTIVE_COLOR"));
    }

    @Test
    public void spinnerHelperPassesOnlyTheUsersChoice() {
        // A bare Activity hosts the spinner so it is attached to a window and gets a layout pass.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        activity.setContentView(spinner);
        // The helper wraps the spinner, and the adapter and listener are set through it.
        SpinnerHelper helper = new SpinnerHelper(spinner);
        helper.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"}));
        List<Integer> reported = new ArrayList<>();
        helper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reported.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Lets the spinner's first selection callback run; it must not reach the listener.
        settle();
        // A selection made in code through the helper, without animation, is also kept from the
        // listener.
        helper.setSelection(2, false);
        settle();
        // Only a selection made on the spinner itself, as a user's choice would be, is reported,
        // so the list holds just position 1.
        spinner.setSelection(1);
        settle();
        assertEquals(List.of(1), reported);
    }

    @Test
    public void introShowsOnTheFirstStartOnly() {
        // No FIRST_USE is stored here, unlike in startMain, so the first start launches
        // IntroActivity.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent introIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), introIntent.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        settle();
        // After settling, the intro's first page must show the weather title.
        assertEquals(app.getString(R.string.ui_intro_weather_title),
                ((TextView) intro.findViewById(R.id.title)).getText().toString());
        // Skip finishes the intro activity.
        intro.findViewById(R.id.skip).performClick();
        assertTrue(intro.isFinishing());

        // A second start in the same test launches nothing, because the first use has been
        // recorded by now.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
