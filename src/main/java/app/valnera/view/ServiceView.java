/*
 * Service screen: a white layout with a title bar showing the service title and an icon, and a
 * ServiceListView filling the space beneath it. A tap without movement at or right of iconX, or a
 * back press while attached, asks the MainPanel to hide the detail.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.controls.BaseTouchLayout;

public class ServiceView extends BaseTouchLayout {
    MainPanel listener;
    ServiceListView serviceList;

    int rowHeight;
    int iconX;
    Bitmap icon;
    String title;

    public ServiceView(MAt act, MainPanel pan, int w, int h) {
        super(act, w, h);

        this.listener = pan;

        setBackgroundColor(Color.WHITE);

        if (act.bIsTraditional) {
            title = "解盤服務";
        } else {
            title = "解盘服务";
        }
        icon = helper.getBitmap(R.drawable.curlyleft2);
        // Title bar height; onLayout places the list starting at this y.
        this.rowHeight = pan.adjustHeight(100);
        this.iconX = w - pan.adjustWidth(90);

        serviceList = new ServiceListView(act, pan, w, h);
        this.addView(serviceList);
    }

    @Override
    protected void onTouchUp(boolean moved, float x, float y) {
        if (!moved) {
            if (x >= iconX) {
                if (listener != null) {
                    listener.hideDetail();
                }
            }
        }
    }

    /**
     * Returns true when attached and the detail was hidden; false lets the caller handle back.
     */
    public boolean goBack() {
        if (this.getParent() != null) {
            listener.hideDetail();
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TextScale.textSize3);
        // Title is centred horizontally on halfWidth and placed on the bar's vertical middle
        // through textOffset3.
        canvas.drawText(title, halfWidth - paint.measureText(title) / 2, rowHeight / 2 + TextScale.textOffset3, paint);
        if (icon != null) {
            canvas.drawBitmap(icon, iconX, rowHeight / 2 - icon.getHeight() / 2, paint);
        }
        canvas.drawLine(0, rowHeight, viewWidth, rowHeight, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (serviceList != null) {
            // The list fills the space from the bottom of the title bar to the bottom of the view.
            serviceList.layout(0, rowHeight, viewWidth, viewHeight);
        }
    }
}
