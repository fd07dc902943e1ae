package cn.mivatra.shangji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The host's part of the README's start command (not part of the test suite: run by tools/start.sh with
 * -Dtest=StartApp). Starts the manifest's launcher activity as Android does, lets the main looper run, follows
 * the activities the program starts until it settles, prints each activity and its visible texts and saves a
 * screenshot of the last one to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match. The manifest must declare at least one.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity shown = null;
        java.util.ArrayDeque<Intent> started = new java.util.ArrayDeque<>();
        // NEW_TASK, as a start from the launcher carries.
        started.add(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // At most 8 screens, so a program that keeps starting activities cannot loop forever.
        for (int step = 0; !started.isEmpty() && step < 8; step++) {
            Intent next = started.poll();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            print(shown);
            // the shadow hands out the most recent start first: keep the order in which the program started them
            java.util.LinkedList<Intent> batch = new java.util.LinkedList<>();
            // Drains every start made while this screen ran.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Implicit intents (no component) are printed but not followed.
                if (i.getComponent() == null) System.out.println("(intent outside the app: " + i + ")");
                else batch.addFirst(i);
            }
            // Appended behind the starts still pending, so screens are visited in the order they
            // were started.
            started.addAll(batch);
        }
        View root = shown.getWindow().getDecorView();
        // The qualifiers give 360dp at xhdpi's 2x density, so the bitmap is 720 px wide.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels.
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("user.dir"), "target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen the program settled on: " + shown.getClass().getName());
        System.out.println("screenshot: " + out);
    }

    /** Runs the main looper, with its clock, while the background work of the screen comes back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // 20 rounds advance the looper clock by 10 s in total (500 ms each), with at least 2 s
            // of real time for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void print(Activity a) {
        System.out.println("== activity " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        texts(a.getWindow().getDecorView());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
