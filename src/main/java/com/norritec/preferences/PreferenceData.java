package com.norritec.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.obvivo.R;

import java.util.Locale;

/**
 * Holds the chosen UI language as an index into the lang/country tables, where -1 means follow the
 * system language. Parcelable so it can travel in an Intent or Bundle.
 */
public class PreferenceData implements Parcelable {
    int localeIndex;

    /**
     * Constructor
     *
     * @param context context
     */
    public PreferenceData(Context context) {
        loadLocale(context);
    }

    /**
     * apply language change to Android system
     *
     * @param context context
     */
    public void applyLocale(Context context) {
        // Must stay in the same order as the tables in Activity_preferences.attachBaseContext and
        // the radio order in LanguageDialog.
        String lang[] = {"en", "de", "fr", "it", "es", "pt", "zh", "zh", "ja", "ko", "ru"};
        String country[] = {"US", "DE", "FR", "IT", "ES", "PT", "TW", "CN", "", "", ""};

        //follow System
        if (localeIndex == -1) return;

        Locale loc = new Locale(lang[localeIndex], country[localeIndex]);
        Locale.setDefault(loc);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.locale = loc;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Load locale index from preference
     *
     * @param context context
     */
    public void loadLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key yields -1, so a fresh install follows the system language.
        localeIndex = sp.getInt("PREF_LOCALE", -1);
    }

    /**
     * Save current locale index to preference.
     *
     * @param context context
     */
    public void saveLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("PREF_LOCALE", localeIndex);
        // commit writes synchronously, so the value is stored before a restarted activity reloads
        // it.
        editor.commit();
    }

    /**
     * Check if one language is available for current android
     *
     * @param context current context
     * @param locale_index Language index
     * @return always false
     */
    public boolean isLanguageAvailable(Context context, int locale_index) {
        return false;
    }

    /**
     * Check selectable items.
     *
     * @param context current context
     * @param locale_index Language index
     * @return always false
     */
    public boolean isLanguageSelectable(Context context, int locale_index) {
        return false;
    }

    /**
     * Get language title
     *
     * @param context      context
     * @param row          list row
     * @return language title in current locale
     */
    public String getLanguageName(Context context, int row) {
        // Same order as the locale tables, plus a trailing empty entry at index 11.
        final String lang_name[] = {
                context.getString(R.string.LANG_EN),
                context.getString(R.string.LANG_DE),
                context.getString(R.string.LANG_FR),
                context.getString(R.string.LANG_IT),
                context.getString(R.string.LANG_ES),
                context.getString(R.string.LANG_PT),
                context.getString(R.string.LANG_TW),
                context.getString(R.string.LANG_CN),
                context.getString(R.string.LANG_JA),
                context.getString(R.string.LANG_KO),
                context.getString(R.string.LANG_RU),
                ""
        };

        // Only row 0 has a language name: that of the stored localeIndex, and -1 gives "".
        switch (row) {
            case 0:
                if (localeIndex == -1) {
                    return "";
                }
                return lang_name[localeIndex];
        }
        return "";
    }

    /**
     * Get language title
     *
     * @param context      context
     * @param row          list row
     * @return language title in current locale
     */
    public String getLanguageTitle(Context context, int row) {
        String[] title = {
                context.getString(R.string.LANGUAGE),
                "",
                "",
                ""
        };

        // Valid rows are 0..3. Rows 1 to 3 and out-of-range indexes give "".
        if (row < 0) return "";
        if (row >= title.length) return "";

        return title[row];

    }

    /**
     * Return locale id
     *
     * @return locale index, -1 to follow system
     */
    public int getLocaleIndex() {
        return localeIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only localeIndex is parcelled. The Parcel constructor must read fields in this same
        // order.
        dest.writeInt(localeIndex);
    }

    /**
     * Unlike the Context constructor, this does not read SharedPreferences.
     */
    public PreferenceData(Parcel in) {
        localeIndex = in.readInt();
    }

    public static final Creator<PreferenceData> CREATOR = new Creator<PreferenceData>() {
        @Override
        public PreferenceData createFromParcel(Parcel in) {
            return new PreferenceData(in);
        }

        @Override
        public PreferenceData[] newArray(int size) {
            return new PreferenceData[size];
        }
    };
}
