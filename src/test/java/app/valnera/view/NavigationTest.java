/*
 * Drives the whole app through the activity Robolectric builds: start() takes the MainPanel from
 * the content view, and tap(), back() and the home and tab helpers feed it touches and Back
 * presses placed from each view's own geometry. After each step idle() runs the main looper 400 ms
 * ahead, so posted work and slide animations finish before the asserts. joinLoaders() also waits
 * for the threads that read the help and service assets. The preferences store is emptied before
 * every test, and the traditional-locale test saves and restores the CalendarTables statics the
 * activity replaces.
 */
package app.valnera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.valnera.lunar.CalendarTables;
import hf.valnera.MAt;

/** Home menu, tab bar, settings, help, service, legend and Back, through MAt as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Set by start(); a second start() replaces both with the new activity and its panel.
	 */
	MAt act;
	MainPanel panel;

	@Before
	public void clearStore() {
		// Emptying the store makes each test begin with default settings, whatever an earlier test
		// saved.
		RuntimeEnvironment.getApplication().getSharedPreferences("dodo_data", Context.MODE_PRIVATE).edit().clear().commit();
	}

	MainPanel start() {
		act = Robolectric.buildActivity(MAt.class).setup().get();
		idle();
		return panel = (MainPanel) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void idle() {
		// Advancing the clock 400 ms also runs delayed tasks, such as animation steps, that a
		// plain idle would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/**
	 * Down and up 50 ms apart at one point go to the root panel, so coordinates are in the panel's
	 * space and the panel routes them to its children.
	 */
	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		panel.dispatchTouchEvent(down);
		panel.dispatchTouchEvent(up);
		idle();
	}

	void back() {
		// Calls onKeyDown directly, so the activity's own Back handling runs without a window key
		// dispatch.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	void tapHome(int entry) {
		MenuView m = panel.homePanel;
		// The home menu is contentHeight tall, centred in the view and split into three bands;
		// entry e is hit at its band's middle. With h = 1200 and contentHeight = 600, entry 1
		// lands at 600 - 300 + 200 + 100 = 600.
		int h = m.getHeight();
		tap(m.contentX + 1, h / 2 - m.contentHeight / 2 + m.contentHeight / 3 * entry + m.contentHeight / 6);
	}

	void tapTab(int tab) {
		BottomTabBar b = panel.menuPanel;
		// Four equal tabs: the middle of tab t is at (2t + 1)/8 of the width, so tab 2 lands at
		// 5/8.
		tap(b.getWidth() * (2 * tab + 1) / 8f, b.getTop() + b.getHeight() / 2f);
	}

	static boolean shown(View v) {
		// A view counts as shown only while it has a parent; screens leave by being removed.
		return v != null && v.getParent() != null;
	}

	/** Waits (bounded) for the asset loader threads to end. */
	static void joinLoaders() throws InterruptedException {
		// Each live StarListLoader or NoteLoader gets up to 5 s to end; the final idle then runs
		// whatever results they posted to the main thread.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof StarListLoader || t instanceof NoteLoader) {
				t.join(5000);
				assertFalse("loader ended", t.isAlive());
			}
		}
		idle();
	}

	static List<String> asset(String name) throws Exception {
		List<String> lines = new ArrayList<String>();
		// Assets are read as UTF-8 so the Chinese lines compare equal to what the views show.
		BufferedReader r = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(name), "UTF-8"));
		for (String s; (s = r.readLine()) != null;) lines.add(s);
		r.close();
		return lines;
	}

	void assertExitDialogFinishes(String title, String ok) {
		// The activity must stay alive while the dialog is open, and only the positive button
		// finishes it.
		assertFalse(act.isFinishing());
		back();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("exit asked on home", d);
		assertEquals(title, shadowOf(d).getTitle().toString());
		assertEquals(ok, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(act.isFinishing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue("confirm finishes the activity", act.isFinishing());
	}

	@Test
	public void homeEntriesOpenTheirScreensAndBackReturnsHomeThenAsksToLeave() {
		start();
		assertTrue(shown(panel.homePanel));
		tapHome(0);
		assertTrue("today's chart", shown(panel.pickerPanel));
		assertFalse(shown(panel.homePanel));
		assertNotNull("record list made", panel.listPanel);
		assertEquals("匿名", panel.listPanel.selectedRecord.name);
		// Opening today's chart selects tab 2; Back to home resets the bar to tab 0.
		assertEquals(2, panel.menuPanel.selectedIndex);
		back();
		assertTrue(shown(panel.homePanel));
		assertFalse(shown(panel.pickerPanel));
		assertEquals(0, panel.menuPanel.selectedIndex);

		tapHome(1);
		assertTrue("records", shown(panel.listPanel));
		assertFalse(shown(panel.homePanel));
		back();
		assertTrue(shown(panel.homePanel));
		assertFalse(shown(panel.listPanel));

		tapHome(2);
		assertTrue("service", shown(panel.tipPanel));
		back();
		assertFalse(shown(panel.tipPanel));
		assertTrue(shown(panel.homePanel));
		// No dialog may appear until Back is pressed on the home screen itself; the earlier Back
		// presses only returned home.
		assertNull("no dialog before Back on home", ShadowAlertDialog.getLatestAlertDialog());
		assertExitDialogFinishes("确认", "确定");
	}

	/** The tab bar's captions and the drawable names of its icons, left to right. */
	static String drawnTabs(final BottomTabBar b) throws Exception {
		// Keys are horizontal centres, so the TreeMap yields items left to right. A caption's 0.75
		// offset gives it a key distinct from an icon centred at the same x, sorting just after
		// it.
		final java.util.TreeMap<Float, String> drawn = new java.util.TreeMap<Float, String>();
		final Map<android.graphics.Bitmap, String> names = new HashMap<android.graphics.Bitmap, String>();
		for (Field f : hf.valnera.R.drawable.class.getFields())
			if (f.getName().contains("_icon_")) names.put(hz.dodo.AppHelper.getInstance(b.getContext()).getBitmap(f.getInt(null), b.iconSize), f.getName());
		b.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(b.getWidth(), b.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override public void drawBitmap(android.graphics.Bitmap bm, float x, float y, android.graphics.Paint p) { drawn.put(x + bm.getWidth() / 2f, names.get(bm)); }
			@Override public void drawText(String t, float x, float y, android.graphics.Paint p) { drawn.put(x + p.measureText(t) / 2f + 0.75f, t); }
		});
		return String.join(" ", drawn.values());
	}

	@Test
	public void eachTabOpensItsScreen() throws Exception {
		start();
		tapHome(1);
		// After tapHome(1) the user tab shows its selected icon and the chart tab its notop icon.
		assertEquals("home_icon_unselect 主页 user_icon_select 用户 destinychart_icon_notop 命盘 settings_icon_unselect 设置", drawnTabs(panel.menuPanel));
		tapTab(3);
		assertTrue("settings", shown(panel.statsPanel));
		assertFalse(shown(panel.listPanel));
		tapTab(2);
		assertTrue("chart", shown(panel.pickerPanel));
		assertFalse(shown(panel.statsPanel));
		assertEquals("home_icon_unselect 主页 user_icon_unselect 用户 destinychart_icon_unselect 命盘 settings_icon_unselect 设置", drawnTabs(panel.menuPanel));
		tapTab(1);
		assertTrue("records", shown(panel.listPanel));
		assertFalse(shown(panel.pickerPanel));
		tapTab(0);
		assertTrue("home", shown(panel.homePanel));
		assertFalse(shown(panel.listPanel));
		assertEquals(0, panel.selectedMode);
	}

	@Test
	public void settingsChoiceIsSavedAndReadAfterRestartAndRefusedRowsKeepTheOldChoice() {
		start();
		tapHome(1);
		tapTab(3);
		SettingsView s = panel.statsPanel;
		int x = s.viewWidth / 2;
		tap(x, s.top + s.rowHeight * 2 + s.rowHeight / 2);                        // 河洛盘: row 2
		// Rows are rowHeight tall from s.top; the second group starts after six rows of the first
		// plus sectionGap, and each tap aims at a row's middle.
		int second = s.top + s.rowHeight * 6 + s.sectionGap;
		tap(x, second + s.rowHeight + s.rowHeight / 2);                             // 流年: row 1
		assertEquals(2, panel.getSchoolChoose());
		assertEquals(1, panel.getLiuNianChoose());

		tap(x, s.top + s.rowHeight * 5 + s.rowHeight / 2);                          // 河洛派: refused
		assertEquals("安卓暂不支持该功能！", ShadowToast.getTextOfLatestToast());
		// Reset so the next assertion cannot pass on the toast left by the previous refused row.
		ShadowToast.reset();
		tap(x, second + s.rowHeight * 2 + s.rowHeight / 2);                         // 太岁法: refused
		assertEquals("安卓暂不支持该功能！", ShadowToast.getTextOfLatestToast());
		// A tap at top plus six rowHeights, the boundary below row 5, must leave both choices as
		// they were.
		tap(x, s.top + s.rowHeight * 6);                                            // bottom edge of 河洛盘
		assertEquals(2, s.firstSelection);
		assertEquals(1, s.secondSelection);

		// The second start() builds a new activity without clearing the store, so both choices
		// must come back from saved preferences, and the untouched 子时 choice stays 0.
		MAt first = act;
		start();
		assertTrue(first != act);
		assertEquals(2, panel.getSchoolChoose());
		assertEquals(1, panel.getLiuNianChoose());
		assertEquals(0, panel.getZiShiChoose());
		// setSelect(3) opens settings, whose rows must show the restored choices.
		panel.setSelect(3);
		assertEquals(2, panel.statsPanel.firstSelection);
		assertEquals(1, panel.statsPanel.secondSelection);
	}

	@Test
	public void helpListsTopicsOpensOneAndBackReturnsToTheList() throws Exception {
		start();
		tapHome(0);
		DestinyChartView c = panel.pickerPanel;
		tap(c.leftButtonX + c.buttonWidth / 2, c.buttonTop + c.buttonHeight / 2);  // 帮助
		HelpButtonView h = panel.overlayPanel;
		assertTrue(shown(h));
		joinLoaders();
		StarListView list = h.starList;
		// The topic list is xinglist0 line for line; row i opens xinglist(i+1), whose first line
		// appears without its first character.
		List<String> topics = asset("xinglist0");
		assertEquals(topics.size(), list.items.size());
		for (int i = 0; i < topics.size(); i++) assertEquals(topics.get(i), list.items.get(i).text);

		for (int i = 0; i < topics.size(); i++) {                                  // row i opens xinglist(i+1)
			// Topic rows start below a header of buttonHeight, each rowHeight tall.
			tap(h.viewWidth / 2, h.buttonHeight + list.rowHeight * i + list.rowHeight / 2);
			joinLoaders();
			assertEquals(topics.get(i), h.title);
			assertEquals(i + 1, list.mode);
			assertEquals(asset("xinglist" + (i + 1)).get(0).substring(1), list.items.get(0).text);
			// The first Back only returns from a topic to the list, mode 0 with title 帮助; help
			// closes on the second Back after the loop.
			back();
			joinLoaders();
			assertEquals("帮助", h.title);
			assertEquals(0, list.mode);
			assertEquals(topics.size(), list.items.size());
			assertTrue("first Back stays in help", shown(h));
		}
		back();
		assertFalse(shown(h));
		assertTrue("chart under help", shown(panel.pickerPanel));
	}

	@Test
	public void serviceShowsTheNoteText() throws Exception {
		start();
		tapHome(2);
		joinLoaders();
		ServiceListView l = panel.tipPanel.serviceList;
		StringBuilder want = new StringBuilder(), got = new StringBuilder();
		int images = 0, bitmaps = 0;
		// Lines starting with %% are images, %# and %* lose a two-character marker, other % lines
		// lose one; lines without % add nothing to the expected text.
		for (String s : asset("note")) {
			if (s.startsWith("%%")) images++;
			else if (s.startsWith("%#") || s.startsWith("%*")) want.append(s.substring(2));
			else if (s.startsWith("%")) want.append(s.substring(1));
		}
		// The texts of all non-bitmap items, joined, must equal that text, and bitmap items must
		// match the image lines in number.
		for (int i = 0; i < l.items.size(); i++) {
			TextLine t = l.items.get(i);
			if (t.bitmap != null) bitmaps++;
			else got.append(t.text);
		}
		assertTrue(want.length() > 0);
		assertEquals(want.toString(), got.toString());
		assertEquals(images, bitmaps);
		assertTrue("first line highlighted", l.items.get(0).highlight);
		// rows stand one under another, each text drawn at its own row
		final List<Float> drawnY = new ArrayList<Float>();
		List<Float> rowY = new ArrayList<Float>();
		for (int i = 0; i < l.items.size(); i++) {
			TextLine t = l.items.get(i);
			// Rows must not overlap: each top lies at or below the previous row's top plus its
			// height.
			if (i > 0) assertTrue("row " + i + " below row " + (i - 1), t.top >= l.items.get(i - 1).top + l.items.get(i - 1).height);
			// A text row is expected at its top plus lineSpacing; image rows draw no text.
			if (t.bitmap == null) rowY.add((float) t.top + t.lineSpacing);
		}
		// The overriding Canvas records only drawText y values, so equality with rowY means each
		// text row is drawn once, in order, at that baseline.
		l.drawContent(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override public void drawText(String text, float x, float y, android.graphics.Paint p) { drawnY.add(y); }
		});
		assertEquals(rowY, drawnY);
	}

	@Test
	public void legendSlidesInAndOutOnTapAndOnBack() {
		start();
		tapHome(0);
		DestinyChartView c = panel.pickerPanel;
		float lx = c.rightButtonX + c.buttonWidth / 2, ly = c.buttonTop + c.buttonHeight / 2;
		tap(lx, ly);                                                                // 图例
		BannerView b = panel.animPanel;
		assertTrue(shown(b));
		// Translation 0 within half a pixel means the slide-in has finished by the time idle()
		// returns.
		assertEquals(0f, b.getTranslationX(), 0.5f);
		// A tap at (10, 10) dismisses the legend, and its image is dropped once it is gone.
		tap(10, 10);
		assertFalse("tap slides it out", shown(b));
		assertNull(b.image);

		tap(lx, ly);
		// A second opening reuses the same BannerView and must load its image again.
		assertSame(b, panel.animPanel);
		assertTrue(shown(b));
		assertNotNull(b.image);
		back();
		assertFalse("Back slides it out", shown(b));
		assertTrue("and stays on the chart", shown(panel.pickerPanel));
	}

	@Test
	public void traditionalLocaleShowsTraditionalLabels() throws Exception {
		Locale saved = Locale.getDefault();
		Map<Field, Object> tables = new HashMap<Field, Object>();
		for (Field f : CalendarTables.class.getDeclaredFields()) {
			// Only static, non-final fields are saved, the ones that can be reassigned;
			// setAccessible lets private ones be read and restored too.
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				tables.put(f, f.get(null));
			}
		}
		try {
			// The locale is set before start(), so setup picks traditional script, as
			// bIsTraditional confirms.
			Locale.setDefault(new Locale("zh", "HK"));
			start();
			assertTrue(act.bIsTraditional);
			BottomTabBar bar = panel.menuPanel;
			assertEquals("主頁用戶命盤設置", bar.homeLabel + bar.userLabel + bar.chartLabel + bar.settingsLabel);
			panel.showOverlay();
			joinLoaders();
			assertEquals("幫助", panel.overlayPanel.title);
			// Traditional help reads xinglistft0, whose first line is shown whole, as in the
			// simplified topic list.
			assertEquals(asset("xinglistft0").get(0), panel.overlayPanel.starList.items.get(0).text);
			back();
			tapHome(2);
			joinLoaders();
			assertEquals("解盤服務", panel.tipPanel.title);
			// The traditional note comes from noteft; its first line loses a two-character marker.
			assertEquals(asset("noteft").get(0).substring(2), panel.tipPanel.serviceList.items.get(0).text);
			back();
			assertExitDialogFinishes("確認", "確定");
		} finally {
			// Runs even after a failed assertion, so later tests get the original locale and
			// simplified tables.
			Locale.setDefault(saved);
			for (Map.Entry<Field, Object> e : tables.entrySet()) e.getKey().set(null, e.getValue());
		}
	}
}
