/*
 * Help screen: a white layout with a title bar of height buttonHeight holding a title and an icon,
 * and a StarListView laid out beneath it. The list starts in mode 0, the topic list, and choosing
 * a topic makes the list set this view's title and load another mode. A tap on the icon column
 * either returns the list to mode 0 and restores the help title, or, when the help title is
 * already shown, asks the MainPanel to hide the overlay. handleBack follows the same two steps for
 * a back press.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.controls.BaseTouchLayout;

public class HelpButtonView extends BaseTouchLayout {
    MainPanel listener;
    MAt activity;
    StarListView starList;

    int buttonHeight;
    String title;
    int iconX;
    Bitmap icon;

    public HelpButtonView(MAt act, MainPanel pan, int w, int h) {
        super(act, w, h);

        this.listener = pan;
        this.activity = act;

        this.setBackgroundColor(Color.WHITE);

        if (act.bIsTraditional) {
            title = "幫助";
        } else {
            title = "帮助";
        }
        icon = helper.getBitmap(R.drawable.curlyleft2);
        // Title bar height; onLayout places the list starting at this y.
        this.buttonHeight = pan.adjustHeight(100);
        // Taps at or to the right of this x count as icon taps.
        this.iconX = w - pan.adjustWidth(90);

        starList = new StarListView(act, pan, this, w, h);
        starList.setData(0);

        this.addView(starList);
    }

    @Override
    protected void onTouchUp(boolean moved, float x, float y) {
        // Only a tap without movement counts, and the current title decides whether it goes back
        // one level or closes the overlay.
        if (!moved) {
            if (x >= iconX) {
                if (activity.bIsTraditional) {
                    if (!title.equals("幫助")) {
                        starList.setData(0);
                        setTitle("幫助");
                    } else {
                        if (listener != null) {
                            listener.hideOverlay();
                        }
                    }
                } else {
                    if (!title.equals("帮助")) {
                        starList.setData(0);
                        setTitle("帮助");
                    } else {
                        if (listener != null) {
                            listener.hideOverlay();
                        }
                    }
                }
            }
        }
    }

    public void resetList() {
        if (starList != null) {
            starList.setData(0);
        }
    }

    /**
     * Returns true when the back press was used: first by the list leaving an open topic through
     * backToHelp, otherwise by hiding the overlay while this view is attached.
     */
    public boolean handleBack() {
        boolean backToHelp = false;
        if (starList != null) {
            backToHelp = starList.backToHelp();
        }
        if (backToHelp) {
            return true;
        } else if (this.getParent() != null) {
            listener.hideOverlay();
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TextScale.textSize3);
        // Title is centred horizontally by subtracting half its measured width from halfWidth, and
        // placed on the bar's vertical middle with textOffset3.
        canvas.drawText(title, halfWidth - paint.measureText(title) / 2, buttonHeight / 2 + TextScale.textOffset3, paint);
        if (icon != null) {
            canvas.drawBitmap(icon, iconX, buttonHeight / 2 - icon.getHeight() / 2, paint);
        }
        canvas.drawLine(0, buttonHeight, viewWidth, buttonHeight, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (starList != null) {
            // The list fills the space from the bottom of the title bar to the bottom of the view.
            starList.layout(0, buttonHeight, viewWidth, viewHeight);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        this.refresh();
    }
}
