// Stand-in for Google Fit's FitnessOptions (Google Play services' fitness API, not served on Maven Central):
// the OAuth scopes that reading the given data types needs.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fit permissions to ask for at sign-in.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;

    private final List<Scope> scopes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return scopes;
    }

    public static final class Builder {
        private final FitnessOptions options = new FitnessOptions();

        /**
         * Read access (the only access the callers ask for): distance needs the location scope,
         * steps, calories and activities the activity scope.
         */
        public Builder addDataType(DataType dataType, int access) {
            Scope scope = dataType == DataType.TYPE_DISTANCE_DELTA ? Fitness.SCOPE_LOCATION_READ : Fitness.SCOPE_ACTIVITY_READ;
            if (!options.scopes.contains(scope)) {
                options.scopes.add(scope);
            }
            return this;
        }

        public FitnessOptions build() {
            return options;
        }
    }
}
