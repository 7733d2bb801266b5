package app.valnera.view;

/**
 * One row of StarListView text, built by StarListLoader and drawn by StarListView.
 */
class ListEntry {
    public float x;
    public int height, baseline, textSize;
    public String text;
    public boolean bold;
    final StarListView owner;

    ListEntry(StarListView sl) {
        this.owner = sl;
    }
}
