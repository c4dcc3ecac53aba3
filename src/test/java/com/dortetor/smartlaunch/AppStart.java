/*
 * Runs the launch path under Robolectric with native graphics: it registers three fake launchable
 * apps, starts SplashScreen with a launcher intent, then builds whichever activity the splash
 * asked for, draws its decor view into a PNG and prints each visible text.
 */
package com.dortetor.smartlaunch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetor.smartlaunch.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches the app as the launcher does and writes the screen it lands on to
 * target/preferences.png, then prints its visible texts. Run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed before SplashScreen is built, so the package manager already reports these
        // apps when the splash fills the saved lists.
        TestApps.install(context, "com.example.mail", "Mail");
        TestApps.install(context, "com.example.camera", "Camera");
        TestApps.install(context, "com.example.notes", "Notes");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, SplashScreen.class);
        // setup runs onCreate through onResume; SplashScreen starts its next screen there and
        // finishes, so the started intent is read from the shadow rather than from a window.
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        // visible attaches the window so the decor view gets a size, and idling the main looper
        // runs posted work before drawing; a zero width or height would make createBitmap throw.
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder has to exist.
        try (FileOutputStream out = new FileOutputStream("target/preferences.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getSimpleName() + " written to target/preferences.png");
        printTexts(root);
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with all its
     * children; buttons are printed too, since they are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
