/*
 * Runs the app under Robolectric outside the test suite. main starts local BackendServer and
 * DriveServer instances and puts their roots in system properties before JUnitCore runs the one
 * test. The test makes a pack through EditorActivity, then resolves and starts the app's launcher
 * activity and waits for a tray view. It prints the view tree and writes a PNG screenshot.
 * Failures are printed to stderr, and the exit code is 0 only when the run succeeded.
 */
package minovan.android.minovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import minovan.android.minovan.Activities.EditorActivity;

/**
 * Starts the backend replacement, makes a first pack in the editor, then the manifest's launcher activity
 * under Robolectric, outside
 * `mvn test`:
 *   mvn -q test-compile exec:java -Dexec.mainClass=minovan.android.minovan.LaunchMain -Dexec.classpathScope=test
 * (the class name does not match surefire's default includes, so `mvn test` does not run it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {

    public static void main(String[] args) {
        // Set before JUnitCore starts, so Robolectric reads it for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the app talks to the backend replacement on this machine
        stubs.BackendServer backend;
        stubs.DriveServer drive;
        try {
            backend = new stubs.BackendServer();
            drive = new stubs.DriveServer();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // These properties are set before the test runs and the application is created, so they
        // are in place from the start.
        System.setProperty("minovan.server", backend.root());
        System.setProperty("minovan.drive", drive.root());
        System.out.println("backend replacement: " + backend.root() + ", Drive replacement: " + drive.root());
        Result r = new JUnitCore().run(LaunchMain.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "launch OK" : "launch FAILED");
        // Robolectric leaves non-daemon threads behind: exit explicitly (exec:java would wait forever)
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    // A first pack, made as a user makes one: a picked picture, cut out, then the editor's New pack
    private static void makeAPack(Context ctx) throws Exception {
        // A plain 200 by 200 orange picture gives the editor something to cut out.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(255, 160, 0));
        File file = new File(ctx.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture reaches the editor as the intent's data URI, as a picked image would.
        Intent pick = new Intent(ctx, EditorActivity.class).setData(Uri.fromFile(file));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, pick).setup().get();
        editor.cutButton.performClick();
        // The editor's view must be laid out (width above 0) before the new pack is saved from it.
        TestSupport.waitFor(() -> editor.editView.getWidth() > 0);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.new_pack));
        // The editor finishes once the new pack is done, so this waits for the pack to exist.
        TestSupport.waitFor(editor::isFinishing);
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        makeAPack(ctx);
        // The package restriction limits resolution to this app's launcher activity; if none
        // resolves, ri is null and the next line throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("launcher activity: " + ri.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        // Closing the controller at the end of the block releases the activity after the
        // screenshot.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launcher).setup()) {
            View root = c.get().getWindow().getDecorView();
            // Waits for a tray view, which appears once the pack made above is shown.
            TestSupport.waitFor(() -> root.findViewById(R.id.tray) != null);
            dump(root, 0);
            // Falls back to target/launcher.png when launch.screenshot is not set.
            String out = System.getProperty("launch.screenshot", "target/launcher.png");
            Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // Measuring and laying out at exactly 480 by 800 makes the view tree fill the bitmap,
            // whatever the window's size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            root.draw(new Canvas(bmp));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out);
        }
    }

    /**
     * Prints the view tree depth-first, one line per view, indented two spaces per level. Each
     * line shows the class name, the id's resource name when it has one, a TextView's text and an
     * image marker. For example, a TextView two levels down prints four spaces before its name.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry, so such ids
                // are left out.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // id without a name
            }
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            sb.append(" (image)");
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
