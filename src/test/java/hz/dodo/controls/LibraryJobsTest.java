/*
 * Tests the page pager with each of its five transformers and the crash log window, each used
 * alone as a caller would. The pager test checks which page is shown after every jump, reads
 * alpha, translation, scale and rotation from the page half way in during a fake drag, and then
 * removes a page through the adapter. The crash log test builds the window on a worker thread,
 * captures the text it draws, and closes it first with Back and then with a tap outside the panel.
 */
package hz.dodo.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The library's two jobs a caller uses alone: the page pager with its effects, and the crash log window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryJobsTest {
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Alpha, translation X, scale X and rotation Y joined by spaces; "1.0 0.0 1.0 0.0" means the
	 * page is untouched.
	 */
	static String state(View p) {
		return p.getAlpha() + " " + p.getTranslationX() + " " + p.getScaleX() + " " + p.getRotationY();
	}

	@Test
	public void viewPagerSwitchesPagesUnderEachTransformer() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) pages.add(new View(act));
		final List<Integer> bound = new ArrayList<Integer>();
		DViewPager pager = new DViewPager(act, null);
		pager.setPages(pages, new OnPageItemListener() {
			public void onItemBound(View view, int pos) { assertSame(pages.get(pos), view); bound.add(pos); }
		});
		act.setContentView(pager, new ViewGroup.LayoutParams(300, 400));
		idle();
		// Once laid out, the first page is primary and its right neighbour has already been bound.
		assertSame(pages.get(0), pager.getPrimaryItem());
		assertTrue(bound.contains(0) && bound.contains(1));
		// The page half way in from the right, for settings 0-4 (none, fade, scale, rotate, parallax).
		String[] halfWay = { "1.0 0.0 1.0 0.0", "0.5 0.0 1.0 0.0", "0.5 -150.0 0.75 0.0", "0.5 0.0 1.0 45.0", "1.0 -75.0 1.0 0.0" };
		for (int t = 0; t < 5; t++) {
			pager.setTransformer(t);
			// Each setting jumps to the last page and then back to the first, so the fake drag
			// that follows always reveals page 1.
			for (int item : new int[] { 2, 0 }) {
				pager.setCurrentItem(item, false);
				idle();
				View shown = pages.get(item);
				assertEquals(item, pager.getCurrentItem());
				assertSame(shown, pager.getPrimaryItem());
				// The page's x minus the pager's scroll is zero when the page sits exactly in
				// view.
				assertEquals("page " + item + " fills the pager, setting " + t, 0, (int) shown.getX() - pager.getScrollX());
				assertEquals("page " + item + " shown plainly, setting " + t, "1.0 0.0 1.0 0.0", state(shown));
			}
			assertTrue(pager.beginFakeDrag());
			pager.fakeDragBy(-150);
			assertEquals("setting " + t, halfWay[t], state(pages.get(1)));
			pager.endFakeDrag();
		}
		// Page 2 was bound by the jumps to it.
		assertTrue(bound.contains(2));

		pager.setCurrentItem(0, false);
		idle();
		View gone = pages.remove(0);
		// Removing from the list the pager was given and then notifying is how a caller drops a
		// page.
		pager.getAdapter().notifyDataSetChanged();
		idle();
		assertNull("a removed page leaves the pager", gone.getParent());
		assertSame(pages.get(0), pager.getPrimaryItem());
		assertSame(pager, pages.get(0).getParent());
	}

	/** The texts the view draws. */
	static List<String> drawnText(View v) {
		final List<String> texts = new ArrayList<String>();
		DisplayMetrics m = v.getResources().getDisplayMetrics();
		// The canvas records every drawText string instead of drawing, on a bitmap the size of the
		// display.
		v.draw(new Canvas(Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888)) {
			@Override public void drawText(String text, float x, float y, Paint paint) { texts.add(text); }
		});
		return texts;
	}

	/**
	 * A down and an up at x 100 and the given y, making one tap.
	 */
	static void tap(View v, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, action, 100, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void crashLogShowsLogAndClosesOnBackOrTapOutside() throws Exception {
		final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final String log = "java.lang.IllegalStateException: chart table missing at app.valnera.view.DestinyChartView.loadChart";
		final CrashLogOverlay[] made = new CrashLogOverlay[1];
		// Built off the main thread, so the window must be attached through the main looper;
		// idle() below lets that happen.
		Thread t = new Thread(new Runnable() { public void run() { made[0] = new CrashLogOverlay(act, log); } });
		t.start(); // as a crash handler does, off the main thread
		t.join(5000);
		idle();
		View v = made[0].logView;
		assertTrue("window shown", v.isAttachedToWindow());
		List<String> texts = drawnText(v);
		// Drawn first is the title, then the bracketed package name, then the log split into lines
		// that join back into the full text.
		assertEquals("崩溃日志", texts.get(0));
		assertEquals("[" + act.getPackageName() + "]", texts.get(1));
		assertTrue("log wrapped to lines", texts.size() > 3);
		assertEquals(log, String.join("", texts.subList(2, texts.size())));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse("closed on Back", v.isAttachedToWindow());

		v = new CrashLogOverlay(act, log).logView;
		idle();
		// Mid-height is expected to fall on the panel, and y 1 near the top edge outside it.
		tap(v, v.getResources().getDisplayMetrics().heightPixels / 2);
		idle();
		assertTrue("a tap on the panel keeps it", v.isAttachedToWindow());
		tap(v, 1);
		idle();
		assertFalse("closed by a tap outside", v.isAttachedToWindow());
	}
}
