/*
 * Robolectric tests of fileManager_activity, which is started with TYPE, FILTER "csv",
 * DEF_FILE_OR_PATH and FLAG extras and answers with a FILENAME extra. makeFolder rebuilds a small
 * tree on the shadow external storage before each test, start launches the activity with those
 * extras, and names turns its list into a string of file names. Load mode (TYPE 2) and save mode
 * (TYPE 1) are each checked.
 */
package com.norritec.fm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Root of the test tree; every expected path in the assertions is built from it.
     */
    File folder;

    @Before
    public void makeFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "RC Circuit");
        // mkdirs makes both levels at once, so each createNewFile below has its parent; notes.txt
        // becomes a plain file, which the last load case needs.
        new File(folder, "sub").mkdirs();
        new File(folder, "b.csv").createNewFile();
        new File(folder, "a.CSV").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "sub/c.csv").createNewFile();
    }

    /**
     * setup() runs create, start and resume, so the list and the name field are filled before the
     * activity is returned.
     */
    fileManager_activity start(int type, String defFileOrPath, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fileManager_activity.class)
                .putExtra("TYPE", type).putExtra("FILTER", "csv")
                .putExtra("DEF_FILE_OR_PATH", defFileOrPath).putExtra("FLAG", flag);
        return Robolectric.buildActivity(fileManager_activity.class, intent).setup().get();
    }

    /**
     * An empty list gives "", which the last assertion of the load test compares against.
     */
    static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((Filedata) list.getAdapter().getItem(i)).strFilename).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void loadModeListsFoldersAndMatchingFilesWalksFoldersAndReturnsThePickedFile() {
        fileManager_activity activity = start(2, folder.getPath(), 1);
        ListView list = activity.findViewById(R.id.lv_files);
        // Folders come before files, a.CSV is kept although its extension is upper case, and
        // notes.txt is left out by the csv filter.
        assertEquals("sub a.CSV b.csv", names(list));

        // Position 0 is the folder sub, so the click opens it and returns no result.
        list.performItemClick(null, 0, 0);
        assertEquals("c.csv", names(list));
        activity.findViewById(R.id.btn_up).performClick();
        assertEquals("sub a.CSV b.csv", names(list));

        // Position 2 is b.csv in the listing above; picking a file ends the activity with its full
        // path.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(folder.getPath() + "/b.csv", shadowOf(activity).getResultIntent().getStringExtra("FILENAME"));

        // A folder that can't be made lists nothing.
        assertEquals("", names(start(2, folder.getPath() + "/notes.txt/none", 1).findViewById(R.id.lv_files)));
    }

    @Test
    public void saveModeOffersTheLastFileAndReturnsTheTypedNameInTheCurrentFolder() {
        // Given a file rather than a folder, save mode puts the file's name in the field and opens
        // its parent folder, sub.
        fileManager_activity activity = start(1, folder.getPath() + "/sub/c.csv", 0);
        EditText name = activity.findViewById(R.id.et_filename);
        assertEquals("c.csv", name.getText().toString());

        // The name is typed without an extension; the result gains ".csv" and lands in sub, the
        // folder that was open.
        name.setText("run2");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(folder.getPath() + "/sub/run2.csv", shadowOf(activity).getResultIntent().getStringExtra("FILENAME"));
    }
}
