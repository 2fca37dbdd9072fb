/*
 * A runnable walk-through rather than an assertion test. It prints the backend address and the
 * consent texts, accepts consent, and waits for the home screen to show the first recommended
 * course plus two more seconds. It then draws the decor view into a bitmap, saves it as a PNG and
 * prints every visible text.
 */
package com.edu.biying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.edu.biying.home.activity.HomeTabbarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * README's start command (mvn test -Dtest=StartApp; the normal run leaves it out): the backend
 * replacement, then the launcher through the consent dialog to the home screen, whose picture goes
 * to target/screenshots/home.png and whose texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement: " + app.backend.baseUrl());
        app.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + AppRule.texts(consent.getWindow().getDecorView()));
        consent.findViewById(R.id.tv_ok).performClick();
        // peek leaves the intent queued so that app.next() can start it.
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        HomeTabbarActivity home = app.next();
        View screen = home.getWindow().getDecorView();
        String course = app.backend.seed.courses.stream().filter(c -> c.recommended).findFirst().get().name;
        app.idleUntil(() -> AppRule.texts(screen).contains(course));
        // A fixed two-second wait follows, because no text shows when the images have finished.
        long imagesLoaded = System.currentTimeMillis() + 2000;
        app.idleUntil(() -> System.currentTimeMillis() > imagesLoaded);

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The screenshot.dir property can move the output, and mkdirs creates the folder when it
        // is missing.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "home.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + file.getAbsolutePath());
        for (String text : AppRule.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
