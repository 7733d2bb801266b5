package app.valnera.lunar;

/**
 * One star label of a chart cell: its text, its colour and the small text drawn under it.
 */
public class Pillar
{
    public String text;
    public int color;
    public String subText;

    /**
     * Stores the three values as given; null is not rejected.
     */
    public Pillar(String text, int color, String subText) {
        this.text = text;
        this.color = color;
        this.subText = subText;
    }
}
