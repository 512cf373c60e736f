/*
 * Base for the settings screens. It ties each fragment to its SettingsHolderActivity host,
 * inflates the subclass layout and binds its views with ButterKnife. It also keeps the fragment
 * subscribed to EventBus only between onStart and onStop. Subclasses supply getLayout, fill their
 * views in setDataToViews, and redraw just the changed keys in setDataFromEvent, which
 * onSettingsChanged calls with the keys of each OnSettingsChangeEvent. Empty listener methods let
 * a subclass override only the callbacks it uses.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watch.richface.androidwear.shared.settings.enums.ComplicationType;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;
import watch.richface.androidwear.smartoid.adapter.SpinnerEnumAdapter;
import watch.richface.androidwear.smartoid.event.OnSettingsChangeEvent;
import watch.richface.androidwear.smartoid.service.BatteryStatusService;

public abstract class BaseFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Set in onAttach and null until then.
     */
    private SettingsHolderActivity mainActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SettingsHolderActivity; any other host throws
        // ClassCastException here.
        mainActivity = (SettingsHolderActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs each time a fragment instance is created, so every subclass instance calls
        // startPeriodic again.
        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        // Binding before returning means the fields are already set when a subclass's
        // onViewCreated uses them; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The bound views and their listeners are let go with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {}

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    protected ArrayAdapter getSpinnerAdapter(Enum [] enums) {
        // Each enum constant becomes one row in array order, so a row position equals the index in
        // the array passed in.
        return new SpinnerEnumAdapter(requireContext(), android.R.layout.simple_spinner_item, enums);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus requires a registered object to have a @Subscribe method, and onSettingsChanged
        // provides one for every subclass.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, so setDataFromEvent may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        setDataFromEvent(event.getKeys());
    }

    /**
     * Gets order for specific value in enums container
     * @param complicationType current complication type
     * @param complicationTypes all existing complication types
     * @return int value of enum index in provided enums
     */
    protected int getOrdinalByComplicationType(ComplicationType complicationType, ComplicationType [] complicationTypes) {
        // Constants are matched by name rather than by identity; for example, for the array {B, D}
        // and type D the loop returns 1.
        for (int i = 0; i < complicationTypes.length; i++) {
            ComplicationType c = complicationTypes[i];
            if (complicationType.name().equals(c.name())) {
                return i;
            }
        }

        // When no name matches, the type's own ordinal in its enum is returned instead of an index
        // into the array.
        return complicationType.ordinal();
    }

    abstract void setDataToViews();
    public abstract int getLayout();
    abstract void setDataFromEvent(List<String> changedKeys);

    public SettingsHolderActivity getMainActivity() {
        return mainActivity;
    }
}
