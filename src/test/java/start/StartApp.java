package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norritec.obvivo.MainActivity;
import com.norritec.obvivo.MainActivity_gv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric (its host here): Myapp, then MainActivity.
 * Prints what the screen shows and saves a picture of it to target/screen-start.png. With
 * -Dpress=start it then presses Start and shows what follows (the home grid, or the licence
 * check's dialog when the one-in-three draw runs it) the same way, to target/screen-home.png.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main, "start");
        if (!"start".equals(System.getProperty("press"))) return;

        main.findViewById(com.norritec.obvivo.R.id.btn_start).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Start -> the licence check's dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), "home");
            return;
        }
        Activity home = Robolectric.buildActivity(MainActivity_gv.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(home, "home");
    }

    static void show(Activity activity, String name) throws Exception {
        System.out.println(activity.getClass().getSimpleName() + " (title: " + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        save(root, name);
    }

    /** The visible texts of the view tree, one line each. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
