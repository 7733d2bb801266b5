package app.valnera.lunar;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one computed chart. Lists start with capacity 1 and grow as they are filled.
 */
public class ChartData
{
    public SparseArray<Integer> timeIndexMap = new SparseArray<>(1);
    public String solarDate;
    public String lunarDate;
    public String zodiacName;
    public String elementName;
    public boolean hasNaYin;
    public String monthPillar;
    public String dayPillar;
    public String hourPillar;
    public String yearPillar;
    public String remarkText;
    public String nameText;
    public String gender;
    /**
     * Starts empty rather than null, unlike the other strings.
     */
    public String notes = "";

    public String[] stemNames = new String[10];
    public String[] branchNames = new String[18];
    public String[] tenGodNames = new String[8];
    public String[] hiddenStemNames = new String[8];
    public String[] starNames = new String[6];

    /**
     * Fixed at 14 slots, which start null.
     */
    public Pillar[] pillarArray = new Pillar[14];

    public List<Pillar> yearList = new ArrayList<>(1);
    public List<Pillar> monthList = new ArrayList<>(1);
    public List<Pillar> dayList = new ArrayList<>(1);
    public List<Pillar> hourList = new ArrayList<>(1);
    public List<Pillar> luckList = new ArrayList<>(1);
    public List<Pillar> starList = new ArrayList<>(1);
    public List<Pillar> shenshaList = new ArrayList<>(1);
    public List<Pillar> fortuneList = new ArrayList<>(1);
    public List<Pillar> relationList = new ArrayList<>(1);
    public List<Pillar> marriageList = new ArrayList<>(1);
    public List<Pillar> healthList = new ArrayList<>(1);
    public List<String> tagList = new ArrayList<>(1);

    public String[] yearStems = new String[4];
    public String[] monthStems = new String[4];
    public String[] dayStems = new String[4];

    public boolean isNight;
    public boolean isLeapMonth;
    public boolean showLuck;
    public boolean showStars;
    public boolean showShensha;
    public boolean showFortune;
    public boolean showMarriage;
    public boolean showHealth;

    public Pillar createPillar(final String name, final int value, final String alias) {
        Pillar pillar = new Pillar(name, value, alias);
        return pillar;
    }
}
