/*
 * Shows one bitmap loaded from R.drawable.advert, stretched over a rectangle the size of the view.
 * Any touch release, or a back press while the view is attached, asks the MainPanel to slide it
 * out. clearImage drops the bitmap reference and reloadImage fetches it again.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.TextScale;

import hz.dodo.controls.BaseTouchView;

public class BannerView extends BaseTouchView {
    MainPanel listener;
    Bitmap image;
    Rect bounds;

    public BannerView(MAt act, MainPanel pan, int w, int h) {
        super(act, w, h);
        this.listener = pan;
        bounds = new Rect(0, 0, w, h);
        image = helper.getBitmap(R.drawable.advert);
    }

    public void reloadImage() {
        image = helper.getBitmap(R.drawable.advert);
    }

    @Override
    protected void onTouchUp(boolean moved, float x, float y) {
        if (listener != null) {
            listener.slideOut();
        }
    }

    /**
     * Returns true when the view has a parent, meaning the back press was used to slide it out;
     * false lets the caller handle back.
     */
    public boolean onBack() {
        if (this.getParent() != null) {
            if (listener != null) {
                listener.slideOut();
            }
            return true;
        }
        return false;
    }

    public void clearImage() {
        this.image = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(TextScale.drawFilter);
        // A null source rect draws the whole bitmap, scaled to fill bounds.
        canvas.drawBitmap(image, null, bounds, null);
    }
}
