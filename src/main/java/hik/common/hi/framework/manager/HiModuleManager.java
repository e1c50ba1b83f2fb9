/*
 * Keeps a single process-wide list of modules and one dispatcher object that forwards every
 * application lifecycle event to each registered module in registration order. Callers send events
 * to the dispatcher obtained from getLifecycleDispatcher; modules join through registerModule and
 * are never removed. init and isInitialized only manage a flag and do not touch the modules.
 */
package hik.common.hi.framework.manager;

import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's modules and passes the application's lifecycle events on to each of them,
 * in the order they registered.
 */
public final class HiModuleManager {

    /** Application events a module can follow; every method does nothing unless overridden. */
    public interface ApplicationLifecycle {
        default void onCreate() {
        }

        default void onConfigurationChanged(Configuration newConfig) {
        }

        default void onLowMemory() {
        }

        default void onTerminate() {
        }

        default void onTrimMemory(int level) {
        }

        default void onEnterForeground() {
        }

        default void onEnterBackground() {
        }
    }

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final HiModuleManager INSTANCE = new HiModuleManager();

    /**
     * Iteration works on a snapshot, so a module registered during a dispatch misses that event;
     * duplicates are kept, so a module registered twice gets each event twice.
     */
    private final List<ApplicationLifecycle> modules = new CopyOnWriteArrayList<>();
    private final ApplicationLifecycle dispatcher = new ApplicationLifecycle() {
        @Override
        public void onCreate() {
            for (ApplicationLifecycle module : modules) module.onCreate();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            for (ApplicationLifecycle module : modules) module.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
            for (ApplicationLifecycle module : modules) module.onLowMemory();
        }

        @Override
        public void onTerminate() {
            for (ApplicationLifecycle module : modules) module.onTerminate();
        }

        @Override
        public void onTrimMemory(int level) {
            for (ApplicationLifecycle module : modules) module.onTrimMemory(level);
        }

        @Override
        public void onEnterForeground() {
            for (ApplicationLifecycle module : modules) module.onEnterForeground();
        }

        @Override
        public void onEnterBackground() {
            for (ApplicationLifecycle module : modules) module.onEnterBackground();
        }
    };
    private boolean initialized;

    private HiModuleManager() {
    }

    public static HiModuleManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the application's onCreate; later calls do nothing. */
    public synchronized void init() {
        // Only sets the flag; repeated calls leave it true.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void registerModule(ApplicationLifecycle module) {
        modules.add(module);
    }

    /** Passes each event to every registered module. */
    public ApplicationLifecycle getLifecycleDispatcher() {
        // Always the same instance, holding no state beyond the shared module list.
        return dispatcher;
    }
}
