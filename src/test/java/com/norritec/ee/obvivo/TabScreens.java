/*
 * Static helpers for the tab screens' tests. They start a tab screen under Robolectric, reach
 * views inside one page of its pager by page index, and drive clicks and the latest alert dialog.
 * They also read back the next started intent and its chart extras, and record fake purchases on
 * the application. Each helper that performs an action then drains the main looper, so posted work
 * has run before the caller asserts.
 */
package com.norritec.ee.obvivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Locale;

/** Starts a tab screen and reaches into its pages, for the tab screens' tests. */
public final class TabScreens {
    public static <T extends Activity> T start(Class<T> screen) {
        // The US locale fixes the decimal points and number formats the screens render, so the
        // text assertions match.
        Locale.setDefault(Locale.US);
        T activity = Robolectric.buildActivity(screen).setup().get();
        // setup() takes the activity through resume; idling afterwards runs whatever the screen
        // posted during that lifecycle.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <V extends View> V view(Activity activity, int page, int id) {
        // The page is the child index inside the pager (0 is the circuit page, 1 and 2 the
        // calculator pages), and the id is searched only within that page, so the same id on two
        // pages is kept apart.
        return ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(page).findViewById(id);
    }

    public static String text(Activity activity, int page, int id) {
        return ((TextView) view(activity, page, id)).getText().toString();
    }

    public static void click(Activity activity, int page, int id) {
        view(activity, page, id).performClick();
        idle();
    }

    /** Types into the latest dialog's field (when text is given) and presses OK. */
    public static void answer(int field, String text) {
        // Only the most recently shown dialog is reached, so the caller must have opened the
        // wanted dialog just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static LinePropery chart(Intent intent) {
        return intent.getParcelableExtra("LinePropery");
    }

    public static <E extends android.os.Parcelable> ArrayList<E> entries(Intent intent) {
        return intent.getParcelableArrayListExtra("Entry");
    }

    /** Records the purchase of one item (0 Pro, 1 Vc chart, 2 export), as the billing answer would. */
    public static void buy(int item) {
        Myapp app = (Myapp) RuntimeEnvironment.getApplication();
        ArrayList<DemoData> items = new ArrayList<>();
        // One entry per SKU in the order of getSkus(); only the index equal to item is flagged as
        // bought, so buy(0) leaves the other two unbought.
        for (int i = 0; i < 3; i++) {
            DemoData data = new DemoData();
            data.iapData = new IAPData("", app.getSkus()[i], "", i == item);
            items.add(data);
        }
        app.applyDemoData(items);
    }

    /**
     * The circuit page shows its asset page, the screen has these three tabs, and a tap on each
     * shows its page alone.
     */
    public static void assertTabs(Activity activity, String circuitPage, String... titles) {
        WebView circuit = view(activity, 0, R.id.webView1);
        // The circuit page's WebView must last have loaded the named file from the app's asset
        // folder.
        assertEquals("file:///android_asset/" + circuitPage, shadowOf(circuit).getLastLoadedUrl());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewGroup pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, pager.getChildCount());
        // Walking from the last tab back to the first means the first tap lands on a tab other
        // than the first.
        for (int i = 2; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getChildAt(i).performClick();
            for (int p = 0; p < 3; p++) {
                // Exactly the tapped page must be VISIBLE and the other two GONE.
                assertEquals(p == i ? View.VISIBLE : View.GONE, pager.getChildAt(p).getVisibility());
            }
        }
    }
}
