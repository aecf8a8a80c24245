/*
 * Builds AbTesting instances from shared dependencies and caches them by origin key, so repeated
 * calls return the same instance.
 */
package app.remoteconfig;

import app.abt.AbTesting;
import app.deps.AbTestingDependency;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigFactory {

    private final Map<String, AbTesting> abtOriginInstances;
    public final AbTestingDependency dependencies;

    /**
     * The Context argument is ignored.
     */
    public RemoteConfigFactory(Context unused, AbTestingDependency dependencies) {
        this.abtOriginInstances = new HashMap();
        this.dependencies = dependencies;
    }

    // Lazily creates and caches the instance for the "frc" origin
    public final synchronized AbTesting getFrcInstance() {
        // The synchronized method keeps this check and put atomic, so concurrent first calls
        // create only one instance.
        if (!this.abtOriginInstances.containsKey("frc")) {
            this.abtOriginInstances.put("frc", new AbTesting(this.dependencies));
        }

        return (AbTesting) this.abtOriginInstances.get("frc");
    }
}
