// Stand-in for Google sign-in's GoogleSignIn (Google Play services, not served on Maven Central): the
// signed-in account is kept in the app's preferences, and the consent screen is an activity request
// that a run or test answers with grantConsent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * The app's signed-in Google account and its permissions.
 */
public final class GoogleSignIn {
    private static final String EXTRA_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * The account signed in to this app, or null.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String email = store.getString("email", null);
        return email == null ? null
                : new GoogleSignInAccount(email, store.getStringSet(EXTRA_SCOPES, Collections.<String>emptySet()));
    }

    /**
     * The signed-in account, or the placeholder account (no email, nothing granted) to ask the
     * extension's permissions for.
     */
    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        return account != null ? account : new GoogleSignInAccount(null, Collections.<String>emptySet());
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    /**
     * Opens the consent screen for the extension's scopes; the activity gets its answer in
     * onActivityResult with requestCode (RESULT_OK once granted).
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : extension.getImpliedScopes()) {
            uris.add(scope.getScopeUri());
        }
        activity.startActivityForResult(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putStringArrayListExtra(EXTRA_SCOPES, uris), requestCode);
    }

    /**
     * The user's answer on the consent screen opened by requestPermissions: signs in with the
     * device account email and grants the scopes the screen asked for. The caller then returns
     * RESULT_OK to the requesting activity.
     */
    public static void grantConsent(Context context, Intent consentRequest, String email) {
        store(context).edit().putString("email", email)
                .putStringSet(EXTRA_SCOPES, new HashSet<>(consentRequest.getStringArrayListExtra(EXTRA_SCOPES))).apply();
    }
}
