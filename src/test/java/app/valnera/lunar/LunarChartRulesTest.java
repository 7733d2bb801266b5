/*
 * Checks the lunar conversion and the chart rules in GanZhiCalc and CalendarTables against
 * hand-worked calendar and Zi Wei Dou Shu results, reading the tables the way the chart does.
 * LunarConverter returns dates as {lunar year, month, day, leap flag}, with flag 1 for a leap
 * month, and those arrays go straight back into its day-stepping methods. Every check reads the
 * static tables in CalendarTables. The locale check builds the activity, which replaces those
 * tables with traditional-script ones, so it saves every static field first and puts them back in
 * finally for later tests.
 */
package app.valnera.lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hf.valnera.MAt;
import hf.valnera.lunar.LunarConverter;

/**
 * Issue 4: the lunar conversion and the GanZhiCalc rules and tables the chart rests on, used as
 * DestinyChartView uses them. Expected values come from the calendar and Zi Wei Dou Shu rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarChartRulesTest {
    /**
     * BR lists the twelve branches from 子, so BR.charAt(i) turns a 子-based index into its branch;
     * the main-star check counts in this order.
     */
    private static final String BR = "子丑寅卯辰巳午未申酉戌亥";
    private final LunarConverter conv = new LunarConverter();
    private final GanZhiCalc gz = GanZhiCalc.getInstance();

    @Test
    public void solarToLunarOnKnownDates() {
        int[] d = conv.toLunar(2024, 2, 10);
        assertArrayEquals(new int[] {2024, 1, 1, 0}, d);
        // the year's stem and branch and the date text as the chart builds them
        int n = d[0] - 1911;
        // Month and day tables are 0-based while the converter's month and day start at 1, hence
        // the -1: month 1 and day 1 read entry 0, 正月 and 初一.
        assertEquals("甲辰年正月初一", CalendarTables.heavenlyStems[n % 10] + CalendarTables.earthlyBranches[n % 12] + "年"
                + CalendarTables.monthNames[d[1] - 1] + CalendarTables.dayNames[d[2] - 1]);
        // 2023-04-19 is day 29 of the leap second month (flag 1); the next solar day starts the
        // ordinary third month with flag 0.
        assertArrayEquals("闰二月廿九", new int[] {2023, 2, 29, 1}, conv.toLunar(2023, 4, 19));
        assertArrayEquals("三月初一", new int[] {2023, 3, 1, 0}, conv.toLunar(2023, 4, 20));
        // A solar date can still belong to the previous lunar year: 2024-02-09 is day 30 of month
        // 12 of lunar 2023, one day before the new year checked above.
        assertArrayEquals("除夕 is still 癸卯", new int[] {2023, 12, 30, 0}, conv.toLunar(2024, 2, 9));
    }

    /**
     * Each pair steps across one boundary forward and back, so the two methods must be exact
     * inverses, including around the 2023 leap month between the second and third months.
     */
    @Test
    public void nextAndPreviousLunarDay() {
        // 2023: 二月 has 30 days, 闰二月 29; 2024 正月 has 29
        assertArrayEquals(new int[] {2024, 2, 1, 0}, conv.nextLunarDay(2024, 1, 29, 0));
        assertArrayEquals(new int[] {2024, 1, 29, 0}, conv.previousLunarDay(2024, 2, 1, 0));
        // After day 30 of the second month of 2023 comes day 1 of its leap month, not the third
        // month: the month stays 2 and only the flag becomes 1.
        assertArrayEquals("into the leap month", new int[] {2023, 2, 1, 1}, conv.nextLunarDay(2023, 2, 30, 0));
        assertArrayEquals(new int[] {2023, 2, 30, 0}, conv.previousLunarDay(2023, 2, 1, 1));
        assertArrayEquals("out of the leap month", new int[] {2023, 3, 1, 0}, conv.nextLunarDay(2023, 2, 29, 1));
        assertArrayEquals(new int[] {2023, 2, 29, 1}, conv.previousLunarDay(2023, 3, 1, 0));
        // Stepping past day 30 of the twelfth month rolls the lunar year over and resets month,
        // day and flag.
        assertArrayEquals("year end", new int[] {2024, 1, 1, 0}, conv.nextLunarDay(2023, 12, 30, 0));
        assertArrayEquals(new int[] {2023, 12, 30, 0}, conv.previousLunarDay(2024, 1, 1, 0));
    }

    @Test
    public void edgeYearsGiveAnAnswer() {
        // The first solar day of 1901 still lies in lunar 1900, month 11, day 11, so the day
        // before lunar 1901-1-1 must land in month 12 of 1900.
        assertArrayEquals("庚子年冬月十一", new int[] {1900, 11, 11, 0}, conv.toLunar(1901, 1, 1));
        int[] before = conv.previousLunarDay(1901, 1, 1, 0);
        assertEquals(1900, before[0]);
        assertEquals(12, before[1]);
        int[] last = conv.toLunar(2200, 12, 31);
        assertNotNull(last);
        assertEquals(2200, last[0]);
        // Past lunar 2200-12-29 only the round trip is checked: whatever nextLunarDay returns must
        // be non-null and lead back to the same day.
        int[] after = conv.nextLunarDay(2200, 12, 29, 0);
        assertNotNull(after);
        assertArrayEquals(new int[] {2200, 12, 29, 0}, conv.previousLunarDay(after[0], after[1], after[2], after[3]));
    }

    @Test
    public void mingAndShenPalace() {
        // 命宫: from 寅 count the month forward, then the hour back; 身宫: the hour forward.
        // The chart passes the hour 1-based (子 = 1). 子 and 午 hours put both in one palace.
        String[] cases = {"1 1 寅 寅", "1 3 子 辰", "1 7 申 申", "6 1 未 未", "3 10 未 丑", "12 12 寅 子"};
        // Worked case "3 10 未 丑": month 3 counts forward from 寅 to 辰; hour 10 (酉, with 子 as 1)
        // counts nine places back from 辰 to 未 for 命宫 and nine forward to 丑 for 身宫. Hour 1 moves
        // neither count, and hour 7 moves six places, the same palace in either direction.
        for (String c : cases) {
            // Each case holds month, 1-based hour, the expected 命宫 branch and the expected 身宫
            // branch, separated by spaces.
            String[] v = c.split(" ");
            int month = Integer.parseInt(v[0]), hour = Integer.parseInt(v[1]);
            // getEarthlyBranch gives 命宫 and getBranchBefore gives 身宫, both from the same month and
            // hour.
            assertEquals("命宫 " + c, v[2], gz.getEarthlyBranch(month, hour));
            assertEquals("身宫 " + c, v[3], gz.getBranchBefore(month, hour));
        }
    }

    @Test
    public void fiveElementBureauAndZiWei() {
        // 五虎遁: stem of the 寅 palace from the year stem
        String stems = "甲乙丙丁戊己庚辛壬癸", yin = "丙戊庚壬甲丙戊庚壬甲";
        // yin holds, position by position, the 寅-palace stem for each year stem in stems: 甲 and 己
        // both give 丙, so the list repeats after five.
        for (int i = 0; i < 10; i++) {
            assertEquals(stems.substring(i, i + 1), yin.substring(i, i + 1), gz.getTianganBase(stems.substring(i, i + 1)));
        }
        // 纳音 of the 命宫 stem and branch gives the bureau; its number starts the first 大限
        String[] nayin = {"丙子水二", "乙酉水二", "丁未水二", "辛卯木三", "己巳木三", "甲子金四", "庚子土五", "丙寅火六", "戊午火六"};
        // Each entry is the 命宫 stem, its branch, then the expected bureau element and number: 丙子
        // must give 水二.
        for (String c : nayin) {
            assertEquals(c, c.substring(2), gz.getBureauName(c.substring(0, 1), c.substring(1, 2)));
        }
        assertEquals(211, gz.getNaYinCode("水二"));
        assertEquals(615, gz.getNaYinCode("火六"));
        // 紫微 from the bureau and the lunar day, counted from 寅 and wrapped as the chart does
        String[] ziwei = {"水二 1 丑", "水二 2 寅", "木三 1 辰", "木三 5 寅", "金四 1 亥", "土五 2 亥", "土五 3 辰", "火六 1 酉", "火六 30 午"};
        for (String c : ziwei) {
            String[] v = c.split(" ");
            // A negative offset such as -1 becomes (-1 + 12) % 12 = 11 rather than an invalid
            // index; counted from 寅, cell 11 is 丑, as in "水二 1 丑".
            int cell = (gz.resolveOffset(v[0], Integer.parseInt(v[1])) + 12) % 12;
            assertEquals(c, v[2], CalendarTables.earthlyBranchesC[cell]);
        }
        // the other 13 main stars: 紫微 group counted back, 天府 (mirror across 寅申) group forward
        int[] step = {-1, -3, -4, -5, -8, 0, 1, 2, 3, 4, 5, 6, 10};
        // step gives each star's offset from its group head: the first five count from 紫微's
        // 子-based index z, the rest from 4 - z, which mirrors 紫微 across the 寅-申 axis.
        for (int z = 0; z < 12; z++) {
            for (int k = 0; k < 13; k++) {
                // Adding 24 keeps p positive before % 12, since the lowest sum is 0 - 8. Worked
                // case: with 紫微 at 子 (z = 0), star 0 lands at 0 - 1 + 24 = 23, 23 % 12 = 11, 亥,
                // and star 5 (step 0) at 4 + 0 + 24 = 28, 28 % 12 = 4, 辰.
                int p = (k < 5 ? z : 4 - z) + step[k] + 24;
                // mainStarTable is indexed by star first, then by 紫微's branch in 子 order.
                assertEquals(CalendarTables.mainStarNames[k] + " 紫微在" + BR.charAt(z),
                        String.valueOf(BR.charAt(p % 12)), CalendarTables.mainStarTable[k][z]);
            }
        }
    }

    @Test
    public void fourTransformsBySchool() {
        // school 0 (the default) uses the usual table: 禄 权 科 忌 for each year stem
        String[] usual = ("廉贞破军武曲太阳 天机天梁紫微太阴 天同天机文昌廉贞 太阴天同天机巨门 贪狼太阴右弼天机 "
                + "武曲贪狼天梁文曲 太阳武曲太阴天同 巨门太阳文曲文昌 天梁紫微左辅武曲 破军巨门太阴贪狼").split(" ");
        // Each entry of usual is four two-character stars in 禄 权 科 忌 order, and index i must
        // belong to the stem at index i of heavenlyStemsB.
        for (int i = 0; i < 10; i++) {
            String s = usual[i];
            // substring(6) takes the rest, the last two characters, as the 忌 star.
            assertArrayEquals(s, new String[] {s.substring(0, 2), s.substring(2, 4), s.substring(4, 6), s.substring(6)},
                    gz.getTransformStars(CalendarTables.heavenlyStemsB[i], 0));
        }
        // Schools 1 to 5 must all agree with the default table for 甲.
        for (int school = 1; school <= 5; school++) {
            assertArrayEquals("甲 in school " + school, new String[] {"廉贞", "破军", "武曲", "太阳"}, gz.getTransformStars("甲", school));
        }
        // school 2, 中州派: 庚 太阳 武曲 天府 天同, 壬 天府科
        assertArrayEquals(new String[] {"太阳", "武曲", "天府", "天同"}, gz.getTransformStars("庚", 2));
        assertArrayEquals(new String[] {"天梁", "紫微", "天府", "武曲"}, gz.getTransformStars("壬", 2));
    }

    @Test
    public void brightnessLookup() {
        // the chart's legend: 一 庙 二 旺 三 平 四 闲 五 陷; "" where the star never stands
        assertEquals("一", gz.getStarStrength("太阳", "午"));
        assertEquals("五", gz.getStarStrength("太阳", "子"));
        assertEquals("一", gz.getStarStrength("太阴", "子"));
        assertEquals("五", gz.getStarStrength("太阴", "午"));
        assertEquals("一", gz.getStarStrength("七杀", "申"));
        assertEquals("一", gz.getStarStrength("擎羊", "辰"));
        assertEquals("", gz.getStarStrength("擎羊", "寅"));
        assertEquals("五", gz.getStarStrength("陀罗", "亥"));
        assertEquals("", gz.getStarStrength("陀罗", "子"));
        assertEquals("", gz.getStarStrength("天马", "子"));
    }

    @Test
    public void traditionalLocaleSwapsEveryTable() throws Exception {
        String[] pairs = ("mainStarNames MAJOR_STAR_NAMES mainStarTable MAJOR_STAR_BRANCH_TABLE_STRINGS "
                + "auxStarNames MINOR_STAR_NAMES auxStarTable MINOR_STAR_BRANCH_TABLE_STRINGS "
                + "branchStarNames AUX_STAR_NAMES branchStarTable AUX_STAR_BRANCH_TABLE_STRINGS "
                + "monthStarNames TRANSFORM_STAR_NAMES monthStarTable TRANSFORM_STAR_BRANCH_TABLE_STRINGS "
                + "palaceBranchTable TRANSFORM_STAR_ALT_BRANCH_TABLE_STRINGS hourStarNames SIX_FORTUNE_NAMES "
                + "hourStarTable SIX_FORTUNE_BRANCH_TABLE_STRINGS bureauNames FIVE_ELEMENT_NAMES "
                + "growthStageNames LIFE_STAGE_NAMES growthStageTable LIFE_STAGE_BRANCH_TABLE_STRINGS "
                + "yearStemBranchTable YEAR_STEM_BRANCH_TABLE_STRINGS yearStarNames OFFICIAL_TITLE_NAMES "
                + "chartStarNames STAR_NAMES starStrengthTable STAR_STRENGTH_TABLE_STRINGS "
                + "transformTableA FOUR_TRANSFORM_TABLE transformTableB FOUR_TRANSFORM_TABLE_VARIANT_1 "
                + "transformTableC FOUR_TRANSFORM_TABLE_VARIANT_2 transformTableD FOUR_TRANSFORM_TABLE_VARIANT_3 "
                + "transformTableE FOUR_TRANSFORM_TABLE_VARIANT_4 transformTableF FOUR_TRANSFORM_TABLE_VARIANT_5 "
                + "tagNames YEARLY_STAR_NAMES flowStarBranchTable YEARLY_STAR_BRANCH_TABLE_STRINGS "
                + "luMarks BRANCHES_REVERSED_FROM_MAO xiMarks BRANCHES_REVERSED_FROM_YOU stemMarks YEAR_FRONT_STAR_NAMES "
                + "branchMarks AUX_STAR_NAMES_B palaceStemTable BRANCH_GROUP_TABLE_STRINGS "
                + "yearRingLabels YEARLY_PALACE_NAMES cycleLabels DECADE_PALACE_NAMES fiveElementCycle BRANCH_ELEMENT_STRINGS "
                + "heavenlyStems STEMS_FROM_XIN heavenlyStemsB HEAVENLY_STEM_STRINGS earthlyBranches BRANCHES_FROM_HAI "
                + "earthlyBranchesB EARTHLY_BRANCH_STRINGS earthlyBranchesC BRANCHES_FROM_YIN palaceNames PALACE_NAMES "
                + "fiveElementPairs FIVE_ELEMENT_BUREAU_STRINGS hourNames HOUR_NAMES transformNames FOUR_TRANSFORM_NAMES "
                + "monthNames LUNAR_MONTH_NAMES dayNames LUNAR_DAY_NAMES mainlandRanges DST_PERIODS_MAINLAND "
                + "taiwanRanges DST_PERIODS_TAIWAN hkRanges DST_PERIODS_HONG_KONG macauRanges DST_PERIODS_MACAU").split(" ");
        // pairs alternates a CalendarTables field name with the ChartTables field that the
        // traditional locale must install in it.
        Map<String, String> chartName = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            chartName.put(pairs[i], pairs[i + 1]);
        }
        // Every static field is saved before the activity starts because the activity overwrites
        // them in place; without the restore, later tests would read traditional tables.
        Locale locale = Locale.getDefault();
        Map<Field, Object> saved = new HashMap<>();
        for (Field f : CalendarTables.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                saved.put(f, f.get(null));
            }
        }
        try {
            // The default locale is set before the activity is built, so its setup sees Taiwan and
            // switches to traditional script.
            Locale.setDefault(Locale.TAIWAN);
            MAt act = Robolectric.buildActivity(MAt.class).setup().get();
            assertTrue(act.bIsTraditional);
            // Every static field needs a partner in pairs and, after setup, must hold that very
            // ChartTables object, since assertSame compares references; a new static field in
            // CalendarTables without a pair fails here.
            for (Field f : saved.keySet()) {
                String name = chartName.get(f.getName());
                assertNotNull("no traditional table named for " + f.getName(), name);
                assertSame(f.getName(), ChartTables.class.getField(name).get(null), f.get(null));
                // Fields ending in Ranges must also still hold their saved object, so their
                // ChartTables partners are the same arrays the simplified set uses.
                if (f.getName().endsWith("Ranges")) {
                    assertSame(f.getName(), saved.get(f), f.get(null));
                }
            }
            // the chart's traditional branches test 陽/陰
            assertEquals("陽", gz.getYinYang("甲"));
            assertEquals("陰", gz.getYinYang("癸"));
        } finally {
            Locale.setDefault(locale);
            for (Map.Entry<Field, Object> e : saved.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        }
    }
}
