package com.quamevel.video.browser;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.quamevel.dlna.ui.KTActivityDLNA;

import renderer.StandInRenderer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app (not a test: it asserts nothing). Android's host here is Robolectric: the
 * application class runs, the launcher activity starts (with -Durl=... as an ACTION_VIEW intent; or,
 * with -Dcast=VIDEO_URL, the cast screen as the player's cast button opens it, with the stand-in
 * renderer to find), the services it starts run, the main looper runs, then the visible view tree
 * is printed and the window is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url");
        String cast = System.getProperty("cast");
        Intent intent = url == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (cast != null) {
            // the intent of the player's cast button, with a stand-in TV on 127.0.0.1 to find
            StandInRenderer renderer = new StandInRenderer("Stand-in TV");
            System.setProperty("ssdp.address", renderer.ssdpAddress());
            intent = new Intent(context, KTActivityDLNA.class).setData(Uri.parse(cast));
        }
        intent.setComponent(intent.resolveActivity(context.getPackageManager()));
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        Activity activity = controller.get();
        // A second of the main looper, then the window's focus, as a device gives it once the window shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> serviceClass =
                    Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(serviceClass, service).create().startCommand(0, 1);
        }
        for (int i = 0; cast != null && i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isShown() ? " shown" : " hidden");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
