/*
 * Serves as both a command-line entry point and a Robolectric test. main starts MovinBackend on a
 * free port, publishes its URL through movin.server, and runs this class with JUnitCore; it exits
 * with 0 on success, or prints the failure traces and exits with 1. The test starts the manifest's
 * launcher activity and keeps building each activity the current one starts, until none is started
 * or the class is missing. It then draws the last screen to target/screen.png and prints its
 * visible texts. The qualifiers fix the screen size, and NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package id.co.cyrezo.movin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import movin.backend.MovinBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in on a free 127.0.0.1 port and points the
 * app's server setting at it, starts the manifest's MAIN/LAUNCHER activity under Robolectric, then
 * each screen it hands on to (as Android would), writes target/screen.png of the last one and
 * prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * The property is set before runClasses, so it is already in place when the test's application
     * starts.
     */
    public static void main(String[] args) throws Exception {
        MovinBackend backend = MovinBackend.start(0);
        System.setProperty("movin.server", backend.getUrl());
        System.out.println("Backend stand-in on " + backend.getUrl());
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The activity class is loaded by the name in the launch intent, so whichever activity the
        // manifest marks as launcher is the one started.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getName());

        // follow the hand-ons: wait (up to 5 s, server answers included) for the screen to start another
        for (Intent next; ; ) {
            // Up to 50 rounds, each advancing the looper clock 100 ms and sleeping 20 ms, give
            // about 5 s of delayed posts and about 1 s of real time for server replies.
            // peekNextStartedActivity leaves the intent in place for the read below.
            for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // getNextStartedActivity removes the intent it returns; null means the screen started
            // nothing within the wait, which ends the walk.
            if ((next = shadowOf(activity).getNextStartedActivity()) == null) break;
            String name = next.getComponent().getClassName();
            try {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
                System.out.println("Started " + name);
            } catch (ClassNotFoundException e) {
                System.out.println("Next screen " + name + " is not in the build yet");
                break;
            }
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; for example, 360x640 dp at xhdpi (scale
        // 2) gives 720x1280 px when the decor fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    /**
     * Walks the view tree depth-first in child order and prints the text of each shown, non-empty
     * TextView, indented two spaces. Buttons and other TextView subclasses match instanceof too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
