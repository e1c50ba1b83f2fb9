/*
 * Static holder: one Settings object, made when the class loads, is shared by every getSettings
 * caller, while getContext asks AppContext afresh on each call.
 */
package app.cache.player;

import android.content.Context;

import com.dalsabex.library.AppContext;

/**
 * What the players read from their surroundings: the application context and the current
 * display settings (the palette index keys ThermalPreview's color tables, 0 being white hot).
 */
public final class PlayerEnv {
    private static final Settings settings = new Settings();

    private PlayerEnv() {
    }

    public static Context getContext() {
        return AppContext.INSTANCE.getContext();
    }

    public static Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        /**
         * Volatile, so a palette set on one thread is seen by players reading it on another.
         */
        private volatile int palette = 0;

        public int getPalette() {
            return palette;
        }

        public void setPalette(int palette) {
            this.palette = palette;
        }
    }
}
