/*
 * Builds a GoogleApiClient for the Fitness history API with activity and location read scopes, and
 * passes its connect callback on to a caller-supplied Connection. When the request does not come
 * from the phone, the client is tied to an account name read from preferences. Suspension and
 * failure are only logged. The constructor builds the client but does not connect it; callers
 * reach it through getClient and end it with disconnect.
 */
package watch.richface.androidwear.shared.fit.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;

public class Client {
  private static final String TAG = "Client";
  private Connection connection;

  /**
   * Callback the caller supplies to learn that the client has connected; the Bundle from Play
   * services is not passed on.
   */
  public interface Connection {
    void onConnected();
  }

  private GoogleApiClient client = null;

  public Client(Context context, final Connection connection, boolean requestFromPhone) {
    this.connection = connection;

    GoogleApiClient.Builder builder =
        new GoogleApiClient.Builder(context)
            .addApi(Fitness.HISTORY_API)
            .addScope(Fitness.SCOPE_ACTIVITY_READ)
            .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
            .addScope(Fitness.SCOPE_LOCATION_READ);

    // Only the wear-side path pins the account, reading it from preferences with a fallback name
    // when nothing is stored; the phone path sets no account name.
    if (!requestFromPhone) {
      builder.setAccountName(
          PreferencesUtil.getPrefs(context, GoogleFitConstants.ACCOUNT_EMAIL, "dummy@dummy.com"));
    }

    client =
        builder
            .addConnectionCallbacks(
                new GoogleApiClient.ConnectionCallbacks() {

                  @Override
                  public void onConnected(Bundle bundle) {
                    Log.d(TAG, "onConnected: ");
                    connection.onConnected();
                  }

                  @Override
                  public void onConnectionSuspended(int cause) {
                    Log.d(TAG, "Connection suspended");
                    // Suspension is only logged by cause; nothing here reconnects or notifies the
                    // Connection.
                    if (cause == CAUSE_NETWORK_LOST) {
                      Log.d(TAG, "Connection lost. Cause: Network Lost.");
                    } else if (cause == CAUSE_SERVICE_DISCONNECTED) {
                      Log.d(TAG, "Connection lost. Reason: Service Disconnected");
                    }
                  }
                })
            .addOnConnectionFailedListener(
                new GoogleApiClient.OnConnectionFailedListener() {
                  @Override
                  public void onConnectionFailed(ConnectionResult result) {
                    Log.d(TAG, "Connection failed. Cause: " + result.toString());

                    if (!result.hasResolution()) {}
                  }
                })
            .build();
  }

  /**
   * Does nothing unless the client is currently connected, so it can be called before or after a
   * connection attempt.
   */
  public void disconnect() {
    if (client.isConnected()) {
      client.disconnect();
    }
  }

  public GoogleApiClient getClient() {
    return client;
  }
}
