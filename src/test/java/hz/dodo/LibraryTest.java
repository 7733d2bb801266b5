/*
 * Tests the touch base, scroll view, text wrapper and data store by driving them the way app
 * screens do, with events and calls made from outside. Each scroll test uses a 300 by 400 px view
 * built by rows(), sends whole gestures through touch() and drag(), and reads back the release
 * position that Rows records. Worker threads stand in for loaders and crash handlers, and the main
 * looper is idled afterwards so their posted work has run before anything is checked.
 */
package hz.dodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.controls.DScrollView;

/** The library's touch base, scroll view, text wrapping and store, used as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
	/**
	 * Builds a single-pointer event timed at zero, dispatches it and recycles it, so each call is
	 * one step of a gesture.
	 */
	static void touch(View v, int action, int x, int y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void baseTouchLayoutTellsTapFromDragAndCancel() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder log = new StringBuilder();
		BaseTouchLayout v = new BaseTouchLayout(act, 300, 400) {
			@Override protected void onTouchDown(float x, float y) { log.append("down "); }
			@Override protected void onDragStart() { log.append("drag "); }
			@Override protected void onTouchUp(boolean moved, float x, float y) { log.append(moved ? "dragUp " : "tapUp "); }
			@Override protected void onCancelTouch() { log.append("cancel"); }
		};
		// The slop boundaries below are written relative to this value, so the test holds whatever
		// slop is configured.
		int s = TouchConfig.touchSlop;
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_MOVE, 100, 101 + s); // past the slop: drag starts once
		touch(v, MotionEvent.ACTION_MOVE, 100, 300);
		touch(v, MotionEvent.ACTION_UP, 100, 300);
		touch(v, MotionEvent.ACTION_DOWN, 100, 100); // a new gesture starts counting from zero
		touch(v, MotionEvent.ACTION_MOVE, 100 + s, 100); // exactly the slop is still a tap
		touch(v, MotionEvent.ACTION_UP, 100 + s, 100);
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_CANCEL, 100, 100);
		assertEquals("down drag dragUp down tapUp down cancel", log.toString());
	}

	/** A list of 100 px rows in a 400 px high view; remembers the last release in content coordinates. */
	static class Rows extends DScrollView {
		/**
		 * Stays -1 until the first release arrives.
		 */
		int relY = -1;
		boolean relMoved;
		Rows(Context c) { super(c, 300, 400); }
		@Override protected void onRelease(int x, int y, boolean moved) { relY = y; relMoved = moved; }
	}

	/**
	 * Idling the main looper lets layout finish, so the view has its 400 px height before any
	 * touch arrives.
	 */
	static Rows rows() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Rows v = new Rows(act);
		act.setContentView(v, new ViewGroup.LayoutParams(300, 400));
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	/**
	 * A down, one move and an up; with equal ends it is a tap.
	 */
	static void drag(View v, int fromY, int toY) {
		touch(v, MotionEvent.ACTION_DOWN, 150, fromY);
		touch(v, MotionEvent.ACTION_MOVE, 150, toY);
		touch(v, MotionEvent.ACTION_UP, 150, toY);
	}

	@Test
	public void dScrollViewTapAfterScrollingHitsContentRow() {
		Rows v = rows();
		v.setContentHeight(1000);
		// Dragging from 350 to 50 scrolls the content by 300.
		drag(v, 350, 50);
		assertTrue("a drag is released as moved", v.relMoved);
		drag(v, 120, 120);
		assertEquals("scrolled 300: a tap at 120 is on row 4", 420, v.relY);
		assertTrue(!v.relMoved);
		// Content 1000 minus view 400 gives a largest offset of 600, so a tap at 399 lands on 399
		// + 600 = 999.
		drag(v, 390, -2000); // stops at the last row
		drag(v, 399, 399);
		assertEquals(999, v.relY);
		// The offset is clamped at zero, so a tap at 10 reads 10.
		drag(v, 10, 3000); // stops at the top
		drag(v, 10, 10);
		assertEquals(10, v.relY);
	}

	@Test
	public void dScrollViewTakesContentHeightFromWorkerThread() throws Exception {
		final Rows v = rows();
		View shown = v.getChildAt(0);
		// Clearing the flag means a later invalidation can only come from the worker's calls.
		shadowOf(shown).clearWasInvalidated();
		Thread t = new Thread(new Runnable() { public void run() { v.setContentHeight(2000); v.refreshContent(); } });
		t.start();
		t.join(5000);
		// Runs whatever the worker posted to the main thread before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("redraw asked by the loader's call", shadowOf(shown).wasInvalidated());
		drag(v, 390, -3000);
		drag(v, 0, 0);
		// A height of 2000 in a 400 px view allows an offset of 1600, so a tap at 0 reads 1600.
		assertEquals("scrolls to the end of the new height", 1600, v.relY);
		t = new Thread(new Runnable() { public void run() { v.setContentHeight(500); } });
		t.start();
		t.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		drag(v, 0, 0);
		// A height of 500 allows only 100, so the offset of 1600 is pulled back and the same tap
		// reads 100.
		assertEquals("shorter content pulls the offset back", 100, v.relY);
	}

	@Test
	public void textWrapperLinesFitAndKeepAllText() {
		Paint paint = new Paint();
		paint.setTextSize(30);
		// Mixes CJK and Latin text with leading spaces, so breaks are tested both inside and
		// between words.
		String text = "  紫微斗数 chart of the twelve palaces, 命宫身宫 and the four transformations 化禄化权化科化忌.";
		String[] lines = TextWrapper.wrap(text, 200, paint);
		assertTrue(lines.length > 2);
		StringBuilder all = new StringBuilder();
		for (String line : lines) {
			assertTrue(line, paint.measureText(line) <= 200);
			all.append(line);
		}
		assertEquals("nothing lost, placeholders kept", text, all.toString());
		// At 2 px no character fits, so each line holds exactly one and the line count equals the
		// character count.
		assertEquals("narrower than one character: one a line", text.length(), TextWrapper.wrap(text, 2, paint).length);
		assertEquals(0, TextWrapper.wrap(null, 200, paint).length);
	}

	@Test
	public void dataStoreIsSharedAndAnswersNullForMissingKey() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		// Empties that preferences file so no value from an earlier run can answer the reads.
		app.getSharedPreferences("dodo_data", Context.MODE_PRIVATE).edit().clear().commit();
		Thread t = new Thread(new Runnable() { public void run() { new DataStore().write(app, "record1", "张三%0"); } });
		t.start();
		t.join(5000);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Written on a worker thread with the application context and read back through an
		// activity context.
		assertEquals("张三%0", new DataStore().read(act, "record1"));
		assertNull(new DataStore().read(app, "missing"));
	}
}
