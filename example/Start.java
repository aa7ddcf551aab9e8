/*
 * Launches the app's manifest launcher activity under Robolectric with native graphics, after
 * starting ContentServer so the screen's network requests get answers. It then lets the main
 * looper run for a while, prints every shown text, and draws the window into a PNG file. The
 * server start, the activity setup and the idling loop must come in that order: the first screen's
 * requests and their main-thread callbacks must finish before the screen is read.
 */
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

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the stand-in content server on 127.0.0.1:80 and the manifest's launcher activity
 * under Robolectric, the app's host here; prints the texts the screen shows and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Started before the activity so the requests made in the launcher's onCreate have a
        // server to reach.
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume before it is returned.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 60 rounds of a 50 ms real sleep plus 50 ms of looper time give about 3 seconds for
        // network threads to answer and for their callbacks, posted to the main looper, to run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }

    /**
     * Walks the view tree depth first; ViewGroups are entered even when hidden, but their
     * TextViews (buttons and edit fields included) print only if isShown() finds them and all
     * their parents visible.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
