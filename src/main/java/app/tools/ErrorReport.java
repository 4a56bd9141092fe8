/*
 * Collects app and device facts into a nested JSON object and returns it as a string. Installer
 * and version lookups each fail on their own without stopping the report. The "Info " object holds
 * the fields, and a sibling "Checksum " entry is computed over that object's serialized text.
 */
package app.tools;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.norritec.obvivo.R;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an error report JSON string with app and device information.
 */
public abstract class ErrorReport {
    public static String buildErrorReport(Context c, int error_no) {
        String error_message = "";

        //installer
        String installerPackageName = "";
        // Any failure in the installer lookup is printed and leaves installerPackageName at its
        // initial value, so the report is still built.
        try {
            // From API 30 the install source comes from getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo =
                        c.getPackageManager().getInstallSourceInfo(c.getPackageName());
                installerPackageName = installSourceInfo.getInstallingPackageName();
            } else
                installerPackageName = c.getPackageManager()
                        .getInstallerPackageName(c.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookup can return null, and org.json drops a key whose put value is null. The
        // literal "null" keeps "Installer" present in the report.
        if (installerPackageName == null) installerPackageName = "null";

        String android_ver = Build.VERSION.RELEASE;
        String android_sdk = "" + Build.VERSION.SDK_INT;

        String app_ver = "";
        try {
            // If the package lookup fails, app_ver keeps its initial value and the report goes on.
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            app_ver = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }

        JSONObject json = new JSONObject();
        try {

            JSONObject app_info = new JSONObject();
            app_info.put("App name", c.getString(R.string.app_name));
            app_info.put("App version", app_ver);
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String date = sdf.format(System.currentTimeMillis());
            app_info.put("Date", date);
            app_info.put("Error code ", error_no);

            app_info.put("Product", Build.PRODUCT);
            app_info.put("Fingerprint", Build.FINGERPRINT);
            app_info.put("Hardware", Build.HARDWARE);
            app_info.put("Manufacturer", Build.MANUFACTURER);
            app_info.put("Model", Build.MODEL);
            app_info.put("Brand", Build.BRAND);
            app_info.put("Device", Build.DEVICE);
            app_info.put("Installer", installerPackageName);
            app_info.put("Android", android_ver);
            app_info.put("API " + "level", android_sdk);

            json.put("Info ", app_info);
            // The checksum is taken after every field is in app_info, so it covers the same text
            // that "Info " serializes to. Adding a field after this line would leave it outside
            // the checksum.
            json.put("Checksum ", Checksum.compute(app_info.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, json holds only what was added before the failure, and that partial
        // object is returned.
        error_message = json.toString();

        return error_message;

    }
}
