package watch.richface.androidwear.shared.http;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import watch.richface.androidwear.shared.json.Watch;
import watch.richface.androidwear.shared.location.LocationResult;

/**
 * The app's server API. The server's address is the system property "smartoid.server.url", by
 * default the stand-in server on this machine.
 */
public final class RetrofitHttpUtil {

    public static final String SERVER_URL_PROPERTY = "smartoid.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8089/";

    private static ApiService service;
    private static String serviceUrl;

    private RetrofitHttpUtil() {
    }

    /**
     * The API for the current server address; rebuilt when the address has changed.
     */
    public static synchronized ApiService getService() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        if (!url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * The server's calls.
     */
    public interface ApiService {
        @GET("watchfaces")
        Call<List<Watch>> getWatchfaces(@Query("country") String country);

        @FormUrlEncoded
        @POST("token")
        Call<String> postToken(@Field("token") String token);

        @GET("weather")
        Call<String> getWeather(@Query("provider") String provider, @Query("lat") double latitude,
                                @Query("lon") double longitude, @Query("unit") String unit);

        @GET("cities")
        Call<LocationResult> findCities(@Query("q") String query);
    }
}
