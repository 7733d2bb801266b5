/*
 * Launches the activity through Robolectric's full lifecycle and checks that the main panel has a
 * MenuView and a BottomTabBar among its direct children. It then measures, lays out and draws the
 * whole window into a bitmap and writes it as a PNG under target; native graphics mode makes the
 * draw produce real pixels.
 */
package hf.valnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.valnera.view.BottomTabBar;
import app.valnera.view.MainPanel;
import app.valnera.view.MenuView;

/**
 * Starts the app as Android does and writes its first screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MAtStartTest {

    @Test
    public void startsOnHomeMenuWithTabBar() throws Exception {
        MAt act = Robolectric.buildActivity(MAt.class).setup().get();
        View root = act.getWindow().getDecorView();
        ViewGroup content = act.findViewById(android.R.id.content);
        MainPanel panel = (MainPanel) content.getChildAt(0);
        boolean menu = false, bar = false;
        // Only direct children are scanned, so either view nested deeper would not count.
        for (int i = 0; i < panel.getChildCount(); i++) {
            menu |= panel.getChildAt(i) instanceof MenuView;
            bar |= panel.getChildAt(i) instanceof BottomTabBar;
        }
        assertTrue("home menu shown", menu);
        assertTrue("tab bar shown", bar);

        // The width is the panel's own viewWidth, and the height falls back to 1280 when the
        // window has none.
        root.measure(View.MeasureSpec.makeMeasureSpec(panel.viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Creates target if needed; each run overwrites the same PNG.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(root.getWidth(), shot.getWidth());
    }
}
