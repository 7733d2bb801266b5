package app.valnera.view;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.valnera.lunar.*;
import hf.valnera.MAt;

import static org.robolectric.Shadows.shadowOf;

/** The chart screen: palaces of known births, the hour wheel, touches, and the traditional-script chart. */
@RunWith(RobolectricTestRunner.class)
public class DestinyChartViewTest {

	static MainPanel start(String setting) {
		// Stored preferences are cleared so settings left by an earlier test do not reach the new
		// activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("dodo_data", 0).edit().clear().commit();
		MAt act = Robolectric.buildActivity(MAt.class).setup().get();
		MainPanel p = (MainPanel) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		// The second digit of the setting picks the 流年 mode and the fifth the 子 hour mode, as the
		// tests below use them.
		p.setSetting(setting);
		p.setShowType(0);
		return p;
	}

	/** A record as SaveInputThread fills it (calendarType "0" solar, "1" lunar with hour = hourNames index). */
	static DestinyChartView chart(MainPanel p, String cal, int y, int m, int d, int h, int mi) {
		PersonRecord r = new PersonRecord();
		r.name = "A"; r.gender = "0"; r.birth = y + "-" + m + "-" + d; r.dateCode = "0"; r.calendarType = cal;
		r.birthPlace = ""; r.note = ""; r.leapFlag = "0"; r.year = y; r.month = m; r.day = d; r.hour = h; r.minute = mi;
		// Selecting the record and calling showTodayRecord makes pickerPanel rebuild the chart
		// from it.
		p.listPanel.selectedRecord = r;
		p.showTodayRecord();
		return p.pickerPanel;
	}

	static ChartData palace(DestinyChartView c, int name) {
		// Null when no cell carries that palace name.
		for (int i = 0; i < 12; i++) if (CalendarTables.palaceNames[name].equals(c.cells.get(i).palaceName)) return c.cells.get(i);
		return null;
	}

	/** 命宫 stem+branch, 五行局, 紫微 branch, 身宫, 命宫 and 父母宫 and 兄弟宫 大限 */
	static String summary(DestinyChartView c) {
		String ziWei = null;
		// The cell with a first pillar is taken as 紫微's; if several match, the last wins.
		for (int i = 0; i < 12; i++) if (c.cells.get(i).pillarArray[0] != null) ziWei = c.cells.get(i).branch;
		ChartData ming = palace(c, 0);
		return ming.stem + ming.branch + " " + c.bureauName + " " + ziWei + " " + c.shenGong + " "
			+ ming.nameText + " " + palace(c, 1).nameText + " " + palace(c, 11).nameText;
	}

