/*
 * Turns the stored locale index from PreferenceData into a Locale. An index of -1 returns at once
 * without changing the JVM default. Any other index picks a language and country from two parallel
 * 11-entry arrays and makes that Locale the process default.
 */
package app.tools;

import android.content.Context;

import com.norritec.preferences.PreferenceData;

import java.util.Locale;

/**
 * Manages Locale change
 */
public abstract class LocaleHelper {
    public static Locale loadLocale(Context c) {
        PreferenceData pref = new PreferenceData(c);

        int mIndex = pref.getLocaleIndex();

        if (mIndex == -1) {
            // This early return leaves Locale.getDefault() as it was.
            return new Locale("", "");
        }

        String [] mLang = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        String [] mCountry = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        // Only indices 0 to 10 are valid; any other value except -1 throws
        // ArrayIndexOutOfBoundsException.
        Locale locale = new Locale(mLang[mIndex], mCountry[mIndex]);
        // Later default-locale formatting, such as String.format with Locale.getDefault() and
        // NumberFormat.getInstance(), follows this choice.
        Locale.setDefault(locale);
        return locale;
    }
}
