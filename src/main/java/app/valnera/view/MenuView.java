/*
 * Main menu: draws a logo, top and bottom strip images, and three icon-and-label rows centred
 * vertically on the view, with labels in traditional or simplified characters depending on the
 * activity's bIsTraditional flag. All positions and sizes come from the panel's adjustWidth and
 * adjustHeight and are computed once in the constructor. A tap inside the content band is turned
 * into a row index from the third of the band it falls in, and that index is passed to
 * MainPanel.setShowType.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.controls.BaseTouchView;

public class MenuView extends BaseTouchView {
    MainPanel listener;
    MAt activity;
    Bitmap topImage, bottomImage, logoImage, chartButton, recordButton, serviceButton;
    int logoX, logoY, buttonSize, buttonGap, contentX, textGap, contentHeight;

    public MenuView(MAt act, MainPanel pan, int w, int h) {
        super(act, w, h);

        this.listener = pan;
        this.activity = act;

        logoX = pan.adjustWidth(55);
        logoY = pan.adjustHeight(95);
        buttonSize = pan.adjustWidth(110);
        buttonGap = pan.adjustHeight(190);
        contentX = pan.adjustWidth(190);
        textGap = pan.adjustWidth(15);
        contentHeight = pan.adjustHeight(520);

        topImage = helper.getBitmap(R.drawable.menutop, w);
        bottomImage = helper.getBitmap(R.drawable.menubottom, w);
        logoImage = helper.getBitmap(R.drawable.mainlogo, pan.adjustWidth(80));
        chartButton = helper.getBitmap(R.drawable.chart, buttonSize);
        recordButton = helper.getBitmap(R.drawable.record, buttonSize);
        serviceButton = helper.getBitmap(R.drawable.service, buttonSize);
    }

    @Override
    protected void onTouchUp(boolean moved, float x, float y) {
        if (!moved) {
            // Content band runs horizontally from contentX to viewWidth - contentX and vertically
            // over contentHeight centred on halfHeight.
            if (x >= contentX && x <= viewWidth - contentX && y >= halfHeight - contentHeight / 2 && y <= halfHeight + contentHeight / 2) {
                if (listener != null) {
                    // Index is the offset from the band's top divided by a third of its height,
                    // truncated; e.g. with contentHeight 520 and halfHeight 600 the band spans 340
                    // to 860, so a tap at y 500 gives 160 / 173 = 0.92, which becomes 0.
                    listener.setShowType((int) ((y - (halfHeight - contentHeight / 2)) / (contentHeight / 3)));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);
        canvas.drawColor(Color.WHITE);

        if (logoImage != null) {
            canvas.drawBitmap(logoImage, logoX, logoY, null);
        }

        if (topImage != null) {
            canvas.drawBitmap(topImage, 0, 0, null);
        }

        if (bottomImage != null) {
            // The bottom strip is anchored so its lower edge meets the view's bottom.
            canvas.drawBitmap(bottomImage, 0, viewHeight - bottomImage.getHeight(), null);
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(TextScale.textSize1);
        if (recordButton != null) {
            // The record row sits at halfHeight, the chart row buttonGap above it and the service
            // row buttonGap below, so from top to bottom the rows line up with tap indexes 0, 1
            // and 2.
            canvas.drawBitmap(recordButton, contentX, halfHeight - recordButton.getHeight() / 2, null);
            if (activity.bIsTraditional) {
                // Label starts textGap past the icon's right edge; textOffset1 shifts the baseline
                // so the text sits on the row's centre line.
                canvas.drawText("命例記錄", contentX + recordButton.getWidth() + textGap, halfHeight + TextScale.textOffset1, paint);
            } else {
                canvas.drawText("命例记录", contentX + recordButton.getWidth() + textGap, halfHeight + TextScale.textOffset1, paint);
            }
        }

        if (chartButton != null) {
            canvas.drawBitmap(chartButton, contentX, halfHeight - buttonGap - chartButton.getHeight() / 2, null);
            if (activity.bIsTraditional) {
                canvas.drawText("紫微鬥數排盤", contentX + chartButton.getWidth() + textGap, halfHeight - buttonGap + TextScale.textOffset1, paint);
            } else {
                canvas.drawText("紫微斗数排盘", contentX + chartButton.getWidth() + textGap, halfHeight - buttonGap + TextScale.textOffset1, paint);
            }
        }

        if (serviceButton != null) {
            canvas.drawBitmap(serviceButton, contentX, halfHeight + buttonGap - serviceButton.getHeight() / 2, null);
            if (activity.bIsTraditional) {
                canvas.drawText("解盤服務", contentX + serviceButton.getWidth() + textGap, halfHeight + buttonGap + TextScale.textOffset1, paint);
            } else {
                canvas.drawText("解盘服务", contentX + serviceButton.getWidth() + textGap, halfHeight + buttonGap + TextScale.textOffset1, paint);
            }
        }
    }
}
