/*
 * Compares a tag built from the default locale with the tag saved under "lastLanguage" in the
 * default shared preferences. When they differ, it saves the new tag, relaunches the given
 * activity in a cleared task and kills the process. The first call only records the tag, and a
 * null default locale makes it do nothing.
 */
package com.hikvision.thermal.presentation.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Detects if the language has changed and restarts the application.
 */
public class LanguageRestarter {
    /**
     * Builds the comparison key as the country followed by the language, so Locale("en", "US")
     * gives "USen"; a null locale gives the empty string.
     */
    private static String getLocaleTag(Locale locale) {
        if (locale == null) {
            return "";
        }
        return locale.getCountry() + locale.getLanguage();
    }

    public static boolean restartIfLanguageChanged(Activity activity, Class<?> mainActivityClass) {
        Locale currentLocale = Locale.getDefault();
        if (currentLocale == null) {
            return false;
        }
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(activity);

        String lastLanguage = prefs.getString("lastLanguage", "");
        String currentLanguage = getLocaleTag(currentLocale);
        if (TextUtils.isEmpty(lastLanguage)) {
            // Nothing stored yet, don't require a restart
            prefs.edit().putString("lastLanguage", currentLanguage).commit();
            return false;
        }
        if (lastLanguage.equals(currentLanguage)) {
            // The language hasn't changed, don't require a restart
            return false;
        }
        // commit() writes synchronously, so the new tag is stored before restartApp ends the
        // process, and the next launch sees matching tags and does not restart again.
        prefs.edit().putString("lastLanguage", currentLanguage).commit();
        restartApp(activity, mainActivityClass);
        return true;
    }

    public static void restartApp(Activity activity, Class<?> mainActivityClass) {
        Intent intent = new Intent(activity, mainActivityClass);
        // Combining CLEAR_TASK with NEW_TASK discards the existing activity stack, so the
        // relaunched activity becomes the root of its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
