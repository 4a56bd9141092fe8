/*
 * Checks that a new PreferenceData has no language: index -1 and an empty name. It then checks
 * that an index saved with saveLocale is read back by a new instance, which names and titles row 0
 * only.
 */
package com.norritec.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDataTest {
    @Test
    public void languageIndexIsSavedAndReloaded() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceData fresh = new PreferenceData(context);
        assertEquals(-1, fresh.getLocaleIndex());
        assertEquals("", fresh.getLanguageName(context, 0));

        // The field is set directly, and saveLocale stores whatever it holds, as the reload below
        // shows.
        fresh.localeIndex = 2;
        fresh.saveLocale(context);

        PreferenceData reloaded = new PreferenceData(context);
        assertEquals(2, reloaded.getLocaleIndex());
        // Row 0 names the stored language; the other rows have no name.
        assertEquals("Français", reloaded.getLanguageName(context, 0));
        assertEquals("", reloaded.getLanguageName(context, 1));
        assertEquals("Language", reloaded.getLanguageTitle(context, 0));
        assertEquals("", reloaded.getLanguageTitle(context, 4));
    }
}
