/*
 * Drives the person form's date and place pickers by sending raw touch events to the form inside a
 * Robolectric activity. It then checks what each wheel reports and draws, and what the form keeps.
 * openForm must run first, because it sets form and canvas, which frames, tap, drag and the assert
 * helpers all read. Every tap or drag ends with a run of simulated 16 ms frames, so posted work
 * runs and the open picker, taken as the form's last child, is drawn and its wheel animations
 * advance. Each test finishes by comparing wheel indexes with form fields such as birthDateValue,
 * dateCode, leapFlag and the birth year to minute.
 */
package app.valnera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hf.valnera.MAt;

/**
 * The person form's 生辰 and 出生地 pickers, opened and answered by taps as a user does.
 * A phone-sized screen at the default density, so the wheels do not cover the buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class PickerFormTest {
    /**
     * Drawing target for frames; nothing in these tests reads its pixels, it only gives the picker
     * somewhere to draw so its animations step.
     */
    Canvas canvas;
    /**
     * Null until openForm runs; frames treats null as no picker open and only advances the looper.
     */
    PersonInfoView form;

    /** Starts the app and opens a blank form as the records screen's 添加 does. */
    void openForm() {
        MAt act = Robolectric.buildActivity(MAt.class).setup().get();
        MainPanel panel = (MainPanel) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // Empty strings, zeros and flags open the form blank, and the tests only rely on that
        // blank form in recordPanel.
        panel.showInput("", "", "", true, true, "", "", 0, 0, false, 0, 0, 0, 0, 0);
        form = panel.recordPanel;
        // Height is the span from listTop down to the bottom of the form's buttons.
        canvas = new Canvas(Bitmap.createBitmap(form.viewWidth, form.buttonTop + form.buttonHeight - form.listTop, Bitmap.Config.ARGB_8888));
        // Runs anything posted while the form opened before a test taps it.
        frames(10);
    }

    /** n frames of 16 ms: posted runnables run, and the open picker is drawn, which moves its wheels' scroll animations. */
    void frames(int n) {
        // Looked up once, before the loop, so a picker added during these frames is not drawn
        // until the next call.
        View picker = form == null ? null : form.getChildAt(form.getChildCount() - 1);
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A zero width means the child is not laid out yet, and drawing it then would not
            // advance anything.
            if (picker instanceof hz.dodo.controls.BaseTouchLayout && picker.getWidth() > 0) picker.draw(canvas);
        }
    }

    /**
     * Down and up at one point 60 ms apart, both sent to the form so it routes them to whatever
     * lies under the point; the 30 frames that follow (480 ms) let a picker open or close.
     */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        form.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        form.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        frames(30);
    }

    /**
     * Two pixels into the input column, at the middle of the row: with listTop 100 and rowHeight
     * 40, row 1 is tapped at y = 100 + 40 + 20 = 160.
     */
    void tapRow(int row) { tap(form.inputX + 2, form.listTop + form.rowHeight * row + form.rowHeight / 2); }

    /** Taps the picker's 取消 (left half) or 确定 (right half) button. */
    void tapButton(View picker, int buttonTop, int buttonHeight, boolean confirm) {
        // A quarter or three quarters across the picker: a 400-wide picker at left 0 gives x = 100
        // for 取消 and 300 for 确定. Picker offsets are added because the events go to the form.
        tap(picker.getLeft() + picker.getWidth() * (confirm ? 3 : 1) / 4, picker.getTop() + buttonTop + buttonHeight / 2);
    }

    /** Drags a wheel up by rows item heights; a fling when fast, else held still before the finger lifts. */
    void drag(View picker, WheelView w, float rows, boolean fast) {
        // The wheel's centre in form coordinates: picker offset plus the wheel's offset inside the
        // picker plus half its size.
        float x = picker.getLeft() + w.getLeft() + w.getWidth() / 2f, y = picker.getTop() + w.getTop() + w.getHeight() / 2f;
        // Adding the touch slop makes the full rows count after the drag is recognised; 2.7 rows
        // of 40 px with a slop of 8 give dy = 116.
        float dy = rows * w.getItemHeight() + android.view.ViewConfiguration.get(w.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        form.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves 1 to 10 reach the full distance, 12 ms apart for a fling. The slow drag sends six
        // more moves at the end point, 40 ms apart, so the finger rests there until 640 ms.
        for (int i = 1; i <= (fast ? 10 : 16); i++)
            form.dispatchTouchEvent(MotionEvent.obtain(t, t + i * (fast ? 12 : 40), MotionEvent.ACTION_MOVE, x, y - dy * Math.min(i, 10) / 10, 0));
        // The lift comes 5 ms after a fast gesture's last move but 40 ms after a slow one's, which
        // keeps the fling's speed high and the slow drag's near zero.
        form.dispatchTouchEvent(MotionEvent.obtain(t, t + (fast ? 125 : 680), MotionEvent.ACTION_UP, x, y - dy, 0));
        // 125 frames are 2000 ms of simulated time, enough for a fling and its snap to end.
        frames(125);
    }

    /** The wheel rests on a row edge and its selected band shows, highlighted, the item it reports. */
    static void assertShown(WheelView w, int index) {
        assertEquals(index, w.getSeletedIndex());
        TextView band = null;
        // Finds the row whose top, less the wheel's scroll, sits exactly on the selected area's
        // upper border; a wheel left between rows matches none.
        for (int i = 0; i < w.rows.getChildCount(); i++)
            if (w.rows.getChildAt(i).getTop() - w.getScrollY() == w.selectedAreaBorder()[0]) band = (TextView) w.rows.getChildAt(i);
        assertNotNull("wheel stopped between rows", band);
        assertEquals(w.getSeletedItem(), band.getText().toString());
        // The exact colour expected of the highlighted row, so a row shown in the band but not
        // highlighted fails here.
        assertEquals(0xFF7C003F, band.getCurrentTextColor());
    }

    /**
     * The five numbers are compared as one string, so a failure prints all of them together.
     */
    void assertForm(String text, String code, int leap, int... ymdhm) {
        assertEquals(text, form.birthDateValue);
        assertEquals(code, form.dateCode);
        assertEquals(leap, form.leapFlag);
        assertEquals(Arrays.toString(ymdhm), Arrays.toString(new int[] { form.birthYear, form.birthMonth, form.birthDay, form.birthHour, form.birthMinute }));
    }

    @Test
    public void solarPickerWritesDateBackAndReopensOnIt() {
        openForm();
        // Read before opening, because a blank picker should open on today; the year wheel counts
        // from 1901, so 1988 would be index 87.
        Calendar now = Calendar.getInstance();
        tapRow(1);
        DateTimePicker p = form.solarPicker;
        assertTrue(p.getParent() == form);
        assertShown(p.yearWheel, now.get(Calendar.YEAR) - 1901);
        assertShown(p.monthWheel, now.get(Calendar.MONTH));
        assertShown(p.dayWheel, now.get(Calendar.DATE) - 1);

        // All wheels are zero-based from year 1901, month 1 and day 1, so 87, 5, 14 become 1988,
        // June, 15; hour and minute indexes equal their values.
        p.yearWheel.setSeletion(87);
        p.monthWheel.setSeletion(5);
        p.dayWheel.setSeletion(14);
        p.hourWheel.setSeletion(14);
        p.minuteWheel.setSeletion(30);
        // Lets the wheels settle on the set rows before 确定 reads them.
        frames(125);
        tapButton(p, p.buttonTop, p.buttonHeight, true);
        assertNull(p.getParent());
        assertForm("1988年6月15日14点30分", "87&5&14&14&30", 0, 1988, 6, 15, 14, 30);

        // 取消 after turning the wheels leaves the form as it was
        tapRow(1);
        // Year 3 and day 30 are set only to be cancelled.
        p.yearWheel.setSeletion(3);
        p.dayWheel.setSeletion(30);
        frames(125);
        tapButton(p, p.buttonTop, p.buttonHeight, false);
        assertNull(p.getParent());
        assertForm("1988年6月15日14点30分", "87&5&14&14&30", 0, 1988, 6, 15, 14, 30);

        // Reopening must show the last confirmed values, not the cancelled ones.
        tapRow(1);
        int[] want = { 87, 5, 14, 14, 30 };
        WheelView[] wheels = { p.yearWheel, p.monthWheel, p.dayWheel, p.hourWheel, p.minuteWheel };
        for (int i = 0; i < 5; i++) assertShown(wheels[i], want[i]);

        // 2月31日 is taken back to the month's last day
        p.monthWheel.setSeletion(1);
        p.dayWheel.setSeletion(30);
        frames(125);
        tapButton(p, p.buttonTop, p.buttonHeight, true);
        // Day index 30 in February 1988 is clamped to the 29th, and the code stores index 28, so
        // text and code stay consistent.
        assertForm("1988年2月29日14点30分", "87&1&28&14&30", 0, 1988, 2, 29, 14, 30);
    }

    @Test
    public void lunarPickerWritesDateLeapAndHourBackAndReopensOnThem() {
        openForm();
        // x is the middle of the calendar column's second cell, y the middle of row 1; this picks
        // the lunar picker for the next row-1 tap.
        tap(form.columnX + form.cellWidth * 3 / 2, form.listTop + form.rowHeight * 3 / 2); // 农历
        tapRow(1);
        DatePickerView p = form.lunarPicker;
        assertTrue(p.getParent() == form);
        p.yearWheel.setSeletion(86);
        p.monthWheel.setSeletion(5);
        p.dayWheel.setSeletion(9);
        p.timeWheel.setSeletion(6);
        frames(125);
        // One y serves both toggle buttons: 是 is centred half a button in from yesButtonLeft and 否
        // one button width further right.
        int toggleY = p.getTop() + p.topOffset + p.rowOffset;
        tap(p.getLeft() + p.yesButtonLeft + p.buttonWidth / 2, toggleY); // 是
        tapButton(p, p.buttonTop, p.buttonHeight, true);
        assertNull(p.getParent());
        // Lunar years also count from 1901: 86 is 1987, month 5 and day 9 show as 六月初十, time index
        // 6 is stored as hour 6 with minute 0, and 是 gives leap flag 1.
        assertForm("1987年六月初十午时", "86&5&9&6", 1, 1987, 6, 10, 6, 0);

        tapRow(1);
        // Month 11 and 否 are then cancelled, so the form must keep the earlier lunar values.
        p.monthWheel.setSeletion(11);
        tap(p.getLeft() + p.yesButtonLeft + p.buttonWidth * 3 / 2, toggleY); // 否
        frames(125);
        tapButton(p, p.buttonTop, p.buttonHeight, false);
        assertForm("1987年六月初十午时", "86&5&9&6", 1, 1987, 6, 10, 6, 0);

        tapRow(1);
        // The reopened picker restores the leap choice as well as the wheels.
        assertEquals(1, p.leapSelected);
        int[] want = { 86, 5, 9, 6 };
        WheelView[] wheels = { p.yearWheel, p.monthWheel, p.dayWheel, p.timeWheel };
        for (int i = 0; i < 4; i++) assertShown(wheels[i], want[i]);
    }

    /** 添加 a 闰四月 birth: the record keeps the picked month, 排盘 applies the 闰月 rule once, 编辑 reopens on it. */
    @Test
    public void lunarLeapBirthIsStoredAsPickedAndChartedOnce() throws InterruptedException {
        openForm();
        // Kept before saving because the form leaves the panel once the record is stored.
        MainPanel panel = form.layoutContext;
        tap(form.columnX + form.cellWidth * 3 / 2, form.listTop + form.rowHeight * 3 / 2); // 农历
        tapRow(1);
        DatePickerView p = form.lunarPicker;
        p.yearWheel.setSeletion(119);
        p.monthWheel.setSeletion(3);
        p.dayWheel.setSeletion(16);
        p.timeWheel.setSeletion(8);
        frames(125);
        tap(p.getLeft() + p.yesButtonLeft + p.buttonWidth / 2, p.getTop() + p.topOffset + p.rowOffset); // 是
        tapButton(p, p.buttonTop, p.buttonHeight, true);
        form.nameInput.setText("闰月");
        // The form's 确定 lies three quarters across the width between the margins.
        tap(form.margin + (form.viewWidth - form.margin * 2) * 3 / 4, form.buttonTop + form.buttonHeight / 2); // 确定
        // Real sleeps give other threads time, and one frame per round pumps the looper, until the
        // form detaches or about 5 s pass.
        for (int i = 0; i < 250 && form.getParent() != null; i++) { Thread.sleep(20); frames(1); }
        // The stored string keeps the picked fourth month with leap flag 1 and codes 119&3&16&8,
        // that is 2020, 四月, the 17th, hour 8.
        assertEquals("闰月%0%2020年四月十七申时%119&3&16&8%1%%%1%0%2020%4%17%8%0#",
                RuntimeEnvironment.getApplication().getSharedPreferences("dodo_data", 0).getString("type0", null));

        // Switching to the records view loads the record just stored; the loop waits for it like
        // the save wait above.
        panel.setShowType(1); // 用户: the list loads the stored record
        for (int i = 0; i < 250 && panel.listPanel.listView.records.isEmpty(); i++) { Thread.sleep(20); frames(1); }
        // The first record is selected by assignment rather than by a tap before charting it.
        panel.listPanel.selectedRecord = panel.listPanel.listView.records.get(0);
        panel.showTodayRecord(); // 排盘
        DestinyChartView c = panel.pickerPanel;
        // The chart text shows 五月 although the record holds 四月, together with palace 0's stem and
        // branch, shenGong and mingZhu from the same chart.
        assertEquals("庚子年五月十七日 申时 丙戌 寅 禄存", c.lunarText + " " + DestinyChartViewTest.palace(c, 0).stem
                + DestinyChartViewTest.palace(c, 0).branch + " " + c.shenGong + " " + c.mingZhu);

        // Frames let the reopened form settle before its date row is tapped.
        panel.showRecordEditor(panel.listPanel.selectedRecord); // 编辑
        frames(10);
        tapRow(1);
        assertEquals(1, p.leapSelected);
        int[] want = { 119, 3, 16, 8 };
        WheelView[] wheels = { p.yearWheel, p.monthWheel, p.dayWheel, p.timeWheel };
        for (int i = 0; i < 4; i++) assertShown(wheels[i], want[i]);
    }

    /**
     * A blank lunar picker opens on today's month and day numbers (the 31st on 三十). Zones shifted
     * by up to 24 days make "today" each day of the 49 around the run date.
     */
    @Test
    public void lunarPickerOpensOnTodaysMonthAndDay() {
        openForm();
        tap(form.columnX + form.cellWidth * 3 / 2, form.listTop + form.rowHeight * 3 / 2); // 农历
        TimeZone zone = TimeZone.getDefault();
        try {
            // Each k is a fixed offset of k whole days, so Calendar.getInstance sees a different
            // local date on each of the 49 passes.
            for (int k = -24; k <= 24; k++) {
                TimeZone.setDefault(new SimpleTimeZone(k * 86400000, "shift" + k));
                Calendar now = Calendar.getInstance();
                tapRow(1);
                DatePickerView p = form.lunarPicker;
                // The ISO date labels each assertion, so a failure names the day.
                String day = String.format("%tF", now);
                assertEquals(day, now.get(Calendar.MONTH), p.monthWheel.getSeletedIndex());
                // Day indexes are capped at 29: a 31st expects the same row as a 30th.
                assertEquals(day, Math.min(now.get(Calendar.DAY_OF_MONTH), 30) - 1, p.dayWheel.getSeletedIndex());
                // Cancelling closes the picker so the next pass opens it fresh under the new zone.
                tapButton(p, p.buttonTop, p.buttonHeight, false);
            }
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void placePickerRefillsCitiesForTheProvinceAndWritesBoth() {
        openForm();
        tapRow(2);
        CityPicker p = form.placePicker;
        assertTrue(p.getParent() == form);
        // City lists carry two empty entries at each end; the first province has four districts,
        // giving eight items.
        assertEquals(Arrays.asList("", "", "东城区", "西城区", "朝阳区", "海淀区", "", ""), p.cityWheel.getItems());

        // From row 0, 2.7 rows round up to 3; the next 1.3 rows from 3 round down to 4.
        drag(p, p.provinceWheel, 2.7f, false); // snaps forward to row 3
        assertShown(p.provinceWheel, 3);
        // A new province refills the city wheel and resets its selection to 0.
        assertEquals(Arrays.asList("", "", "渝中区", "江北区", "沙坪坝区", "", ""), p.cityWheel.getItems());
        assertShown(p.cityWheel, 0);
        drag(p, p.provinceWheel, 1.3f, false); // snaps back to row 4
        assertShown(p.provinceWheel, 4);
        assertEquals(Arrays.asList("", "", "石家庄", "唐山", "保定", "邯郸", "", ""), p.cityWheel.getItems());
        p.cityWheel.setSeletion(1);
        frames(125);
        assertShown(p.cityWheel, 1);
        tapButton(p, p.buttonTop, p.buttonHeight, true);
        assertNull(p.getParent());
        // The text joins the province and city names, and the note holds their indexes.
        assertEquals("河北唐山", form.birthPlaceValue);
        assertEquals("4&1", form.extraNote);

        tapRow(2);
        // Three rows dragged in 125 ms; momentum must carry the wheel past row 8 before it snaps.
        drag(p, p.provinceWheel, 3, true); // a fling, then the snap
        int prov = p.provinceWheel.getSeletedIndex();
        assertTrue("fling carried on", prov > 8);
        assertShown(p.provinceWheel, prov);
        // Each cities entry holds "start,end" into districts, with end exclusive: "10,13" would
        // give districts 10 to 12 plus four empty entries, seven items.
        String[] range = p.cities[prov].split(",");
        assertEquals(p.districts[Integer.parseInt(range[0])], p.cityWheel.getItems().get(2));
        assertEquals(Integer.parseInt(range[1]) - Integer.parseInt(range[0]) + 4, p.cityWheel.getItems().size());
        tapButton(p, p.buttonTop, p.buttonHeight, false);
        assertNull(p.getParent());
        assertEquals("河北唐山", form.birthPlaceValue);
        assertEquals("4&1", form.extraNote);

        tapRow(2);
        // Dragging more rows than there are provinces stops on the last one.
        drag(p, p.provinceWheel, p.cities.length, false); // to the last province, whose range ends the list
        assertShown(p.provinceWheel, p.cities.length - 1);
        assertEquals(Arrays.asList("", "", "台北", "新北", "台中", "台南", "高雄", "", ""), p.cityWheel.getItems());
    }
}
