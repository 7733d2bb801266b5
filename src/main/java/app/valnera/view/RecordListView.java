/*
 * Scrollable list of person records for one category, drawn as striped rows with name, gender and
 * birth columns. setData clears the list and starts a RecordLoader thread, which fills records on
 * the UI thread. Taps set selectedIndex and hand the record to the owning RecordTableView through
 * setSelect. Edits and deletes rewrite the whole category to DataStore in the same '%'/'#' format
 * the loader parses.
 */
package app.valnera.view;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import hf.valnera.MAt;
import app.valnera.lunar.PersonRecord;

import hz.dodo.DataStore;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.DScrollView;
import hz.dodo.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

public class RecordListView extends DScrollView {
	List<PersonRecord> records;
	
	/**
	 * Index into records of the highlighted row, or -1 for none; it is not adjusted when records
	 * shrink, so callers check it against records.size().
	 */
	int selectedIndex;
	int nameX;
	int genderX;
	int birthX;
	
	int minRows;
	
	int rowHeight;
	
	/**
	 * Category whose records are shown; the storage key is "type" followed by this number.
	 */
	int dataType;
	
	MainPanel panel;
	
	RecordTableView tableView;
	
	MAt activity;
	
	Rect rowRect;
	
	DataStore dataStore;

	Paint paint;
	
	/**
	 * Most recently started loader; results from any other loader are dropped when they reach the
	 * UI thread.
	 */
	RecordLoader loader;

	public RecordListView(MAt activity, MainPanel panel, RecordTableView tableView, int viewWidth, int viewHeight) {
		super(activity, viewWidth, viewHeight);

		this.activity = activity;
		this.panel = panel;
		this.tableView = tableView;

		nameX = panel.adjustWidth(88);
		genderX = panel.adjustWidth(260);
		birthX = panel.adjustWidth(525);
		
		// Fifteen rows fill the view height, e.g. a 900-pixel view gives 60-pixel rows.
		rowHeight = viewHeight/15;

		// Select none.
		selectedIndex = -1;

		minRows = 15;
		
		setContentHeight(rowHeight*15);
		
		dataStore = new DataStore();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setDither(true);
		
		records = new ArrayList<>(1);
		
		rowRect = new Rect();
	}
	
	public void confirmDelete() {
		if (selectedIndex != -1) {
			if (!EmptyChecks.isEmpty(records)) {
				if (selectedIndex < records.size()) {
					if (activity.bIsTraditional) {
						new AlertDialog.Builder(activity).setTitle("確認").setMessage("妳確定要刪除所選記錄嗎？").setPositiveButton("確定", new ConfirmDeleteTraditionalListener(this)).setNegativeButton("取消", null).show();
					} else {
						new AlertDialog.Builder(activity).setTitle("确认").setMessage("你确定要删除所选记录吗？").setPositiveButton("确定", new ConfirmDeleteSimplifiedListener(this)).setNegativeButton("取消", null).show();
					}
				}
			}
		}
	}

	@Override
	protected void onRelease(int x, int y, boolean moved) {
		if (!moved) {
			// Row under the touch: with rowHeight 60, a touchY of 130 and an offsetY of 0 give row
			// 2. Taps on empty stripes below the last record leave the selection as it was.
			final int index = (touchY - offsetY)/rowHeight; 
			
			if (index >= 0 && index < records.size()) {
				selectedIndex = index;
				
				if (tableView != null) {
					tableView.setSelect(records.get(selectedIndex));
				}
			}
			
			refreshContent();
		}
	}

	@Override
	protected void drawContent(Canvas g) {
		g.setDrawFilter(TextScale.drawFilter);

		// At least minRows stripes are drawn, so the view looks full even with few records.
		int count = minRows;
		
		if (records == null) {
			count = minRows;
		} else if (records.size() < count) {
			count = minRows;
		} else {
			count = records.size();
		}
		
		for (int i = 0; i < count; i++) {
			rowRect.set(0, rowHeight*i, viewWidth, rowHeight*(i+1));
			
			if (i % 2 == 0) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(-657931);
			}
			
			if (i == selectedIndex) {
				paint.setColor(-16732969);
			}
				
			g.drawRect(rowRect, paint);
		}
		
