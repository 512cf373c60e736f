/*
 * Connects GoogleFitFragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each required view by id and casts it to the field's type, then sets
 * debouncing click listeners on the sync and Google Fit buttons. unbind clears the fields and
 * listeners again and may be called only once per binding.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import watch.richface.androidwear.smartoid.R;

public class GoogleFitFragment_ViewBinding implements Unbinder {
    private GoogleFitFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners after the
     * fragment's fields have been set to null.
     */
    private View syncClickView;
    private View googleFitClickView;

    public GoogleFitFragment_ViewBinding(final GoogleFitFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click method, so the description names
        // both for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync' and method 'googleFitSyncData'");
        target.btnGoogleFitSync = Utils.castView(view, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
        syncClickView = view;
        // Debouncing runs googleFitSyncData once per click, so quick repeated taps do not trigger
        // it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.googleFitSyncData();
            }
        });
        target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
        target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
        target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
        target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
        target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
        target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mbViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
        target.googleFitTextView = Utils.castView(view, R.id.mbViewGoogleFit, "field 'googleFitTextView'", MaterialButton.class);
        googleFitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGoogleFit();
            }
        });
        target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
        target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
        target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        GoogleFitFragment target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing the
        // bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGoogleFitSync = null;
        target.goalSteps = null;
        target.goalWalking = null;
        target.goalRunning = null;
        target.goalBiking = null;
        target.goalDistance = null;
        target.goalCalories = null;
        target.googleFitTextView = null;
        target.googleFitDistanceLblTextView = null;
        target.fitUpdateTimeSpinner = null;
        target.fitDistanceUnitSpinner = null;

        // Removing the listeners drops the anonymous classes' hold on target, so the views no
        // longer keep the fragment reachable.
        syncClickView.setOnClickListener(null);
        syncClickView = null;
        googleFitClickView.setOnClickListener(null);
        googleFitClickView = null;
    }
}
