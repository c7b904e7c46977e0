package com.telnolia.zqt_gasstation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendStub;

/**
 * Starts the app: the backend stand-in on a free loopback port, api.server pointing at it, and the
 * manifest's launcher screen, whose picture is saved as target/screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub server = BackendStub.start();
        System.setProperty("api.server", server.url());
        System.out.println("backend stand-in at " + server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + activity.getClass().getName() + ", picture in target/screen.png");
        server.stop();
    }
}