		if (!(records == null || records.size() == 0)) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(TextScale.textSize5);
			
			int y = rowHeight/2 + TextScale.textOffset5;
			
			PersonRecord record;
			
			// Names longer than five characters are cut to the first five; a gender of "0" shows
			// as male, any other non-empty value as female.
			for (int i = 0; i < records.size(); i++) {
				record = records.get(i);
				
				if (record != null) {
					if (!EmptyChecks.isEmpty(record.name)) {
						if (record.name.length() > 5) {
							g.drawText(record.name.substring(0, 5), nameX - paint.measureText(record.name.substring(0, 5))/2, y, paint);
						} else {
							g.drawText(record.name, nameX - paint.measureText(record.name)/2, y, paint);
						}
					}
					
					if (!EmptyChecks.isEmpty(record.gender)) {
						if (record.gender.equals("0")) {
							g.drawText("男", genderX - paint.measureText("男")/2, y, paint);
						} else {
							g.drawText("女", genderX - paint.measureText("女")/2, y, paint);
						}
					}
					
					if (!EmptyChecks.isEmpty(record.birth)) {
						g.drawText(record.birth, birthX - paint.measureText(record.birth)/2, y, paint);
					}
					
					y += rowHeight;
				}
			}
		}
	}
	
	public void addRecord(PersonRecord record) {
		if (record != null) {
			if (records != null) {
				records.add(record);
				
				// Content height is rowHeight times the larger of minRows and the record count,
				// e.g. 20 records of 60 pixels give 1200.
				if (records.size() <= minRows) {
					setContentHeight(rowHeight*minRows);
				} else {
					setContentHeight(records.size()*rowHeight);
				}
				
				refreshContent();
			}
		}
	}
	
	public void updateRecord(PersonRecord record) {
		if (selectedIndex != -1) {
			if (!EmptyChecks.isEmpty(records)) {
				if (selectedIndex < records.size()) {
					// Fields are copied into the existing object rather than replacing it, so the
					// record last passed to the table's setSelect, being the same reference, sees
					// the new values; record must not be null.
					PersonRecord cur = records.get(selectedIndex);
					
					cur.name = record.name;
					cur.gender = record.gender;
					cur.birth = record.birth;
					cur.dateCode = record.dateCode;
					cur.calendarType = record.calendarType;
					cur.note = record.note;
					cur.category = record.category;
					cur.birthPlace = record.birthPlace;
					cur.leapFlag = record.leapFlag;
					cur.year = record.year;
					cur.month = record.month;
					cur.day = record.day;
					cur.hour = record.hour;
					cur.minute = record.minute;
					
					PersonRecord item;
					
					String store = "";
					
					// Same serialization as the delete listeners: 14 fields per record separated
					// by '%', each record ended by '#'.
					for (int i = 0; i < records.size(); i++) {
						item = records.get(i);
						
						if (item != null) {
							store += item.name + "%";
							store += item.gender + "%";
							store += item.birth + "%";
							store += item.dateCode + "%";
							store += item.calendarType + "%";
							store += item.birthPlace + "%";
							store += item.note + "%";
							store += item.leapFlag + "%";
							store += item.category + "%";
							store += item.year + "%";
							store += item.month + "%";
							store += item.day + "%";
							store += item.hour + "%";
							store += item.minute + "#";
						}
					}
					
					dataStore.write(activity, "type" + dataType, store.trim());
					
					refreshContent();
				}
			}
		}
	}
	
	public void setData(int type) {
		// Clear.
		records.clear();
		selectedIndex = -1;
		
		// dataType must be set before the loader starts, since the edit and delete paths save
		// under it. The new loader replaces the old one in loader, so an earlier load still
		// running is ignored when it finishes.
		dataType = type;
		
		// Load record list.
		loader = new RecordLoader(this, type);
		loader.start();
	}
}
