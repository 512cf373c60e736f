/*
 * Fills AdditionalSettingsFragment's twelve view fields from a given root view, and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails when a
 * view is missing or has the wrong class. unbind nulls those same fields so the fragment holds no
 * views afterwards, and it may run only once per instance.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.smartoid.R;

public class AdditionalSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, which is how a second unbind call is
   * detected.
   */
  private AdditionalSettingsFragment target;

  @UiThread
  public AdditionalSettingsFragment_ViewBinding(AdditionalSettingsFragment target, View source) {
    this.target = target;

    // Each description string names the field being filled, so a failed lookup reports the field,
    // not only the id.
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatsSpinner, "field 'dateFormatSpinner'", Spinner.class);
    // Here and for colorOnTap, the resource id name differs from the field name: vibrateOption and
    // usePresetColors.
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalSettingsFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these view fields are cleared; the fragment's SpinnerHelper fields still reference
    // their spinners.
    target.complicationRightSpinner = null;
    target.complicationLeftSpinner = null;
    target.complicationTopSpinner = null;
    target.complicationBottomSpinner = null;
    target.dateFormatSpinner = null;
    target.hourVibrate = null;
    target.enableNotification = null;
    target.showHands = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
  }
}
