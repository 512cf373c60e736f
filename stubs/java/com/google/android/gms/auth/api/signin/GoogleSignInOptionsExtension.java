// Stand-in for Google sign-in's GoogleSignInOptionsExtension (Google Play services, not served on Maven Central).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * An API's extra sign-in options: the OAuth scopes it needs.
 */
public interface GoogleSignInOptionsExtension {
    List<Scope> getImpliedScopes();
}
