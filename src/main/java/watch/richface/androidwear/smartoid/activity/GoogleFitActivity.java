/*
 * Gets read access to Google Fit's step, distance, calorie and activity-segment data for the
 * signed-in account, asking the user only when that access is missing. Once access is held, either
 * already or after the permission screen returns OK, onFitConnected sends the login flag and
 * account email to the watch, starts a Fit sync from the phone and finishes. Any other result
 * finishes without sending anything.
 */
package watch.richface.androidwear.smartoid.activity;

import static com.google.android.gms.fitness.data.DataType.TYPE_ACTIVITY_SEGMENT;
import static com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED;
import static com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA;
import static com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.wearable.DataMap;

import watch.richface.androidwear.shared.fit.service.GoogleFitUpdateService;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;
import watch.richface.androidwear.shared.util.Sender;

/**
 * Connects Google Fit: asks sign-in for reading the data types History reads, then tells the
 * watch (and, through the returning data item, the phone's settings) who is logged in, starts a
 * sync and closes.
 */
public class GoogleFitActivity extends Activity {

    /**
     * Request code that onActivityResult matches to recognise the answer from the Fit permission
     * screen.
     */
    private static final int REQUEST_FIT_PERMISSIONS = 1;

    /**
     * Built at field initialisation so that onCreate's check and its request use the same set; a
     * data type missing here is neither checked nor requested.
     */
    private final FitnessOptions fitnessOptions = FitnessOptions.builder()
            .addDataType(TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
            .addDataType(TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, fitnessOptions);
        if (GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            onFitConnected();
        } else if (savedInstanceState == null) {
            // Asked once; a recreated activity is still waiting for the answer.
            GoogleSignIn.requestPermissions(this, REQUEST_FIT_PERMISSIONS, account, fitnessOptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancel, a denial or another request's
        // result lands in the else branch and just closes.
        if (requestCode == REQUEST_FIT_PERMISSIONS && resultCode == RESULT_OK) {
            onFitConnected();
        } else {
            finish();
        }
    }

    private void onFitConnected() {
        DataMap dataMap = new DataMap();
        dataMap.putBoolean(GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, true);
        dataMap.putString(GoogleFitConstants.ACCOUNT_EMAIL, GoogleSignIn.getLastSignedInAccount(this).getEmail());
        Sender.sendDataMap(this, dataMap);
        GoogleFitUpdateService.startServiceFromPhone();
        // Finishing here leaves the activity with no UI of its own; it exists only for the sign-in
        // round trip.
        finish();
    }
}
