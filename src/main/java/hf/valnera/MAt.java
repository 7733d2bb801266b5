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

/**
 * Single activity that builds the main chart panel, chooses traditional tables from the locale and
 * takes over the Back key.
 */
public class MAt extends Activity {
    MainPanel vrl;
    public boolean bIsTraditional;

    public String CHANNEL;

    /**
     * Replaces every shared CalendarTables reference with its ChartTables counterpart. It must run
     * before MainPanel is built so the panel reads the replaced tables. Any table added to
     * CalendarTables needs a line here or it keeps its old value.
     */
    private void isTraditional() {
        CalendarTables.majorStarNames = ChartTables.majorStarNames;
        CalendarTables.majorStarBranchTable = ChartTables.majorStarBranchTable;
        CalendarTables.minorStarNames = ChartTables.minorStarNames;
        CalendarTables.minorStarBranchTable = ChartTables.minorStarBranchTable;
        CalendarTables.auxStarNames = ChartTables.auxStarNames;
        CalendarTables.auxStarBranchTable = ChartTables.auxStarBranchTable;
        CalendarTables.transformStarNames = ChartTables.transformStarNames;
        CalendarTables.transformStarBranchTable = ChartTables.transformStarBranchTable;
        CalendarTables.palaceBranchTable = ChartTables.palaceBranchTable;
        CalendarTables.sixFortuneNames = ChartTables.sixFortuneNames;
        CalendarTables.sixFortuneBranchTable = ChartTables.sixFortuneBranchTable;
        CalendarTables.fiveElementNames = ChartTables.fiveElementNames;
        CalendarTables.lifeStageNames = ChartTables.lifeStageNames;
        CalendarTables.lifeStageBranchTable = ChartTables.lifeStageBranchTable;
        CalendarTables.yearStemBranchTable = ChartTables.yearStemBranchTable;
        CalendarTables.officialTitleNames = ChartTables.officialTitleNames;
        CalendarTables.chartStarNames = ChartTables.chartStarNames;
        CalendarTables.starStrengthTable = ChartTables.starStrengthTable;
        CalendarTables.transformTableA = ChartTables.transformTableA;
        CalendarTables.transformTableB = ChartTables.transformTableB;
        CalendarTables.transformTableC = ChartTables.transformTableC;
        CalendarTables.transformTableD = ChartTables.transformTableD;
        CalendarTables.transformTableE = ChartTables.transformTableE;
        CalendarTables.transformTableF = ChartTables.transformTableF;
        CalendarTables.flowStarNames = ChartTables.flowStarNames;
        CalendarTables.flowStarBranchTable = ChartTables.flowStarBranchTable;
        CalendarTables.branchOrderA = ChartTables.branchOrderA;
        CalendarTables.branchOrderB = ChartTables.branchOrderB;
        CalendarTables.evilStarNames = ChartTables.evilStarNames;
        CalendarTables.auxStarNamesB = ChartTables.auxStarNamesB;
        CalendarTables.palaceStemTable = ChartTables.palaceStemTable;
        CalendarTables.flowLifeNames = ChartTables.flowLifeNames;
        CalendarTables.majorLifeNames = ChartTables.majorLifeNames;
        CalendarTables.fiveElementCycle = ChartTables.fiveElementCycle;
        CalendarTables.heavenlyStemsA = ChartTables.heavenlyStemsA;
        CalendarTables.heavenlyStemsB = ChartTables.heavenlyStemsB;
        CalendarTables.earthlyBranchesA = ChartTables.earthlyBranchesA;
        CalendarTables.earthlyBranchesB = ChartTables.earthlyBranchesB;
        CalendarTables.earthlyBranchesC = ChartTables.earthlyBranchesC;
        CalendarTables.stemBranchTable = ChartTables.stemBranchTable;
        CalendarTables.fiveElementPairs = ChartTables.fiveElementPairs;
        CalendarTables.hourNames = ChartTables.hourNames;
        CalendarTables.seasonNames = ChartTables.seasonNames;
        CalendarTables.monthNames = ChartTables.monthNames;
        CalendarTables.dayNames = ChartTables.dayNames;
    }

    public void exit() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenHelper helper = new ScreenHelper(this, true);

        int nWidth = helper.getWidth();
        int nHeight = helper.getHeight();

        // The translucent status bar is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            helper.setTranslucentStatus();
        }
        WindowHelper.configure(this, false, false);

        // sets up the shared text sizes for this screen's density
        TextScale.getInstance(getWindowManager());
        // Only Chinese locales outside CN switch tables. Plain "zh" with no country also switches,
        // since its empty country is not "CN".
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            String country = locale.getCountry();
            if (!("CN".equals(country))) {
                isTraditional();
                bIsTraditional = true;
            }
        }

        // Panel size comes from ScreenHelper, measured before the window flags were changed.
        vrl = new MainPanel(this, nWidth, nHeight);
        setContentView(vrl);

		//调用自动更新UI接口
        c.a(this, new UpdateCallback(this));
    }

    @Override
    protected void onDestroy() {
        // vrl stays null if onCreate failed before setContentView.
        if (vrl != null) {
            vrl.noop();
        }
        super.onDestroy();

        // Ends the whole process after the activity is torn down, so static state such as the
        // swapped tables and TextScale sizes never outlives the activity.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and Search are consumed and do nothing. Back asks the panel to confirm instead of
        // finishing directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (vrl != null) {
                	vrl.confirmExit();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
