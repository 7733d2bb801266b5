/*
 * Scrolling list of TextLine rows whose text, sizes and positions are set elsewhere: the
 * constructor computes metrics and starts a NoteLoader thread on this view, and drawContent paints
 * the rows in items at the tops they were given. Rows with a bitmap are drawn as centred images,
 * highlighted rows are centred text in their own colour, and other rows are black text at their
 * own left.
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

public class ServiceListView extends DScrollView {
    MainPanel listener;
    MAt activity;
    SparseArray<TextLine> items;
    Paint paint;
    Bitmap arrowImage, separatorImage;
    Rect rect;
    AppHelper imageHelper;
    int startY, leftPadding, textWidth, separatorHeight, bigRowHeight, lineHeight, sectionHeight;

    public ServiceListView(MAt act, MainPanel parent, int w, int h) {
        super(act, w, h);

        this.listener = parent;
        this.activity = act;

        paint = TextScale.paint;
        items = new SparseArray<TextLine>(1);

        // Only the separator's height is recorded; separatorHeight stays 0 when that bitmap is
        // null.
        imageHelper = AppHelper.getInstance(act);
        arrowImage = imageHelper.getBitmap(R.drawable.arrowright);
        separatorImage = imageHelper.getBitmap(R.drawable.hr);
        if (separatorImage != null) {
            separatorHeight = separatorImage.getHeight();
        }
        rect = new Rect();

        startY = parent.adjustHeight(120);
        leftPadding = parent.adjustWidth(25);
        // Usable text width leaves leftPadding on both sides.
        textWidth = w - leftPadding * 2;
        bigRowHeight = parent.adjustHeight(70);
        lineHeight = parent.adjustHeight(50);
        sectionHeight = parent.adjustHeight(110);

        loadItems();
    }

    public void loadItems() {
        new NoteLoader(this).start();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);

        if (items != null && items.size() > 0) {
            // Each row is drawn at the top its loader gave it.
            TextLine tl;
            // The loop reads keys 0 to size minus one; a key with no row gives null and is
            // skipped.
            for (int i = 0; i < items.size(); i++) {
                tl = items.get(i);
                if (tl != null) {
                    if (tl.bitmap != null) {
                        // Image rows are centred horizontally.
                        canvas.drawBitmap(tl.bitmap, viewWidth / 2 - tl.bitmap.getWidth() / 2, tl.top, null);
                    } else {
                        paint.setTextSize(tl.textSize);
                        // Selectable rows are drawn in fake bold.
                        paint.setFakeBoldText(tl.selectable);
                        paint.setColor(Color.BLACK);
                        if (tl.highlight) {
                            paint.setColor(tl.color);
                            // Baseline is the row's top plus its lineSpacing.
                            canvas.drawText(tl.text, viewWidth / 2 - paint.measureText(tl.text) / 2, tl.top + tl.lineSpacing, paint);
                        } else {
                            canvas.drawText(tl.text, tl.left, tl.top + tl.lineSpacing, paint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // postInvalidate lets the repaint be requested from a loader thread as well as the UI
        // thread.
        postInvalidate();
    }
}
