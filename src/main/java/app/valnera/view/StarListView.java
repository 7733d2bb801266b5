/*
 * Scrolling help list with two layouts chosen by mode: mode 0 shows topic rows of height
 * rowHeight, each with an arrow and a divider, and modes 1 to 7 show the headings and wrapped text
 * of one topic. setData starts a StarListLoader that rewrites mode and items on its own thread.
 * Pressing a mode-0 row highlights it through selectedIndex; releasing without movement copies
 * that row's text into the HelpButtonView title and loads mode index + 1. backToHelp reloads mode
 * 0 and restores the help title.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.AppHelper;
import hz.dodo.controls.DScrollView;

public class StarListView extends DScrollView {
    MainPanel listener;
    MAt activity;
    HelpButtonView titleView;
    SparseArray<ListEntry> items;
    Paint paint;
    int mode;
    /**
     * Index of the pressed mode-0 row, or -1 when no row is highlighted.
     */
    int selectedIndex = -1;
    Bitmap arrowBitmap;
    Rect rect;
    /**
     * Spacing StarListLoader uses to build rows: rowHeight per topic, sectionHeight per heading,
     * lineHeight per text line, wideHeight for a text line followed by a heading.
     */
    int rowHeight, leftPadding, textWidth, sectionHeight, lineHeight, wideHeight;
    AppHelper imageHelper;

    public StarListView(MAt act, MainPanel parent, HelpButtonView titleView, int w, int h) {
        super(act, w, h);

        this.listener = parent;
        this.activity = act;
        this.titleView = titleView;

        paint = TextScale.paint;
        items = new SparseArray<ListEntry>(1);

        imageHelper = AppHelper.getInstance(act);
        arrowBitmap = imageHelper.getBitmap(R.drawable.arrowright);

        rect = new Rect();

        rowHeight = parent.adjustHeight(120);
        leftPadding = parent.adjustWidth(25);
        textWidth = w - leftPadding * 2;
        sectionHeight = parent.adjustHeight(70);
        lineHeight = parent.adjustHeight(50);
        wideHeight = parent.adjustHeight(110);
    }

    @Override
    protected void onPress(int x, int y) {
        if (mode == 0) {
            // Row is y divided by rowHeight; e.g. with rowHeight 120, y 250 gives row 2. A row at
            // or past the item count is ignored.
            int row = y / rowHeight;
            if (row < items.size()) {
                selectedIndex = row;
                refreshContent();
            }
        }
    }

    @Override
    protected void onRelease(int x, int y, boolean moved) {
        if (!moved) {
            if (mode == 0 && selectedIndex > -1) {
                // The title is read before setData starts the loader thread that clears items.
                titleView.setTitle(items.get(selectedIndex).text);
                setData(selectedIndex + 1);
            }
        }

        // Highlight is cleared on every release, moved or not.
        selectedIndex = -1;
        refreshContent();
    }

    @Override
    protected void onCancel() {
        selectedIndex = -1;
        refreshContent();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);

        if (items != null && items.size() > 0) {
            // Highlight band covers the pressed row's full rowHeight in translucent black.
            if (mode == 0 && selectedIndex > -1) {
                paint.setColor(0x7f000000);
                rect.set(0, selectedIndex * rowHeight, viewWidth, (selectedIndex + 1) * rowHeight);
                canvas.drawRect(rect, paint);
            }
            ListEntry li;
            // Drawing starts half a row down, matching the loader's starting height, and each item
            // moves y on by its own height.
            int y = rowHeight / 2;
            paint.setColor(Color.BLACK);
            for (int i = 0; i < items.size(); i++) {
                li = items.get(i);
                if (li != null) {
                    switch (mode) {
                        case 0:
                            paint.setTextSize(li.textSize);
                            paint.setFakeBoldText(li.bold);
                            canvas.drawText(li.text, leftPadding, y + li.baseline, paint);
                            if (arrowBitmap != null) {
                                canvas.drawBitmap(arrowBitmap, viewWidth - leftPadding - arrowBitmap.getWidth(), y - arrowBitmap.getHeight() / 2, null);
                            }
                            y += li.height;
                            // After the advance, y - height / 2 is the row's bottom edge; e.g.
                            // with rowHeight 120 the first divider lands at 180 - 60 = 120.
                            canvas.drawLine(0, y - li.height / 2, viewWidth, y - li.height / 2, paint);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            paint.setTextSize(li.textSize);
                            paint.setFakeBoldText(li.bold);
                            canvas.drawText(li.text, li.x, y + li.baseline, paint);
                            y += li.height;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns true, after reloading the topic list and restoring the help title, when a topic is
     * open; returns false in mode 0.
     */
    public boolean backToHelp() {
        boolean back = false;
        if (mode != 0) {
            setData(0);
            if (activity.bIsTraditional) {
                titleView.setTitle("幫助");
            } else {
                titleView.setTitle("帮助");
            }
            back = true;
        }
        return back;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        postInvalidate();
    }

    /**
     * Loading is asynchronous: mode and items change on the loader thread after this returns.
     */
    public void setData(int i) {
        new StarListLoader(this, i).start();
    }
}
