/*
 * Serves as the main settings hub inside MainActivity. It shows the app version and a horizontal
 * list of watch faces loaded from a remote service for the stored country. Each settings tile
 * opens SettingsHolderActivity with a "settings_key" extra that names the section. Two tiles act
 * in place instead: one asks the wearable to open the store, and the other resets all settings
 * after confirmation. Periodic battery status updates start when the fragment is created.
 */
package watch.richface.androidwear.smartoid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.shared.device.DeviceUtil;
import watch.richface.androidwear.shared.http.RetrofitHttpUtil;
import watch.richface.androidwear.shared.json.Watch;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConstantsDataUtil;
import watch.richface.androidwear.shared.settings.constants.CommonConstants;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;
import watch.richface.androidwear.smartoid.adapter.RichfaceAdapter;
import watch.richface.androidwear.smartoid.service.BatteryStatusService;

public class MainSettingsFragment extends Fragment {
    @BindView(R.id.ll_main_basic_settings)
    LinearLayout llBasicSettings;
    @BindView(R.id.ll_main_advanced_settings)
    LinearLayout llAdvancedSettings;
    @BindView(R.id.ll_main_color_settings)
    LinearLayout llColorSettings;
    @BindView(R.id.ll_main_weather_settings)
    LinearLayout llWeatherSettings;
    @BindView(R.id.ll_main_google_fit_settings)
    LinearLayout llGoogleSettings;
    @BindView(R.id.rv_watchfaces)
    RecyclerView rvWatchfaces;

    @BindView(R.id.tv_main_settings_build_release)
    TextView tvRelease;

    private MainActivity mainActivity;

    private RichfaceAdapter richfaceAdapter;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The periodic battery job starts in onCreate, so it begins once per fragment instance,
        // not on each recreation of the view.
        BatteryStatusService.startPeriodic(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        richfaceAdapter = new RichfaceAdapter(new ArrayList<>(), true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The list scrolls horizontally and starts empty; items are added when the network
        // response arrives.
        rvWatchfaces.setLayoutManager(layoutManager);
        this.richfaceAdapter = new RichfaceAdapter(new ArrayList<>(), true);
        rvWatchfaces.setAdapter(richfaceAdapter);
        getAndStoreWatchfacesForMarketing();

        // The version text is formatted as "Version " followed by the installed app's version
        // string.
        tvRelease.setText(String.format("Version %s", DeviceUtil.getAppVersion(requireContext())));
    }

    /**
     * The bound views and their click listeners are let go with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_main_basic_settings, R.id.ll_main_advanced_settings, R.id.ll_main_color_settings, R.id.ll_main_google_fit_settings, R.id.ll_main_remote_install_settings, R.id.ll_main_reset_settings, R.id.ll_main_weather_settings})
    public void onContainerSettingsClick(View view) {
        Intent intent = new Intent(getActivity(), SettingsHolderActivity.class);
        // The key stays empty for the remote install and reset tiles, so no settings activity is
        // started for them.
        String settingsKey = "";
        switch (view.getId()) {
            case R.id.ll_main_advanced_settings:
                settingsKey = "additional_key";
                break;
            case R.id.ll_main_basic_settings:
                settingsKey = "basic_key";
                break;
            case R.id.ll_main_weather_settings:
                settingsKey = "weather_key";
                break;
            case R.id.ll_main_color_settings:
                settingsKey = "color_key";
                break;
            case R.id.ll_main_google_fit_settings:
                settingsKey = "google_fit_key";
                break;
            case R.id.ll_main_remote_install_settings:
                Sender.sendRequestToOpenWearStore(getActivity());
                Toast.makeText(getContext(), "Sent a request to install app from the Wear Store. Please, check a wearable", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_main_reset_settings:
                // Reset needs confirmation: only the positive button calls resetDataToViews, and
                // the negative button just closes the dialog.
                new MaterialDialog.Builder(requireActivity())
                        .title(getResources().getString(R.string.reset_to_default_options_label))
                        .content(R.string.reset_to_default_options)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.no)
                        .onPositive((dialog, which) -> resetDataToViews())
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        }).show();
                break;
        }

        // An activity starts only when a section key was chosen, which covers the basic, advanced,
        // weather, color and Google Fit tiles.
        if (!TextUtils.isEmpty(settingsKey)) {
            intent.putExtra("settings_key", settingsKey);
            requireActivity().startActivity(intent);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other host throws while the fragment is being
        // attached.
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        } else {
            throw new RuntimeException(context.toString() + " must be MainActivity");
        }
    }

    /**
     * Restores the defaults on the phone first and then sends all preferences to the watch, so the
     * watch gets the restored values.
     */
    public void resetDataToViews() {
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    private void getAndStoreWatchfacesForMarketing() {
        // With no stored country the request is made with an empty country value.
        String country = PreferencesUtil.getPrefs(getContext(), CommonConstants.KEY_COUNTRY, "");
        RetrofitHttpUtil.getService().getWatchfaces(country)
                .enqueue(new Callback<List<Watch>>() {
                    @Override
                    public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                        // Only a successful response adds items; on a failed response or a network
                        // error the list stays as it was.
                        if (response.isSuccessful()) {
                            richfaceAdapter.addAll(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Watch>> call, Throwable t) {

                    }
                });
    }

}
