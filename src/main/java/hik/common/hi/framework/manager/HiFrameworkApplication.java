/*
 * Tracks the app's activities through lifecycle callbacks and forwards process-level events to the
 * module manager's lifecycle dispatcher. The callbacks keep a newest-first list of created
 * activities, a list of resumed ones, a weak reference to the current activity and a count of
 * started ones. When that count rises from 0 the dispatcher gets onEnterForeground; when it falls
 * back to 0 it gets onEnterBackground, and foregroundNotified pairs the two. The static instance
 * is set in onCreate, so getInstance returns null before then.
 */
package hik.common.hi.framework.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import hik.common.hi.framework.module.utils.HiFrameworkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 应用框架Application类
 * </p>
 */
public class HiFrameworkApplication extends Application {
    /**
     * Activities between onStart and onStop; 0 is read as running in the background.
     */
    private int activeActivityCount = 0;
    /**
     * Weak, so an activity held here can still be collected, and get() may then return null.
     */
    private WeakReference<Activity> currentActivityRef = null;
    private boolean foregroundNotified = false;
    /**
     * Newest first, because onActivityCreated inserts at index 0; entries are removed on destroy.
     */
    private List<Activity> createdActivities = new ArrayList<>();
    private List<Activity> resumedActivities = new ArrayList<>();
    private static HiFrameworkApplication instance;

    public static HiFrameworkApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        HiFrameworkLog.d("HiFrameworkApplication", "attachBaseContext()");
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because it needs the base context to load the
        // secondary dex files.
        MultiDex.install(this);
    }

    /**
     * <p>
     * 获取应用当前页面
     * </p>
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        if (currentActivityRef != null) {
            return currentActivityRef.get();
        }
        return null;
    }

    /**
     * <p>
     * 应用是否运行在后台
     * </p>
     *
     * @return boolean
     */
    public boolean isAppRunningBackground() {
        if (activeActivityCount == 0) {
            return true;
        }
        return false;

    }

    /**
     * <p>
     * 退出APP。退出模块
     * </p>
     */
    public void killAllActivity() {
        try {
            for (Activity activity : createdActivities) {
                // finish() only requests destruction, so entries leave the list later in
                // onActivityDestroyed; an exception is printed and stops the loop, leaving later
                // activities open.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 关闭所有activity,但保留指定类的activity
     * </p>
     *
     * @param activityClass 保留的activity，其它activity都被关闭
     */
    public void killAllActivityExcept(Class<? extends Activity> activityClass) {
        try {
            for (Activity activity : createdActivities) {
                // Exact class match, so subclasses of activityClass are finished too.
                if (activity.getClass().equals(activityClass))
                    continue;
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiModuleManager.getInstance().getLifecycleDispatcher().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HiFrameworkLog.d("HiFrameworkApplication", "onCreate()");
        // Assigned before the module manager is set up, so getInstance already returns this object
        // during that call.
        instance = this;

        activeActivityCount = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());


        HiModuleManager.getInstance().init();
        HiModuleManager.getInstance().getLifecycleDispatcher().onCreate();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        HiModuleManager.getInstance().getLifecycleDispatcher().onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HiModuleManager.getInstance().getLifecycleDispatcher().onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        HiModuleManager.getInstance().getLifecycleDispatcher().onTrimMemory(level);
    }

    private class ActivityLifecycleCallbacksImpl implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            createdActivities.add(0, activity);
            HiFrameworkLog.d("HiFrameworkApplication", "onActivityCreated --> " + activity.getClass().getName());
            // The newest created activity becomes current even before it resumes.
            currentActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdActivities.remove(activity);
            HiFrameworkLog.d("HiFrameworkApplication", "onActivityDestroyed --> " + activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {

            HiFrameworkLog.d("HiFrameworkApplication", "onActivityPaused --> " + activity.getClass().getName());

        }

        @Override
        public void onActivityResumed(Activity activity) {



            // The contains check keeps each activity in the list only once.
            if (!resumedActivities.contains(activity)) {
                resumedActivities.add(activity);
            }
            HiFrameworkLog.d("HiFrameworkApplication", "onActivityResumed --> " + activity.getClass().getName());
            // Skips replacing the reference when it already points at this activity.
            if (currentActivityRef != null && currentActivityRef.get() == activity) {
                return;
            }
            currentActivityRef = new WeakReference<Activity>(activity);

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

            HiFrameworkLog.d("HiFrameworkApplication", "onActivityStarted --> " + activity.getClass().getName());
            // E.g. A starts (0 to 1, foreground sent), B starts (2), A stops (1), B stops (0,
            // background sent).
            if (activeActivityCount == 0) {
                if (!foregroundNotified) {
                    foregroundNotified = true;
                    HiModuleManager.getInstance().getLifecycleDispatcher().onEnterForeground();
                }
            }

            ++activeActivityCount;
        }


        @Override
        public void onActivityStopped(Activity activity) {

            // Removed here rather than on pause, so a paused but still visible activity stays
            // listed.
            resumedActivities.remove(activity);
            HiFrameworkLog.d("HiFrameworkApplication", "onActivityStopped --> " + activity.getClass().getName());
            --activeActivityCount;
            if (activeActivityCount == 0) {
                // The flag makes each onEnterBackground follow an onEnterForeground and never
                // repeat.
                if (foregroundNotified) {
                    foregroundNotified = false;
                    HiModuleManager.getInstance().getLifecycleDispatcher().onEnterBackground();
                }
            }
        }
    }
}
