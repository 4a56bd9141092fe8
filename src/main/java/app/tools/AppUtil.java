package app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norritec.obvivo.CMyConst;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

/**
 * Small helpers the screens share: keyboard, toasts, opening an exported file, and the rating
 * prompt's launch count.
 */
public abstract class AppUtil {
    /** Runs after every click on a calculator page. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }

    /** Offers the file to the apps that can view it. */
    public static void openFile(Context c, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileShare.getUri(c, path), FileShare.getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(Intent.createChooser(intent, null));
    }

    public static void notifyFileExported(Context c, String path) {
        Toast.makeText(c, c.getString(R.string.SAVE_COMPLETED) + "\n" + path, Toast.LENGTH_LONG).show();
    }

    /**
     * Counts launches until every RATE_PROMPT_EVERY_LAUNCH_COUNT-th one, then asks on each launch
     * with internet until the user rates or postpones. Never asks once the app was rated.
     */
    public static boolean shouldAskRating(Context c) {
        if (RatePrefs.isRated(c)) return false;
        int count = RatePrefs.getLaunchCount(c);
        if (count % CMyConst.RATE_PROMPT_EVERY_LAUNCH_COUNT != 0) {
            RatePrefs.setLaunchCount(c, count + 1);
            return false;
        }
        return Util.IsInternetAvailable(c);
    }

    /** Moves the count off the prompt, so the next one comes a cycle later. */
    public static void postponeRating(Context c) {
        RatePrefs.setLaunchCount(c, RatePrefs.getLaunchCount(c) + 1);
    }
}
