/*
 * Modal form for entering or editing one person's name, gender, birth date, birth place and one of
 * four categories, drawn over a half-transparent backdrop. The birth date can be solar or lunar.
 * Only the name is a real child text box; every other control is a rectangle painted in onDraw and
 * hit-tested in onTouchUp against layout fields computed once in the constructor. Tapping the date
 * or place value opens a lazily created picker that covers the form, and setBirthInfo and
 * setPlaceAndNote take chosen values back in and redraw. Confirm either builds a PersonRecord for
 * MainPanel.updateRecord or starts a SaveInputThread; cancel, back and message 0 call
 * MainPanel.commitInput.
 */
package app.valnera.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;

import hf.valnera.MAt;
import app.valnera.lunar.PersonRecord;

import app.valnera.lunar.TextScale;
import hz.dodo.EditBox;
import hz.dodo.DataStore;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

public class PersonInfoView extends BaseTouchLayout implements Handler.Callback {

	/**
	 * The *Label fields are fixed captions; birthDateValue and birthPlaceValue are what the date
	 * and place rows currently show, and the two hints are shown when nothing is chosen. Confirm
	 * compares birthDateValue with birthDateHint to tell whether a date was picked, and dateCode
	 * is handed to the pickers and copied into the saved record.
	 */
	String                  dateCode, nameLabel, birthLabel, birthPlaceLabel, categoryLabel,birthDateValue,
			                birthPlaceValue, birthDateHint, birthPlaceHint, maleLabel, femaleLabel, solarLabel, lunarLabel, cancelLabel, confirmLabel;
	MainPanel               layoutContext;
	MAt                     host;
	Rect                    categoryRect;
	/**
	 * Built in the constructor, so it delivers messages on the thread that created the view;
	 * handleMessage turns message 0 into commitInput there.
	 */
	Handler                 handler;
	/**
	 * One drawable per control, re-bounded and recoloured on every draw, so each holds only the
	 * state of the last frame.
	 */
	ShapeDrawable           headerBackground,  cancelButtonBg, confirmButtonBg,maleButtonBg, femaleButtonBg, solarButtonBg, lunarButtonBg, familyButtonBg,otherButtonBg;
	DateTimePicker          solarPicker;
	DatePickerView          lunarPicker;
	EditBox                 nameInput;
	DataStore               tools;
	CityPicker              placePicker;
	/**
	 * Keys 0 to 3 match categoryIndex and the left-to-right order of the category cells.
	 */
	SparseArray<String>     categoryNames;
	/**
	 * Layout values come from MainPanel scaling in the constructor. Selection codes: genderIndex 0
	 * male / 1 female, calendarType 0 solar / 1 lunar, categoryIndex 0 to 3, selectedButton -1
	 * none, 0 cancel, 1 confirm pressed.
	 */
	int                     listTop, indicatorHeight, rowHeight, topMargin, buttonTop, buttonHeight, margin, labelX, columnX, dateValueX,placeValueX,headerHeight,
			                cellWidth, inputX, inputWidth, inputTop, inputHeight, birthYear, birthMonth, birthDay, birthHour, birthMinute, genderIndex, calendarType,
			                leapFlag, categoryIndex,categoryCellWidth,categoryX,spare, selectedButton;
	/**
	 * Set by setRecord; only when true does confirm build and update a record directly instead of
	 * starting the save thread.
	 */
	boolean                 editMode;
	/**
	 * Starts empty and is only replaced by non-empty notes, so the note this view puts in a record
	 * is never null.
	 */
	String                  extraNote = "";
	private final  int                   reserved = 0;

