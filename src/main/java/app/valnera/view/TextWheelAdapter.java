/*
 * Supplies the text rows of a TosGallery wheel: one single-line, centered, black TextView per
 * string in items, sized by itemWidth and itemHeight and padded horizontally. setItems swaps the
 * list and notifies the gallery; getCount reports 0 while no list is set.
 */
package app.valnera.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.valnera.lunar.TextScale;
import com.wheel.cn.TosGallery;

import java.util.List;

class TextWheelAdapter extends BaseAdapter {
	final DestinyChartView owner;
	List<String> items = null;
	int itemWidth = -1, itemHeight, padding;
	Context context = null;

	public TextWheelAdapter(DestinyChartView owner, Context c,int itemHeight, int padding) {
		this.owner = owner;
		context = c;
		this.itemHeight = itemHeight;
		this.padding = padding;
	}

	public void setItemSize(int width, int height) {
		this.itemWidth = width;
		this.itemHeight = height;
	}

	public void setItems(List<String> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView currentview = null;
		View ret = convertView;
		// A reused convertView keeps the size, text size and color it was created with. Only the
		// text and padding are applied again, so setItemSize affects new rows only.
		if ( ret == null ) {
			currentview = new TextView(context);
			currentview.setLayoutParams(new TosGallery.LayoutParams(itemWidth,itemHeight));
			currentview.setGravity(android.view.Gravity.CENTER);
			currentview.setSingleLine(true);
			currentview.setTextSize(TextScale.textSize10);
			currentview.setTextColor(Color.BLACK);
			ret = currentview;
		}			
	
		if( currentview == null )
			currentview = (TextView)ret;
		currentview.setText(items.get(position));
	    currentview.setPadding(padding, 0, padding, 0);
		
	    return ret;
	}
}
