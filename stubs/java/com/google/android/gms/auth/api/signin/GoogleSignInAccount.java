// Stand-in for Google sign-in's GoogleSignInAccount (Google Play services, not served on Maven Central).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * A signed-in Google account and the scopes granted to this app, or (no email, no scopes) the
 * placeholder account of nobody signed in.
 */
public final class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String email, Set<String> scopeUris) {
        this.email = email;
        for (String uri : scopeUris) {
            grantedScopes.add(new Scope(uri));
        }
    }

    public String getEmail() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
