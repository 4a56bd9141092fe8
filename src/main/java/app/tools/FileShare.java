/*
 * Starts chooser-wrapped intents for mail and file sharing, and serves the files those intents
 * point at. getUri turns a path into a content URI on this package's fileshare authority, and
 * openFile turns it back into the same path. getType and shareFile both take the type from
 * getMimeType, so sender and provider agree.
 */
package app.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sends e-mail and shares the app's files. Since a file: URI is refused on this target SDK, files
 * go out as content: URIs that this provider serves read-only to the apps they are granted to.
 */
public class FileShare extends ContentProvider {

    public static void sendEmail(Context c, String[] emails, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI lets only e-mail apps handle it, and the addresses
        // come from EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        c.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareFile(Context c, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, getUri(c, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(Intent.createChooser(intent, null));
    }

    public static Uri getUri(Context c, String path) {
        return new Uri.Builder().scheme("content").authority(c.getPackageName() + ".fileshare")
                .path(path).build();
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        // A missing or unknown extension falls back to plain text.
        return type == null ? "text/plain" : type;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, and the file is always opened read-only.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return getMimeType(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The provider holds no rows, only file streams, so query and insert return null, and delete
     * and update touch nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
