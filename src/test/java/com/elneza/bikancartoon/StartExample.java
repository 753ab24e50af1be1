/*
 * Starts the app the way a home screen would: it finds the activity registered for MAIN with the
 * LAUNCHER category in the app's own package and starts it. It then keeps starting whatever
 * activity the current screen launched until nextStarted returns null, and treats the last one as
 * the first real screen. After pending work settles, it prints that screen's class name and every
 * text under its decor view. Finally it draws the decor view into an ARGB bitmap and saves it as a
 * PNG under target/.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start example (README): launches the manifest's LAUNCHER activity against the stand-in server,
 * follows the app to its first screen, prints that screen's texts and writes its picture to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher is used; if the manifest declared none, get(0) would
        // throw IndexOutOfBoundsException.
        Activity screen = start(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), main);
        Intent next;
        while ((next = nextStarted(screen)) != null) {
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        settle();
        View root = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        for (String t : texts(root)) {
            System.out.println("  " + t);
        }
        // Bitmap.createBitmap throws for a width or height of zero, so an unlaid-out view still
        // yields a 1x1 picture instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist or this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }
}
