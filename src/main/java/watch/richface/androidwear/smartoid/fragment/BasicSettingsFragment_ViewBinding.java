/*
 * Fills the @BindView fields of a BasicSettingsFragment from its inflated view and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type,
 * throwing if a view is missing or has another type. unbind nulls every field and may be called
 * only once per binding.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.smartoid.R;

public class BasicSettingsFragment_ViewBinding implements Unbinder {
  private BasicSettingsFragment target;

  public BasicSettingsFragment_ViewBinding(BasicSettingsFragment target, View source) {
    this.target = target;

    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    BasicSettingsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before the fields are nulled.
    this.target = null;

    target.digital24FormatClock = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.smoothSeconds = null;
    target.screenTimesSpinner = null;
  }
}
