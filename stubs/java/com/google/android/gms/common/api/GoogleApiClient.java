// Stand-in for Google Play services' GoogleApiClient (its client library is not served on Maven Central):
// connects when the app's signed-in account (GoogleSignIn stand-in) is the one asked for.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;

/**
 * A connection to Google Play services for an account and a set of scopes.
 */
public class GoogleApiClient {
    private final Context context;
    private final String accountName;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        accountName = builder.accountName;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /**
     * Connects when an account is signed in (the named one, if a name was set); otherwise reports
     * SIGN_IN_REQUIRED.
     */
    public void connect() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null && (accountName == null || accountName.equals(account.getEmail()))) {
            connected = true;
            callbacks.onConnected(null);
        } else {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private String accountName;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The stand-in serves the one history API, so the API is not kept.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Scopes are granted at sign-in; the stand-in's connection does not check them.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
