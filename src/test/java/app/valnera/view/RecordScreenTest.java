/*
 * Exercises the records screen end to end through touches on the table and form views. start
 * empties the shared preferences file, seeds it with record strings, launches the activity,
 * switches to the records view and lays out the window so taps land on real bounds. Loading and
 * saving do not finish inside a tap, so await spins the main looper with short real sleeps until a
 * condition holds. Tests then read the stored strings under type0, type1 and type2, one key per
 * category, and compare them with the PersonRecord objects in the list.
 */
package app.valnera.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.valnera.lunar.PersonRecord;
import hf.valnera.MAt;

/** The record screen (用户 tab): add, edit, delete, reload and chart of stored people. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenTest {
    /**
     * Records are fields joined by % and ending in #, with date parts joined by &; the field order
     * is checked in tabsLoadStoredRecordsInFieldOrder. A has a place and note, while B has other
     * gender and date values with those fields empty.
     */
    static final String A = "张三%0%1988年3月15日8时30分%88&2&14&8&30&%0%北京%0&1%0%0%1988%3%15%8%30#";
    static final String B = "李四%1%1990年6月20日13时0分%90&5&19&13&0&%0%%%0%0%1990%6%20%13%0#";

    MainPanel panel;
    RecordTableView table;

    /** Clears the store, writes key/value pairs as the app writes them, starts MAt and opens the records screen. */
    void start(String... stored) {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("dodo_data", 0);
        // Each test starts from an empty store; commit writes synchronously, so the activity reads
        // the seeded values.
        sp.edit().clear().commit();
        // Arguments come as key, value pairs.
        for (int i = 0; i < stored.length; i += 2) sp.edit().putString(stored[i], stored[i + 1]).commit();
        MAt act = Robolectric.buildActivity(MAt.class).setup().get();
        panel = (MainPanel) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // Type 1 is the records screen; from here the first tab's records load.
        panel.setShowType(1);
        table = panel.listPanel;
        View root = act.getWindow().getDecorView();
        // Explicit measure and layout give every view real bounds; a window with no height falls
        // back to 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(panel.viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    static String store(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dodo_data", 0).getString(key, null);
    }

    /** Runs main-thread work until cond holds (at most 5 s, for loader and save threads). */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. A timeout does not fail here, the caller's
        // asserts do.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs work posted in the final round, even when the condition already held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the lift runs any work the tap posted before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 0 添加, 1 编辑, 2 删除, 3 排盘 */
    void tapButton(int i) {
        // Buttons are buttonWidth plus buttonGap apart: with left 10, width 80 and gap 10, button
        // 2 is tapped at x = 10 + 180 + 40 = 230.
        tap(table, table.buttonLeft + (table.buttonWidth + table.buttonGap) * i + table.buttonWidth / 2, table.buttonTop + table.buttonHeight / 2);
    }

    void tapRow(int i) {
        // Rows start at headerBottom, and each row is tapped at its middle.
        tap(table, table.viewWidth / 2, table.headerBottom + table.listView.rowHeight * i + table.listView.rowHeight / 2);
    }

    void tapTab(int i) {
        tap(table, table.tabLeft + table.tabWidth * i + table.tabWidth / 2, table.tabTop + table.tabHeight / 2);
    }

    static void tapConfirm(PersonInfoView form) {
        tap(form, form.margin + (form.viewWidth - form.margin * 2) * 3 / 4, form.buttonTop + form.buttonHeight / 2);
    }

    void pickDate(PersonInfoView form) {
        // Sets the date directly instead of through a picker; text and code match record A.
        form.setBirthInfo("1988年3月15日8时30分", "88&2&14&8&30&", false, 0, 1988, 3, 15, 8, 30);
    }

    @Test
    public void addStoresRecordAndShowsItInItsTab() throws Exception {
        start();
        tapButton(0);
        PersonInfoView form = panel.recordPanel;
        assertSame(panel, form.getParent());
        form.nameInput.setText("张三");
        pickDate(form);
        tapConfirm(form);
        await(() -> form.getParent() == null);
        assertNull("form closed", form.getParent());
        // Place and note are empty because none was picked.
        assertEquals("张三%0%1988年3月15日8时30分%88&2&14&8&30&%0%%%0%0%1988%3%15%8%30#", store("type0"));
        assertEquals(1, table.listView.records.size());
        assertEquals("张三", table.listView.records.get(0).name);
    }

    @Test
    public void confirmWithoutDatePromptsAndEmptyNameIsAnonymous() throws Exception {
        start();
        tapButton(0);
        PersonInfoView form = panel.recordPanel;
        form.nameInput.setText("张三");
        tapConfirm(form);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the only sign of the refusal: nothing is stored and the form stays open.
        assertEquals("您还没有输入生辰呢", ShadowToast.getTextOfLatestToast());
        assertNull(store("type0"));
        assertSame("form stays open", panel, form.getParent());
        assertEquals(0, table.listView.records.size());

        // An empty name is saved as 匿名 rather than refused.
        form.nameInput.setText("");
        pickDate(form);
        tapConfirm(form);
        await(() -> form.getParent() == null);
        assertTrue(store("type0"), store("type0").startsWith("匿名%0%1988年3月15日8时30分%"));
        assertEquals("匿名", table.listView.records.get(0).name);
    }

    @Test
    public void addInAnotherCategoryGoesToThatTabOnly() throws Exception {
        start();
        tapButton(0);
        PersonInfoView form = panel.recordPanel;
        // the form's 好友 cell (category 1) while the 家人 tab is open
        tap(form, form.categoryX + form.categoryCellWidth * 3 / 2, form.listTop + form.rowHeight * 7 / 2);
        form.nameInput.setText("赵六");
        pickDate(form);
        tapConfirm(form);
        await(() -> form.getParent() == null);
        // The record goes under type1, and the open 家人 list is not refilled with it.
        assertNull(store("type0"));
        assertTrue(store("type1").startsWith("赵六%"));
        assertEquals("not shown under 家人", 0, table.listView.records.size());
        tapTab(1);
        await(() -> table.listView.records.size() == 1);
        assertEquals("赵六", table.listView.records.get(0).name);
        assertEquals(1, table.listView.records.get(0).category);
    }

    @Test
    public void editRewritesSelectedRecord() throws Exception {
        start("type0", A + B);
        await(() -> table.listView.records.size() == 2);
        tapRow(1);
        // The selection is the loaded record object itself, not a copy.
        assertSame(table.listView.records.get(1), table.selectedRecord);
        tapButton(1);
        PersonInfoView form = panel.recordPanel;
        assertEquals("李四", form.nameInput.getText().toString());
        assertEquals("1990年6月20日13时0分", form.birthDateValue);
        form.nameInput.setText("李五");
        tapConfirm(form);
        // No await here: the edit is expected to write and close within the tap's own idle.
        assertNull("form closed", form.getParent());
        // Only B's name changes; A and the record order are kept.
        assertEquals(A + B.replace("李四", "李五"), store("type0"));
        assertEquals(2, table.listView.records.size());
        assertEquals("李五", table.listView.records.get(1).name);
    }

    @Test
    public void editWithDateClearedPromptsAndKeepsRecord() throws Exception {
        start("type0", B);
        await(() -> table.listView.records.size() == 1);
        tapRow(0);
        tapButton(1);
        PersonInfoView form = panel.recordPanel;
        // the 农历 cell: switching calendar clears the shown date back to the prompt text
        tap(form, form.columnX + form.cellWidth * 3 / 2, form.listTop + form.rowHeight * 3 / 2);
        tapConfirm(form);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还没有输入生辰呢", ShadowToast.getTextOfLatestToast());
        // The stored string and the loaded record both stay as they were.
        assertEquals(B, store("type0"));
        assertEquals("1990年6月20日13时0分", table.listView.records.get(0).birth);
    }

    @Test
    public void deleteAsksThenRemovesRecord() throws Exception {
        start("type0", A + B);
        await(() -> table.listView.records.size() == 2);
        tapRow(0);
        tapButton(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("confirmation asked", dialog);
        // Nothing is removed until the dialog's positive button is pressed.
        assertEquals("nothing removed before confirming", A + B, store("type0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(B, store("type0"));
        assertEquals(1, table.listView.records.size());
        assertEquals("李四", table.listView.records.get(0).name);
    }

    @Test
    public void afterDeleteEditActsOnHighlightedRecord() throws Exception {
        start("type0", A + B);
        await(() -> table.listView.records.size() == 2);
        tapRow(0);
        tapButton(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // row 0 is now 李四 and stays highlighted; 编辑 must open it, not the deleted 张三
        tapButton(1);
        PersonInfoView form = panel.recordPanel;
        assertEquals("李四", form.nameInput.getText().toString());
        tapConfirm(form);
        // Confirming the unchanged 李四 must leave exactly B, so the deleted 张三 was not written
        // back.
        assertEquals(B, store("type0"));
    }

    @Test
    public void tabsLoadStoredRecordsInFieldOrder() throws Exception {
        // The type2 string fills every field with a distinct value, so a swapped field would show.
        start("type0", A, "type2", "王五%1%一九九零年五月初八%90&4&7&6&%1%上海%3&7%1%2%1990%5%8%6%0#");
        await(() -> table.listView.records.size() == 1);
        assertEquals("tab 家人 loaded at start", "张三", table.listView.records.get(0).name);
        tapTab(2);
        await(() -> table.listView.records.size() == 1 && "王五".equals(table.listView.records.get(0).name));
        PersonRecord r = table.listView.records.get(0);
        // The stored order is name, gender, birth, code, calendar type, place, note, leap flag,
        // then category and the five numbers.
        assertArrayEquals(new String[] {"王五", "1", "一九九零年五月初八", "90&4&7&6&", "1", "上海", "3&7", "1"},
                new String[] {r.name, r.gender, r.birth, r.dateCode, r.calendarType, r.birthPlace, r.note, r.leapFlag});
        assertArrayEquals(new int[] {2, 1990, 5, 8, 6, 0}, new int[] {r.category, r.year, r.month, r.day, r.hour, r.minute});
    }

    @Test
    public void chartButtonOpensSelectedRecord() throws Exception {
        start("type0", A + B);
        await(() -> table.listView.records.size() == 2);
        tapRow(1);
        tapButton(3);
        assertSame(panel, panel.pickerPanel.getParent());
        // The chart is given the selected record object itself.
        assertSame(table.listView.records.get(1), panel.pickerPanel.sourceDate);
    }

    @Test
    public void nameBoxDropsTypedSeparators() throws Exception {
        start();
        tapButton(0);
        android.text.Editable text = panel.recordPanel.nameInput.getText();
        // Characters appended one by one: the space, #, % and & are dropped and only a and b
        // remain.
        for (String s : new String[] {"a", " ", "#", "%", "&", "b"}) text.append(s);
        assertEquals("ab", text.toString());
        // A pasted run is filtered the same way.
        text.append("c%d#e"); // pasted
        assertEquals("abcde", text.toString());
    }

    @Test
    public void editAfterTabSwitchActsOnTheNewTabOnly() throws Exception {
        start("type0", A, "type1", B);
        await(() -> table.listView.records.size() == 1);
        tapRow(0);
        tapTab(1);
        await(() -> table.listView.records.size() == 1 && "李四".equals(table.listView.records.get(0).name));
        tapButton(1);
        // Switching tab clears the selection, so 编辑 opens no form and recordPanel stays null.
        assertNull("no record of 家人 opened under 好友", panel.recordPanel);
        tapRow(0);
        tapButton(1);
        panel.recordPanel.nameInput.setText("李五");
        tapConfirm(panel.recordPanel);
        // Only type1 is rewritten; type0 keeps A.
        assertEquals(A, store("type0"));
        assertEquals(B.replace("李四", "李五"), store("type1"));
    }

    /** Loaders hand their records to the list on the main thread, and only the last tab's are kept. */
    @Test
    public void tabSwitchDuringLoadShowsOnlyTheNewTab() throws Exception {
        start("type0", A, "type2", B);
        // Joins every loader still running. The list stays empty because loaders post their
        // results to the main looper, which has not been idled yet.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof RecordLoader) t.join(5000);
        assertEquals("not filled off the main thread", 0, table.listView.records.size());
        tapTab(2);
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof RecordLoader) t.join(5000);
        // Both loads are now posted, and a single idle delivers them; only the type2 record may
        // remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, table.listView.records.size());
        assertEquals("李四", table.listView.records.get(0).name);
    }
}
