package hf.valnera.lunar;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * Solar to lunar date conversion for the chart, done by the platform's ChineseCalendar. Every
 * result is {lunar year, month 1-12, day 1-30, leap 0/1}.
 */
public class LunarConverter {
    // ChineseCalendar counts EXTENDED_YEAR from 2637 BC: 2024 is 4661
    private static final int YEAR_OFFSET = 2637;

    /** 公历 y-m-d 转农历 */
    public int[] toLunar(int y, int m, int d) {
        // m is 1-12 but GregorianCalendar months start at 0, hence m - 1.
        return toArray(new ChineseCalendar(new GregorianCalendar(y, m - 1, d).getTime()));
    }

    /** 农历的下一天 */
    public int[] nextLunarDay(int y, int m, int d, int leap) {
        return shiftLunar(y, m, d, leap, 1);
    }

    /** 农历的前一天 */
    public int[] previousLunarDay(int y, int m, int d, int leap) {
        return shiftLunar(y, m, d, leap, -1);
    }

    private int[] shiftLunar(int y, int m, int d, int leap, int days) {
        ChineseCalendar lunar = new ChineseCalendar();
        // Clears the current time set by the constructor, so only the fields set below count.
        lunar.clear();
        lunar.set(Calendar.EXTENDED_YEAR, y + YEAR_OFFSET);
        lunar.set(Calendar.MONTH, m - 1);
        // leap must be 0 or 1; 1 means the leap month after month m.
        lunar.set(Calendar.IS_LEAP_MONTH, leap);
        lunar.set(Calendar.DAY_OF_MONTH, d);
        // add carries over month, leap month and year ends; the last day plus one is the next
        // month's first day.
        lunar.add(Calendar.DAY_OF_MONTH, days);
        return toArray(lunar);
    }

    private int[] toArray(ChineseCalendar lunar) {
        // MONTH counts from 0, so 1 is added back.
        return new int[] {lunar.get(Calendar.EXTENDED_YEAR) - YEAR_OFFSET, lunar.get(Calendar.MONTH) + 1,
            lunar.get(Calendar.DAY_OF_MONTH), lunar.get(Calendar.IS_LEAP_MONTH)};
    }
}
