package app.tools;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import app.obvivo.list.ListRowData;
import com.norritec.obvivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles CSV export operations for the app.
 */
public abstract class ExportUtil {
    /**
     * Export cutoff frequency calculation results to a CSV file.
     * @return 0 on success, -1 empty results, -2 storage not mounted, -4 file write error
     */
    public static int exportCutoffCsv(Context c, ArrayList<ListRowData> results,
                                      String fullpath, String header) {
        if (results.size() == 0) return -1;
        if (!isExternalStorageMounted()) {
            Toast.makeText(c, c.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureAppDirectory("RC Circuit");

        FileOutputStream fOut = null;
        try {
            File file = new File(fullpath);
            file.createNewFile();
            fOut = new FileOutputStream(file);
            fOut.write(new byte[]{});
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-16LE");

            myOutWriter.append(header + "\r\n\r\n");
            myOutWriter.append(c.getString(R.string.Item) + "" +
                    c.getString(R.string.difference) + " %\t" +
                    c.getString(R.string.cutoff_frequency) + "");
            for (int i = 0; i < results.size(); i++) {
                ListRowData row = results.get(i);
                String str = String.format(Locale.getDefault(), "", i + 1) + "\t" +
                        String.format(Locale.getDefault(), "", row.resistance / 1000.0) + "\t" +
                        String.format(Locale.getDefault(), "", row.capacitance * 1E9) + "\t" +
                        row.deltaText + "\t" +
                        String.format(Locale.getDefault(), "", row.timeConstant) + "\r\n";
                myOutWriter.append(str);
            }

            myOutWriter.close();
            fOut.close();
            return 0;
        } catch (Exception e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        } finally {
            // Releases the file when a write fails; after a good write it is already closed.
            try { if (fOut != null) fOut.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * Export time constant calculation results to a CSV file.
     * @return 0 on success, -1 empty results, -2 storage not mounted, -4 file write error
     */
    public static int exportTimeConstantCsv(Context c, ArrayList<ListRowData> results,
                                            String fullpath, String header) {
        if (results.size() == 0) return -1;
        if (!isExternalStorageMounted()) {
            Toast.makeText(c, c.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureAppDirectory("RC Circuit");

        FileOutputStream fOut = null;
        try {
            File file = new File(fullpath);
            file.createNewFile();
            fOut = new FileOutputStream(file);
            fOut.write(new byte[]{});
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-16LE");

            myOutWriter.append(header + "\r\n\r\n");
            myOutWriter.append(c.getString(R.string.Item) + "" +
                    c.getString(R.string.difference) + " %\t" +
                    c.getString(R.string.time_constant) + "");
            for (int i = 0; i < results.size(); i++) {
                ListRowData row = results.get(i);
                String str = String.format(Locale.getDefault(), "", i + 1) + "\t" +
                        String.format(Locale.getDefault(), "", row.capacitance / 1000.0) + "\t" +
                        String.format(Locale.getDefault(), "", row.resistance * 1e9) + "\t" +
                        row.deltaText + "\t" +
                        String.format(Locale.getDefault(), "", row.timeConstant * 1000.0) + "\r\n";
                myOutWriter.append(str);
            }

            myOutWriter.close();
            fOut.close();
            return 0;
        } catch (Exception e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        } finally {
            // Releases the file when a write fails; after a good write it is already closed.
            try { if (fOut != null) fOut.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * Ensure the app output directory exists on external storage.
     */
    public static boolean ensureAppDirectory(String dirName) {
        File out_dir = new File(Environment.getExternalStorageDirectory().toString()
                + "/" + dirName);
        return out_dir.exists() || out_dir.mkdirs();
    }

    /**
     * Check if external storage is mounted and available for writing.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
