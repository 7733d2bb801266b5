/*
 * Holds one chart's results as public mutable fields that other code fills in and reads directly:
 * single text values, yes/no flags, fixed-length string arrays, a fixed array of Pillar objects
 * and lists that start empty. createPillar is its only logic.
 */
package app.valnera.lunar;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ChartData
{
    public SparseArray<Integer> timeIndexMap = new SparseArray<>(1);
    public String stem;
    public String branch;
    public String monthName;
    public String yearStemText;
    public boolean selfLu;
    public String monthPillar;
    public String pillarTextA;
    public String pillarTextB;
    public String yearStar;
    public String growthStage;
    public String nameText;
    public String palaceName;
    public String ageText = "";

    /**
     * Each array's length is fixed here and its elements start null, so code that writes by index
     * must stay within that length, for example 0 to 9 for stemStarNames.
     */
    public String[] stemStarNames = new String[10];
    public String[] branchNames = new String[18];
    public String[] tenGodNames = new String[8];
    public String[] hiddenStemNames = new String[8];
    public String[] starNames = new String[6];
    public String[] fireBellStars = new String[2];

    public Pillar[] pillarArray = new Pillar[14];

    /**
     * Every list starts empty; the argument 1 is only an initial capacity, and the lists grow as
     * items are added.
     */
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

    public String[] birthStems = new String[4];
    public String[] monthStems = new String[4];
    public String[] dayStems = new String[4];

    public boolean selfQuan;
    public boolean selfKe;
    public boolean selfJi;
    public boolean oppositeLu;
    public boolean oppositeQuan;
    public boolean showFortune;
    public boolean oppositeKe;
    public boolean oppositeJi;

    /**
     * Passes its three arguments straight to the Pillar constructor and returns the new object.
     */
    public Pillar createPillar(final String name, final int color, final String subText) {
        return new Pillar(name, color, subText);
    }
}
