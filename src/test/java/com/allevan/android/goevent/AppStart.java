/*
 * Starts the main mobile screen on the sample schedule, prints each visible text of its window in
 * layout order and saves the drawn window as a PNG. There is no rule here, so it calls
 * Schedule.begin before the start and Schedule.end after the image is written.
 */
package com.allevan.android.goevent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=AppStart): starts the main screen on the stubs' sample
 * schedule, prints the texts on the screen and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Schedule.begin();
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        for (String text : Schedule.texts(screen)) {
            System.out.println(text);
        }
        // The bitmap takes the laid-out size of the decor view, and the NATIVE graphics mode lets
        // draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/app-start.png");
        Schedule.end();
    }
}
