package app.config;

import android.content.Context;

import app.AppContextHolder;

import options.Option;

import presets.Presets;

public interface Defaults {
    /**
     * Shared default option; it is the same object as Presets.DEFAULT.
     */
    Option DEFAULT = Presets.DEFAULT;

    // The members below stand in for the facade of the buy-channel attribution SDK (com.torvitec.teldevex),
    // an outside SDK that can't be had: they answer "not configured", an organic user with an empty
    // campaign, options disabled, the app context and ad position 0. No network.
    Attribution attribution = new Attribution();

    AdSettings config = new AdSettings();

    static boolean isConfigured() {
        return false;
    }

    final class Attribution {
        public final Option options = DEFAULT;

        public String userId() {
            return "";
        }

        public String campaign() {
            return "";
        }

        public boolean isOrganic() {
            return true;
        }

        public Context getContext() {
            return AppContextHolder.getAppContext();
        }
    }

    final class AdSettings {
        public final String defaultAdPosition = "0";
    }
}