	static void pick(DestinyChartView c, int index) {
		c.hourPicker.setSelection(index);
		// The listener is called directly so the chart reacts to the new selection at once.
		new GallerySelectListener(c).a(c.hourPicker);
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at one point, 50 ms apart, form a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void knownBirthsGivePalacesBureauAndZiWei() {
		MainPanel p = start("00000");
		// 1984-08-15 10:30 = 甲子年七月十九 巳时, yang male: 命宫 丁卯, 火六局, 紫微 子, 身宫 丑, 大限 forward
		assertEquals("丁卯 火六 子 丑 6-15 16-25 116-125", summary(chart(p, "0", 1984, 8, 15, 10, 30)));
		assertEquals("甲子年七月十九日 巳时", p.pickerPanel.lunarText);
		// the same birth entered as a lunar date
		assertEquals("丁卯 火六 子 丑 6-15 16-25 116-125", summary(chart(p, "1", 1984, 7, 19, 5, 0)));
		// 1983-07-20 10:15 = 癸亥年六月十一 巳时, yin male: 命宫 甲寅, 水二局, 紫微 午, 身宫 子, 大限 backward
		assertEquals("甲寅 水二 午 子 2-11 112-121 12-21", summary(chart(p, "0", 1983, 7, 20, 10, 15)));
		assertEquals("癸亥年六月十一日 巳时", p.pickerPanel.lunarText);
	}

	@Test
	public void ziHourSlotsAndHourWheelInBothModes() {
		MainPanel p = start("00000");
		// {hour, minute, slot}: whole hours stay in the earlier slot; 23:01-00:00 is 子 (wheel item 晚子)
		int[][] cases = {{21, 0, 10}, {21, 1, 11}, {22, 0, 11}, {23, 0, 11}, {23, 30, 0}, {0, 30, 0}, {1, 0, 0}, {1, 1, 1}, {3, 0, 1}};
		for (int mode = 0; mode < 2; mode++) {
			p.setSetting("0000" + mode);
			for (int[] k : cases) {
				DestinyChartView c = chart(p, "0", 1984, 8, 15, k[0], k[1]);
				String at = "mode " + mode + " " + k[0] + ":" + k[1];
				assertEquals(at, k[2], c.selectedHour);
				// Only mode 1 moves a birth after 23:00 to the next lunar day, 20; 00:30 already
				// belongs to the 19th.
				assertEquals(at, k[0] == 23 && k[1] > 0 ? (mode == 1 ? 20 : 19) : 19, c.chartDay);
			}
		}
		// mode 1: 晚子 on the wheel counts as the next day, other items as the birth day
		DestinyChartView c = chart(p, "0", 1984, 8, 15, 10, 30);
		// Wheel item 12 is 晚子 and maps to slot 0.
		pick(c, 12);
		assertEquals("0 20", c.selectedHour + " " + c.chartDay);
		pick(c, 0);
		assertEquals("0 19", c.selectedHour + " " + c.chartDay);
		c = chart(p, "0", 1984, 8, 15, 23, 30);
		// A 23:30 birth opens the wheel on 晚子.
		assertEquals(12, c.hourPicker.getSelectedItemPosition());
		pick(c, 1);
		assertEquals("1 19", c.selectedHour + " " + c.chartDay);
		pick(c, 12);
		assertEquals("0 20", c.selectedHour + " " + c.chartDay);
		// mode 0: another hour recomputes the palaces on the same day (子: 命宫 申)
		p.setSetting("00000");
		c = chart(p, "0", 1984, 8, 15, 10, 30);
		pick(c, 0);
		// Month 7 with the 子 hour: 寅 plus six is 申, and the first hour counts back nothing.
		assertEquals("0 19 申", c.selectedHour + " " + c.chartDay + " " + palace(c, 0).branch);
		assertTrue(c.lunarText.endsWith("子时"));
	}

	/** A solar birth in a summer-time span of its place is charted one hour earlier, at midnight on the day before. */
	@Test
	public void summerTimeMovesTheHourBackOneHour() {
		MainPanel p = start("00000");
		// {y, m, d, h, mi} in 澳门 against the same chart at the clock time one hour earlier
		int[][] cases = {{1952, 7, 1, 9, 30}, {1952, 7, 15, 0, 30}, {1952, 8, 1, 0, 30}, {1952, 1, 15, 9, 30}};
		// Each time inside a summer-time span of the place must chart like the clock time one hour
		// earlier, crossing midnight when needed; the last case lies outside the spans and stays
		// as entered.
		String[] local = {"1952-7-1 8:30", "1952-7-14 23:30", "1952-7-31 23:30", "1952-1-15 9:30"};
		for (int i = 0; i < cases.length; i++) {
			int[] k = cases[i];
			chart(p, "0", k[0], k[1], k[2], k[3], k[4]);
			// The place is set after the record is built and the chart redrawn, so only the place
			// differs.
			p.listPanel.selectedRecord.birthPlace = "澳门氹仔";
			p.showTodayRecord();
			String macau = p.pickerPanel.lunarText + " " + summary(p.pickerPanel);
			String[] t = local[i].split("[- :]");
			DestinyChartView c = chart(p, "0", Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]));
			assertEquals(local[i], c.lunarText + " " + summary(c), macau);
		}
	}

	@Test
	public void liuNianMode2CountsFromTheYearBranchPalace() {
		MainPanel p = start("02000");
		// 1984 甲子, 七月 申时: 命宫 is 子 as well
		DestinyChartView c = chart(p, "0", 1984, 8, 15, 16, 0);
		// 1984 is a 子 year, so 命宫 and the mode-2 storage cell share a branch.
		assertEquals("子", palace(c, 0).branch);
		assertEquals("子", c.cells.get(c.storageCell).branch);
	}

	@Test
	public void tapPalaceThenStepPeriodAndYear() {
		MainPanel p = start("00000");
		DestinyChartView c = chart(p, "0", 1984, 8, 15, 10, 30);
		float menuY = c.menuTop + c.buttonHeight / 2;
		// cell 1 (卯, 命宫) is second from the bottom in the left column; 丁 transforms 太阴 禄, 天同 权, 天机 科, 巨门 忌
		tap(c, c.boardLeft + c.cellWidth / 2, c.boardTop + c.cellHeight * 2.5F);
		assertEquals("1 6-15 大命", c.selectedCell + " " + c.majorPeriod + " " + c.cells.get(1).monthPillar);
		assertEquals("禄 权 忌 科", c.cells.get(3).monthStems[0] + " " + c.cells.get(5).monthStems[1] + " "
			+ c.cells.get(5).monthStems[3] + " " + c.cells.get(9).monthStems[2]);
		tap(c, c.leftButtonX + c.menuGap - 2, menuY);	// 大限 ▶
		assertEquals("2 16-25 大命 禄", c.selectedCell + " " + c.majorPeriod + " " + c.cells.get(2).monthPillar + " " + c.cells.get(4).monthStems[0]);
		tap(c, c.leftButtonX * 2 + c.menuGap * 2 - 2, menuY);	// 流年 下一年
		assertEquals("1999", c.yearPeriod);
		// 虚岁 counts the birth year as 1: 1999 - 1984 + 1 = 16.
		assertEquals("流年：1999  己卯年  虚岁16", c.liuNianText);
	}

	@Test
	public void buttonsHideCentreSwitchViewsAndOpenPanels() {
		MainPanel p = start("00000");
		DestinyChartView c = chart(p, "0", 1984, 8, 15, 10, 30);
		float y = c.buttonTop + c.buttonHeight / 2;
		tap(c, c.leftButtonX * 3 + c.menuGap * 2 + c.buttonWidth / 2, c.menuTop + c.buttonHeight / 2);	// 隐藏中宫
		assertFalse(c.showInfo);
		// Hiding the centre detaches the hour wheel.
		assertNull(c.hourPicker.getParent());
		tap(c, c.pickerButtonLeft + c.pickerButtonWidth * 1.5F, y);	// 飞星
		assertEquals(1, c.viewMode);
		tap(c, c.pickerButtonLeft + c.pickerButtonWidth * 2.5F, y);	// 河洛
		// The toast is posted, so the looper must run before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, c.viewMode);
		assertEquals("安卓暂不支持该功能！", ShadowToast.getTextOfLatestToast());
		tap(c, c.pickerButtonLeft + c.pickerButtonWidth / 2, y);	// 三合
		assertEquals(0, c.viewMode);
		tap(c, c.leftButtonX + c.buttonWidth / 2, y);	// 帮助
		assertSame(p, p.overlayPanel.getParent());
		tap(c, c.rightButtonX + c.buttonWidth / 2, y);	// 图例
		assertSame(p, p.animPanel.getParent());
	}

	/** Every cell field, the centre texts, after a 大限 and a 流年 overlay. */
	static String dump(DestinyChartView c) throws Exception {
		// The 大限 and 流年 overlays are applied first so their fields are compared too.
		c.applyPeriodTransforms(1);
		c.showLiuNian(1999);
		StringBuilder b = new StringBuilder(c.mingZhu + c.shenZhu + c.bureauName + c.yinYang + c.shenGong + c.lunarText + c.liuNianText);
		for (int i = 0; i < 12; i++)
			for (Field f : ChartData.class.getFields()) b.append('\n').append(f.getName()).append(text(f.get(c.cells.get(i))));
		return b.toString();
	}

	static String text(Object v) {
		// Arrays become lists and are flattened recursively; other values, null included, go
		// through String.valueOf.
		if (v instanceof Pillar) return ((Pillar) v).text + "/" + ((Pillar) v).subText + "/" + ((Pillar) v).color;
		if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
		if (!(v instanceof List)) return String.valueOf(v);
		StringBuilder b = new StringBuilder();
		for (Object o : (List<?>) v) b.append(text(o)).append(',');
		return b.toString();
	}

	static String tableText() throws Exception {
		StringBuilder b = new StringBuilder();
		// Both scripts are read by the same field walk, so characters line up position by
		// position, table by table.
		for (Field f : CalendarTables.class.getFields()) {
			Object v = f.get(null);
			if (v instanceof String[][]) for (String[] r : (String[][]) v) b.append(text(r));
			else if (v instanceof String[]) b.append(text(v));
		}
		return b.toString();
	}

	@Test
	public void traditionalChartEqualsSimplifiedInScript() throws Exception {
		// 1983 癸亥, 命宫 寅: 命主 禄存, 身主 天机 differ between the scripts. Besides the tables, the
		// chart's own literal pairs; the traditional legend writes 一 where the tables write 壹.
		String cn = dump(chart(start("00000"), "0", 1983, 7, 20, 10, 15));
		// The trailing 一 on both sides maps 一 to itself, since the last put for a key wins.
		String simp = tableText() + "台贵伤鸾虚岁一", trad, tw;
		Map<Field, Object> saved = new HashMap<>();
		for (Field f : CalendarTables.class.getDeclaredFields())
			if (Modifier.isStatic(f.getModifiers())) saved.put(f, f.get(null));
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.TAIWAN);
			tw = dump(chart(start("00000"), "0", 1983, 7, 20, 10, 15));
			trad = tableText() + "臺貴傷鸞虛歲一";
		} finally {
			Locale.setDefault(locale);
			for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
		}
		// Characters are paired by position, so both strings must have the same length.
		assertEquals(simp.length(), trad.length());
		Map<Character, Character> toSimp = new HashMap<>();
		for (int i = 0; i < simp.length(); i++) toSimp.put(trad.charAt(i), simp.charAt(i));
		StringBuilder mapped = new StringBuilder();
		for (char ch : tw.toCharArray()) {
			// A character found only in simplified text must not appear in the traditional chart.
			assertTrue("simplified " + ch + " in the traditional chart", trad.indexOf(ch) >= 0 || simp.indexOf(ch) < 0);
			mapped.append(toSimp.containsKey(ch) ? toSimp.get(ch) : ch);
		}
		for (char ch : cn.toCharArray()) assertTrue("traditional " + ch + " in the simplified chart", simp.indexOf(ch) >= 0 || trad.indexOf(ch) < 0);
		// Mapped back to simplified, the traditional chart must read exactly as the simplified
		// one.
		assertEquals(cn, mapped.toString());
	}
}
