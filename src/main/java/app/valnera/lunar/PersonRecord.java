package app.valnera.lunar;

/**
 * One stored person record: the fourteen values of one "%"-joined, "#"-ended entry, in stored order.
 * String fields start empty: a record made in code (today's chart) can be opened in the editor.
 */
public class PersonRecord
{
    public String name = "";
    /** "0" male */
    public String gender = "";
    /** shown birth date text */
    public String birth = "";
    /** picker index code of the birth date */
    public String dateCode = "";
    /** "0" solar */
    public String calendarType = "";
    public String birthPlace = "";
    /** place picker code */
    public String note = "";
    /** "0"/"1" */
    public String leapFlag = "";
    /** 0-3, the list tab */
    public int category;
    /**
     * Numeric date and time values. They start at 0, unlike the string fields above.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
}
