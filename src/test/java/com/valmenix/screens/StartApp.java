/*
 * Runs the app once under Robolectric as a manual start. It waits for the first reply, sends a
 * device fix from the lat and lng system properties, and prints the title and each listed
 * distributor. It then draws the whole window at a 360 by 720 dp screen into target/screen.png.
 */
package com.valmenix.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valmenix.modal.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: the app as its users start it, with one device fix at -Dlat, -Dlng. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainFragment fragment = Screen.ready();
        // Both properties must be set, because a missing one makes parseDouble throw
        // NullPointerException.
        Screen.shown(fragment, Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lng")));
        System.out.println(fragment.getActivity().getTitle());
        for (Data data : fragment.list) {
            System.out.println(data.name + " | " + data.address + " | " + data.contactno);
        }
        // Native graphics mode makes this draw produce real pixels at the window's laid-out size.
        View screen = fragment.getActivity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
