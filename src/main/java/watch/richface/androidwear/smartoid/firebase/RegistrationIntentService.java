package watch.richface.androidwear.smartoid.firebase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import retrofit2.Response;

import watch.richface.androidwear.shared.http.RetrofitHttpUtil;

/**
 * Worker to Persist the token on background.
 *
 */
public class RegistrationIntentService extends Worker {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Send the token to the server via network.
     */
    private Response<String> sendRegistrationToServer(String token) throws IOException {
        return RetrofitHttpUtil.getService().postToken(token).execute();
    }

    /**
     * Posts the token once. Only an IOException gives failure; a response that is not successful
     * still ends as success. Neither result asks WorkManager to retry.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // Get the arguments.
        Data data = getInputData();

        // Pull the token out.
        String token = data.getString("token");

        // Get the response
        Response<String> response = null;
        try {
            response = sendRegistrationToServer(token);

            if (null != response && response.isSuccessful()) {
                Log.d(TAG, "doWork: Successfully sent token:  " + token);
                return ListenableWorker.Result.success();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();

    }

    /**
     * Start a one time Work for sending FCM token to server.
     *
     * @param token FCM token sent for notifications.
     */
    public static void startOneTime(String token) {

        Log.d(TAG, "New Token received = [" + token + "]");

        // Input Token data
        Data inputData = new Data.Builder().putString("token", token).build();

        // Create a OneTime Work
        OneTimeWorkRequest registerToken = new OneTimeWorkRequest.Builder(RegistrationIntentService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .build();

        // Enqueue the work
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, registerToken);
    }
}
