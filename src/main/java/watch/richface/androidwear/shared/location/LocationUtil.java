package watch.richface.androidwear.shared.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.shared.http.RetrofitHttpUtil;

/**
 * City search on the server and the device's own location.
 */
public class LocationUtil {
    private LocationUtil() {}

    /**
     * Receives the cities found for a query.
     */
    public interface OnLocationsFoundListener {
        void onLocationsFound(LocationResult result);
    }

    /**
     * Asks the server for cities matching the query without blocking; the listener gets an empty
     * result when the server fails or cannot be reached.
     */
    public static void findLocationsAutocomplete(String query, OnLocationsFoundListener listener) {
        RetrofitHttpUtil.getService().findCities(query).enqueue(new Callback<LocationResult>() {
            @Override
            public void onResponse(Call<LocationResult> call, Response<LocationResult> response) {
                listener.onLocationsFound(response.body() != null ? response.body() : new LocationResult());
            }

            @Override
            public void onFailure(Call<LocationResult> call, Throwable t) {
                listener.onLocationsFound(new LocationResult());
            }
        });
    }

    /**
     * The newest last known fix of the enabled providers, or null without the location
     * permission or any fix.
     */
    public static Location getLastLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
