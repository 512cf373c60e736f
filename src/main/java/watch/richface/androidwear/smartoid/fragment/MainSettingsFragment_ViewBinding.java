/*
 * Wires the main settings screen's views into a MainSettingsFragment and sends clicks on its
 * settings containers to the fragment. The constructor looks up each view in the inflated source
 * layout. It stores the views the fragment keeps as fields and attaches a debouncing click
 * listener that forwards to onContainerSettingsClick, keeping each clicked container here as well.
 * unbind must run once, after the constructor, and undoes both steps so neither the fragment nor
 * the listeners keep the layout reachable.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.smartoid.R;

public class MainSettingsFragment_ViewBinding implements Unbinder {
    private MainSettingsFragment target;

    /**
     * Click targets are kept only so unbind can detach their listeners; for reset and remote
     * install the fragment has no field, so these are the only references.
     */
    private View googleFitSettingsClickView;

    private View basicSettingsClickView;

    private View weatherSettingsClickView;

    private View advancedSettingsClickView;

    private View remoteInstallSettingsClickView;

    private View colorSettingsClickView;

    private View resetSettingsClickView;

    /**
     * Each findRequiredView call throws if the id is absent from source, and the quoted text names
     * the field and method in that error, so a layout missing any of these views fails here rather
     * than later with a null field.
     */
    public MainSettingsFragment_ViewBinding(final MainSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.rvWatchfaces = Utils.findRequiredViewAsType(source, R.id.rv_watchfaces, "field 'rvWatchfaces'", RecyclerView.class);
        // One view serves as both a field and a click target: it is looked up once, cast to
        // LinearLayout for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.ll_main_basic_settings, "field 'llBasicSettings' and method 'onContainerSettingsClick'");
        target.llBasicSettings = Utils.castView(view, R.id.ll_main_basic_settings, "field 'llBasicSettings'", LinearLayout.class);
        basicSettingsClickView = view;
        // Every container forwards to the same onContainerSettingsClick with the clicked view,
        // which is all that tells the seven containers apart in that call;
        // DebouncingOnClickListener filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_color_settings, "field 'llColorSettings' and method 'onContainerSettingsClick'");
        target.llColorSettings = Utils.castView(view, R.id.ll_main_color_settings, "field 'llColorSettings'", LinearLayout.class);
        colorSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_advanced_settings, "field 'llAdvancedSettings' and method 'onContainerSettingsClick'");
        target.llAdvancedSettings = Utils.castView(view, R.id.ll_main_advanced_settings, "field 'llAdvancedSettings'", LinearLayout.class);
        advancedSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_google_fit_settings, "field 'llGoogleSettings' and method 'onContainerSettingsClick'");
        target.llGoogleSettings = Utils.castView(view, R.id.ll_main_google_fit_settings, "field 'llGoogleSettings'", LinearLayout.class);
        googleFitSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_weather_settings, "field 'llWeatherSettings' and method 'onContainerSettingsClick'");
        target.llWeatherSettings = Utils.castView(view, R.id.ll_main_weather_settings, "field 'llWeatherSettings'", LinearLayout.class);
        weatherSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_main_settings_build_release, "field 'tvRelease'", TextView.class);
        // Reset and remote install are bound for clicks only; the fragment holds no field for
        // them.
        view = Utils.findRequiredView(source, R.id.ll_main_reset_settings, "method 'onContainerSettingsClick'");
        resetSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_remote_install_settings, "method 'onContainerSettingsClick'");
        remoteInstallSettingsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerSettingsClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second call fail with
        // IllegalStateException instead of clearing twice.
        MainSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected once its layout is gone,
        // even while the fragment object itself lives on.
        target.rvWatchfaces = null;
        target.llBasicSettings = null;
        target.llColorSettings = null;
        target.llAdvancedSettings = null;
        target.llGoogleSettings = null;
        target.llWeatherSettings = null;
        target.tvRelease = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures the fragment and the views would otherwise keep it reachable.
        basicSettingsClickView.setOnClickListener(null);
        basicSettingsClickView = null;
        colorSettingsClickView.setOnClickListener(null);
        colorSettingsClickView = null;
        advancedSettingsClickView.setOnClickListener(null);
        advancedSettingsClickView = null;
        googleFitSettingsClickView.setOnClickListener(null);
        googleFitSettingsClickView = null;
        weatherSettingsClickView.setOnClickListener(null);
        weatherSettingsClickView = null;
        resetSettingsClickView.setOnClickListener(null);
        resetSettingsClickView = null;
        remoteInstallSettingsClickView.setOnClickListener(null);
        remoteInstallSettingsClickView = null;
    }
}
