/*
 * Boots the splash under Robolectric, waits until it starts its next activity, builds that
 * activity from the captured intent, then saves a picture of its window once the banner container
 * has collapsed. Native graphics mode and the fixed 360x640 dp xhdpi screen are what give the
 * decor view a real size to draw.
 */
package fr.telnono.radio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (README): the splash, then the main screen it hands on to,
 * drawn into target/main-screen.png. Not part of the test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the intent it finds back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, so the lambda
        // stores it as soon as one appears instead of asking twice.
        Robo.waitFor("the splash to hand on", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // MainActivity is built with the very intent the splash started, as it would be on a
        // device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The picture is taken only after the banner container reaches height 0, so no empty ad
        // slot is drawn.
        Robo.waitFor("the banner to give up", () -> main.findViewById(R.id.banner_container_facebook).getHeight() == 0);

        View screen = main.getWindow().getDecorView();
        // At 360x640 dp and xhdpi (2 px per dp), this gives a 720x1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws and the run fails.
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Main screen: " + main.getLocalClassName() + ", drawn in target/main-screen.png");
    }
}