	public PersonInfoView(MAt activity, MainPanel mainPanel, int widthParent, int heightContainer) {
		super(activity, widthParent, heightContainer);
		host = activity;
		layoutContext = mainPanel;
		setBackgroundColor(Color.TRANSPARENT);
		// No button is shown pressed until onTouchDown lands in the button strip.
		selectedButton = -1;
		handler = new Handler(this);
		// In unscaled units the four 80-high rows start at 462 and fill the 320-high header,
		// ending at 782; the 80-high button strip starts at 792, leaving a 10-unit gap.
		listTop = mainPanel.adjustHeight(462);
		headerHeight = mainPanel.adjustHeight(320);
		margin = mainPanel.adjustWidth(43);
		buttonTop = mainPanel.adjustHeight(792);
		buttonHeight = mainPanel.adjustHeight(80);
		rowHeight = mainPanel.adjustHeight(80);
		labelX = margin + mainPanel.adjustWidth(25);
		inputX = margin + mainPanel.adjustWidth(83);
		inputHeight = mainPanel.adjustHeight(80);
		inputTop = listTop;
		inputWidth = mainPanel.adjustWidth(330);
		cellWidth = mainPanel.adjustWidth(100);
		indicatorHeight = mainPanel.adjustHeight(60);
		// Right-aligns the two toggle cells with a 25-unit inset from the card edge; categoryX
		// does the same for four wider cells. With width 1080, margin 43 and unscaled sizes,
		// columnX = 1080 - 43 - 25 - 200 = 812.
		columnX = widthParent - margin - mainPanel.adjustWidth(25) - cellWidth * 2;
		dateValueX = margin + mainPanel.adjustWidth(100);
		placeValueX = margin + mainPanel.adjustWidth(145);
		categoryCellWidth = mainPanel.adjustWidth(130);
		categoryX = widthParent - margin - mainPanel.adjustWidth(25) - categoryCellWidth * 4;
		tools = new DataStore();
		// RoundRectShape takes eight radii in pairs for top-left, top-right, bottom-right and
		// bottom-left. Only the card's top corners are rounded, the buttons round their outer
		// bottom corner, and each toggle group rounds only its outer left or right pair.
		headerBackground = new ShapeDrawable(new RoundRectShape(new float[] { mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(),
				mainPanel.getAngle(), 0, 0, 0, 0 }, null, null));
		// The header is the white card behind all four rows; its bounds are fixed here, whereas
		// button and toggle bounds are reset in each onDraw.
		headerBackground.setBounds(margin, listTop, widthParent - margin, listTop + headerHeight);
		headerBackground.getPaint().setColor(0xFFFFFFFF);
		cancelButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 0, 0, mainPanel.getAngle(), mainPanel.getAngle() }, null, null));
		cancelButtonBg.getPaint().setColor(0xFFFFFFFF);
		confirmButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, mainPanel.getAngle(), mainPanel.getAngle(), 0, 0 }, null, null));
		confirmButtonBg.getPaint().setColor(0xFFFFFFFF);
		maleButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { mainPanel.getAngle(), mainPanel.getAngle(), 0, 0, 0, 0, mainPanel.getAngle(), mainPanel.getAngle() }, null, null));
		maleButtonBg.getPaint().setColor(0xFF7C003F);
		femaleButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), 0, 0 }, null, null));
		femaleButtonBg.getPaint().setColor(0xFF7C003F);
		solarButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { mainPanel.getAngle(), mainPanel.getAngle(), 0, 0, 0, 0, mainPanel.getAngle(), mainPanel.getAngle() }, null, null));
		solarButtonBg.getPaint().setColor(0xFF7C003F);
		lunarButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), 0, 0 }, null, null));
		lunarButtonBg.getPaint().setColor(0xFF7C003F);
   	    familyButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { mainPanel.getAngle(), mainPanel.getAngle(), 0, 0, 0, 0, mainPanel.getAngle(), mainPanel.getAngle() }, null, null));
		familyButtonBg.getPaint().setColor(0xFF7C003F);
		otherButtonBg = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), mainPanel.getAngle(), 0, 0 }, null, null));
		otherButtonBg.getPaint().setColor(0xFF7C003F);
		categoryRect = new Rect();
		// bIsTraditional picks traditional or simplified characters for every caption; the date
		// and place values start as their hints so an untouched form shows the prompts.
		if (host.bIsTraditional) {
			 nameLabel = "姓名:";
			 birthLabel = "生辰:";
			 birthPlaceLabel = "出生地:";
			 categoryLabel = "分類:";
			birthDateValue = "請輸入生日";
			birthPlaceValue = "請輸入出生地";
			birthDateHint = "請輸入生日";
			birthPlaceHint = "請輸入出生地";
		} else {
			nameLabel = "姓名:";
			birthLabel = "生辰:";
			birthPlaceLabel = "出生地:";
			 categoryLabel = "分类:";
			birthDateValue = "请输入生日";
			 birthPlaceValue = "请输入出生地";
			birthDateHint = "请输入生日";
			birthPlaceHint = "请输入出生地";
		}
		// The name box is the only real child view; it is added here and positioned over the name
		// row in onLayout.
		nameInput = new EditBox(host, new EmptyTextWatcher(this), 5, inputWidth, inputHeight);
		nameInput.setLayoutParams(new ViewGroup.LayoutParams(inputWidth, inputHeight));
		// Filters run on every edit in array order: the length filter caps the name at 20
		// characters, then SymbolFilter strips spaces, '#', '%' and '&'.
		nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new SymbolFilter(this) });
		nameInput.setSingleLine(true);
		nameInput.setBackground(null);
		nameInput.setTextSize(14);
		nameInput.setTextColor(0xFF999999);
		if (host.bIsTraditional) {
			nameInput.setHint("請輸入姓名");
		} else {
			nameInput.setHint("请输入姓名");
		}
		nameInput.setGravity(Gravity.CENTER_VERTICAL);
		addView(nameInput);
		if (host.bIsTraditional) {
			 maleLabel = "男";
			 femaleLabel = "女";
			 solarLabel = "公歷";
			 lunarLabel = "農歷";
			 cancelLabel = "取消";
			 confirmLabel = "確定";
		} else {
			 maleLabel = "男";
			 femaleLabel = "女";
			 solarLabel = "公历";
			lunarLabel = "农历";
			 cancelLabel = "取消";
			confirmLabel = "确定";
		}
		// Capacity 1 is only an initial size; the map grows to hold the four entries.
		categoryNames = new SparseArray<String>(1);
		if (host.bIsTraditional) {
			categoryNames.put(0, "家人");
			categoryNames.put(1, "好友");
			categoryNames.put(2, "客戶");
			categoryNames.put(3, "其他");
		} else {
			categoryNames.put(0, "家人");
			categoryNames.put(1, "好友");
			categoryNames.put(2, "客户");
			categoryNames.put(3, "其他");
		}
	}

	private void showSolarPicker() {
		// Created once and reused, sized from listTop to the bottom of the button strip like the
		// bounds onLayout gives it, so it covers the whole form; unscaled that is 792 + 80 - 462 =
		// 410 high.
		if (solarPicker == null) {
			solarPicker = new DateTimePicker(host, layoutContext, this,viewWidth - margin * 2, buttonTop + buttonHeight - listTop);
		}
		// Repositioned on every show so the picker opens at the current dateCode rather than where
		// it was last left.
		solarPicker.setPosition(dateCode);
		// addView throws if the child already has a parent, so a second tap while the picker is
		// open must not add it again.
		if (solarPicker.getParent() == null) {
			addView(solarPicker);
		}
	}

	/**
	 * The lunar picker also restores the leap-month choice from leapFlag.
	 */
	private void showLunarPicker() {
		if (lunarPicker == null) {
			lunarPicker = new DatePickerView(host, layoutContext, this,viewWidth - margin * 2, buttonTop + buttonHeight - listTop);
		}
		lunarPicker.setSelectedDate(dateCode, leapFlag);
		if (lunarPicker.getParent() == null) {
			addView(lunarPicker);
		}
	}

	/**
	 * Unlike the date pickers, the place picker is not preset from birthPlaceValue and keeps
	 * whatever state it last had.
	 */
	private void showPlacePicker() {
		if (placePicker == null) {
			placePicker = new CityPicker(host, layoutContext, this,viewWidth - margin * 2, buttonTop + buttonHeight - listTop);
		}
		if (placePicker.getParent() == null) {
			addView(placePicker);
		}
	}

	@Override
	protected void onCancelTouch() {
		selectedButton = -1;
		nameInput.hideKeyboard();
		refresh();
	}

	@Override
	protected void onTouchDown(float x, float y) {
		if (y >= buttonTop && y <= buttonTop + buttonHeight) {
			if (x >= margin && x <= margin + (viewWidth - margin * 2) / 2) {
				selectedButton = 0;
			} else if (x >= margin + (viewWidth - margin * 2) / 2 && x <= viewWidth - margin) {
				selectedButton = 1;
			}
		}
		refresh();
	}

	/**
	 * An empty place puts the prompt back; an empty note keeps the previous note, so this call
	 * cannot clear a note.
	 */
	public void setPlaceAndNote(String place, String note) {
		if (!EmptyChecks.isEmpty(place)) {
			birthPlaceValue = place;
		} else {
			birthPlaceValue = birthPlaceHint;
		}
		if (!EmptyChecks.isEmpty(note)) {
			extraNote = note;
		}
		refresh();
	}

	/**
	 * Loads a record into the form without redrawing. Empty name, birthday, place or note leave
	 * whatever the form showed before, so values from an earlier record persist unless resetInput
	 * ran first; the code, flags and numeric fields are always overwritten.
	 */
	public void setRecord(String name, String birthday, String place, boolean isMale, boolean isSolar, String code, String note, int leapFlag, int category, boolean isEdit, int year, int month, int day, int hour, int minute) {
		if (!EmptyChecks.isEmpty(name) && nameInput != null) {
			nameInput.setText(name);
		}
		if (!EmptyChecks.isEmpty(birthday)) {
			birthDateValue = birthday;
		}
		if (!EmptyChecks.isEmpty(place)) {
			birthPlaceValue = place;
		}
		if (!EmptyChecks.isEmpty(note)) {
			extraNote = note;
		}
		// In edit mode dateCode must be non-null by the time confirm is pressed. Otherwise new
		// String(dateCode) throws.
		dateCode = code;
		editMode = isEdit;
		// Booleans become the 0/1 codes of the toggle cells, where 0 is the left cell (male,
		// solar).
		calendarType = isSolar ? 0 : 1;
		genderIndex = isMale ? 0 : 1;
		categoryIndex = category;
		this.leapFlag = leapFlag;
		birthYear = year;
		birthMonth = month;
		birthDay = day;
		birthHour = hour;
		birthMinute = minute;
	}

	/**
	 * With an empty birthday the date row returns to the prompt but dateCode and leapFlag keep
	 * their old values; year to minute are overwritten in both cases.
	 */
	public void setBirthInfo(String birthday, String code, boolean isSolar, int leapFlag, int year, int month, int day, int hour, int minute) {
		if (!EmptyChecks.isEmpty(birthday)) {
			birthDateValue = birthday;
			dateCode = code;
			this.leapFlag = leapFlag;
		} else {
			birthDateValue = birthDateHint;
		}
		birthYear = year;
		birthMonth = month;
		birthDay = day;
		birthHour = hour;
		birthMinute = minute;
		refresh();
	}

	@Override
	protected void onTouchUp(boolean cancelled, float x, float y) {
		if (!cancelled) {
			// Row 0 holds the name box; here only the two gender cells at columnX are hit-tested.
			if (y >= listTop && y <= listTop + rowHeight) {
				if (x >= columnX && x <= columnX + cellWidth) {
					genderIndex = 0;
				} else if (x >= columnX + cellWidth && x <= columnX + cellWidth * 2) {
					genderIndex = 1;
				}
			} else if (y >= listTop + rowHeight && y <= listTop + rowHeight * 2) {
				// The shown date is reset to the prompt only when the calendar type actually
				// changes, so a date picked in one calendar is not shown under the other; dateCode
				// and the numeric fields stay as they were.
				if (x >= columnX && x <= columnX + cellWidth) {
					if (calendarType == 1) {
						birthDateValue = birthDateHint;
					}
					calendarType = 0;
				} else if (x >= columnX + cellWidth && x <= columnX + cellWidth * 2) {
					if (calendarType == 0) {
						birthDateValue = birthDateHint;
					}
					calendarType = 1;
				} else if (x >= inputX && x <= inputX + inputWidth) {
					if (calendarType == 0) {
						showSolarPicker();
					} else {
						showLunarPicker();
					}
				}
			} else if (y >= listTop + rowHeight * 2 && y <= listTop + rowHeight * 3) {
				if (x >= inputX && x <= inputX + inputWidth) {
					showPlacePicker();
				}
			} else if (y >= listTop + rowHeight * 3 && y <= listTop + rowHeight * 4) {
				// Four equal cells from categoryX; with unscaled 130-wide cells a tap 300 past
				// categoryX falls in 260..390 and selects index 2.
				if (x >= categoryX && x <= categoryX + categoryCellWidth) {
					categoryIndex = 0;
				} else if (x >= categoryX + categoryCellWidth && x <= categoryX + categoryCellWidth * 2) {
					categoryIndex = 1;
				} else if (x >= categoryX + categoryCellWidth * 2 && x <= categoryX + categoryCellWidth * 3) {
					categoryIndex = 2;
				} else if (x >= categoryX + categoryCellWidth * 3 && x <= categoryX + categoryCellWidth * 4) {
					categoryIndex = 3;
				}
			} else if (y >= buttonTop && y <= buttonTop + buttonHeight) {
				// The left half is cancel: it calls commitInput without building or saving a
				// record.
				if (x >= margin && x <= margin + (viewWidth - margin * 2) / 2) {
					if (layoutContext != null) {
						layoutContext.commitInput();
					}
				} else if (x >= margin + (viewWidth - margin * 2) / 2 && x <= viewWidth - margin) {
					if (layoutContext != null) {
						// Edit mode with a chosen date saves directly on the touch thread; every
						// other case, including edit mode with the prompt still shown, goes to
						// startSave.
						if (editMode && !birthDateHint.equals(birthDateValue)) {
							// An empty name is saved as the fixed placeholder 匿名.
							String name = !EmptyChecks.isEmpty(nameInput.getText()) ? nameInput.getText().toString() : "匿名";
							PersonRecord record = new PersonRecord();
							record.name = name;
							// Selections are stored as decimal strings, e.g. genderIndex 1 becomes
							// "1".
							record.gender = String.valueOf(genderIndex);
							record.birth = new String(birthDateValue);
							record.dateCode = new String(dateCode);
							record.calendarType = String.valueOf(calendarType);
							record.note = extraNote;
							record.category = categoryIndex;
							// the hint text is not stored as a place
							if(birthPlaceValue.contains("出生"))
							{
								// Clearing the field itself, not just the saved copy, leaves the
								// place row blank until the next setPlaceAndNote or resetInput.
								birthPlaceValue = "";
							}
							record.birthPlace = new String(birthPlaceValue);
							record.leapFlag = String.valueOf(leapFlag);
							record.year = birthYear;
							record.month = birthMonth;
							record.day = birthDay;
							record.hour = birthHour;
							record.minute = birthMinute;
							// updateRecord is called before commitInput, so MainPanel already has
							// the new record when it handles the commit.
							layoutContext.updateRecord(record);
							layoutContext.commitInput();
						} else {
							// When not in edit mode, confirm saves on a separate thread. With no birth date picked
							// (also in edit mode) that thread only shows the prompt.
							startSave();
						}
					}
				}
			}
		}
		// Runs after every completed gesture, whatever was hit, so the pressed highlight and
		// keyboard do not outlive the touch.
		selectedButton = -1;
		nameInput.hideKeyboard();
		refresh();
	}

	@Override
	public void refresh() {
		// postInvalidate only schedules a redraw and may be called from any thread.
		postInvalidate();
	}

	/**
	 * Clears the name, both value rows and the date pickers' positions; note, gender, calendar
	 * type, category, dateCode and edit mode stay as they are, and no redraw is requested.
	 */
	public void resetInput() {
		birthDateValue = birthDateHint;
		birthPlaceValue = birthPlaceHint;
		if (nameInput != null) {
			nameInput.setText("");
		}
		if (solarPicker != null) {
			solarPicker.reset();
		}
		if (lunarPicker != null) {
			lunarPicker.resetSelection();
		}
	}

	/**
	 * Each call starts its own SaveInputThread bound to this view.
	 */
	public void startSave() {
		Thread saveThread = new SaveInputThread(this);
		saveThread.start();
	}

	/**
	 * removeView keeps the picker object, so the next show reuses it with its state.
	 */
	public void hideSolarPicker() {
		removeView(solarPicker);
	}

	public void hideLunarPicker() {
		removeView(lunarPicker);
	}

	public void hidePlacePicker() {
		removeView(placePicker);
	}

	/**
	 * Back closes the topmost layer first: an open picker, checked in the order solar, lunar,
	 * place, is removed and nothing else happens; otherwise an attached form calls commitInput. It
	 * returns false, leaving back unhandled, only when the form is detached.
	 */
	public boolean handleBack() {
		if (solarPicker != null && solarPicker.getParent() != null) {
			hideSolarPicker();
			return true;
		} else if (lunarPicker != null && lunarPicker.getParent() != null) {
			hideLunarPicker();
			return true;
		} else if (placePicker != null && placePicker.getParent() != null) {
			hidePlacePicker();
			return true;
		} else if (getParent() != null) {
			if (layoutContext != null) {
				layoutContext.commitInput();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Code 0 is the only one acted on; any other code is still reported as handled.
		switch (message.what) {
		case 0:
			layoutContext.commitInput();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.setDrawFilter(TextScale.drawFilter);
		// Dims everything behind the form with roughly half-transparent black before the card and
		// controls are drawn.
		canvas.drawColor(0x7F000000);
		paint.setTextSize(TextScale.textSize5);
		headerBackground.draw(canvas);

		// The pressed half fills its full bounds in the accent colour with white text; an
		// unpressed half is white, inset by one pixel vertically, with black text.
		if (selectedButton == 0) {
			cancelButtonBg.getPaint().setColor(0xFF7C003F);
			cancelButtonBg.setBounds(margin, buttonTop, margin + (viewWidth - margin * 2) / 2, buttonTop + buttonHeight);
			paint.setColor(0xFFFFFFFF);
		} else {
			cancelButtonBg.getPaint().setColor(0xFFFFFFFF);
			cancelButtonBg.setBounds(margin, buttonTop + 1, margin + (viewWidth - margin * 2) / 2, buttonTop + buttonHeight - 1);
			paint.setColor(0xFF000000);
		}
		cancelButtonBg.draw(canvas);
		// Text is centred horizontally by subtracting half its measured width, and its baseline is
		// placed by adding TextScale.textOffset5 to the centre y.
		canvas.drawText(cancelLabel, cancelButtonBg.getBounds().centerX() - paint.measureText(cancelLabel) / 2, cancelButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (selectedButton == 1) {
			confirmButtonBg.getPaint().setColor(0xFF7C003F);
			confirmButtonBg.setBounds(margin + (viewWidth - margin * 2) / 2, buttonTop, viewWidth - margin, buttonTop + buttonHeight);
			paint.setColor(0xFFFFFFFF);
		} else {
			confirmButtonBg.getPaint().setColor(0xFFFFFFFF);
			confirmButtonBg.setBounds(margin + (viewWidth - margin * 2) / 2 + 1, buttonTop + 1, viewWidth - margin, buttonTop + buttonHeight - 1);
			paint.setColor(0xFF000000);
		}
		confirmButtonBg.draw(canvas);
		canvas.drawText(confirmLabel, confirmButtonBg.getBounds().centerX() - paint.measureText(confirmLabel) / 2, confirmButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		paint.setColor(0xFFA0A0A0);
		// Grey divider along the right edge of the cancel half, separating it from confirm.
		canvas.drawLine(cancelButtonBg.getBounds().right, cancelButtonBg.getBounds().top, cancelButtonBg.getBounds().right, cancelButtonBg.getBounds().bottom, paint);
		// The toggle cells share one rule: the selected cell is filled with the accent and has
		// white text; the other is stroked black and inset one pixel so its outline stays inside
		// the cell.
		if (genderIndex == 0) {
			maleButtonBg.getPaint().setStyle(Style.FILL);
			maleButtonBg.getPaint().setColor(0xFF7C003F);
			// The cell is indicatorHeight tall around the row 0 centre listTop + rowHeight / 2;
			// unscaled it spans 10 to 70 below listTop.
			maleButtonBg.setBounds(columnX, listTop + rowHeight / 2 - indicatorHeight / 2, columnX + cellWidth, listTop + rowHeight / 2 + indicatorHeight / 2);
		} else {
			maleButtonBg.getPaint().setStyle(Style.STROKE);
			maleButtonBg.getPaint().setColor(0xFF000000);
			maleButtonBg.setBounds(columnX + 1, listTop + rowHeight / 2 - indicatorHeight / 2 + 1, columnX + cellWidth, listTop + rowHeight / 2 + indicatorHeight / 2 - 1);
		}
		maleButtonBg.draw(canvas);

		if (genderIndex == 0) {
			maleButtonBg.getPaint().setStyle(Style.FILL);
			maleButtonBg.getPaint().setColor(0xFF7C003F);
			maleButtonBg.setBounds(columnX, listTop + rowHeight / 2 - indicatorHeight / 2, columnX + cellWidth, listTop + rowHeight / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			maleButtonBg.getPaint().setStyle(Style.STROKE);
			maleButtonBg.getPaint().setColor(0xFF000000);
			maleButtonBg.setBounds(columnX + 1, listTop + rowHeight / 2 - indicatorHeight / 2 + 1, columnX + cellWidth, listTop + rowHeight / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		canvas.drawText(maleLabel, maleButtonBg.getBounds().centerX() - paint.measureText(maleLabel) / 2, maleButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (genderIndex == 1) {
			femaleButtonBg.getPaint().setStyle(Style.FILL);
			femaleButtonBg.getPaint().setColor(0xFF7C003F);
			femaleButtonBg.setBounds(columnX + cellWidth, listTop + rowHeight / 2 - indicatorHeight / 2, columnX + cellWidth * 2, listTop + rowHeight / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			femaleButtonBg.getPaint().setStyle(Style.STROKE);
			femaleButtonBg.getPaint().setColor(0xFF000000);
			femaleButtonBg.setBounds(columnX + cellWidth, listTop + rowHeight / 2 - indicatorHeight / 2 + 1, columnX + cellWidth * 2 - 1, listTop + rowHeight / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		femaleButtonBg.draw(canvas);
		canvas.drawText(femaleLabel, femaleButtonBg.getBounds().centerX() - paint.measureText(femaleLabel) / 2, femaleButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (calendarType == 0) {
			solarButtonBg.getPaint().setStyle(Style.FILL);
			solarButtonBg.getPaint().setColor(0xFF7C003F);
			// rowHeight * 3 / 2 multiplies before dividing, so an odd height keeps the half: 81 *
			// 3 / 2 = 121, where 81 / 2 * 3 would give 120.
			solarButtonBg.setBounds(columnX, listTop + rowHeight * 3 / 2 - indicatorHeight / 2, columnX + cellWidth, listTop + rowHeight * 3 / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			solarButtonBg.getPaint().setStyle(Style.STROKE);
			solarButtonBg.getPaint().setColor(0xFF000000);
			solarButtonBg.setBounds(columnX + 1, listTop + rowHeight * 3 / 2 - indicatorHeight / 2 + 1, columnX + cellWidth, listTop + rowHeight * 3 / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		solarButtonBg.draw(canvas);
		canvas.drawText(solarLabel, solarButtonBg.getBounds().centerX() - paint.measureText(solarLabel) / 2, solarButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (calendarType == 1) {
			lunarButtonBg.getPaint().setStyle(Style.FILL);
			lunarButtonBg.getPaint().setColor(0xFF7C003F);
			lunarButtonBg.setBounds(columnX + cellWidth, listTop + rowHeight * 3 / 2 - indicatorHeight / 2, columnX + cellWidth * 2, listTop + rowHeight * 3 / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			lunarButtonBg.getPaint().setStyle(Style.STROKE);
			lunarButtonBg.getPaint().setColor(0xFF000000);
			lunarButtonBg.setBounds(columnX + cellWidth, listTop + rowHeight * 3 / 2 - indicatorHeight / 2 + 1, columnX + cellWidth * 2 - 1, listTop + rowHeight * 3 / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		lunarButtonBg.draw(canvas);
		canvas.drawText(lunarLabel, lunarButtonBg.getBounds().centerX() - paint.measureText(lunarLabel) / 2, lunarButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (categoryIndex == 0) {
			familyButtonBg.getPaint().setStyle(Style.FILL);
			familyButtonBg.getPaint().setColor(0xFF7C003F);
			// The category row centre is listTop + rowHeight * 7 / 2, i.e. 280 below listTop for
			// an 80-high row.
			familyButtonBg.setBounds(categoryX, listTop + rowHeight * 7 / 2 - indicatorHeight / 2, categoryX + categoryCellWidth, listTop + rowHeight * 7 / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			familyButtonBg.getPaint().setStyle(Style.STROKE);
			familyButtonBg.getPaint().setColor(0xFF000000);
			familyButtonBg.setBounds(categoryX + 1, listTop + rowHeight * 7 / 2 - indicatorHeight / 2 + 1, categoryX + categoryCellWidth, listTop + rowHeight * 7 / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		familyButtonBg.draw(canvas);
		canvas.drawText(categoryNames.get(0), familyButtonBg.getBounds().centerX() - paint.measureText(categoryNames.get(0)) / 2, familyButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		if (categoryIndex == 3) {
			otherButtonBg.getPaint().setStyle(Style.FILL);
			otherButtonBg.getPaint().setColor(0xFF7C003F);
			otherButtonBg.setBounds(categoryX + categoryCellWidth * 3, listTop + rowHeight * 7 / 2 - indicatorHeight / 2, categoryX + categoryCellWidth * 4, listTop + rowHeight * 7 / 2 + indicatorHeight / 2);
			paint.setColor(0xFFFFFFFF);
		} else {
			otherButtonBg.getPaint().setStyle(Style.STROKE);
			otherButtonBg.getPaint().setColor(0xFF000000);
			otherButtonBg.setBounds(categoryX + categoryCellWidth * 3, listTop + rowHeight * 7 / 2 - indicatorHeight / 2 + 1, categoryX + categoryCellWidth * 4 - 1, listTop + rowHeight * 7 / 2 + indicatorHeight / 2 - 1);
			paint.setColor(0xFF000000);
		}
		otherButtonBg.draw(canvas);
		canvas.drawText(categoryNames.get(3), otherButtonBg.getBounds().centerX() - paint.measureText(categoryNames.get(3)) / 2, otherButtonBg.getBounds().centerY() + TextScale.textOffset5, paint);
		// The two middle category cells have no rounded corners, so they are drawn as plain
		// rectangles with the view's paint through the reusable categoryRect.
		if (categoryIndex == 1) {
			paint.setStyle(Style.FILL);
			paint.setColor(0xFF7C003F);
			categoryRect.set(categoryX + categoryCellWidth, listTop + rowHeight * 7 / 2 - indicatorHeight / 2, categoryX + categoryCellWidth * 2, listTop + rowHeight * 7 / 2 + indicatorHeight / 2);
		} else {
			paint.setStyle(Style.STROKE);
			paint.setColor(0xFF000000);
			categoryRect.set(categoryX + categoryCellWidth, listTop + rowHeight * 7 / 2 - indicatorHeight / 2 + 1, categoryX + categoryCellWidth * 2, listTop + rowHeight * 7 / 2 + indicatorHeight / 2 - 1);
		}
		canvas.drawRect(categoryRect, paint);
		// The paint may still be in STROKE style from the rectangle, and text drawn that way would
		// be outlined, so it is set back to FILL before the label.
		paint.setStyle(Style.FILL);
		if (categoryIndex == 1) {
			paint.setColor(0xFFFFFFFF);
		} else {
			paint.setColor(0xFF000000);
		}
		canvas.drawText(categoryNames.get(1), categoryRect.centerX() - paint.measureText(categoryNames.get(1)) / 2, categoryRect.centerY() + TextScale.textOffset5, paint);

		if (categoryIndex == 2) {
			paint.setStyle(Style.FILL);
			paint.setColor(0xFF7C003F);
			categoryRect.set(categoryX + categoryCellWidth * 2, listTop + rowHeight * 7 / 2 - indicatorHeight / 2, categoryX + categoryCellWidth * 3, listTop + rowHeight * 7 / 2 + indicatorHeight / 2);
		} else {
			paint.setStyle(Style.STROKE);
			paint.setColor(0xFF000000);
			categoryRect.set(categoryX + categoryCellWidth * 2, listTop + rowHeight * 7 / 2 - indicatorHeight / 2 + 1, categoryX + categoryCellWidth * 3, listTop + rowHeight * 7 / 2 + indicatorHeight / 2 - 1);
		}
		canvas.drawRect(categoryRect, paint);
		paint.setStyle(Style.FILL);
		if (categoryIndex == 2) {
			paint.setColor(0xFFFFFFFF);
		} else {
			paint.setColor(0xFF000000);
		}
		canvas.drawText(categoryNames.get(2), categoryRect.centerX() - paint.measureText(categoryNames.get(2)) / 2, categoryRect.centerY() + TextScale.textOffset5, paint);

		 // Grey separators sit at the three inner row boundaries; the card's top edge and the
		 // bottom of the category row get none.
		 paint.setColor(0xFFA0A0A0);
		canvas.drawLine(margin, listTop + rowHeight, viewWidth - margin, listTop + rowHeight, paint);
		canvas.drawLine(margin, listTop + rowHeight * 2, viewWidth - margin, listTop + rowHeight * 2, paint);
		canvas.drawLine(margin, listTop + rowHeight * 3, viewWidth - margin, listTop + rowHeight * 3, paint);
		paint.setColor(0xFF000000);
		paint.setTextSize(TextScale.textSize5);
		canvas.drawText(nameLabel, labelX, listTop + rowHeight / 2 + TextScale.textOffset5, paint);
		canvas.drawText(birthLabel, labelX, listTop + rowHeight + rowHeight / 2 + TextScale.textOffset5, paint);
		canvas.drawText(birthPlaceLabel, labelX, listTop + rowHeight * 2 + rowHeight / 2 + TextScale.textOffset5, paint);
		canvas.drawText(categoryLabel, labelX, listTop + rowHeight * 3 + rowHeight / 2 + TextScale.textOffset5, paint);
		// The date and place values are drawn in grey whether they hold a chosen value or the
		// prompt.
		paint.setColor(0xFF999999);
		canvas.drawText(birthDateValue, dateValueX, listTop + rowHeight + rowHeight / 2 + TextScale.textOffset5, paint);
		canvas.drawText(birthPlaceValue, placeValueX, listTop + rowHeight * 2 + rowHeight / 2 + TextScale.textOffset5, paint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (solarPicker != null) {
			solarPicker.layout(margin, listTop, viewWidth - margin, buttonTop + buttonHeight);
		}
		if (lunarPicker != null) {
			lunarPicker.layout(margin, listTop, viewWidth - margin, buttonTop + buttonHeight);
		}
		if (placePicker != null) {
			placePicker.layout(margin, listTop, viewWidth - margin, buttonTop + buttonHeight);
		}
		if (nameInput != null) {
			nameInput.layout(inputX, inputTop, inputX + inputWidth, inputTop + inputHeight);
		}
	}
}
