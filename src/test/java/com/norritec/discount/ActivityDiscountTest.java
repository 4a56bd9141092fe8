/*
 * Drives Activity_discount against promotion files the test writes. It covers the list built from
 * the private discount.json, the dropping of ended and non-English entries, the update menu that
 * needs a network and replaces the list from a download, and the back-key check box that turns the
 * promotion off. Helpers build promotions with the keys the activity reads, wrap them in a myapp
 * array, and render rows through the adapter.
 */
package com.norritec.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.obvivo.Pref;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.LocalDate;

import promo.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDiscountTest {
    /**
     * privateJson is the file the activity lists at start and rewrites after a good update.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final File privateJson = new File(app.getFilesDir(), "discount.json");

    /**
     * Only the package, end day, name and English flag vary. The start day, prices and description
     * are the same in every promotion.
     */
    static String promo(String pkg, String name, String end, boolean english) {
        return "{\"Package\":\"" + pkg + "\",\"StartTime\":\"2020-01-01\",\"EndTime\":\"" + end
                + "\",\"Orginal_price\":2.99,\"Discount_price\":0.99,\"Name\":\"" + name
                + "\",\"Description\":\"Half price\",\"English\":" + english + "}";
    }

    static void write(File f, String... promos) throws IOException {
        Files.writeString(f.toPath(), "{\"myapp\":[" + String.join(",", promos) + "]}");
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String name(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString();
    }

    String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsThePromotionsOfItsFileAndATapOpensTheStorePage() throws IOException {
        write(privateJson, promo("com.example.archerypro", "Archery", "2999-12-31", true),
                promo("com.example.quadraticpro", "Quadratic", LocalDate.now().toString(), true));
        Activity_discount activity = Robolectric.buildActivity(Activity_discount.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A promotion runs to the end of its last day.
        assertEquals(2, list.getAdapter().getCount());
        // The second promotion ends today and still counts, and the rows keep file order.
        assertEquals("Quadratic", name(list, 1));
        View row = row(list, 0);
        assertEquals("Archery", name(list, 0));
        assertEquals(R.drawable.moreapp_archery,
                shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        // Tapping a row sends an ACTION_VIEW intent with the market link to that row's package.
        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.archerypro", store.getDataString());
    }

    @Test
    public void endedAndNonEnglishPromotionsLeaveTheListEmptyWithItsMessage() throws IOException {
        write(privateJson, promo("com.example.archerypro", "Archery", "2000-01-01", true),
                promo("com.example.quadraticpro", "Quadratic", "2999-12-31", false));
        Activity_discount activity = Robolectric.buildActivity(Activity_discount.class).setup().get();

        // One promotion has ended and the other is not English, so both are dropped, and the empty
        // list brings up the NO_PROMOTION dialog.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(app.getString(R.string.NO_PROMOTION), latestMessage());
    }

    @Test
    public void updateNeedsInternetThenReplacesTheListFromThePromotionServer() throws IOException {
        write(privateJson, promo("com.example.archerypro", "Archery", "2999-12-31", true));
        File served = new File(app.getCacheDir(), "served.json");
        write(served, promo("com.example.quadraticpro", "Quadratic", "2999-12-31", true),
                promo("com.example.cubetimerpro", "Cube timer", "2999-12-31", true));
        Activity_discount activity = Robolectric.buildActivity(Activity_discount.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem update = menu.findItem(R.id.menu_update);

        // With no active network, update only shows NO_INTERNET and leaves the list from the file
        // in place.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onOptionsItemSelected(update);
        assertEquals(app.getString(R.string.NO_INTERNET), latestMessage());
        assertEquals("Archery", name(list, 0));

        shadowOf(cm).setActiveNetworkInfo(online);
        // AsyncTask work runs inline on the calling thread, so the download finishes inside
        // onOptionsItemSelected and idling the looper delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PromotionServer server = new PromotionServer(served);
        try {
            activity.onOptionsItemSelected(update);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The finally block stops the server even when the update throws.
            server.stop();
        }
        // After a good download the progress dialog is closed, the list holds the two served
        // promotions in order, and the private file holds the new list.
        assertFalse(activity.mProgressDialog.isShowing());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Quadratic", name(list, 0));
        assertEquals("Cube timer", name(list, 1));
        assertTrue(Files.readString(privateJson.toPath()).contains("com.example.cubetimerpro"));

        // A download cut off after its first line leaves the saved list as it was.
        try (ServerSocket dropping = new ServerSocket(Integer.getInteger("http.proxyPort"), 1,
                InetAddress.getByName("localhost"))) {
            // The socket listens on the port named by the http.proxyPort system property, so the
            // update's request arrives here.
            new Thread(() -> {
                try (Socket socket = dropping.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reading up to the blank line consumes the request headers before the reply
                    // is written.
                    while (!request.readLine().isEmpty()) { }
                    // One 12-byte chunk opens a JSON object. The socket then closes without the
                    // final zero-length chunk, so the body ends partway through.
                    socket.getOutputStream().write(
                            "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\nc\r\n{\"myapp\":[\r\n\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            activity.onOptionsItemSelected(update);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The broken download is discarded: the list still shows two promotions and the private
        // file keeps them.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Files.readString(privateJson.toPath()).contains("com.example.cubetimerpro"));
    }

    @Test
    public void theBoxCheckedOnBackStopsThePromotion() {
        Activity_discount activity = Robolectric.buildActivity(Activity_discount.class).setup().get();
        CheckBox box = activity.findViewById(R.id.checkBox1);
        box.setChecked(true);

        // Pressing back with the box checked turns the promotion setting off and shows
        // PROMOTION_METHOD, and confirming that dialog finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(Pref.Get_ShowSalesPromption(app));
        assertEquals(app.getString(R.string.PROMOTION_METHOD), latestMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Once the setting is off, a new activity hides the check box.
        activity = Robolectric.buildActivity(Activity_discount.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.checkBox1).getVisibility());
    }
}
