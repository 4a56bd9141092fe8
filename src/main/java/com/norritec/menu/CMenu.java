/*
 * Static helpers that menu handlers call with a Context to open other screens or outside apps.
 * They cover the store page of this app or of a fixed package, the more-apps and file manager
 * activities with the extras they are given, the settings screen, a system share sheet and the
 * about screen. Both store helpers catch ActivityNotFoundException and show a message dialog when
 * no app handles a market: link.
 */
package com.norritec.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norritec.discount.Activity_about;
import com.norritec.fm.fileManager_activity;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.obvivo.Activity_tolerance;
import app.tools.DialogHelper;
import com.norritec.obvivo.Pref;
import com.norritec.obvivo.R;

public class CMenu {
    /**
     * Opens the store listing for one fixed package, not this app's own listing.
     */
    public static void GoPro(Context context) {
        Uri uri = Uri.parse("market://details?id=com.example.rccircuitpro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.app_name), context.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
        }
    }

    public static void MoreApp(Context context) {
        Intent intent = new Intent(context, Activity_moreapp.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EN_APP", true);
        bundle.putString("TITLE", context.getString(R.string.MORE_APP_DEVELOPER));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void FileManager(Context context) {
        // goto file manager
        Intent detailIntent = new Intent(context, fileManager_activity.class);
        Bundle bundle = new Bundle();
        // The file manager gets its settings as extras: TYPE 0, a "*.*" filter, this app's icon
        // and name, and "RC Circuit" as the SD card folder name.
        bundle.putInt("TYPE", 0);
        bundle.putString("FILTER", "*.*");
        bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
        bundle.putString("APP_NAME", context.getString(R.string.app_name));
        bundle.putString("SDCARD_FOLDER", "RC Circuit");
        detailIntent.putExtras(bundle);
        context.startActivity(detailIntent);
    }

    /**
     * Setting and OnMenuSetting both start Activity_tolerance, so either entry point leads to the
     * same screen.
     */
    public static void Setting(Context context) {
        Intent detailIntent = new Intent(context, Activity_tolerance.class);
        context.startActivity(detailIntent);
    }

    public static void Rate(Context context) {
        // Open this app's store page so the user can rate it
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The rated flag is stored before the launch attempt, so it stays set even when no
            // store app is found and the dialog is shown instead.
            Pref.Set_RatedApp(context, true);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.app_name), context.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
        }
    }

    public static void Share(Context context) {
        // Share APP
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I would like to recommend you an application \"" + context.getString(R.string.app_name) + "\"\r\n" + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sendIntent.setType("text/plain");
        // Wrapping the intent in a chooser shows the app picker each time rather than going
        // straight to a default target.
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * A second name for About; both start Activity_about.
     */
    public static void AboutDialog(Context context) {
        About(context);
    }

    public static void About(Context context) {
        Intent i = new Intent(context, Activity_about.class);
        context.startActivity(i);
    }

    public static void OnMenuSetting(Context context) {
        Intent detailIntent = new Intent(context, Activity_tolerance.class);
        context.startActivity(detailIntent);
    }
}
