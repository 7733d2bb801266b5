/*
 * Hosts the app's single screen as an Activity. onCreate measures the screen, sets up the shared
 * text sizes and, for a Chinese locale outside mainland China, points the CalendarTables fields at
 * the traditional-character ChartTables arrays before it builds MainPanel, so the panel and
 * GanZhiCalc use those tables from the start. Back asks the panel to confirm exit, Menu and Search
 * are swallowed, and onDestroy ends the whole process.
 */
package hf.valnera;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.autoupdatesdk.c;

import app.valnera.lunar.CalendarTables;
import app.valnera.lunar.ChartTables;
import app.valnera.lunar.TextScale;
import app.valnera.view.MainPanel;

import hz.dodo.ScreenHelper;
import hz.dodo.WindowHelper;

import java.util.Locale;

public class MAt extends Activity {
    MainPanel mainPanel;
    /**
     * Set only when onCreate installs the traditional tables.
     */
    public boolean bIsTraditional;

    public String CHANNEL;

    /**
     * Rebinds the static CalendarTables fields to the ChartTables arrays by reference. Because the
     * fields are static, the change holds for the whole process and every reader sees it,
     * GanZhiCalc included. onCreate calls it before MainPanel exists.
     */
    private void useTraditionalTables() {
        CalendarTables.mainStarNames = ChartTables.MAJOR_STAR_NAMES;
        CalendarTables.mainStarTable = ChartTables.MAJOR_STAR_BRANCH_TABLE_STRINGS;
        CalendarTables.auxStarNames = ChartTables.MINOR_STAR_NAMES;
        CalendarTables.auxStarTable = ChartTables.MINOR_STAR_BRANCH_TABLE_STRINGS;
        CalendarTables.branchStarNames = ChartTables.AUX_STAR_NAMES;
        CalendarTables.branchStarTable = ChartTables.AUX_STAR_BRANCH_TABLE_STRINGS;
        CalendarTables.monthStarNames = ChartTables.TRANSFORM_STAR_NAMES;
        CalendarTables.monthStarTable = ChartTables.TRANSFORM_STAR_BRANCH_TABLE_STRINGS;
        CalendarTables.palaceBranchTable = ChartTables.TRANSFORM_STAR_ALT_BRANCH_TABLE_STRINGS;
        CalendarTables.hourStarNames = ChartTables.SIX_FORTUNE_NAMES;
        CalendarTables.hourStarTable = ChartTables.SIX_FORTUNE_BRANCH_TABLE_STRINGS;
        CalendarTables.bureauNames = ChartTables.FIVE_ELEMENT_NAMES;
        CalendarTables.growthStageNames = ChartTables.LIFE_STAGE_NAMES;
        CalendarTables.growthStageTable = ChartTables.LIFE_STAGE_BRANCH_TABLE_STRINGS;
        CalendarTables.yearStemBranchTable = ChartTables.YEAR_STEM_BRANCH_TABLE_STRINGS;
        CalendarTables.yearStarNames = ChartTables.OFFICIAL_TITLE_NAMES;
        CalendarTables.chartStarNames = ChartTables.STAR_NAMES;
        CalendarTables.starStrengthTable = ChartTables.STAR_STRENGTH_TABLE_STRINGS;
        CalendarTables.transformTableA = ChartTables.FOUR_TRANSFORM_TABLE;
        CalendarTables.transformTableB = ChartTables.FOUR_TRANSFORM_TABLE_VARIANT_1;
        CalendarTables.transformTableC = ChartTables.FOUR_TRANSFORM_TABLE_VARIANT_2;
        CalendarTables.transformTableD = ChartTables.FOUR_TRANSFORM_TABLE_VARIANT_3;
        CalendarTables.transformTableE = ChartTables.FOUR_TRANSFORM_TABLE_VARIANT_4;
        CalendarTables.transformTableF = ChartTables.FOUR_TRANSFORM_TABLE_VARIANT_5;
        CalendarTables.tagNames = ChartTables.YEARLY_STAR_NAMES;
        CalendarTables.flowStarBranchTable = ChartTables.YEARLY_STAR_BRANCH_TABLE_STRINGS;
        CalendarTables.luMarks = ChartTables.BRANCHES_REVERSED_FROM_MAO;
        CalendarTables.xiMarks = ChartTables.BRANCHES_REVERSED_FROM_YOU;
        CalendarTables.stemMarks = ChartTables.YEAR_FRONT_STAR_NAMES;
        CalendarTables.branchMarks = ChartTables.AUX_STAR_NAMES_B;
        CalendarTables.palaceStemTable = ChartTables.BRANCH_GROUP_TABLE_STRINGS;
        CalendarTables.yearRingLabels = ChartTables.YEARLY_PALACE_NAMES;
        CalendarTables.cycleLabels = ChartTables.DECADE_PALACE_NAMES;
        CalendarTables.fiveElementCycle = ChartTables.BRANCH_ELEMENT_STRINGS;
        CalendarTables.heavenlyStems = ChartTables.STEMS_FROM_XIN;
        CalendarTables.heavenlyStemsB = ChartTables.HEAVENLY_STEM_STRINGS;
        CalendarTables.earthlyBranches = ChartTables.BRANCHES_FROM_HAI;
        CalendarTables.earthlyBranchesB = ChartTables.EARTHLY_BRANCH_STRINGS;
        CalendarTables.earthlyBranchesC = ChartTables.BRANCHES_FROM_YIN;
        CalendarTables.palaceNames = ChartTables.PALACE_NAMES;
        CalendarTables.fiveElementPairs = ChartTables.FIVE_ELEMENT_BUREAU_STRINGS;
        CalendarTables.hourNames = ChartTables.HOUR_NAMES;
        CalendarTables.transformNames = ChartTables.FOUR_TRANSFORM_NAMES;
        CalendarTables.monthNames = ChartTables.LUNAR_MONTH_NAMES;
        CalendarTables.dayNames = ChartTables.LUNAR_DAY_NAMES;
    }

    /**
     * finish leads to onDestroy, which then ends the process.
     */
    public void exit() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen size read here is passed to MainPanel below.
        ScreenHelper helper = new ScreenHelper(this, true);

        int nWidth = helper.getWidth();
        int nHeight = helper.getHeight();

        if (Build.VERSION.SDK_INT >= 19) {
            helper.setTranslucentStatus();
        }
        WindowHelper.configure(this, false, false);

        // sets up the shared text sizes for this screen's density
        TextScale.getInstance(getWindowManager());
        // Only language zh with a country other than CN switches tables; a zh locale with no
        // country, where getCountry returns an empty string, switches too.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            String country = locale.getCountry();
            if (!("CN".equals(country))) {
                useTraditionalTables();
                bIsTraditional = true;
            }
        }

        // Created after the table switch and text sizing, so whatever the panel reads from those
        // statics while it is built already has its final value.
        mainPanel = new MainPanel(this, nWidth, nHeight);
        setContentView(mainPanel);

		//调用自动更新UI接口
        c.a(this, new UpdateCallback(this));
    }

    @Override
    protected void onDestroy() {
        // mainPanel stays null if onCreate failed before setContentView.
        if (mainPanel != null) {
            mainPanel.noop();
        }
        super.onDestroy();

        // Ending the process clears all static state, so the table choice and TextScale sizes are
        // rebuilt on the next launch.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returning true consumes the key so default handling does not run; Back is consumed even when
     * mainPanel is null, so it never closes the activity by itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (mainPanel != null) {
                	mainPanel.confirmExit();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
