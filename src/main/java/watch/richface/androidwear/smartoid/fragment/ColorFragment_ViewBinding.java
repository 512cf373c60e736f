/*
 * Binds the ColorFragment's two spinners and four color buttons from its inflated view, and wires
 * each button's click to onColorChange. The constructor finds each id in source and throws if a
 * view is missing or has the wrong type. It keeps the four clickable views so that unbind can
 * later detach their listeners. unbind nulls the fragment's fields, removes the click listeners,
 * and may be called only once per binding.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.Spinner;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.smartoid.R;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is nulled
   * separately.
   */
  private View bgColorBtnView;
  private View bgColorAmbientBtnView;
  private View textColorBtnView;
  private View textColorAmbientBtnView;

  public ColorFragment_ViewBinding(final ColorFragment target, View source) {
    this.target = target;

    target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
    target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
    View view;
    // The view is fetched untyped first so the same object serves both as the field's value after
    // the cast and as the click source.
    view = Utils.findRequiredView(source, R.id.bgColorBtn, "field 'bgColorBtn' and method 'onColorChange'");
    target.bgColorBtn = Utils.castView(view, R.id.bgColorBtn, "field 'bgColorBtn'", CircleButton.class);
    bgColorBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onColorChange only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onColorChange can tell the buttons apart by id.
        target.onColorChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgColorAmbientBtn, "field 'bgColorAmbientBtn' and method 'onColorChange'");
    target.bgColorAmbientBtn = Utils.castView(view, R.id.bgColorAmbientBtn, "field 'bgColorAmbientBtn'", CircleButton.class);
    bgColorAmbientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textColor, "field 'textColorBtn' and method 'onColorChange'");
    target.textColorBtn = Utils.castView(view, R.id.textColor, "field 'textColorBtn'", CircleButton.class);
    textColorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textColorAmbient, "field 'textColorAmbientBtn' and method 'onColorChange'");
    target.textColorAmbientBtn = Utils.castView(view, R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
    textColorAmbientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundInteractiveColorSpinner = null;
    target.backgroundAmbientColorSpinner = null;
    target.bgColorBtn = null;
    target.bgColorAmbientBtn = null;
    target.textColorBtn = null;
    target.textColorAmbientBtn = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // fragment through the captured target.
    bgColorBtnView.setOnClickListener(null);
    bgColorBtnView = null;
    bgColorAmbientBtnView.setOnClickListener(null);
    bgColorAmbientBtnView = null;
    textColorBtnView.setOnClickListener(null);
    textColorBtnView = null;
    textColorAmbientBtnView.setOnClickListener(null);
    textColorAmbientBtnView = null;
  }
}
