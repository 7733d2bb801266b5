/*
 * Builds and draws an interactive twelve-cell destiny chart on a custom touch layout. loadChart
 * turns a person record into per-cell ChartData, onDraw paints it, and the touch handlers move the
 * selection and step through periods and years. loadChart first copies the record. When a
 * birthplace is given it shifts solar times that fall inside region date ranges back one hour. It
 * then maps the time to an hour index and the date to a lunar year, month and day, and fills the
 * SparseArray cells with stems, branches, stars, transform marks, age rings and ten-year ranges.
 * Selecting a cell or pressing a period button calls applyPeriodTransforms, which writes the
 * period layer (monthStems, monthPillar); the year buttons call showLiuNian, which writes the year
 * layer (dayStems, monthName, yearStemText, tagList), and clearSelection and clearDetails wipe
 * these two layers before re-marking. loadChart and every touch handler end in refresh, which
 * posts a redraw so onDraw repaints from the shared fields.
 */
package app.valnera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.SparseArray;
import android.view.Gravity;

import com.wheel.cn.TosGallery;

import hf.valnera.MAt;
import hf.valnera.R;
import app.valnera.lunar.CalendarTables;
import app.valnera.lunar.ChartData;
import app.valnera.lunar.GanZhiCalc;
import hf.valnera.lunar.LunarConverter;
import app.valnera.lunar.PersonRecord;
import app.valnera.lunar.Pillar;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells are kept in ring order. Index 0 is the bottom-left corner; 0 to 3 run up the left column,
 * 3 to 6 along the top, 6 to 9 down the right column and 9 to 11 back along the bottom. This puts
 * cell r and cell r + 6 (mod 12) on opposite sides of the board. onDraw, the tap mapping in
 * onTouchUp and the twelve-row anchor tables all share this numbering, and loadChart gives cell 0
 * the 寅 branch and advances one branch per index.
 */
public class DestinyChartView extends BaseTouchLayout {
	String mingZhu;
	String shenZhu;
	String shenGong;
	/**
	 * Read from settings on each loadChart. In showLiuNian, 0 places the year by counting from
	 * firstMonthCell and takes transforms from that cell's stem, 1 takes transforms from the
	 * calendar year's stem, and 2 counts from storageCell and takes the stem of the cell reached.
	 */
	int liuNianMode;
	/**
	 * Index of the cell whose branch equals liuNianDiZhi, recorded when the age ring starts in
	 * loadChart; it keeps its old value when the star pass there does not run.
	 */
	int firstMonthCell;
	/**
	 * Index of the cell whose branch equals liuNianDiZhi, found during the stem and branch ring
	 * pass; showLiuNian counts years from it when liuNianMode is 2.
	 */
	int storageCell;
	int recordHour;
	/**
	 * 是否公历输入
	 */
	boolean solarInput;
	/**
	 * School setting read in loadChart and passed together with a stem to every getTransformStars
	 * call in this class.
	 */
	int schoolMode;
	/**
	 * Lunar year, month and day the chart is built from, after the late 子 and leap-month
	 * adjustments; month and day index monthNames and dayNames minus one.
	 */
	int chartYear;
	int chartMonth;
	int chartDay;
	/**
	 * Hour index 0 to 11 into hourNames and the hour star table; the late 子 wheel item also maps
	 * to 0, and any day change is carried in the date instead.
	 */
	int selectedHour;
	/**
	 * Private copy of the record that loadChart may shift by an hour or a day; sourceDate keeps
	 * the caller's object as passed.
	 */
	PersonRecord workDate;
	PersonRecord sourceDate;
	String yinYang;
	String sex;
	String name;
	String bureauName;
	String birthPlace;
	String lunarText;
	String solarText;
	/**
	 * 流年
	 */
	String liuNianText;
	/**
	 * Index of the cell that received palaceNames[0], showFortune and the first ten-year range;
	 * loadChart also offsets it by branchOffset to place branchStarNames[1].
	 */
	int highlightCell = -1;
	/**
	 * Cell whose branch equals shenGong; loadChart offsets it by branchOffset to place
	 * branchStarNames[0].
	 */
	int shenGongCell = -1;
	/**
	 * Menu button armed by onTouchDown and consumed by onTouchUp: 0 and 1 step the ten-year
	 * period, 2 and 3 step the year, 4 toggles the info block, and -1 means none.
	 */
	int pendingButton = -1;
	/**
	 * Ring index of the tapped or stepped-to cell, or -1 for none; it drives the outline in onDraw
	 * and is the base the period and year buttons step from.
	 */
	int selectedCell = -1;
	/**
	 * Value of selectedCell at the end of the previous tap. A menu button acts only when the
	 * current tap left the selection unchanged, and a changed selection re-marks the period
	 * instead.
	 */
	int lastSelectedCell = -1;
	/**
	 * 0:三合;1:飞星;2:河洛
	 */
	int viewMode = 0;
	/**
	 * 用于高亮一个格
	 */
	int highlightIndex = -1;
	/**
	 * Position 0 to 9 inside the selected cell's timeIndexMap while stepping years, or -1 while
	 * yearPeriod shows the plain label.
	 */
	int fortuneStep = -1;
	/**
	 * Eight 12-by-2 tables of x,y points, one row per ring cell, filled once in the constructor as
	 * start and end points for the transform arrows.
	 */
	float[][] anchorsA = new float[12][2];
	float[][] anchorsB = new float[12][2];
	float[][] anchorsC = new float[12][2];
	float[][] anchorsD = new float[12][2];
	float[][] anchorsE = new float[12][2];
	float[][] anchorsF = new float[12][2];
	float[][] anchorsG = new float[12][2];
	float[][] anchorsH = new float[12][2];
	/**
	 * While true the centre block shows the person details and the hour wheel is attached; button
	 * 4 flips it.
	 */
	boolean showInfo;
	MainPanel settings;
	MAt context;
	Paint linePaint;
	Path linePath;
	GanZhiCalc ganZhi;
	/**
	 * Chart cells keyed by ring index 0 to 11; loadChart replaces all twelve entries on each build
	 * for a year from 1911 on.
	 */
	SparseArray<ChartData> cells;
	LunarConverter converter;
	/**
	 * Whether transform arrows are drawn; onDraw reads the setting again for every cell, so a
	 * changed setting shows on the next repaint.
	 */
	boolean ziHuaLines;
	String title;
	/**
	 * Label of the first menu box: either the literal 大限 or the nameText range of the selected
	 * cell, such as 6-15.
	 */
	String majorPeriod;
	/**
	 * Label of the second menu box: either the literal 流年 or a year in digits. onTouchUp parses it
	 * back with Integer.parseInt, so it must always hold one of these two forms.
	 */
	String yearPeriod;
	int gridUnit;
	int sideMargin;
	int iconSize;
	Bitmap iconA;
	Bitmap iconB;
	Bitmap iconC;
	Bitmap iconD;
	int boardLeft;
	int boardTop;
	int boardHeight;
	int tagY;
	int tagSpacing;
	int tagLineGap;
	int lineWidth;
	RectF boardRect;
	int innerMargin;
	float cellWidth;
	int row1Y;
	float cellHeight;
	int row2Y;
	int titleY;
	int infoX;
	int infoX2;
	int infoX3;
	int infoY;
	int infoLineGap;
	int dotRadius;
	int dotStartX;
	int dotSpacing;
	int dotY;
	int dotRowGap;
	int hourPickerWidth;
	int hourPickerLeft;
	int hourPickerTop;
	int infoBottomY;
	int pickerItemHeight;
	int remarkY;
	int leftButtonX;
	int buttonWidth;
	int buttonTop;
	int buttonHeight;
	int rightButtonX;
	int menuGap;
	int menuIconSlot;
	int menuTop;
	int pickerButtonWidth;
	int pickerButtonLeft;
	int centerButtonX;
	int row3Y;
	int row4Y;
	int row5Y;
	int row6Y;
	float tickSpan;
	float tickHeight;
	float tickTotal;
	float tickGap;
	float innerSpacing;
	float innerSpacing2;
	float smallOffset;
	float midOffset;
	int smallGap;
	int lightTextX;
	/**
	 * Star-column layouts for onDraw, one group per case. yOffset is the first text line below the
	 * cell top, xShift the inset from the cell's right edge, stepX an extra shift per column
	 * (negative values pull columns closer) and stepY the line step. Low serves fewer than 10
	 * stars, 10 to 13 their exact counts, 14 counts of 14 or more, and Wide viewModes 1 and 2.
	 */
	float yOffsetLow;
	float xShiftLow;
	float stepXLow;
	float stepYLow;
	float yOffset10;
	float xShift10;
	float stepX10;
	float stepY10;
	float yOffset11;
	float xShift11;
	float stepX11;
	float stepY11;
	float yOffset12;
	float xShift12;
	float stepX12;
	float stepY12;
	float yOffset13;
	float xShift13;
	float stepX13;
	float stepY13;
	float yOffset14;
	float xShift14;
	float stepX14;
	float stepY14;
	float yOffsetWide;
	float xShiftWide;
	float stepXWide;
	float stepYWide;
	/**
	 * Left and right thirds of the three-part view switch; onDraw rewrites their colours on every
	 * frame to show the active viewMode.
	 */
	ShapeDrawable leftButton;
	ShapeDrawable rightButton;
	/**
	 * Hour wheel whose positions match hourNames; loadChart moves it with setSelection when a
	 * fresh record is loaded.
	 */
	TosGallery hourPicker;

	/**
	 * Every size comes from settings.adjustWidth and adjustHeight applied to fixed design units,
	 * so the layout scales with the screen. The fields set here are not changed later, except
	 * boardRect, which onDraw reuses as a scratch rectangle.
	 */
	public DestinyChartView(MAt context, MainPanel settings, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);

		// The info block starts visible, in step with the hour wheel that is added at the end of
		// the constructor.
		showInfo = true;
		this.settings = settings;
		this.context = context;

		// Dashed stroke used only for the highlight path in onDraw. The dash lengths of 6 on and 5
		// off are scaled like every other size, and the final colour is 0xFF005EAE because the
		// second setColor replaces black.
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setSubpixelText(true);
		linePaint.setDither(true);
		linePaint.setStyle(Paint.Style.STROKE);

		linePaint.setColor(Color.BLACK);
		linePaint.setStrokeWidth(settings.adjustWidth(4));
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] {settings.adjustWidth(6), settings.adjustWidth(5)}, 0);
		linePaint.setPathEffect(dashPathEffect);
		linePaint.setColor(0xFF005EAE);

		linePath = new Path();

		ganZhi = GanZhiCalc.getInstance();

		// Starts with capacity 1 and grows as loadChart puts the twelve ring cells.
		cells = new SparseArray<>(1);
		converter = new LunarConverter();

		// Zi-hua choice 0 turns the transform arrows on; onDraw reads this flag again while
		// drawing.
		ziHuaLines = settings.getZiHuaChoose() == 0;

		title = "河洛紫微 v1.0";

		majorPeriod = "大限";
		yearPeriod = "流年";

		gridUnit = settings.adjustWidth(20);

		sideMargin = (screenWidth - gridUnit * 8) / 2;

		iconSize = settings.adjustWidth(20);

		iconA = helper.getBitmap(R.drawable.six8, iconSize);
		iconB = helper.getBitmap(R.drawable.six10, iconSize);
		iconC = helper.getBitmap(R.drawable.six8, iconSize);
		iconD = helper.getBitmap(R.drawable.six10, iconSize);

		boardLeft = settings.adjustWidth(28);
		boardTop = settings.adjustHeight(20);
		// The board runs from boardLeft to screenWidth minus boardLeft across and boardHeight
		// down, and every chart position below is measured from it.
		boardHeight = settings.adjustHeight(1017);

		tagY = settings.adjustHeight(100);
		tagSpacing = settings.adjustWidth(16);

		tagLineGap = settings.adjustHeight(20);

		lineWidth = settings.adjustWidth(2);

		boardRect = new RectF(boardLeft, boardTop, screenWidth - boardLeft, boardTop + boardHeight);

		innerMargin = settings.adjustWidth(4);

		// The board is a 4-by-4 grid whose outer ring holds the twelve cells and whose middle
		// 2-by-2 block holds the title and details. If the screen is 720 wide and boardLeft comes
		// out as 28, the board is 664 wide and each cell 166 wide.
		cellWidth = boardRect.width() / 4F;
		row1Y = settings.adjustHeight(235);

		cellHeight = boardRect.height() / 4F;
		row2Y = settings.adjustHeight(235);

		// The title and info rows sit inside the centre block, measured down from the bottom of
		// the top row of cells.
		titleY = (int) (boardTop + cellHeight + settings.adjustHeight(50));

		infoX = (int) (boardLeft + cellWidth + settings.adjustWidth(10));
		infoX2 = (int) (boardLeft + cellWidth + settings.adjustWidth(170));
		infoX3 = settings.adjustWidth(460);
		infoY = (int) (boardTop + cellHeight + settings.adjustHeight(110));
		infoLineGap = settings.adjustHeight(50);
		dotRadius = settings.adjustWidth(10);
		dotStartX = settings.adjustWidth(106);
		dotSpacing = settings.adjustWidth(19);
		dotY = settings.adjustHeight(110);
		dotRowGap = settings.adjustHeight(20);
		hourPickerWidth = settings.adjustWidth(150);
		// Centres the hour wheel horizontally; onLayout places it with these values.
		hourPickerLeft = (screenWidth - hourPickerWidth) / 2;
		hourPickerTop = settings.adjustHeight(660);
		infoBottomY = settings.adjustHeight(750);
		pickerItemHeight = settings.adjustHeight(50);
		remarkY = settings.adjustHeight(178);

		leftButtonX = settings.adjustWidth(25);
		buttonWidth = settings.adjustWidth(110);
		buttonTop = settings.adjustHeight(1151);
		buttonHeight = settings.adjustHeight(60);

		// Mirrors the help button from the right edge to place the legend button.
		rightButtonX = screenWidth - leftButtonX - buttonWidth;

		// menuGap is the width of each of the two stepping boxes in the menu row: four leftButtonX
		// margins plus a third box of buttonWidth fill the rest. For a 720-wide screen with margin
		// 25 and width 110 it is (720 − 100 − 110) / 2 = 255.
		menuGap = (screenWidth - leftButtonX * 4 - buttonWidth) / 2;
		menuIconSlot = settings.adjustWidth(61);
		menuTop = settings.adjustHeight(1066);

		// Width of each of the three view-switch segments between the help and legend buttons,
		// leaving two gaps of adjustWidth(2). With 720, 25, 110 and a gap of 2 it is (720 − 100 −
		// 220 − 4) / 3 = 132.
		pickerButtonWidth = (screenWidth - leftButtonX * 4 - buttonWidth * 2 - settings.adjustWidth(2) * 2) / 3;
		// Starts the three segments so that they and their two gaps are centred on halfWidth;
		// centerButtonX centres the middle segment, which onDraw paints as a plain rectangle.
		pickerButtonLeft = halfWidth - pickerButtonWidth * 3 / 2 - settings.adjustWidth(2);
		centerButtonX = halfWidth - pickerButtonWidth / 2;

		row3Y = settings.adjustHeight(216);
		row4Y = settings.adjustHeight(250);
		row5Y = settings.adjustHeight(197);
		row6Y = settings.adjustHeight(205);

		tickSpan = settings.adjustHeight(93);
		tickHeight = settings.adjustHeight(35);
		tickTotal = tickSpan + tickHeight + settings.adjustHeight(8);
		tickGap = settings.adjustWidth(2);
		// innerSpacing splits what is left of cellWidth after eleven tickGap widths into nine
		// equal parts.
		innerSpacing = (cellWidth - tickGap * 11) / 9F;
		innerSpacing2 = innerSpacing;
		smallOffset = settings.adjustHeight(14);
		midOffset = settings.adjustHeight(17);
		smallGap = settings.adjustWidth(20);
		lightTextX = settings.adjustWidth(220);

		yOffsetLow = settings.adjustHeight(18);
		xShiftLow = settings.adjustWidth(3);
		stepXLow = settings.adjustWidth(1);
		stepYLow = settings.adjustHeight(20);
		yOffset10 = settings.adjustHeight(18);
		xShift10 = settings.adjustWidth(3);
		stepX10 = -settings.adjustWidth(3);
		stepY10 = settings.adjustHeight(20);
		yOffset11 = settings.adjustHeight(16);
		xShift11 = settings.adjustWidth(0);
		stepX11 = -settings.adjustWidth(2);
		stepY11 = settings.adjustHeight(18);
		yOffset12 = settings.adjustHeight(16);
		xShift12 = settings.adjustWidth(0);
		stepX12 = -settings.adjustWidth(3);
		stepY12 = settings.adjustHeight(18);
		yOffset13 = settings.adjustHeight(16);
		xShift13 = settings.adjustWidth(0);
		stepX13 = -settings.adjustWidth(2);
		stepY13 = settings.adjustHeight(18);
		yOffset14 = settings.adjustHeight(16);
		xShift14 = settings.adjustWidth(0);
		stepX14 = settings.adjustWidth(1);
		stepY14 = settings.adjustHeight(16);
		yOffsetWide = settings.adjustHeight(20);
		xShiftWide = settings.adjustWidth(0);
		stepXWide = settings.adjustWidth(2);
		stepYWide = settings.adjustHeight(22);

		// anchorsA[r] is a point on the outer board edge of cell r: 10 units off the middle of a
		// side cell's edge, or along the edge next to the corner for a corner cell. anchorsB[r] is
		// that point moved 10 to 20 units outward past the board, so an arrow from A to B points
		// out of the board.
		anchorsA[0][0] = boardLeft + settings.adjustWidth(10);
		anchorsA[0][1] = boardTop + cellHeight * 4;
		anchorsA[1][0] = boardLeft;
		anchorsA[1][1] = boardTop + cellHeight * (2 + 1F / 2) + settings.adjustHeight(10);
		anchorsA[2][0] = boardLeft;
		anchorsA[2][1] = boardTop + cellHeight * (1 + 1F / 2) + settings.adjustHeight(10);
		anchorsA[3][0] = boardLeft;
		anchorsA[3][1] = boardTop + settings.adjustHeight(10);
		anchorsA[4][0] = boardLeft + cellWidth + cellWidth / 2 - settings.adjustWidth(10);
		anchorsA[4][1] = boardTop;
		anchorsA[5][0] = boardLeft + cellWidth * 2 + cellWidth / 2 - settings.adjustWidth(10);
		anchorsA[5][1] = boardTop;
		anchorsA[6][0] = boardLeft + cellWidth * 4 - settings.adjustWidth(10);
		anchorsA[6][1] = boardTop;
		anchorsA[7][0] = boardLeft + cellWidth * 4;
		anchorsA[7][1] = boardTop + cellHeight * (1 + 1F / 2) - settings.adjustHeight(10);
		anchorsA[8][0] = boardLeft + cellWidth * 4;
		anchorsA[8][1] = boardTop + cellHeight * (2 + 1F / 2) - settings.adjustHeight(10);
		anchorsA[9][0] = boardLeft + cellWidth * 4 - settings.adjustWidth(10);
		anchorsA[9][1] = boardTop + cellHeight * 4;
		anchorsA[10][0] = boardLeft + cellWidth * 2 + cellWidth / 2 - settings.adjustWidth(10);
		anchorsA[10][1] = boardTop + cellHeight * 4;
		anchorsA[11][0] = boardLeft + cellWidth + cellWidth / 2 - settings.adjustWidth(10);
		anchorsA[11][1] = boardTop + cellHeight * 4;
		anchorsB[0][0] = anchorsA[0][0] - settings.adjustWidth(10);
		anchorsB[0][1] = anchorsA[0][1] + settings.adjustHeight(20);
		anchorsB[1][0] = anchorsA[1][0] - settings.adjustWidth(20);
		anchorsB[1][1] = anchorsA[1][1] + settings.adjustHeight(10);
		anchorsB[2][0] = anchorsA[2][0] - settings.adjustWidth(20);
		anchorsB[2][1] = anchorsA[2][1] - settings.adjustHeight(10);
		anchorsB[3][0] = anchorsA[3][0] - settings.adjustWidth(20);
		anchorsB[3][1] = anchorsA[3][1] - settings.adjustHeight(20);
		anchorsB[4][0] = anchorsA[4][0] - settings.adjustWidth(10);
		anchorsB[4][1] = anchorsA[4][1] - settings.adjustHeight(20);
		anchorsB[5][0] = anchorsA[5][0] + settings.adjustWidth(10);
		anchorsB[5][1] = anchorsA[5][1] - settings.adjustHeight(20);
		anchorsB[6][0] = anchorsA[6][0] + settings.adjustWidth(20);
		anchorsB[6][1] = anchorsA[6][1] - settings.adjustHeight(20);
		anchorsB[7][0] = anchorsA[7][0] + settings.adjustWidth(20);
		anchorsB[7][1] = anchorsA[7][1] - settings.adjustHeight(20);
		anchorsB[8][0] = anchorsA[8][0] + settings.adjustWidth(20);
		anchorsB[8][1] = anchorsA[8][1] + settings.adjustHeight(20);
		anchorsB[9][0] = anchorsA[9][0] + settings.adjustWidth(10);
		anchorsB[9][1] = anchorsA[9][1] + settings.adjustHeight(20);
		anchorsB[10][0] = anchorsA[10][0] + settings.adjustWidth(10);
		anchorsB[10][1] = anchorsA[10][1] + settings.adjustHeight(20);
		anchorsB[11][0] = anchorsA[11][0] - settings.adjustWidth(10);
		anchorsB[11][1] = anchorsA[11][1] + settings.adjustHeight(20);

		// anchorsC and anchorsD form a second outward slot per cell. Each point is shifted the
		// other way along the edge (plus 10 where A uses minus 10), or for corner cells moved to
		// the corner's other edge, so two outward arrows on one cell sit side by side.
		anchorsC[0][0] = boardLeft;
		anchorsC[0][1] = boardTop + cellHeight * 4 - settings.adjustHeight(10);
		anchorsC[1][0] = boardLeft;
		anchorsC[1][1] = boardTop + cellHeight * (2 + 1F / 2) - settings.adjustHeight(10);
		anchorsC[2][0] = boardLeft;
		anchorsC[2][1] = boardTop + cellHeight * (1 + 1F / 2) - settings.adjustHeight(10);
		anchorsC[3][0] = boardLeft + settings.adjustWidth(10);
		anchorsC[3][1] = boardTop;
		anchorsC[4][0] = boardLeft + cellWidth + cellWidth / 2 + settings.adjustWidth(10);
		anchorsC[4][1] = boardTop;
		anchorsC[5][0] = boardLeft + cellWidth * 2 + cellWidth / 2 + settings.adjustWidth(10);
		anchorsC[5][1] = boardTop;
		anchorsC[6][0] = boardLeft + cellWidth * 4;
		anchorsC[6][1] = boardTop + settings.adjustHeight(10);
		anchorsC[7][0] = boardLeft + cellWidth * 4;
		anchorsC[7][1] = boardTop + cellHeight * (1 + 1F / 2) + settings.adjustHeight(10);
		anchorsC[8][0] = boardLeft + cellWidth * 4;
		anchorsC[8][1] = boardTop + cellHeight * (2 + 1F / 2) + settings.adjustHeight(10);
		anchorsC[9][0] = boardLeft + cellWidth * 4;
		anchorsC[9][1] = boardTop + cellHeight * 4 - settings.adjustHeight(10);
		anchorsC[10][0] = boardLeft + cellWidth * 2 + cellWidth / 2 + settings.adjustWidth(10);
		anchorsC[10][1] = boardTop + cellHeight * 4;
		anchorsC[11][0] = boardLeft + cellWidth + cellWidth / 2 + settings.adjustWidth(10);
		anchorsC[11][1] = boardTop + cellHeight * 4;
		anchorsD[0][0] = anchorsC[0][0] - settings.adjustWidth(10);
		anchorsD[0][1] = anchorsC[0][1] + settings.adjustHeight(20);
		anchorsD[1][0] = anchorsC[1][0] - settings.adjustWidth(20);
		anchorsD[1][1] = anchorsC[1][1] + settings.adjustHeight(10);
		anchorsD[2][0] = anchorsC[2][0] - settings.adjustWidth(20);
		anchorsD[2][1] = anchorsC[2][1] - settings.adjustHeight(10);
		anchorsD[3][0] = anchorsC[3][0] - settings.adjustWidth(20);
		anchorsD[3][1] = anchorsC[3][1] - settings.adjustHeight(20);
		anchorsD[4][0] = anchorsC[4][0] - settings.adjustWidth(10);
		anchorsD[4][1] = anchorsC[4][1] - settings.adjustHeight(20);
		anchorsD[5][0] = anchorsC[5][0] + settings.adjustWidth(10);
		anchorsD[5][1] = anchorsC[5][1] - settings.adjustHeight(20);
		anchorsD[6][0] = anchorsC[6][0] + settings.adjustWidth(20);
		anchorsD[6][1] = anchorsC[6][1] - settings.adjustHeight(20);
		anchorsD[7][0] = anchorsC[7][0] + settings.adjustWidth(20);
		anchorsD[7][1] = anchorsC[7][1] - settings.adjustHeight(20);
		anchorsD[8][0] = anchorsC[8][0] + settings.adjustWidth(20);
		anchorsD[8][1] = anchorsC[8][1] + settings.adjustHeight(20);
		anchorsD[9][0] = anchorsC[9][0] + settings.adjustWidth(10);
		anchorsD[9][1] = anchorsC[9][1] + settings.adjustHeight(20);
		anchorsD[10][0] = anchorsC[10][0] + settings.adjustWidth(10);
		anchorsD[10][1] = anchorsC[10][1] + settings.adjustHeight(20);
		anchorsD[11][0] = anchorsC[11][0] - settings.adjustWidth(10);
		anchorsD[11][1] = anchorsC[11][1] + settings.adjustHeight(20);

		// anchorsE[r] lies on the edge of the inner square that cell r faces, and anchorsF[r] is
		// moved 10 to 20 units toward the centre block. An arrow from E to F therefore points into
		// the middle; these points carry the opposite-cell transforms.
		anchorsE[0][0] = boardLeft + cellWidth;
		anchorsE[0][1] = boardTop + cellHeight * 3 - settings.adjustHeight(10);
		anchorsE[1][0] = boardLeft + cellWidth;
		anchorsE[1][1] = boardTop + cellHeight * (2 + 1F / 2) - settings.adjustHeight(10);
		anchorsE[2][0] = boardLeft + cellWidth;
		anchorsE[2][1] = boardTop + cellHeight * (1 + 1F / 2) - settings.adjustHeight(10);
		anchorsE[3][0] = boardLeft + cellWidth + settings.adjustWidth(10);
		anchorsE[3][1] = boardTop + cellHeight;
		anchorsE[4][0] = boardLeft + cellWidth + cellWidth / 2 + settings.adjustWidth(10);
		anchorsE[4][1] = boardTop + cellHeight;
		anchorsE[5][0] = boardLeft + cellWidth * 2 + cellWidth / 2 + settings.adjustWidth(10);
		anchorsE[5][1] = boardTop + cellHeight;
		anchorsE[6][0] = boardLeft + cellWidth * 3 - settings.adjustWidth(10);
		anchorsE[6][1] = boardTop + cellHeight;
		anchorsE[7][0] = boardLeft + cellWidth * 3;
		anchorsE[7][1] = boardTop + cellHeight * (1 + 1F / 2) + settings.adjustHeight(10);
		anchorsE[8][0] = boardLeft + cellWidth * 3;
		anchorsE[8][1] = boardTop + cellHeight * (2 + 1F / 2) + settings.adjustHeight(10);
		anchorsE[9][0] = boardLeft + cellWidth * 3 - settings.adjustWidth(10);
		anchorsE[9][1] = boardTop + cellHeight * 3;
		anchorsE[10][0] = boardLeft + cellWidth * 2 + cellWidth / 2 + settings.adjustWidth(10);
		anchorsE[10][1] = boardTop + cellHeight * 3;
		anchorsE[11][0] = boardLeft + cellWidth + cellWidth / 2 + settings.adjustWidth(10);
		anchorsE[11][1] = boardTop + cellHeight * 3;
		anchorsF[0][0] = anchorsE[0][0] + settings.adjustWidth(20);
		anchorsF[0][1] = anchorsE[0][1] - settings.adjustHeight(10);
		anchorsF[1][0] = anchorsE[1][0] + settings.adjustWidth(20);
		anchorsF[1][1] = anchorsE[1][1] - settings.adjustHeight(10);
		anchorsF[2][0] = anchorsE[2][0] + settings.adjustWidth(20);
		anchorsF[2][1] = anchorsE[2][1] + settings.adjustHeight(10);
		anchorsF[3][0] = anchorsE[3][0] + settings.adjustWidth(20);
		anchorsF[3][1] = anchorsE[3][1] + settings.adjustHeight(10);
		anchorsF[4][0] = anchorsE[4][0] + settings.adjustWidth(10);
		anchorsF[4][1] = anchorsE[4][1] + settings.adjustHeight(20);
		anchorsF[5][0] = anchorsE[5][0] - settings.adjustWidth(10);
		anchorsF[5][1] = anchorsE[5][1] + settings.adjustHeight(20);
		anchorsF[6][0] = anchorsE[6][0] - settings.adjustWidth(10);
		anchorsF[6][1] = anchorsE[6][1] + settings.adjustHeight(20);
		anchorsF[7][0] = anchorsE[7][0] - settings.adjustWidth(20);
		anchorsF[7][1] = anchorsE[7][1] + settings.adjustHeight(20);
		anchorsF[8][0] = anchorsE[8][0] - settings.adjustWidth(20);
		anchorsF[8][1] = anchorsE[8][1] - settings.adjustHeight(20);
		anchorsF[9][0] = anchorsE[9][0] - settings.adjustWidth(10);
		anchorsF[9][1] = anchorsE[9][1] - settings.adjustHeight(20);
		anchorsF[10][0] = anchorsE[10][0] - settings.adjustWidth(10);
		anchorsF[10][1] = anchorsE[10][1] - settings.adjustHeight(20);
		anchorsF[11][0] = anchorsE[11][0] + settings.adjustWidth(10);
		anchorsF[11][1] = anchorsE[11][1] - settings.adjustHeight(20);

		// anchorsG and anchorsH form the second inward slot, offset the other way from E and F,
		// for a further opposite-cell transform.
		anchorsG[0][0] = boardLeft + cellWidth + settings.adjustWidth(10);
		anchorsG[0][1] = boardTop + cellHeight * 3;
		anchorsG[1][0] = boardLeft + cellWidth;
		anchorsG[1][1] = boardTop + cellHeight * (2 + 1F / 2) + settings.adjustHeight(10);
		anchorsG[2][0] = boardLeft + cellWidth;
		anchorsG[2][1] = boardTop + cellHeight * (1 + 1F / 2) + settings.adjustHeight(10);
		anchorsG[3][0] = boardLeft + cellWidth;
		anchorsG[3][1] = boardTop + cellHeight + settings.adjustWidth(10);
		anchorsG[4][0] = boardLeft + cellWidth + cellWidth / 2 - settings.adjustWidth(10);
		anchorsG[4][1] = boardTop + cellHeight;
		anchorsG[5][0] = boardLeft + cellWidth * 2 + cellWidth / 2 - settings.adjustWidth(10);
		anchorsG[5][1] = boardTop + cellHeight;
		anchorsG[6][0] = boardLeft + cellWidth * 3;
		anchorsG[6][1] = boardTop + cellHeight + settings.adjustHeight(10);
		anchorsG[7][0] = boardLeft + cellWidth * 3;
		anchorsG[7][1] = boardTop + cellHeight * (1 + 1F / 2) - settings.adjustHeight(10);
		anchorsG[8][0] = boardLeft + cellWidth * 3;
		anchorsG[8][1] = boardTop + cellHeight * (2 + 1F / 2) - settings.adjustHeight(10);
		anchorsG[9][0] = boardLeft + cellWidth * 3;
		anchorsG[9][1] = boardTop + cellHeight * 3 - settings.adjustHeight(10);
		anchorsG[10][0] = boardLeft + cellWidth * 2 + cellWidth / 2 - settings.adjustWidth(10);
		anchorsG[10][1] = boardTop + cellHeight * 3;
		anchorsG[11][0] = boardLeft + cellWidth + cellWidth / 2 - settings.adjustWidth(10);
		anchorsG[11][1] = boardTop + cellHeight * 3;
		anchorsH[0][0] = anchorsG[0][0] + settings.adjustWidth(20);
		anchorsH[0][1] = anchorsG[0][1] - settings.adjustHeight(10);
		anchorsH[1][0] = anchorsG[1][0] + settings.adjustWidth(20);
		anchorsH[1][1] = anchorsG[1][1] - settings.adjustHeight(10);
		anchorsH[2][0] = anchorsG[2][0] + settings.adjustWidth(20);
		anchorsH[2][1] = anchorsG[2][1] + settings.adjustHeight(10);
		anchorsH[3][0] = anchorsG[3][0] + settings.adjustWidth(20);
		anchorsH[3][1] = anchorsG[3][1] + settings.adjustHeight(10);
		anchorsH[4][0] = anchorsG[4][0] + settings.adjustWidth(10);
		anchorsH[4][1] = anchorsG[4][1] + settings.adjustHeight(20);
		anchorsH[5][0] = anchorsG[5][0] - settings.adjustWidth(10);
		anchorsH[5][1] = anchorsG[5][1] + settings.adjustHeight(20);
		anchorsH[6][0] = anchorsG[6][0] - settings.adjustWidth(10);
		anchorsH[6][1] = anchorsG[6][1] + settings.adjustHeight(20);
		anchorsH[7][0] = anchorsG[7][0] - settings.adjustWidth(20);
		anchorsH[7][1] = anchorsG[7][1] + settings.adjustHeight(20);
		anchorsH[8][0] = anchorsG[8][0] - settings.adjustWidth(20);
		anchorsH[8][1] = anchorsG[8][1] - settings.adjustHeight(20);
		anchorsH[9][0] = anchorsG[9][0] - settings.adjustWidth(10);
		anchorsH[9][1] = anchorsG[9][1] - settings.adjustHeight(20);
		anchorsH[10][0] = anchorsG[10][0] - settings.adjustWidth(10);
		anchorsH[10][1] = anchorsG[10][1] - settings.adjustHeight(20);
		anchorsH[11][0] = anchorsG[11][0] + settings.adjustWidth(10);
		anchorsH[11][1] = anchorsG[11][1] - settings.adjustHeight(20);

		// RoundRectShape takes eight radii as x,y pairs for the top-left, top-right, bottom-right
		// and bottom-left corners. This segment rounds only its two left corners and the right
		// segment below only its two right corners; the middle segment has no rounding.
		leftButton = new ShapeDrawable(new RoundRectShape(
			new float[] { settings.getAngle(), settings.getAngle(), 0, 0, 0, 0, settings.getAngle(), settings.getAngle() }, null, null));
		leftButton.setBounds(pickerButtonLeft, buttonTop, pickerButtonLeft + pickerButtonWidth, buttonTop + buttonHeight);
		leftButton.getPaint().setColor(0xFF7C003F);

		rightButton = new ShapeDrawable(new RoundRectShape(
			new float[] { 0, 0, settings.getAngle(), settings.getAngle(), settings.getAngle(), settings.getAngle(), 0, 0 }, null, null));
		// The right segment starts after two segment widths and two gaps, so the three parts are
		// separated by adjustWidth(2) each.
		rightButton.setBounds(pickerButtonLeft + pickerButtonWidth * 2 + settings.adjustWidth(2) * 2, buttonTop,
			pickerButtonLeft + pickerButtonWidth * 3 + settings.adjustWidth(2) * 2,
			buttonTop + buttonHeight);
		rightButton.getPaint().setColor(0xFF7C003F);

		// 时辰选择列表
		List<String> items = new ArrayList<>(1);
		for (int j = 0; j < CalendarTables.hourNames.length; j++) {
			items.add(CalendarTables.hourNames[j]);
		}

		// A non-cycling wheel with the selected slot centred; its finished-move events go to a
		// GallerySelectListener built with this view.
		hourPicker = new TosGallery(context);
		hourPicker.setVerticalScrollBarEnabled(false);
		hourPicker.setSlotInCenter(true);
		hourPicker.setOrientation(1);
		hourPicker.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		hourPicker.setUnselectedAlpha(1F);
		hourPicker.setWillNotDraw(false);
		hourPicker.setScrollCycle(false);
		hourPicker.setSoundEffectsEnabled(true);
		hourPicker.setBackgroundResource(R.drawable.wheel_bg);
		hourPicker.setOnFinishedMoveListener(new GallerySelectListener(this));
		// Each wheel item is hourPickerWidth by pickerItemHeight, and onLayout makes the wheel
		// exactly one item tall.
		TextWheelAdapter wheelAdapter = new TextWheelAdapter(this, context, pickerItemHeight, settings.adjustWidth(40));
		wheelAdapter.setItemSize(hourPickerWidth, pickerItemHeight);
		wheelAdapter.setItems(items);
		hourPicker.setAdapter(wheelAdapter);
		// Added as a child here; button 4 removes it and adds it back as showInfo changes.
		addView(hourPicker);
	}

	/**
	 * Puts back the four normal menu icons that onTouchDown may have swapped for pressed ones, and
	 * drops any armed button so the cancelled tap does nothing.
	 */
	@Override
	protected void onCancelTouch() {
		iconA = helper.getBitmap(R.drawable.six8, iconSize);
		iconB = helper.getBitmap(R.drawable.six10, iconSize);
		iconC = helper.getBitmap(R.drawable.six8, iconSize);
		iconD = helper.getBitmap(R.drawable.six10, iconSize);

		pendingButton = -1;
		refresh();
	}

	@Override
	protected void onTouchDown(float x, float y) {
		// Only the menu row can arm a button. In the first box (leftButtonX to leftButtonX +
		// menuGap), the left icon slot arms 0 and the rest of the box, including the middle label,
		// arms 1. The second box does the same for 2 and 3, and the third box, buttonWidth wide,
		// arms 4. A press elsewhere leaves pendingButton at the -1 set by the last touch-up.
		if (y >= menuTop && y <= menuTop + buttonHeight) {
			if (x >= leftButtonX && x <= leftButtonX + menuIconSlot) {
				// six8f and six10f are the pressed forms; onTouchUp and onCancelTouch restore six8
				// and six10.
				iconA = helper.getBitmap(R.drawable.six8f, iconSize);
				pendingButton = 0;
			} else if (x >= leftButtonX + menuIconSlot && x <= leftButtonX + menuGap) {
				iconB = helper.getBitmap(R.drawable.six10f, iconSize);
				pendingButton = 1;
			} else if (x >= leftButtonX * 2 + menuGap && x <= leftButtonX * 2 + menuGap + menuIconSlot) {
				iconC = helper.getBitmap(R.drawable.six8f, iconSize);
				pendingButton = 2;
			} else if (x >= leftButtonX * 2 + menuGap + menuIconSlot && x <= leftButtonX * 2 + menuGap * 2) {
				iconD = helper.getBitmap(R.drawable.six10f, iconSize);
				pendingButton = 3;
			} else if (x >= leftButtonX * 3 + menuGap * 2 && x <= leftButtonX * 3 + menuGap * 2 + buttonWidth) {
				pendingButton = 4;
			}
		}
		refresh();
	}

	/**
	 * 按所选宫的宫干标注各宫星曜的四化
	 */
	public void applyPeriodTransforms(int cellIndex) {
		// Writes the period layer for the cell at cellIndex. The cell's stem and schoolMode give
		// the transform stars, whose slots 0 to 3 become the four marks, and every cell then gets
		// a fresh monthPillar label and fresh monthStems marks. A negative index or a missing cell
		// does nothing. tagList is cleared as well, while the year layer in dayStems stays;
		// callers refresh afterwards.
		if (cellIndex >= 0) {
			ChartData cell = cells.get(cellIndex);
			if (cell != null) {
				String[] transformStars = ganZhi.getTransformStars(cell.stem, schoolMode);
				if (!EmptyChecks.isEmpty(transformStars)) {
					for (int k = 0; k < cells.size(); k++) {
						ChartData item = cells.get(k);
						if (item == null) {
							continue;
						}

						// s is (k − cellIndex) wrapped into the label table, so the selected cell
						// gets cycleLabels[0] and the others count on by ring index. With 12
						// labels and cellIndex 5, cell 5 gets 12 → 0, cell 7 gets 14 → 2 and cell
						// 3 gets 10.
						int s = CalendarTables.cycleLabels.length - cellIndex + k;
						if (s >= CalendarTables.cycleLabels.length) {
							s = k - cellIndex;
						}
						item.monthPillar = CalendarTables.cycleLabels[s];

						// All four marks are blanked first, so a star marked for the previously
						// selected period loses its mark.
						for (int j = 0; j < item.monthStems.length; j++) {
							item.monthStems[j] = "";
						}

						item.tagList.clear();

						for (int j = 0; j < item.pillarArray.length; j++) {
							// Slot i of transformStars maps to 禄, 权, 科, 忌 for i = 0..3, so slot i is
							// written only into monthStems[i]. The break keeps one star from
							// taking more than one mark.
							for (int i = 0; i < transformStars.length; i++) {
								if (item.pillarArray[j] != null && transformStars[i].equals(item.pillarArray[j].text)) {
									if (i == 0) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "祿";
										} else {
											item.monthStems[i] = "禄";
										}
									} else if (i == 1) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "權";
										} else {
											item.monthStems[i] = "权";
										}
									} else if (i == 2) {
										item.monthStems[i] = "科";
									} else if (i == 3) {
										item.monthStems[i] = "忌";
									}
									break;
								}
							}
						}

						// The same slot rule then runs over branchNames, tenGodNames and
						// starNames. equals is called on the transform star, so null entries in
						// these arrays simply fail to match. A slot stays empty when its star
						// appears in none of the four lists.
						for (int j = 0; j < item.branchNames.length; j++) {
							for (int i = 0; i < transformStars.length; i++) {
								if (transformStars[i].equals(item.branchNames[j])) {
									if (i == 0) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "祿";
										} else {
											item.monthStems[i] = "禄";
										}
									} else if (i == 1) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "權";
										} else {
											item.monthStems[i] = "权";
										}
									} else if (i == 2) {
										item.monthStems[i] = "科";
									} else if (i == 3) {
										item.monthStems[i] = "忌";
									}
									break;
								}
							}
						}

						for (int j = 0; j < item.tenGodNames.length; j++) {
							for (int i = 0; i < transformStars.length; i++) {
								if (transformStars[i].equals(item.tenGodNames[j])) {
									if (i == 0) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "祿";
										} else {
											item.monthStems[i] = "禄";
										}
									} else if (i == 1) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "權";
										} else {
											item.monthStems[i] = "权";
										}
									} else if (i == 2) {
										item.monthStems[i] = "科";
									} else if (i == 3) {
										item.monthStems[i] = "忌";
									}
									break;
								}
							}
						}

						for (int j = 0; j < item.starNames.length; j++) {
							for (int i = 0; i < transformStars.length; i++) {
								if (transformStars[i].equals(item.starNames[j])) {
									if (i == 0) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "祿";
										} else {
											item.monthStems[i] = "禄";
										}
									} else if (i == 1) {
										if (context.bIsTraditional) {
											item.monthStems[i] = "權";
										} else {
											item.monthStems[i] = "权";
										}
									} else if (i == 2) {
										item.monthStems[i] = "科";
									} else if (i == 3) {
										item.monthStems[i] = "忌";
									}
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 功能：画从(sx,sy)指向(ex,ey)的箭头
	 */
	public void drawArrow(Canvas c, float sx, float sy, float ex, float ey) {

		// The head sizes are fixed pixels, not scaled by adjustWidth. The half-angle is atan(3.5 /
		// 8) ≈ 0.412 rad and each side of the head is √76.25 ≈ 8.73 long.
		double H = 8;//箭头高度
		double L = 3.5;//底边的一半
		int x3 = 0;
		int y3 = 0;
		int x4 = 0;
		int y4 = 0;
		double arrowAngle = Math.atan(L / H); //箭头角度
		double arrowLength = Math.sqrt(L * L + H * H);//箭头的长度
		// Each head corner comes from rotating the shaft vector by ±arrowAngle, scaling it to
		// arrowLength and stepping back from the tip. For a shaft pointing right with its tip at
		// (100, 50), the rotated vectors are about (8, ±3.5), giving corners (92, 46.5) and (92,
		// 53.5), which are truncated to (92, 46) and (92, 53).
		double[] arrXY_1 = rotatePoint(ex - sx, ey - sy, arrowAngle, true, arrowLength);
		double[] arrXY_2 = rotatePoint(ex - sx, ey - sy, -arrowAngle, true, arrowLength);
		double x_3 = ex - arrXY_1[0];//(x3,y3)是第一端点
		double y_3 = ey - arrXY_1[1];
		double x_4 = ex - arrXY_2[0];//(x4,y4)是第二端点
		double y_4 = ey - arrXY_2[1];

		x3 = (int) x_3;
		y3 = (int) y_3;
		x4 = (int) x_4;
		y4 = (int) y_4;
		// 画线
		c.drawLine(sx, sy, ex, ey, paint);
		Path triangle = new Path();
		triangle.moveTo(ex, ey);
		triangle.lineTo(x3, y3);
		triangle.lineTo(x4, y4);
		triangle.close();
		c.drawPath(triangle, paint);
	}

	/**
	 * Rebuilds the whole chart from workDate. selectedHourIndex is a wheel position and counts
	 * only when needUpdateDateTime is true, meaning the wheel was moved; when it is false the hour
	 * comes from the record and the wheel is moved to match. The record is copied, solar times are
	 * adjusted and converted to a lunar date, and for years from 1911 on the twelve cells are
	 * rebuilt before refresh.
	 */
	public void loadChart(PersonRecord workDate, int selectedHourIndex, boolean needUpdateDateTime) {
		// Clears the year layer on the current cells before they are replaced; the menu labels and
		// selection state are reset just below.
		clearSelection();

		pendingButton = -1;
		lastSelectedCell = -1;

		highlightIndex = -1;

		majorPeriod = "大限";
		yearPeriod = "流年";

		sourceDate = workDate;

		// Field-by-field copy, so the hour and day shifts below change only this copy and
		// sourceDate still holds what the caller passed.
		this.workDate = new PersonRecord();
		this.workDate.name = workDate.name;
		this.workDate.gender = workDate.gender;
		this.workDate.birth = workDate.birth;
		this.workDate.dateCode = workDate.dateCode;
		this.workDate.year = workDate.year;
		this.workDate.month = workDate.month;
		this.workDate.day = workDate.day;
		this.workDate.hour = workDate.hour;
		this.workDate.minute = workDate.minute;
		this.workDate.calendarType = workDate.calendarType;
		this.workDate.category = workDate.category;
		this.workDate.birthPlace = workDate.birthPlace;
		this.workDate.note = workDate.note;
		this.workDate.leapFlag = workDate.leapFlag;

		// Holds the chart date as year, month, day and leap flag; the leap-month rules after the
		// two input branches read slot 3.
		int[] yearMonthDayArray4 = new int[4];

		// A fresh record drops the selection, while a wheel change keeps the selected cell.
		if (!needUpdateDateTime) {
			selectedCell = -1;
		}
		// calendarType "0" marks solar input with a clock hour and minute. Any other value is
		// lunar input, whose hour field holds a wheel position.
		if (this.workDate.calendarType.equals("0")) {//阳历
			// The one-hour shift applies only when a birthplace is given. The place text picks one
			// of four range tables, and the last table serves any other place.
			if (!EmptyChecks.isEmpty(this.workDate.birthPlace)) {
				// 日期落在所在地的区间内时，出生时间减一小时
				if (this.workDate.birthPlace.contains("香港")) {
					// Each table is read as [start, end] pairs of yyyymmdd codes, so 15 June 1941
					// becomes 19410615. The loop stops at the first pair that contains the date,
					// or sets k to the table length when none does, which also covers a lone
					// trailing entry.
					int k = 0;
					while (k < CalendarTables.hkRanges.length) {
						if ((k + 1) >= CalendarTables.hkRanges.length) {
							k = CalendarTables.hkRanges.length;
							break;
						}

						if (this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day >= CalendarTables.hkRanges[k]
							&& this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day <= CalendarTables.hkRanges[k + 1]) {
							break;
						}
						k += 2;
					}
					if (k < CalendarTables.hkRanges.length) {
						// Hour 0 rolls back to 23:00 of the previous day. Day 1 of March goes to
						// 28 or 29 February, day 1 of May, July, October or December to day 30 of
						// the month before, day 1 of January to 31 December of the year before,
						// and day 1 of any other month to day 31 of the month before.
						if (this.workDate.hour == 0) {
							if (this.workDate.day > 1) {
								this.workDate.day--;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3 && this.workDate.day == 1) {
								if ((this.workDate.year % 4 == 0) || (this.workDate.year % 400 == 0)) {
									this.workDate.day = 29;
								} else {
									this.workDate.day = 28;
								}
								this.workDate.month = 2;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3
								|| this.workDate.month == 5
								|| this.workDate.month == 7
								|| this.workDate.month == 10
								|| this.workDate.month == 12) {
								this.workDate.month--;
								this.workDate.day = 30;
								this.workDate.hour = 23;
							} else {
								if (this.workDate.month == 1) {
									this.workDate.month = 12;
									this.workDate.hour = 23;
									this.workDate.day = 31;
									this.workDate.year--;
								} else {
									this.workDate.month--;
									this.workDate.hour = 23;
									this.workDate.day = 31;
								}
							}
						} else {
							this.workDate.hour--;
						}
					}
				} else if ((!context.bIsTraditional && this.workDate.birthPlace.contains("澳门")) || (context.bIsTraditional && this.workDate.birthPlace.contains("澳門"))) {
					int k = 0;
					while (k < CalendarTables.macauRanges.length) {
						if ((k + 1) >= CalendarTables.macauRanges.length) {
							k = CalendarTables.macauRanges.length;
							break;
						}

						if (this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day >= CalendarTables.macauRanges[k]
							&& this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day <= CalendarTables.macauRanges[k + 1]) {
							break;
						}
						k += 2;
					}
					if (k < CalendarTables.macauRanges.length) {
						if (this.workDate.hour == 0) {
							if (this.workDate.day > 1) {
								this.workDate.day--;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3 && this.workDate.day == 1) {
								if ((this.workDate.year % 4 == 0) || (this.workDate.year % 400 == 0)) {
									this.workDate.day = 29;
								} else {
									this.workDate.day = 28;
								}
								this.workDate.month = 2;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3
								|| this.workDate.month == 5
								|| this.workDate.month == 7
								|| this.workDate.month == 10
								|| this.workDate.month == 12) {
								this.workDate.month--;
								this.workDate.day = 30;
								this.workDate.hour = 23;
							} else {
								if (this.workDate.month == 1) {
									this.workDate.month = 12;
									this.workDate.hour = 23;
									this.workDate.day = 31;
									this.workDate.year--;
								} else {
									this.workDate.month--;
									this.workDate.hour = 23;
									this.workDate.day = 31;
								}
							}
						} else {
							this.workDate.hour--;
						}
					}
				} else if ((!context.bIsTraditional && this.workDate.birthPlace.contains("台湾")) || (context.bIsTraditional && this.workDate.birthPlace.contains("臺灣"))) {
					int k = 0;
					while (k < CalendarTables.taiwanRanges.length) {
						if ((k + 1) >= CalendarTables.taiwanRanges.length) {
							k = CalendarTables.taiwanRanges.length;
							break;
						}

						if (this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day >= CalendarTables.taiwanRanges[k]
							&& this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day <= CalendarTables.taiwanRanges[k + 1]) {
							break;
						}
						k += 2;
					}
					if (k < CalendarTables.taiwanRanges.length) {
						if (this.workDate.hour == 0) {
							if (this.workDate.day > 1) {
								this.workDate.day--;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3 && this.workDate.day == 1) {
								if ((this.workDate.year % 4 == 0) || (this.workDate.year % 400 == 0)) {
									this.workDate.day = 29;
								} else {
									this.workDate.day = 28;
								}
								this.workDate.month = 2;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3
								|| this.workDate.month == 5
								|| this.workDate.month == 7
								|| this.workDate.month == 10
								|| this.workDate.month == 12) {
								this.workDate.month--;
								this.workDate.day = 30;
								this.workDate.hour = 23;
							} else {
								if (this.workDate.month == 1) {
									this.workDate.month = 12;
									this.workDate.hour = 23;
									this.workDate.day = 31;
									this.workDate.year--;
								} else {
									this.workDate.month--;
									this.workDate.hour = 23;
									this.workDate.day = 31;
								}
							}
						} else {
							this.workDate.hour--;
						}
					}
				} else {//大陆
					// Any other place uses mainlandRanges with the same lookup and shift.
					int k = 0;
					while (k < CalendarTables.mainlandRanges.length) {
						if ((k + 1) >= CalendarTables.mainlandRanges.length) {
							k = CalendarTables.mainlandRanges.length;
							break;
						}

						if (this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day >= CalendarTables.mainlandRanges[k]
							&& this.workDate.year * 10000 + this.workDate.month * 100 + this.workDate.day <= CalendarTables.mainlandRanges[k + 1]) {
							break;
						}
						k += 2;
					}
					if (k < CalendarTables.mainlandRanges.length) {
						if (this.workDate.hour == 0) {
							if (this.workDate.day > 1) {
								this.workDate.day--;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3 && this.workDate.day == 1) {
								if ((this.workDate.year % 4 == 0) || (this.workDate.year % 400 == 0)) {
									this.workDate.day = 29;
								} else {
									this.workDate.day = 28;
								}
								this.workDate.month = 2;
								this.workDate.hour = 23;
							} else if (this.workDate.month == 3
								|| this.workDate.month == 5
								|| this.workDate.month == 7
								|| this.workDate.month == 10
								|| this.workDate.month == 12) {
								this.workDate.month--;
								this.workDate.day = 30;
								this.workDate.hour = 23;
							} else {
								if (this.workDate.month == 1) {
									this.workDate.month = 12;
									this.workDate.hour = 23;
									this.workDate.day = 31;
									this.workDate.year--;
								} else {
									this.workDate.month--;
									this.workDate.hour = 23;
									this.workDate.day = 31;
								}
							}
						} else {
							this.workDate.hour--;
						}
					}
				}
			}

			// The lunar conversion reads these locals, so the late 子 day advance below moves only
			// the date used for the chart, and workDate keeps its own values.
			int year = this.workDate.year, month = this.workDate.month, day = this.workDate.day;
			// With 子时 choice 1, times from 23:01 through 00:00 count as the late 子 hour of the
			// next day: selectedHour becomes 0, the wheel shows its last item, and the date moves
			// forward one day, rolling over month and year ends.
			if (settings.getZiShiChoose() == 1) {
				if (!needUpdateDateTime) {
					if ((this.workDate.hour == 23 && this.workDate.minute > 0) || (this.workDate.hour == 0 && this.workDate.minute == 0)) {
						selectedHour = 0;
						hourPicker.setSelection(CalendarTables.hourNames.length - 1);
						// Day advance: 31 December goes to 1 January of the next year; months 1,
						// 3, 5, 7, 8 and 10 roll over after day 31, February after 29 or 28
						// according to the year test, and the rest after day 30.
						if (month == 12) {
							if (day == 31) {
								year++;
								month = 1;
								day = 1;
							} else {
								day++;
							}
						} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10) {
							if (day == 31) {
								month++;
								day = 1;
							} else {
								day++;
							}
						} else if (month == 2) {
							if ((year % 4 == 0) || (year % 400 == 0)) {
								if (day == 29) {
									month++;
									day = 1;
								} else {
									day++;
								}
							} else {
								if (day == 28) {
									month++;
									day = 1;
								} else {
									day++;
								}
							}
						} else {
							if (day == 30) {
								month++;
								day = 1;
							} else {
								day++;
							}
						}
					} else if ((this.workDate.hour == 0) || (this.workDate.hour == 1 && this.workDate.minute == 0)) {
						selectedHour = 0;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 1) || (this.workDate.hour == 2) || (this.workDate.hour == 3 && this.workDate.minute == 0)) {
						selectedHour = 1;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 3) || (this.workDate.hour == 4) || (this.workDate.hour == 5 && this.workDate.minute == 0)) {
						selectedHour = 2;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 5) || (this.workDate.hour == 6) || (this.workDate.hour == 7 && this.workDate.minute == 0)) {
						selectedHour = 3;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 7) || (this.workDate.hour == 8) || (this.workDate.hour == 9 && this.workDate.minute == 0)) {
						selectedHour = 4;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 9) || (this.workDate.hour == 10) || (this.workDate.hour == 11 && this.workDate.minute == 0)) {
						selectedHour = 5;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 11) || (this.workDate.hour == 12) || (this.workDate.hour == 13 && this.workDate.minute == 0)) {
						selectedHour = 6;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 13) || (this.workDate.hour == 14) || (this.workDate.hour == 15 && this.workDate.minute == 0)) {
						selectedHour = 7;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 15) || (this.workDate.hour == 16) || (this.workDate.hour == 17 && this.workDate.minute == 0)) {
						selectedHour = 8;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 17) || (this.workDate.hour == 18) || (this.workDate.hour == 19 && this.workDate.minute == 0)) {
						selectedHour = 9;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 19) || (this.workDate.hour == 20) || (this.workDate.hour == 21 && this.workDate.minute == 0)) {
						selectedHour = 10;
						hourPicker.setSelection(selectedHour);
					} else if ((this.workDate.hour == 21) || (this.workDate.hour == 22) || (this.workDate.hour == 23 && this.workDate.minute == 0)) {
						selectedHour = 11;
						hourPicker.setSelection(selectedHour);
					}
				} else {
					// The late 子 hour was picked on the wheel, so the date moves forward one day, as it
					// does above for a late-子 time; the other items keep the entered date.
					if (selectedHourIndex == (CalendarTables.hourNames.length - 1)) {
						selectedHour = 0;

							if (month == 12) {
								if (day == 31) {
									year++;
									month = 1;
									day = 1;
								} else {
									day++;
								}
							} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10) {
								if (day == 31) {
									month++;
									day = 1;
								} else {
									day++;
								}
							} else if (month == 2) {
								if ((year % 4 == 0) || (year % 400 == 0)) {
									if (day == 29) {
										month++;
										day = 1;
									} else {
										day++;
									}
								} else {
									if (day == 28) {
										month++;
										day = 1;
									} else {
										day++;
									}
								}
							} else {
								if (day == 30) {
									month++;
									day = 1;
								} else {
									day++;
								}
							}
					} else {
						selectedHour = selectedHourIndex;
					}
				}
			} else if (!needUpdateDateTime) {
				// Without the 子时 option the same two-hour blocks apply, but 23:01 to 23:59 and
				// 00:00 fall through to the last branch: selectedHour 0 with the wheel on its last
				// item, and the date is left unchanged.
				if ((this.workDate.hour == 0 && this.workDate.minute > 0) || (this.workDate.hour == 1 && this.workDate.minute == 0)) {
					selectedHour = 0;
					hourPicker.setSelection(selectedHour);
				}
				else if ((this.workDate.hour == 1) || (this.workDate.hour == 2) || (this.workDate.hour == 3 && this.workDate.minute == 0)) {
					selectedHour = 1;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 3) || (this.workDate.hour == 4) || (this.workDate.hour == 5 && this.workDate.minute == 0)) {
					selectedHour = 2;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 5) || (this.workDate.hour == 6) || (this.workDate.hour == 7 && this.workDate.minute == 0)) {
					selectedHour = 3;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 7) || (this.workDate.hour == 8) || (this.workDate.hour == 9 && this.workDate.minute == 0)) {
					selectedHour = 4;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 9) || (this.workDate.hour == 10) || (this.workDate.hour == 11 && this.workDate.minute == 0)) {
					selectedHour = 5;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 11) || (this.workDate.hour == 12) || (this.workDate.hour == 13 && this.workDate.minute == 0)) {
					selectedHour = 6;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 13) || (this.workDate.hour == 14) || (this.workDate.hour == 15 && this.workDate.minute == 0)) {
					selectedHour = 7;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 15) || (this.workDate.hour == 16) || (this.workDate.hour == 17 && this.workDate.minute == 0)) {
					selectedHour = 8;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 17) || (this.workDate.hour == 18) || (this.workDate.hour == 19 && this.workDate.minute == 0)) {
					selectedHour = 9;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 19) || (this.workDate.hour == 20) || (this.workDate.hour == 21 && this.workDate.minute == 0)) {
					selectedHour = 10;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 21) || (this.workDate.hour == 22) || (this.workDate.hour == 23 && this.workDate.minute == 0)) {
					selectedHour = 11;
					hourPicker.setSelection(selectedHour);
				} else if ((this.workDate.hour == 23) || (this.workDate.hour == 0 && this.workDate.minute == 0)) {
					selectedHour = 0;
					hourPicker.setSelection(CalendarTables.hourNames.length - 1);
				}
			} else if (selectedHourIndex >= 12) {
				selectedHour = 0;
			} else {
				selectedHour = selectedHourIndex;
			}

			//公历转农历
			yearMonthDayArray4 = converter.toLunar(year, month, day);
		} else {//农历
			// Lunar input: the record's hour is a wheel position, so it goes straight to the
			// wheel, and positions from 12 up read as hour index 0.
			if (!needUpdateDateTime) {
				if (!needUpdateDateTime) {
					hourPicker.setSelection(this.workDate.hour);
				}

				if (this.workDate.hour >= 12) {
					selectedHour = 0;
				} else {
					selectedHour = this.workDate.hour;
				}
			} else {
				if (selectedHourIndex >= 12) {
					selectedHour = 0;
				} else {
					selectedHour = selectedHourIndex;
				}
			}

			// With 子时 choice 1, moving onto the late 子 item from another item takes the next lunar
			// day, and moving off it takes the previous day, so the date follows the hour across
			// midnight. In every other case the entered lunar date is used as is. parseInt needs
			// leapFlag to hold a number.
			if (settings.getZiShiChoose() == 1) {
				if (this.workDate.hour != CalendarTables.hourNames.length - 1 && selectedHourIndex == CalendarTables.hourNames.length - 1) {
					yearMonthDayArray4 = converter.nextLunarDay(this.workDate.year, this.workDate.month, this.workDate.day, Integer.parseInt(this.workDate.leapFlag));
				} else if (this.workDate.hour == CalendarTables.hourNames.length - 1 && selectedHourIndex != CalendarTables.hourNames.length - 1) {
					yearMonthDayArray4 = converter.previousLunarDay(this.workDate.year, this.workDate.month, this.workDate.day, Integer.parseInt(this.workDate.leapFlag));
				} else {
					yearMonthDayArray4[0] = this.workDate.year;
					yearMonthDayArray4[1] = this.workDate.month;
					yearMonthDayArray4[2] = this.workDate.day;
					yearMonthDayArray4[3] = Integer.parseInt(this.workDate.leapFlag);
				}
			} else {
				yearMonthDayArray4[0] = this.workDate.year;
				yearMonthDayArray4[1] = this.workDate.month;
				yearMonthDayArray4[2] = this.workDate.day;
				yearMonthDayArray4[3] = Integer.parseInt(this.workDate.leapFlag);
			}

			// When the converter returns null, the entered lunar date is used.
			if (yearMonthDayArray4 == null) {
				yearMonthDayArray4 = new int[] {this.workDate.year, this.workDate.month, this.workDate.day, Integer.parseInt(this.workDate.leapFlag)};
			}
		}

		// Leap-month handling follows the setting: with choice 0 a leap-month day after the 15th
		// counts as the next month, with 2 every leap-month day does, and any other value keeps
		// the month. Leap month 12 moves to month 1 of the next year; leap month 4 day 20, for
		// example, becomes month 5 under either rule.
		if (settings.getLeapChoose() == 0) {
			if (yearMonthDayArray4[3] == 1 && yearMonthDayArray4[2] > 15) {
				if (yearMonthDayArray4[1] == 12) {
					yearMonthDayArray4[1] = 1;
					yearMonthDayArray4[0]++;
				} else {
					yearMonthDayArray4[1]++;
				}
			}
		} else if (settings.getLeapChoose() == 2) {
			if (yearMonthDayArray4[3] == 1) {
				if (yearMonthDayArray4[1] == 12) {
					yearMonthDayArray4[1] = 1;
					yearMonthDayArray4[0]++;
				} else {
					yearMonthDayArray4[1]++;
				}
			}
		}

		String solarDateStr = this.workDate.birth;

		recordHour = this.workDate.hour;
		// Gender "0" prints 男 and anything else 女; sex then steers the directions of ranges, ages,
		// year stars and period stepping.
		sex = this.workDate.gender.equals("0") ? "男" : "女";
		name = this.workDate.name;
		birthPlace = this.workDate.birthPlace;
		// This flag is true for solar input. Only solar input shows a 公历 line.
		solarInput = this.workDate.calendarType.equals("0");
		if (!solarInput) {
			solarText = "";
		} else {
			solarText = solarDateStr;
		}

		schoolMode = settings.getSchoolChoose();
		chartYear = yearMonthDayArray4[0];
		chartMonth = yearMonthDayArray4[1];
		chartDay = yearMonthDayArray4[2];

		liuNianMode = settings.getLiuNianChoose();

		// The stem and branch tables are indexed by years since 1911, so no chart is built for
		// earlier years and the cells are left as they were. For 2024 the indexes are 113 % 10 = 3
		// and 113 % 12 = 5.
		if (chartYear >= 1911) {
			String tg = ganZhi.getTianganBase(CalendarTables.heavenlyStems[(chartYear - 1911) % 10]);
			String hd = CalendarTables.heavenlyStems[(chartYear - 1911) % 10];
			String dz = CalendarTables.earthlyBranches[(chartYear - 1911) % 12];

			String year = hd + dz;
			// Hour index 0 and the late 子 position both print as 子时 in the lunar line; every other
			// index uses hourNames.
			String hour;
			if (selectedHour != 0 && selectedHour != (CalendarTables.hourNames.length - 1)) {
				hour = CalendarTables.hourNames[selectedHour];
			} else {
				if (context.bIsTraditional) {
					hour = "子時";
				} else {
					hour = "子时";
				}
			}
			// monthNames and dayNames are indexed by month−1 and day−1. The month must be 1..12
			// and the day must fall inside dayNames.
			lunarText = year + "年" + CalendarTables.monthNames[chartMonth - 1] + CalendarTables.dayNames[chartDay - 1] + "日 " + hour;

			// yinYang comes from the year stem and, together with sex, picks the direction used
			// for ranges, year stars, growth stages and period stepping.
			yinYang = ganZhi.getYinYang(hd);

			// Linear searches for table positions; a value that is not found leaves the index
			// equal to the table length.
			int hdIndex = 0;
			while (hdIndex < CalendarTables.heavenlyStemsB.length) {
				if (CalendarTables.heavenlyStemsB[hdIndex].equals(hd)) {
					break;
				}
				hdIndex++;
			}

			int dizhiIndex = 0;
			while (dizhiIndex < CalendarTables.earthlyBranchesB.length) {
				if (CalendarTables.earthlyBranchesB[dizhiIndex].equals(dz)) {
					break;
				}
				dizhiIndex++;
			}

			// yinIndex is the position of 寅, where the ring of cells starts.
			int yinIndex = 0;
			while (yinIndex < CalendarTables.earthlyBranchesB.length) {
				if (CalendarTables.earthlyBranchesB[yinIndex].equals("寅")) {
					break;
				}
				yinIndex++;
			}

			int tgIndex = 0;
			while (tgIndex < CalendarTables.heavenlyStemsB.length) {
				if (CalendarTables.heavenlyStemsB[tgIndex].equals(tg)) {
					break;
				}
				tgIndex++;
			}

			// Both calls take the chart month and a 1-based hour number. monthGanZhi decides which
			// cell receives palaceNames[0], and shenGong decides shenGongCell.
			String monthGanZhi = ganZhi.getEarthlyBranch(chartMonth, selectedHour + 1);
			shenGong = ganZhi.getBranchBefore(chartMonth, selectedHour + 1);
			mingZhu = ganZhi.getStarName(monthGanZhi);
			shenZhu = ganZhi.getStarOfBranch(dz);

			String[] xunKong = ganZhi.getBranchPair(hdIndex, dz);

			// liuNianMode 2 uses the birth-year branch itself, and the other modes use the branch
			// from getStorageBranch. The cell with this branch becomes storageCell and starts the
			// age ring.
			String liuNianDiZhi = dz;
			if (liuNianMode == 2) {
				liuNianDiZhi = dz;
			} else {
				liuNianDiZhi = ganZhi.getStorageBranch(dz);
			}

			// 从寅宫起排十二宫的干支
			int cellIndex = 0;
			// Stems and branches advance together from tg and 寅, each wrapping at the end of its
			// table. With ten stems and twelve branches, cells 10 and 11 reuse the first two stems
			// after tg.
			int palaceStart = 0;
			String currentBranch = "寅";
			int branchIndex = yinIndex;
			String currentStem = tg;
			int bureauStart = 0;
			int bureauEnd = 0;
			int stemIndex = tgIndex;
			while (cellIndex < 12) {
				ChartData cell = new ChartData();
				cell.stem = currentStem;
				cell.branch = currentBranch;
				cells.put(cellIndex, cell);

				// The matching cell becomes the first palace. It gets palaceNames[0], the bureau
				// from its own stem and branch, and the first ten-year range, while palaceStart
				// moves to the next cell for the naming loops further down.
				if (currentBranch.equals(monthGanZhi)) {
					cell.palaceName = CalendarTables.palaceNames[palaceStart];
					bureauName = ganZhi.getBureauName(currentStem, currentBranch);
					int naYin = ganZhi.getNaYinCode(bureauName);
					// The code is read as start × 100 + end, so 615 splits into 6 and 15.
					bureauStart = naYin / 100;
					bureauEnd = naYin % 100;

					// timeIndexMap maps steps 0 to 9 to the calendar years of the range. For a
					// lunar year of 1990 with start 6, t = 1995 and the map runs from 1995 to
					// 2004.
					int t = chartYear + bureauStart - 1;
					for (int c = 0; c < 10; c++) {
						cell.timeIndexMap.put(c, t + c);
					}

					cell.nameText = bureauStart + "-" + bureauEnd;
					cell.showFortune = true;

					highlightCell = cellIndex;
					palaceStart = cellIndex + 1;
				}
				if (currentBranch.equals(liuNianDiZhi)) {
					storageCell = cellIndex;
				}

				if (currentBranch.equals(shenGong)) {
					shenGongCell = cellIndex;
				}

				stemIndex++;
				if (stemIndex >= CalendarTables.heavenlyStemsB.length) {
					stemIndex = 0;
				}
				branchIndex++;
				if (branchIndex >= CalendarTables.earthlyBranchesB.length) {
					branchIndex = 0;
				}
				currentStem = CalendarTables.heavenlyStemsB[stemIndex];
				currentBranch = CalendarTables.earthlyBranchesB[branchIndex];
				cellIndex++;
			}

			int ageStep = 1;
			int firstAgeCell = 0;
			int yearStarIndex = 0;
			int yearStarLimit = -1;
			int ziWeiIndex = cellIndex;

			// Each test wraps the offset once, so values from −12 to 23 end up in 0 to 11.
			int ziWeiCell = ganZhi.resolveOffset(bureauName, chartDay);
			if (ziWeiCell < 0) {
				ziWeiCell += CalendarTables.earthlyBranchesB.length;
			}
			if (ziWeiCell >= CalendarTables.earthlyBranchesB.length) {
				ziWeiCell -= CalendarTables.earthlyBranchesB.length;
			}
			// Star placement, growth stages, year stars and ages all sit inside this check, so
			// they are skipped when the cell is missing.
			if (ziWeiCell < cells.size() && cells.get(ziWeiCell) != null) {
				String[] freeYear = ganZhi.getTransformStars(hd, schoolMode);
				String[] fireBellBranches = ganZhi.getFireBellBranches(dz, selectedHour + 1);

				ChartData cel = cells.get(ziWeiCell);
				//紫微
				if (cel != null) {
					// 紫微 is written to pillarArray slot 0 and to fortuneList, with strength and
					// relation text from ganZhi.
					String strength = ganZhi.getStarStrength("紫微", cel.branch);
					cel.pillarArray[0] = cel.createPillar("紫微", 0xFF168A00, strength);
					String relation = ganZhi.getRelation("紫微", cel.branch);
					cel.fortuneList.add(cel.createPillar("紫微", 0xFF168A00, relation));

					// Birth-year transforms: freeYear comes from the year stem hd, and a match in
					// slot k sets birthStems[k], which onDraw shows in the first dot row.
					if (!EmptyChecks.isEmpty(freeYear)) {
						for (int k = 0; k < freeYear.length; k++) {
							if (cel.pillarArray[0].text.equals(freeYear[k])) {
								if (k == 0) {
									if (context.bIsTraditional) {
										cel.birthStems[k] = "祿";
									} else {
										cel.birthStems[k] = "禄";
									}
								} else if (k == 1) {
									if (context.bIsTraditional) {
										cel.birthStems[k] = "權";
									} else {
										cel.birthStems[k] = "权";
									}
								} else if (k == 2) {
									cel.birthStems[k] = "科";
								} else if (k == 3) {
									cel.birthStems[k] = "忌";
								}
								break;
							}
						}
					}

					// ziWeiIndex is the branch position of this cell and selects the column of
					// mainStarTable read for every cell.
					int index = 0;
					while (index < CalendarTables.earthlyBranchesB.length) {
						if (CalendarTables.earthlyBranchesB[index].equals(cel.branch)) {
							break;
						}
						index++;
					}
					ziWeiIndex = index;
				}

				int lastAuxCell = -1;

				for (int i = 0; i < cells.size(); i++) {
					ChartData cel2 = cells.get(i);
					if (cel2 == null) {
						continue;
					}
					// Row k of mainStarTable gives the branch of star k for the current column.
					// The first five rows are coloured 0xFFBE0500 and the rest 0xFF730C7C, and
					// each star is also added to fortuneList for viewMode 2.
					for (int k = 0; k < CalendarTables.mainStarTable.length; k++) {
						if (CalendarTables.mainStarTable[k][ziWeiIndex].equals(cel2.branch)) {
							String strength = ganZhi.getStarStrength(CalendarTables.mainStarNames[k], cel2.branch);
							if (k < 5) {
								cel2.pillarArray[k] = cel2.createPillar(CalendarTables.mainStarNames[k], 0xFFBE0500, strength);
								String relation = ganZhi.getRelation(CalendarTables.mainStarNames[k], cel2.branch);
								cel2.fortuneList.add(cel2.createPillar(CalendarTables.mainStarNames[k], 0xFFBE0500, relation));
							} else {
								cel2.pillarArray[k] = cel2.createPillar(CalendarTables.mainStarNames[k], 0xFF730C7C, strength);
								String relation = ganZhi.getRelation(CalendarTables.mainStarNames[k], cel2.branch);
								cel2.fortuneList.add(cel2.createPillar(CalendarTables.mainStarNames[k], 0xFF730C7C, relation));
							}

							if (!EmptyChecks.isEmpty(freeYear)) {
								for (int j = 0; j < freeYear.length; j++) {
									if (freeYear[j].equals(cel2.pillarArray[k].text)) {
										if (j == 0) {
											if (context.bIsTraditional) {
												cel2.birthStems[j] = "祿";
											} else {
												cel2.birthStems[j] = "禄";
											}
										} else if (j == 1) {
											if (context.bIsTraditional) {
												cel2.birthStems[j] = "權";
											} else {
												cel2.birthStems[j] = "权";
											}
										} else if (j == 2) {
											cel2.birthStems[j] = "科";
										} else if (j == 3) {
											cel2.birthStems[j] = "忌";
										}
										break;
									}
								}
							}
						}
					}

					// auxCell starts from the value carried over from the previous cell, so once
					// row 9 of auxStarTable has matched, it stays fixed for every later cell.
					int auxCell = lastAuxCell;
					// auxStarTable is indexed by the year stem position hdIndex. Rows above 4 also
					// feed the viewMode 1 lists (row 5 luckList, row 7 starList, the others
					// shenshaList). Every row feeds one viewMode 0 list: row 5 monthList, row 7
					// dayList and the rest hourList.
					for (int v = 0; v < CalendarTables.auxStarTable.length; v++) {
						if (CalendarTables.auxStarTable[v][hdIndex].equals(cel2.branch)) {
							cel2.stemStarNames[v] = CalendarTables.auxStarNames[v];

							if (v > 4) {
								if (v == 5) {
									cel2.luckList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF168A00, ""));
								} else if (v == 7) {
									cel2.starList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF005EAE, ""));
								} else {
									cel2.shenshaList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF333333, ""));
								}
							}

							if (v == 5) {
								String strength = ganZhi.getStarStrength(cel2.stemStarNames[v], cel2.branch);
								cel2.monthList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF168A00, strength));
							} else if (v == 7) {
								String strength = ganZhi.getStarStrength(cel2.stemStarNames[v], cel2.branch);
								cel2.dayList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF005EAE, strength));
							} else {
								String strength = ganZhi.getStarStrength(cel2.stemStarNames[v], cel2.branch);
								cel2.hourList.add(cel2.createPillar(cel2.stemStarNames[v], 0xFF333333, strength));
							}

							if (v == 9) {
								auxCell = i;
							}
						}
					}

					// Rows 0 and 1 of branchStarTable are skipped here, because their names are
					// placed near the end through branchOffset. Rows below 17 go only to hourList;
					// later rows also get a strength and a shenshaList entry.
					for (int j = 2; j < CalendarTables.branchStarTable.length; j++) {
						if (CalendarTables.branchStarTable[j][dizhiIndex].equals(cel2.branch)) {
							cel2.branchNames[j] = CalendarTables.branchStarNames[j];
							if (j < 17) {
								cel2.hourList.add(cel2.createPillar(cel2.branchNames[j], 0xFF333333, ""));
							} else {
								String strength = ganZhi.getStarStrength(cel2.branchNames[j], cel2.branch);
								cel2.hourList.add(cel2.createPillar(cel2.branchNames[j], 0xFF333333, strength));
								cel2.shenshaList.add(cel2.createPillar(cel2.branchNames[j], 0xFF333333, ""));
							}

							if (!EmptyChecks.isEmpty(freeYear)) {
								for (int x = 0; x < freeYear.length; x++) {
									if (freeYear[x].equals(cel2.branchNames[j])) {
										if (x == 0) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "祿";
											} else {
												cel2.birthStems[x] = "禄";
											}
										} else if (x == 1) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "權";
											} else {
												cel2.birthStems[x] = "权";
											}
										} else if (x == 2) {
											cel2.birthStems[x] = "科";
										} else if (x == 3) {
											cel2.birthStems[x] = "忌";
										}
										break;
									}
								}
							}
						}
					}

					// Month stars use column chartMonth − 1. Row 7 also puts 三台 into the cell from
					// getSanTaiIndex and row 6 puts 八座 into the cell from getBaZuoIndex, both
					// counted from this cell and the lunar day. Rows below 6 go to hourList and
					// the rest to monthList, relationList and luckList.
					for (int j = 0; j < CalendarTables.monthStarTable.length; j++) {
						if (CalendarTables.monthStarTable[j][chartMonth - 1].equals(cel2.branch)) {
							cel2.tenGodNames[j] = CalendarTables.monthStarNames[j];
							if (j == 7) {
								int target = ganZhi.getSanTaiIndex(i, chartDay);
								if (context.bIsTraditional) {
									cells.get(target).hourList.add(cel2.createPillar("三臺", 0xFF333333, ""));
								} else {
									cells.get(target).hourList.add(cel2.createPillar("三台", 0xFF333333, ""));
								}
							} else if (j == 6) {
								int target = ganZhi.getBaZuoIndex(i, chartDay);
								cells.get(target).hourList.add(cel2.createPillar("八座", 0xFF333333, ""));
							}

							if (j < 6) {
								cel2.hourList.add(cel2.createPillar(cel2.tenGodNames[j], 0xFF333333, ""));
							} else {
								String strength = ganZhi.getStarStrength(cel2.tenGodNames[j], cel2.branch);
								cel2.monthList.add(cel2.createPillar(cel2.tenGodNames[j], 0xFF168A00, strength));
								String relation = ganZhi.getRelation(cel2.tenGodNames[j], cel2.branch);
								cel2.relationList.add(cel2.createPillar(cel2.tenGodNames[j], 0xFF168A00, relation));
								cel2.luckList.add(cel2.createPillar(cel2.tenGodNames[j], 0xFF168A00, ""));
							}

							if (!EmptyChecks.isEmpty(freeYear)) {
								for (int x = 0; x < freeYear.length; x++) {
									if (freeYear[x].equals(cel2.tenGodNames[j])) {
										if (x == 0) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "祿";
											} else {
												cel2.birthStems[x] = "禄";
											}
										} else if (x == 1) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "權";
											} else {
												cel2.birthStems[x] = "权";
											}
										} else if (x == 2) {
											cel2.birthStems[x] = "科";
										} else if (x == 3) {
											cel2.birthStems[x] = "忌";
										}
										break;
									}
								}
							}
						}
					}

					// fireBellBranches[0] is named 铃星 and any other entry 火星.
					for (int j = 0; j < fireBellBranches.length; j++) {
						if (fireBellBranches[j].equals(cel2.branch)) {
							if (j == 0) {
								if (context.bIsTraditional) {
									cel2.fireBellStars[j] = "鈴星";
								} else {
									cel2.fireBellStars[j] = "铃星";
								}
							} else {
								cel2.fireBellStars[j] = "火星";
							}
							String strength = ganZhi.getStarStrength(cel2.fireBellStars[j], cel2.branch);
							cel2.dayList.add(cel2.createPillar(cel2.fireBellStars[j], 0xFF005EAE, strength));
							cel2.starList.add(cel2.createPillar(cel2.fireBellStars[j], 0xFF005EAE, ""));
						}
					}

					// Hour stars use column selectedHour. Rows 4 and 5 also place 天贵 and 恩光 in
					// cells derived from the lunar day, but only after day 1, and they add a
					// healthList entry. Rows 2 and 3 go to dayList and starList, rows above 3 to
					// monthList and luckList, and rows 0 and 1 to hourList.
					for (int j = 0; j < CalendarTables.hourStarTable.length; j++) {
						if (CalendarTables.hourStarTable[j][selectedHour].equals(cel2.branch)) {
							cel2.starNames[j] = CalendarTables.hourStarNames[j];
							if (j == 5 && chartDay > 1) {
								int target = ganZhi.getEnGuangIndex(i, chartDay);
								cells.get(target).hourList.add(cel2.createPillar("恩光", 0xFF333333, ""));
								String relation = ganZhi.getRelation(cel2.starNames[j], cel2.branch);
								cel2.healthList.add(cel2.createPillar(cel2.starNames[j], 0xFF333333, relation));
							} else if (j == 4 && chartDay > 1) {
								int target = ganZhi.getTianGuiIndex(i, chartDay);
								if (context.bIsTraditional) {
									cells.get(target).hourList.add(cel2.createPillar("天貴", 0xFF333333, ""));
								} else {
									cells.get(target).hourList.add(cel2.createPillar("天贵", 0xFF333333, ""));
								}
								String relation = ganZhi.getRelation(cel2.starNames[j], cel2.branch);
								cel2.healthList.add(cel2.createPillar(cel2.starNames[j], 0xFF333333, relation));
							}

							if (j > 1 && j < 4) {
								String strength = ganZhi.getStarStrength(cel2.starNames[j], cel2.branch);
								cel2.dayList.add(cel2.createPillar(cel2.starNames[j], 0xFF005EAE, strength));
								cel2.starList.add(cel2.createPillar(cel2.starNames[j], 0xFF005EAE, ""));
							} else if (j > 3) {
								String strength = ganZhi.getStarStrength(cel2.starNames[j], cel2.branch);
								cel2.monthList.add(cel2.createPillar(cel2.starNames[j], 0xFF168A00, strength));
								cel2.luckList.add(cel2.createPillar(cel2.starNames[j], 0xFF168A00, ""));
							} else {
								cel2.hourList.add(cel2.createPillar(cel2.starNames[j], 0xFF333333, ""));
							}

							if (!EmptyChecks.isEmpty(freeYear)) {
								for (int x = 0; x < freeYear.length; x++) {
									if (freeYear[x].equals(cel2.starNames[j])) {
										if (x == 0) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "祿";
											} else {
												cel2.birthStems[x] = "禄";
											}
										} else if (x == 1) {
											if (context.bIsTraditional) {
												cel2.birthStems[x] = "權";
											} else {
												cel2.birthStems[x] = "权";
											}
										} else if (x == 2) {
											cel2.birthStems[x] = "科";
										} else if (x == 3) {
											cel2.birthStems[x] = "忌";
										}
										break;
									}
								}
							}
						}
					}

					// stageOffset is 1 for a 阴 year with 男 or a 阳 year with 女, in either script,
					// and picks the second of the two columns each bureau has in growthStageTable.
					// Bureau j uses column 2j, so bureau 2 with offset 1 reads column 5.
					int stageOffset = 0;
					if (context.bIsTraditional) {
						if (("陰".equals(yinYang) && "男".equals(sex)) || ("陽".equals(yinYang) && "女".equals(sex))) {
							stageOffset = 1;
						}
					} else if (("阴".equals(yinYang) && "男".equals(sex)) || ("阳".equals(yinYang) && "女".equals(sex))) {
						stageOffset = 1;
					}

					int bureauColumn = 0;
					for (int j = 0; j < CalendarTables.bureauNames.length; j++) {
						if (CalendarTables.bureauNames[j].equals(bureauName)) {
							bureauColumn = j * 2;
							break;
						}
					}

					for (int j = 0; j < CalendarTables.growthStageTable.length; j++) {
						if (CalendarTables.growthStageTable[j][bureauColumn + stageOffset].equals(cel2.branch)) {
							cel2.growthStage = CalendarTables.growthStageNames[j];
							break;
						}
					}

					// Year stars start at auxCell with yearStarNames[0]. For 阳 with 男 or 阴 with 女
					// the following cells take names 1, 2, 3 and on; otherwise they take names
					// from the end of the table backwards. The cells before auxCell are filled
					// after this loop, continuing the same count.
					if (context.bIsTraditional) {
						if (("陽".equals(yinYang) && "男".equals(sex)) || ("陰".equals(yinYang) && "女".equals(sex))) {
							if (i == auxCell) {
								cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
								yearStarIndex++;
							} else if (auxCell > -1 && i > auxCell) {
								cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
								yearStarIndex++;
							}
						} else if (i == auxCell) {
							cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
							yearStarIndex++;
						} else if (auxCell > -1 && i > auxCell) {
							// yearStarIndex is at least 1 here, so length − yearStarIndex stays
							// inside the table and the second cell gets the last name.
							cel2.yearStar = CalendarTables.yearStarNames[CalendarTables.yearStarNames.length - yearStarIndex];
							yearStarIndex++;
						}
					} else if (("阳".equals(yinYang) && "男".equals(sex)) || ("阴".equals(yinYang) && "女".equals(sex))) {
						if (i == auxCell) {
							cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
							yearStarIndex++;
						} else if (auxCell > -1 && i > auxCell) {
							cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
							yearStarIndex++;
						}
					} else if (i == auxCell) {
						cel2.yearStar = CalendarTables.yearStarNames[yearStarIndex];
						yearStarIndex++;
					} else if (auxCell > -1 && i > auxCell) {
						cel2.yearStar = CalendarTables.yearStarNames[CalendarTables.yearStarNames.length - yearStarIndex];
						yearStarIndex++;
					}

					if (!EmptyChecks.isEmpty(xunKong)) {
						if (cel2.branch.equals(xunKong[0])) {
							cel2.hourList.add(cel2.createPillar("旬空", 0xFF333333, ""));
						}
						if (cel2.branch.equals(xunKong[1])) {
							cel2.hourList.add(cel2.createPillar("旬空", 0xFF333333, ""));
						}
					}

					// 小限年龄
					if (cel2.branch.equals(liuNianDiZhi) || ageStep > 1) {
						// The age ring starts at the cell whose branch is liuNianDiZhi, and from
						// then on ageStep > 1 keeps it going to the end of the loop. Each cell
						// lists ten ages 12 apart, so a start of 1 gives 1 13 25 … 109.
						if (ageStep == 1) {
							firstMonthCell = i;
							firstAgeCell = i;
						}
						for (int j = 0; j < 10; j++) {
							cel2.ageText = cel2.ageText + (j * 12 + ageStep);
							if (j != 9) {
								cel2.ageText = cel2.ageText + "  ";
							}
						}
						// The step rises by one for liuNianMode 2 or a 男 chart; otherwise it runs
						// 1, 12, 11, 10 and so on, so the cell after the first lists 12 24 … 120.
						if (liuNianMode == 2) {
							ageStep++;
						} else if ("男".equals(sex)) {
							ageStep++;
						} else if (ageStep == 1) {
							ageStep = 12;
						} else {
							ageStep--;
						}
					}
					lastAuxCell = auxCell;
				}
				yearStarLimit = lastAuxCell;
			}

			// Cells before the first age cell continue the same sequence from the value the loop
			// left, keeping its direction.
			int ageCell = 0;
			int ageValue = ageStep;
			while (ageCell < firstAgeCell) {
				ChartData cel = cells.get(ageCell);
				if (cel != null) {
					for (int j = 0; j < 10; j++) {
						cel.ageText = cel.ageText + (j * 12 + ageValue);
						if (j != 9) {
							cel.ageText = cel.ageText + " ";
						}
					}
					ageValue = liuNianMode == 2 ? ageValue + 1 : "男".equals(sex) ? ageValue + 1 : ageValue == 1 ? 12 : ageValue - 1;
				}
				ageCell++;
			}

			// Fills year stars for the cells before auxCell, continuing yearStarIndex. With twelve
			// names and auxCell 4, forward charts give cells 4 to 11 names 0 to 7 and cells 0 to 3
			// names 8 to 11. Reversed charts give cell 4 name 0, cells 5 to 11 names 11 down to 5,
			// and cells 0 to 3 names 4 down to 1.
			for (int r = 0; r < yearStarLimit; r++) {
				ChartData cel = cells.get(r);
				if (cel != null) {
					if (context.bIsTraditional) {
						if (("陽".equals(yinYang) && "男".equals(sex)) || ("陰".equals(yinYang) && "女".equals(sex))) {
							cel.yearStar = CalendarTables.yearStarNames[yearStarIndex];
						} else {
							cel.yearStar = CalendarTables.yearStarNames[CalendarTables.yearStarNames.length - yearStarIndex];
						}
					} else if (("阳".equals(yinYang) && "男".equals(sex)) || ("阴".equals(yinYang) && "女".equals(sex))) {
						cel.yearStar = CalendarTables.yearStarNames[yearStarIndex];
					} else {
						cel.yearStar = CalendarTables.yearStarNames[CalendarTables.yearStarNames.length - yearStarIndex];
					}
					yearStarIndex++;
				}
			}

			// branchNames[0] goes to the cell branchOffset steps after shenGongCell, and
			// branchNames[1] to the cell the same distance after highlightCell, each wrapped once.
			// For example, shenGongCell 10 with offset 5 gives 15 − 12 = 3.
			int branchOffset = ganZhi.getBranchOffset(dz);
			int shenOffsetCell;
			if (shenGongCell + branchOffset >= CalendarTables.earthlyBranchesB.length) {
				shenOffsetCell = shenGongCell + branchOffset - CalendarTables.earthlyBranchesB.length;
			} else {
				shenOffsetCell = shenGongCell + branchOffset;
			}
			cells.get(shenOffsetCell).branchNames[0] = CalendarTables.branchStarNames[0];
			int mingOffsetCell;
			if (highlightCell + branchOffset >= CalendarTables.earthlyBranchesB.length) {
				mingOffsetCell = highlightCell + branchOffset - CalendarTables.earthlyBranchesB.length;
			} else {
				mingOffsetCell = highlightCell + branchOffset;
			}
			cells.get(mingOffsetCell).branchNames[1] = CalendarTables.branchStarNames[1];
			cells.get(shenOffsetCell).hourList.add(cells.get(shenOffsetCell).createPillar(CalendarTables.branchStarNames[0], 0xFF333333, ""));
			cells.get(mingOffsetCell).hourList.add(cells.get(mingOffsetCell).createPillar(CalendarTables.branchStarNames[1], 0xFF333333, ""));

			// For 阳 with 女 or 阴 with 男 the ranges run backwards by 10 per cell, so 120 (twelve
			// cells × 10) is added first. With a first range of 6-15, the cells after the first
			// palace get 116-125, 106-115 and so on, and the cell just before it ends with 16-25.
			// The first palace keeps the 6-15 set earlier.
			if (context.bIsTraditional) {
				if (("陽".equals(yinYang) && "女".equals(sex)) || ("陰".equals(yinYang) && "男".equals(sex))) {
					bureauStart += 120;
					bureauEnd += 120;
				}
			} else if (("阳".equals(yinYang) && "女".equals(sex)) || ("阴".equals(yinYang) && "男".equals(sex))) {
				bureauStart += 120;
				bureauEnd += 120;
			}

			// 命宫之后各宫的大限与宫名
			int lastPalaceCell = palaceStart - 1;
			// palaceIndex counts palace names from 1, and bureauStart and bureauEnd carry the last
			// range forward. Cells named palaceNames[5] also get 天伤, and cells named
			// palaceNames[7] get 天使.
			int palaceIndex = 1;
			while (palaceStart < CalendarTables.palaceNames.length) {
				ChartData cel = cells.get(palaceStart);
				if (cel != null) {
					int rangeStart;
					int rangeEnd;
					if (context.bIsTraditional) {
						if (("陽".equals(yinYang) && "男".equals(sex)) || ("陰".equals(yinYang) && "女".equals(sex))) {
							rangeStart = bureauStart + 10;
							rangeEnd = bureauEnd + 10;
						} else {
							rangeStart = bureauStart - 10;
							rangeEnd = bureauEnd - 10;
						}
					} else if (("阳".equals(yinYang) && "男".equals(sex)) || ("阴".equals(yinYang) && "女".equals(sex))) {
						rangeStart = bureauStart + 10;
						rangeEnd = bureauEnd + 10;
					} else {
						rangeStart = bureauStart - 10;
						rangeEnd = bureauEnd - 10;
					}
					cel.nameText = rangeStart + "-" + rangeEnd;
					int t = chartYear + rangeStart - 1;
					for (int c = 0; c < 10; c++) {
						cel.timeIndexMap.put(c, t + c);
					}
					cel.palaceName = CalendarTables.palaceNames[palaceIndex];
					if (cel.palaceName.equals(CalendarTables.palaceNames[5])) {
						if (context.bIsTraditional) {
							cel.hourList.add(cel.createPillar("天傷", 0xFF333333, ""));
						} else {
							cel.hourList.add(cel.createPillar("天伤", 0xFF333333, ""));
						}
					} else if (cel.palaceName.equals(CalendarTables.palaceNames[7])) {
						cel.hourList.add(cel.createPillar("天使", 0xFF333333, ""));
					}
					bureauStart = rangeStart;
					bureauEnd = rangeEnd;
				}
				palaceStart++;
				palaceIndex++;
			}

			// 命宫之前各宫的大限与宫名
			int r = 0;
			// Continues the same names and ranges on cells 0 up to the first palace, which wraps
			// the ring. It stops below lastPalaceCell, the first palace's own index.
			while (r < lastPalaceCell) {
				ChartData cel = cells.get(r);
				if (cel != null) {
					if (context.bIsTraditional) {
						if (("陽".equals(yinYang) && "男".equals(sex)) || ("陰".equals(yinYang) && "女".equals(sex))) {
							bureauStart += 10;
							bureauEnd += 10;
						} else {
							bureauStart -= 10;
							bureauEnd -= 10;
						}
					} else if (("阳".equals(yinYang) && "男".equals(sex)) || ("阴".equals(yinYang) && "女".equals(sex))) {
						bureauStart += 10;
						bureauEnd += 10;
					} else {
						bureauStart -= 10;
						bureauEnd -= 10;
					}
					cel.nameText = bureauStart + "-" + bureauEnd;
					int t = chartYear + bureauStart - 1;
					for (int c = 0; c < 10; c++) {
						cel.timeIndexMap.put(c, t + c);
					}
					cel.palaceName = CalendarTables.palaceNames[palaceIndex];
					if (cel.palaceName.equals(CalendarTables.palaceNames[5])) {
						if (context.bIsTraditional) {
							cel.hourList.add(cel.createPillar("天傷", 0xFF333333, ""));
						} else {
							cel.hourList.add(cel.createPillar("天伤", 0xFF333333, ""));
						}
					} else if (cel.palaceName.equals(CalendarTables.palaceNames[7])) {
						cel.hourList.add(cel.createPillar("天使", 0xFF333333, ""));
					}
				}
				r++;
				palaceIndex++;
			}

			// 本宫与对宫的生年四化标记
			for (int i = 0; i < cells.size(); i++) {
				// All twelve cells exist at this point, so no null check is made. Each cell's own
				// stem gives a transform set: a match among the cell's own stars sets its self
				// flags, and a match in the cell six steps away sets its opposite flags. onDraw
				// turns these flags into arrows.
				ChartData cel = cells.get(i);
				String[] stems = ganZhi.getTransformStars(cel.stem, schoolMode);
				// yearList gets the non-null pillarArray entries in slot order and is the first
				// star list onDraw shows in viewModes 0 and 1.
				for (int j = 0; j < cel.pillarArray.length; j++) {
					if (cel.pillarArray[j] != null) {
						cel.yearList.add(cel.pillarArray[j]);
					}
				}
				for (int j = 0; j < stems.length; j++) {
					for (int q = 0; q < cel.pillarArray.length; q++) {
						if (cel.pillarArray[q] != null && cel.pillarArray[q].text.equals(stems[j])) {
							if (j == 0) {
								cel.selfLu = true;
							} else if (j == 1) {
								cel.selfQuan = true;
							} else if (j == 2) {
								cel.selfKe = true;
							} else if (j == 3) {
								cel.selfJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < cel.starNames.length; q++) {
						if (cel.starNames[q] != null && cel.starNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.selfLu = true;
							} else if (j == 1) {
								cel.selfQuan = true;
							} else if (j == 2) {
								cel.selfKe = true;
							} else if (j == 3) {
								cel.selfJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < cel.branchNames.length; q++) {
						if (cel.branchNames[q] != null && cel.branchNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.selfLu = true;
							} else if (j == 1) {
								cel.selfQuan = true;
							} else if (j == 2) {
								cel.selfKe = true;
							} else if (j == 3) {
								cel.selfJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < cel.tenGodNames.length; q++) {
						if (cel.tenGodNames[q] != null && cel.tenGodNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.selfLu = true;
							} else if (j == 1) {
								cel.selfQuan = true;
							} else if (j == 2) {
								cel.selfKe = true;
							} else if (j == 3) {
								cel.selfJi = true;
							}
							break;
						}
					}
				}

				// The opposite cell is six ring steps away, wrapped, so cell 9 pairs with cell 3.
				int opposite = i + 6;
				if (opposite >= cells.size()) {
					opposite -= cells.size();
				}
				ChartData other = cells.get(opposite);
				for (int j = 0; j < stems.length; j++) {
					for (int q = 0; q < other.pillarArray.length; q++) {
						if (other.pillarArray[q] != null && other.pillarArray[q].text.equals(stems[j])) {
							if (j == 0) {
								cel.oppositeLu = true;
							} else if (j == 1) {
								cel.oppositeQuan = true;
							} else if (j == 2) {
								cel.oppositeKe = true;
							} else if (j == 3) {
								cel.oppositeJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < other.starNames.length; q++) {
						if (other.starNames[q] != null && other.starNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.oppositeLu = true;
							} else if (j == 1) {
								cel.oppositeQuan = true;
							} else if (j == 2) {
								cel.oppositeKe = true;
							} else if (j == 3) {
								cel.oppositeJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < other.branchNames.length; q++) {
						if (other.branchNames[q] != null && other.branchNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.oppositeLu = true;
							} else if (j == 1) {
								cel.oppositeQuan = true;
							} else if (j == 2) {
								cel.oppositeKe = true;
							} else if (j == 3) {
								cel.oppositeJi = true;
							}
							break;
						}
					}
					for (int q = 0; q < other.tenGodNames.length; q++) {
						if (other.tenGodNames[q] != null && other.tenGodNames[q].equals(stems[j])) {
							if (j == 0) {
								cel.oppositeLu = true;
							} else if (j == 1) {
								cel.oppositeQuan = true;
							} else if (j == 2) {
								cel.oppositeKe = true;
							} else if (j == 3) {
								cel.oppositeJi = true;
							}
							break;
						}
					}
				}
			}
		}

		refresh();
	}

	/**
	 * Acts on a completed tap: a bottom-row button, a cell on the board, or the menu button armed
	 * on touch-down. Every path puts the normal icons back, clears pendingButton and posts a
	 * repaint.
	 */
	@Override
	protected void onTouchUp(boolean cancelled, float x, float y) {
		// The icons are restored before the cancelled check, so they return to normal even when
		// the tap is cancelled.
		iconA = helper.getBitmap(R.drawable.six8, iconSize);
		iconB = helper.getBitmap(R.drawable.six10, iconSize);
		iconC = helper.getBitmap(R.drawable.six8, iconSize);
		iconD = helper.getBitmap(R.drawable.six10, iconSize);

		if (!cancelled) {
			// The bottom row holds help, the three view segments and legend; the segment zones are
			// three contiguous widths measured from pickerButtonLeft.
			if (y >= buttonTop && y <= buttonTop + buttonHeight) {
				if (x >= leftButtonX && x <= leftButtonX + buttonWidth) {
					settings.showOverlay();
				} else if (x >= pickerButtonLeft && x <= pickerButtonLeft + pickerButtonWidth) {
					viewMode = 0;
				} else if (x >= pickerButtonLeft + pickerButtonWidth && x <= pickerButtonLeft + pickerButtonWidth * 2) {
					viewMode = 1;
				} else if (x >= pickerButtonLeft + pickerButtonWidth * 2 && x <= pickerButtonLeft + pickerButtonWidth * 3) {
					// With featureLimited set, the third segment shows a toast and viewMode stays
					// as it was.
					if (!settings.featureLimited) {
						viewMode = 2;
					} else {
						settings.showToast("安卓暂不支持该功能！");
					}
				} else if (x >= rightButtonX && x <= rightButtonX + buttonWidth) {
					if (settings != null) {
						settings.slideIn();
					}
				}
			} else if (x >= boardLeft && x <= boardLeft + cellWidth) {//第一列
				if (y >= boardTop && y <= boardTop + cellHeight * 4) {
					selectedCell = 3 - (int) ((y - boardTop) / cellHeight);

					highlightIndex = selectedCell;

					clearSelection();
				}
			} else if (x >= boardLeft + cellWidth && x <= boardLeft + cellWidth * 3) {
				if (y >= boardTop && y <= boardTop + cellHeight) {//第一行
					selectedCell = 4 + (int) ((x - (boardLeft + cellWidth)) / cellWidth);

					highlightIndex = selectedCell;

					clearSelection();
				} else if (y >= boardTop + cellHeight * 3 && y <= boardTop + cellHeight * 4) {//第四行
					selectedCell = 11 - (int) ((x - (boardLeft + cellWidth)) / cellWidth);

					highlightIndex = selectedCell;

					clearSelection();
				}
			} else if (x >= (boardLeft + cellWidth * 3) && x <= (boardLeft + cellWidth * 4)) {
				if (y >= boardTop && y <= boardTop + cellHeight) {//第一行
					selectedCell = 4 + (int) ((x - (boardLeft + cellWidth)) / cellWidth);

					clearSelection();
				} else if (y >= boardTop + cellHeight * 3 && y <= boardTop + cellHeight * 4) {//第四行
					selectedCell = 11 - (int) ((x - (boardLeft + cellWidth)) / cellWidth);

					clearSelection();
				} else if (y >= (boardTop + cellHeight) && y <= boardTop + cellHeight * 3) {//第2，3行
					selectedCell = 7 + (int) ((y - (boardTop + cellHeight)) / cellHeight);

					clearSelection();
				}

				highlightIndex = selectedCell;
			}

			// A menu button fires only when this tap left selectedCell unchanged, which is the
			// case for any tap outside the board. A tap that picks a new cell goes to the branch
			// below, which shows that cell's range and period marks.
			if (pendingButton != -1 && lastSelectedCell == selectedCell) {
				if (pendingButton == 0) {
					// Button 0, previous ten-year period. With no selection it jumps to the cell
					// whose range is the first range plus 110, the last of the twelve; for a first
					// range of 6-15 that is 116-125.
					clearSelection();

					int naYin = ganZhi.getNaYinCode(bureauName);

					int rangeStart = naYin / 100;
					int rangeEnd = naYin % 100;

					if (selectedCell == -1) {
						for (int i = 0; i < cells.size(); i++) {
							ChartData item = cells.get(i);
							if (item == null) {
								continue;
							}

							if (((rangeStart + 110) + "-" + (rangeEnd + 110)).equals(item.nameText)) {
								majorPeriod = item.nameText;

								selectedCell = i;
								break;
							}
						}
					} else {
						// Stepping back from the first palace, the cell with showFortune, drops
						// the selection, clears the period layer and returns early.
						if (cells.get(selectedCell).showFortune) {
							majorPeriod = "大限";

							selectedCell = -1;

							pendingButton = -1;
							highlightIndex = selectedCell;
							lastSelectedCell = selectedCell;

							clearDetails();

							refresh();
							return;
						}

						// For 阳 with 男 or 阴 with 女 the ranges grow with the ring index, so going
						// back means the previous index, wrapping from 0 to 11; other charts go
						// the other way.
						if (context.bIsTraditional) {
							if ((("陽".equals(yinYang)) && "男".equals(sex)) || (("陰".equals(yinYang)) && "女".equals(sex))) {
								if (selectedCell == 0) {
									selectedCell = cells.size() - 1;
								} else {
									selectedCell--;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							} else {
								if (selectedCell == cells.size() - 1) {
									selectedCell = 0;
								} else {
									selectedCell++;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							}
						} else {
							if ((("阳".equals(yinYang)) && "男".equals(sex)) || (("阴".equals(yinYang)) && "女".equals(sex))) {
								if (selectedCell == 0) {
									selectedCell = cells.size() - 1;
								} else {
									selectedCell--;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							} else {
								if (selectedCell == cells.size() - 1) {
									selectedCell = 0;
								} else {
									selectedCell++;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							}
						}
					}

					// The period layer is rebuilt from the new cell; clearSelection above already
					// cleared the year layer.
					highlightIndex = selectedCell;

					applyPeriodTransforms(selectedCell);
				} else if (pendingButton == 1) {
					clearSelection();

					int naYin = ganZhi.getNaYinCode(bureauName);

					int rangeStart = naYin / 100;
					int rangeEnd = naYin % 100;

					if (selectedCell == -1) {
						for (int i = 0; i < cells.size(); i++) {
							ChartData item = cells.get(i);
							if (item == null) {
								continue;
							}

							if ((rangeStart + "-" + rangeEnd).equals(item.nameText)) {
								majorPeriod = item.nameText;

								selectedCell = i;
								break;
							}
						}
					} else {
						// The selection is dropped when the cell at the next ring index, wrapping
						// from 11 to 0, is the first palace.
						if (selectedCell == cells.size() - 1) {
							if (cells.get(0).showFortune) {
								majorPeriod = "大限";

								selectedCell = -1;

								pendingButton = -1;
								highlightIndex = selectedCell;
								lastSelectedCell = selectedCell;

								clearDetails();

								refresh();
								return;
							}
						} else {
							if (cells.get(selectedCell + 1).showFortune) {
								majorPeriod = "大限";

								selectedCell = -1;

								pendingButton = -1;
								highlightIndex = selectedCell;
								lastSelectedCell = selectedCell;

								clearDetails();

								refresh();
								return;
							}
						}

						// The direction is the reverse of button 0: forward charts go to the next
						// index and the others to the previous one.
						if (context.bIsTraditional) {
							if ((("陽".equals(yinYang)) && "男".equals(sex)) || (("陰".equals(yinYang)) && "女".equals(sex))) {
								if (selectedCell == cells.size() - 1) {
									selectedCell = 0;
								} else {
									selectedCell++;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							} else {
								if (selectedCell == 0) {
									selectedCell = cells.size() - 1;
								} else {
									selectedCell--;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							}
						} else {
							if ((("阳".equals(yinYang)) && "男".equals(sex)) || (("阴".equals(yinYang)) && "女".equals(sex))) {
								if (selectedCell == cells.size() - 1) {
									selectedCell = 0;
								} else {
									selectedCell++;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							} else {
								if (selectedCell == 0) {
									selectedCell = cells.size() - 1;
								} else {
									selectedCell--;
								}
								majorPeriod = cells.get(selectedCell).nameText;
							}
						}
					}

					highlightIndex = selectedCell;

					applyPeriodTransforms(selectedCell);
				} else if (pendingButton == 2) {//上一年
					if (selectedCell >= 0) {
						if (yearPeriod.equals("流年")) {
							fortuneStep = cells.get(selectedCell).timeIndexMap.size() - 1;
						} else {
							if (fortuneStep <= 0) {
								clearSelection();

								fortuneStep = -1;
								pendingButton = -1;
								yearPeriod = "流年";

								highlightIndex = selectedCell;
								lastSelectedCell = selectedCell;

								applyPeriodTransforms(selectedCell);

								refresh();
								return;
							}
							fortuneStep--;
						}
						// yearPeriod becomes the calendar year at this step, for example 1995 for
						// step 0 of a range whose t is 1995, and showLiuNian writes the year layer
						// for it.
						yearPeriod = "" + String.valueOf(cells.get(selectedCell).timeIndexMap.get(fortuneStep));
						showLiuNian(Integer.parseInt(yearPeriod));
					}
				} else if (pendingButton == 3) {//下一年
					if (selectedCell >= 0) {
						if (yearPeriod.equals("流年")) {
							fortuneStep = 0;
						} else {
							if (fortuneStep == cells.get(selectedCell).timeIndexMap.size() - 1) {
								clearSelection();

								fortuneStep = -1;
								pendingButton = -1;
								yearPeriod = "流年";

								highlightIndex = selectedCell;
								lastSelectedCell = selectedCell;

								applyPeriodTransforms(selectedCell);

								refresh();
								return;
							}
							fortuneStep++;
						}
						yearPeriod = "" + String.valueOf(cells.get(selectedCell).timeIndexMap.get(fortuneStep));
						showLiuNian(Integer.parseInt(yearPeriod));
					}
				} else if (pendingButton == 4) {
					// Button 4 shows or hides the centre details and attaches or detaches the hour
					// wheel; the getParent check keeps the wheel from being added twice.
					showInfo = !showInfo;
					if (showInfo) {
						if (hourPicker.getParent() == null) {
							addView(hourPicker);
						}
					} else {
						removeView(hourPicker);
					}
				}
				// Recording the selection here sets the comparison that the next tap's button
				// check uses.
				lastSelectedCell = selectedCell;
			} else if (selectedCell >= 0 && lastSelectedCell != selectedCell) {
				majorPeriod = cells.get(selectedCell).nameText;

				applyPeriodTransforms(selectedCell);

				lastSelectedCell = selectedCell;
			}
		}

		pendingButton = -1;
		refresh();
	}

	/**
	 * 功能：点(x,y)绕原点旋转alpha角度，仅在normalize为true时写入结果
	 *
	 * @param x         点横坐标
	 * @param y         点纵坐标
	 * @param alpha     旋转角度
	 * @param normalize 是否按len缩放
	 * @param len       缩放后的长度
	 */
	public double[] rotatePoint(float x, float y, double alpha, boolean normalize, double len) {
		// Applies the rotation matrix [cos −sin; sin cos] to (x, y), so rotating (1, 0) by π/2
		// gives about (0, 1). With normalize the result is rescaled to length len, which needs a
		// nonzero input vector.
		double[] rv = new double[2];
		double rx = x * Math.cos(alpha) - y * Math.sin(alpha);
		double ry = x * Math.sin(alpha) + y * Math.cos(alpha);

		// 单位化
		if (normalize) {
			double L = Math.sqrt(rx * rx + ry * ry);
			rv[0] = rx / L * len;
			rv[1] = ry / L * len;
		}
		return rv;
	}

	@Override
	public void refresh() {
		// postInvalidate queues a redraw and may be called off the UI thread; onDraw then repaints
		// from the fields.
		postInvalidate();
	}

	public void showLiuNian(int year) {
		// Writes the year layer for a calendar year: the info line, the highlighted cell, month
		// names, yearStemText labels, the marks in pillarTextA and pillarTextB, tags, and year
		// transforms in dayStems. Years before 1911 change nothing, and the caller refreshes.
		if (year >= 1911) {
			String tg = CalendarTables.heavenlyStems[(year - 1911) % 10];
			String dz = CalendarTables.earthlyBranches[(year - 1911) % 12];

			if (context.bIsTraditional) {
				// The age shown is year − chartYear + 1, so 2000 on a 1990 chart prints 11.
				this.liuNianText = "流年：" + year + "  " + CalendarTables.heavenlyStems[(year - 1911) % 10] + dz + "年  虛歲" + (year - chartYear + 1);
			} else {
				this.liuNianText = "流年：" + year + "  " + CalendarTables.heavenlyStems[(year - 1911) % 10] + dz + "年  虚岁" + (year - chartYear + 1);
			}
			int yearCell = 0;

			String[] freeYear = new String[1];
			// Mode 0 places the year by counting (year − chartYear) mod 12 from firstMonthCell and
			// takes tg and dz from the cell it reaches. For chartYear 1990, year 2000 and
			// firstMonthCell 5 that is 10 + 5 = 15, wrapped to cell 3.
			if (liuNianMode == 0) {
				yearCell = (year - chartYear) % 12 + firstMonthCell;
				if (yearCell >= CalendarTables.earthlyBranchesB.length) {
					yearCell -= CalendarTables.earthlyBranchesB.length;
				}

				tg = cells.get(yearCell).stem;

				dz = cells.get(yearCell).branch;

				freeYear = ganZhi.getTransformStars(tg, schoolMode);
			} else if (liuNianMode == 2) {
				yearCell = (year - chartYear) % 12 + storageCell;
				int s = yearCell >= CalendarTables.earthlyBranchesB.length ? yearCell - CalendarTables.earthlyBranchesB.length : yearCell;

				freeYear = ganZhi.getTransformStars(cells.get(s).stem, schoolMode);
			}

			// These lookups use dz and tg as chosen above, so in mode 0 they follow the counted
			// cell rather than the calendar year.
			String[] yiMa = ganZhi.getBranchRing(dz);
			String[] wenChang = ganZhi.getSeasonRows(dz);
			String[] tianKui = ganZhi.getColumnsForSign(tg);

			String monthDiZhi = "寅";
			// Month names start at monthDiZhi only in mode 0; mode 1 starts them at the year cell
			// in the second pass.
			if (liuNianMode == 0) {
				monthDiZhi = ganZhi.getCycleName(chartYear, chartMonth, selectedHour + 1, year);
			}
			if (liuNianMode == 1) {
				freeYear = ganZhi.getTransformStars(tg, schoolMode);
			}

			String dz2 = CalendarTables.earthlyBranches[(chartYear - 1911) % 12];

			int k = 0;
			int monthIndex = 0;
			int liuNianIndex = 0;

			// k is the position of dz in the branch table and selects the 流鸾 and 流喜 branches from
			// luMarks and xiMarks.
			while (k < CalendarTables.earthlyBranchesB.length) {
				if (CalendarTables.earthlyBranchesB[k].equals(dz)) {
					break;
				}
				k++;
			}

			String lu = CalendarTables.luMarks[k];
			String xi = CalendarTables.xiMarks[k];

			// First pass: clears the previous year layer on every cell and moves highlightIndex to
			// the cell whose branch is dz. In mode 0 it also names months from the monthDiZhi cell
			// to cell 11 and records the first of them in liuNianIndex.
			for (int r = 0; r < cells.size(); r++) {
				ChartData cel = cells.get(r);
				if (cel != null) {
					cel.monthName = "";
					cel.yearStemText = "";

					cel.pillarTextA = "";
					cel.pillarTextB = "";
					//清除流年标注
					cel.tagList.clear();

					for (int j = 0; j < cel.monthStems.length; j++) {
						cel.dayStems[j] = "";
					}

					if (dz.equals(cel.branch)) {
						highlightIndex = r;
					}

					if (liuNianMode == 0) {
						if (cel.branch.equals(monthDiZhi) || monthIndex > 0) {
							cel.monthName = CalendarTables.monthNames[monthIndex];
							if (monthIndex == 0) {
								liuNianIndex = r;
							}
							monthIndex++;
						}
					}
				}
			}

			// The second pass runs only when there are year transforms.
			if (!EmptyChecks.isEmpty(freeYear)) {
				int dzIndex = 0;
				for (int r = 0; r < cells.size(); r++) {
					ChartData cel = cells.get(r);
					if (cel != null) {
						// yearStemText labels start at the dz cell with yearRingLabels[0], and on
						// reaching cell 11 the inner loop carries the labels on through cells 0
						// onward until all twelve are used. With dz at cell 8, cells 8 to 11 get
						// labels 0 to 3 and cells 0 to 7 get 4 to 11.
						if (dz.equals(cel.branch) || dzIndex > 0) {
							cel.yearStemText = CalendarTables.yearRingLabels[dzIndex];
							if (liuNianMode == 1) {
								if (dzIndex == 0 || monthIndex > 0) {
									cel.monthName = CalendarTables.monthNames[monthIndex];
									if (monthIndex == 0) {
										liuNianIndex = r;
									}
									monthIndex++;
								}
							}
							int next = dzIndex + 1;
							dzIndex = next;
							//超过则跳转第一格
							if (r >= cells.size() - 1) {
								for (int s = 0; s < cells.size() - next; s++) {
									cells.get(s).yearStemText = CalendarTables.yearRingLabels[dzIndex];
									dzIndex++;
								}
							}
						}
						// yiMa and wenChang list branches; the first matching position k picks the
						// text from stemMarks or branchMarks.
						for (k = 0; k < yiMa.length; k++) {
							if (yiMa[k].equals(cel.branch)) {
								cel.pillarTextA = CalendarTables.stemMarks[k];
								break;
							}
						}
						for (k = 0; k < wenChang.length; k++) {
							if (wenChang[k].equals(cel.branch)) {
								cel.pillarTextB = CalendarTables.branchMarks[k];
								break;
							}
						}

						//加点文字清空
						for (k = 0; k < cel.monthStems.length; k++) {
							cel.dayStems[k] = "";
						}

						// Year transforms go into dayStems, the third dot row, with the same
						// slot-to-mark rule as the other layers.
						for (k = 0; k < cel.pillarArray.length; k++) {
							for (int x = 0; x < freeYear.length; x++) {
								if (cel.pillarArray[k] != null && freeYear[x].equals(cel.pillarArray[k].text)) {
									if (x == 0) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "祿";
										} else {
											cel.dayStems[x] = "禄";
										}
									} else if (x == 1) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "權";
										} else {
											cel.dayStems[x] = "权";
										}
									} else if (x == 2) {
										cel.dayStems[x] = "科";
									} else if (x == 3) {
										cel.dayStems[x] = "忌";
									}
									break;
								}
							}
						}

						if (cel.branch.equals(lu)) {
							if (context.bIsTraditional) {
								cel.tagList.add("流鸞");
							} else {
								cel.tagList.add("流鸾");
							}
						}

						if (cel.branch.equals(xi)) {
							cel.tagList.add("流喜");
						}

						// Every position in tianKui whose branch matches adds its tagNames entry,
						// so one cell can collect several tags.
						for (k = 0; k < tianKui.length; k++) {
							if (tianKui[k].equals(cel.branch)) {
								cel.tagList.add(CalendarTables.tagNames[k]);
							}
						}

						for (k = 0; k < cel.branchNames.length; k++) {
							for (int x = 0; x < freeYear.length; x++) {
								if (freeYear[x].equals(cel.branchNames[k])) {
									if (x == 0) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "祿";
										} else {
											cel.dayStems[x] = "禄";
										}
									} else if (x == 1) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "權";
										} else {
											cel.dayStems[x] = "权";
										}
									} else if (x == 2) {
										cel.dayStems[x] = "科";
									} else if (x == 3) {
										cel.dayStems[x] = "忌";
									}
									break;
								}
							}
						}

						for (k = 0; k < cel.tenGodNames.length; k++) {
							for (int x = 0; x < freeYear.length; x++) {
								if (freeYear[x].equals(cel.tenGodNames[k])) {
									if (x == 0) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "祿";
										} else {
											cel.dayStems[x] = "禄";
										}
									} else if (x == 1) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "權";
										} else {
											cel.dayStems[x] = "权";
										}
									} else if (x == 2) {
										cel.dayStems[x] = "科";
									} else if (x == 3) {
										cel.dayStems[x] = "忌";
									}
									break;
								}
							}
						}

						for (k = 0; k < cel.starNames.length; k++) {
							for (int x = 0; x < freeYear.length; x++) {
								if (freeYear[x].equals(cel.starNames[k])) {
									if (x == 0) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "祿";
										} else {
											cel.dayStems[x] = "禄";
										}
									} else if (x == 1) {
										if (context.bIsTraditional) {
											cel.dayStems[x] = "權";
										} else {
											cel.dayStems[x] = "权";
										}
									} else if (x == 2) {
										cel.dayStems[x] = "科";
									} else if (x == 3) {
										cel.dayStems[x] = "忌";
									}
									break;
								}
							}
						}
					}
				}

				//超过则跳转第一格
				for (int s = 0; s < liuNianIndex; s++) {
					// Month names left over from mode 0 or 1 continue on cells 0 up to
					// liuNianIndex, so the twelve names go round the ring once.
					ChartData cel = cells.get(s);
					if (cel != null) {
						cel.monthName = CalendarTables.monthNames[monthIndex];
						monthIndex++;
					}
				}
			}
		}
	}

	public void clearSelection() {
		// Clears the year layer only: the info line, the 流年 label and, per cell, monthName,
		// yearStemText, the two mark texts, tags and dayStems. The period marks in monthStems
		// stay.
		liuNianText = "";

		yearPeriod = "流年";

		for (int i = 0; i < cells.size(); i++) {
			ChartData item = cells.get(i);
			if (item == null) {
				continue;
			}

			item.monthName = "";
			item.yearStemText = "";

			item.pillarTextA = "";
			item.pillarTextB = "";

			item.tagList.clear();

			for (int s = 0; s < item.monthStems.length; s++) {
				item.dayStems[s] = "";
			}
		}
	}

	public void clearDetails() {
		// Clears the period layer: monthStems, monthPillar and tags. The year layer in dayStems
		// and the month names is left, so callers pair this with clearSelection when both layers
		// must go.
		for (int i = 0; i < cells.size(); i++) {
			ChartData item = cells.get(i);
			if (item == null) {
				continue;
			}

			for (int s = 0; s < item.monthStems.length; s++) {
				item.monthStems[s] = "";
			}
			item.monthPillar = "";

			item.tagList.clear();
		}
	}

	/**
	 * Paints in layers: the bottom buttons, the menu boxes, the board grid, the title and details,
	 * the dashed highlight path, and then each cell's texts, dots, star columns and arrows while
	 * walking the ring. boardRect serves as a scratch rectangle and is set again before each use.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The drawFilter from TextScale is applied to the whole canvas before any text is drawn.
		canvas.setDrawFilter(TextScale.drawFilter);

		paint.setColor(0xFF7C003F);
		paint.setStyle(Paint.Style.FILL);
		boardRect.set(leftButtonX, buttonTop, leftButtonX + buttonWidth, buttonTop + buttonHeight);
		canvas.drawRoundRect(boardRect, settings.getAngle(), settings.getAngle(), paint);

		boardRect.set(rightButtonX, buttonTop, rightButtonX + buttonWidth, buttonTop + buttonHeight);
		canvas.drawRoundRect(boardRect, settings.getAngle(), settings.getAngle(), paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(TextScale.textSize6);

		if (context.bIsTraditional) {
			canvas.drawText("幫助", leftButtonX + buttonWidth / 2 - paint.measureText("幫助") / 2, buttonTop + buttonHeight / 2 + TextScale.textOffset6, paint);
			canvas.drawText("圖例", rightButtonX + buttonWidth / 2 - paint.measureText("圖例") / 2, buttonTop + buttonHeight / 2 + TextScale.textOffset6, paint);
		} else {
			canvas.drawText("帮助", leftButtonX + buttonWidth / 2 - paint.measureText("帮助") / 2, buttonTop + buttonHeight / 2 + TextScale.textOffset6, paint);
			canvas.drawText("图例", rightButtonX + buttonWidth / 2 - paint.measureText("图例") / 2, buttonTop + buttonHeight / 2 + TextScale.textOffset6, paint);
		}

		// The active segment uses 0xFF9F1D63 and the others 0xFF7C003F; paint carries the middle
		// segment's colour for the rectangle drawn next.
		if (viewMode == 0) {
			leftButton.getPaint().setColor(0xFF9F1D63);
			rightButton.getPaint().setColor(0xFF7C003F);

			paint.setColor(0xFF7C003F);
		} else if (viewMode == 1) {
			leftButton.getPaint().setColor(0xFF7C003F);
			rightButton.getPaint().setColor(0xFF7C003F);

			paint.setColor(0xFF9F1D63);
		} else {
			leftButton.getPaint().setColor(0xFF7C003F);
			rightButton.getPaint().setColor(0xFF9F1D63);

			paint.setColor(0xFF7C003F);
		}
		leftButton.draw(canvas);
		rightButton.draw(canvas);

		boardRect.set(centerButtonX, buttonTop, centerButtonX + pickerButtonWidth, buttonTop + buttonHeight);
		canvas.drawRect(boardRect, paint);

		paint.setColor(Color.WHITE);
		canvas.drawText("三合", leftButton.getBounds().centerX() - paint.measureText("三合") / 2, leftButton.getBounds().centerY() + TextScale.textOffset6, paint);
		canvas.drawText("河洛", rightButton.getBounds().centerX() - paint.measureText("河洛") / 2, rightButton.getBounds().centerY() + TextScale.textOffset6, paint);

		if (!context.bIsTraditional) {
			canvas.drawText("飞星", boardRect.centerX() - paint.measureText("飞星") / 2, boardRect.centerY() + TextScale.textOffset6, paint);
		} else {
			canvas.drawText("飛星", boardRect.centerX() - paint.measureText("飛星") / 2, boardRect.centerY() + TextScale.textOffset6, paint);
		}

		// Menu row: two stepping boxes, each split by two dividers into an icon slot at each end
		// and a label area in the middle, followed by a third box for the info toggle.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFA0A0A0);

		boardRect.set(leftButtonX, menuTop, leftButtonX + menuGap, menuTop + buttonHeight);
		canvas.drawRoundRect(boardRect, settings.getAngle(), settings.getAngle(), paint);

		// Each icon is centred in its slot, and a null bitmap is skipped.
		if (iconA != null)
			canvas.drawBitmap(iconA, boardRect.left + menuIconSlot / 2 - iconA.getWidth() / 2, boardRect.centerY() - iconA.getHeight() / 2, null);

		if (iconB != null)
			canvas.drawBitmap(iconB, boardRect.right - menuIconSlot / 2 - iconB.getWidth() / 2, boardRect.centerY() - iconB.getHeight() / 2, null);

		canvas.drawLine(boardRect.left + menuIconSlot, boardRect.top, boardRect.left + menuIconSlot, boardRect.bottom, paint);

		canvas.drawLine(boardRect.right - menuIconSlot, boardRect.top, boardRect.right - menuIconSlot, boardRect.bottom, paint);

		boardRect.set(leftButtonX * 2 + menuGap, menuTop, leftButtonX * 2 + menuGap * 2, menuTop + buttonHeight);
		canvas.drawRoundRect(boardRect, settings.getAngle(), settings.getAngle(), paint);

		if (iconC != null)
			canvas.drawBitmap(iconC, boardRect.left + menuIconSlot / 2 - iconC.getWidth() / 2, boardRect.centerY() - iconC.getHeight() / 2, null);

		if (iconD != null)
			canvas.drawBitmap(iconD, boardRect.right - menuIconSlot / 2 - iconD.getWidth() / 2, boardRect.centerY() - iconD.getHeight() / 2, null);

		canvas.drawLine(boardRect.left + menuIconSlot, boardRect.top, boardRect.left + menuIconSlot, boardRect.bottom, paint);

		canvas.drawLine(boardRect.right - menuIconSlot, boardRect.top, boardRect.right - menuIconSlot, boardRect.bottom, paint);

		boardRect.set(leftButtonX * 3 + menuGap * 2, menuTop, leftButtonX * 3 + menuGap * 2 + buttonWidth, menuTop + buttonHeight);
		canvas.drawRoundRect(boardRect, settings.getAngle(), settings.getAngle(), paint);

		paint.setColor(Color.BLACK);
		if (context.bIsTraditional) {
			canvas.drawText("隱藏中宮", boardRect.centerX() - paint.measureText("隱藏中宮") / 2, boardRect.centerY() + TextScale.textOffset6, paint);
		} else {
			canvas.drawText("隐藏中宫", boardRect.centerX() - paint.measureText("隐藏中宫") / 2, boardRect.centerY() + TextScale.textOffset6, paint);
		}

		// The labels sit at the centre of their boxes: majorPeriod in the first box and yearPeriod
		// in the second.
		if (!EmptyChecks.isEmpty(majorPeriod)) {
			canvas.drawText(majorPeriod, leftButtonX + menuGap / 2 - paint.measureText(majorPeriod) / 2, menuTop + buttonHeight / 2 + TextScale.textOffset6,
				paint);
		}

		if (!EmptyChecks.isEmpty(yearPeriod)) {
			canvas.drawText(yearPeriod, leftButtonX * 2 + menuGap + menuGap / 2 - paint.measureText(yearPeriod) / 2, menuTop + buttonHeight / 2 + TextScale.textOffset6,
				paint);
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFA0A0A0);

		//盤面
		boardRect.set(boardLeft, boardTop, viewWidth - boardLeft, boardTop + boardHeight);
		canvas.drawRect(boardRect, paint);

		paint.setStyle(Paint.Style.FILL);

		// Horizontal lines at one and three cell heights run the full width, and the middle one
		// spans only the side columns. Vertical lines at one and three cell widths run the full
		// height, and the middle one spans only the top and bottom rows.
		canvas.drawLine(boardRect.left, boardRect.top + cellHeight, boardRect.right, boardRect.top + cellHeight, paint);
		canvas.drawLine(boardRect.left, boardRect.centerY(), boardRect.left + cellWidth, boardRect.centerY(), paint);
		canvas.drawLine(boardRect.left + boardRect.width() * 3 / 4, boardRect.centerY(), boardRect.right, boardRect.centerY(), paint);
		canvas.drawLine(boardRect.left, boardRect.top + boardRect.height() * 3 / 4, boardRect.right, boardRect.top + boardRect.height() * 3 / 4, paint);
		canvas.drawLine(boardRect.left + cellWidth, boardRect.top, boardRect.left + cellWidth, boardRect.bottom, paint);
		canvas.drawLine(boardRect.centerX(), boardRect.top, boardRect.centerX(), boardRect.top + cellHeight, paint);
		canvas.drawLine(boardRect.centerX(), boardRect.top + boardRect.height() * 3 / 4, boardRect.centerX(), boardRect.bottom, paint);
		canvas.drawLine(boardRect.left + boardRect.width() * 3 / 4, boardRect.top, boardRect.left + boardRect.width() * 3 / 4, boardRect.bottom, paint);

		paint.setColor(Color.BLACK);
		paint.setTextSize(TextScale.textSize5);
		canvas.drawText(title, halfWidth - paint.measureText(title) / 2, titleY, paint);

		//命主身主
		if (showInfo) {
			// The details are drawn only while showInfo is set, and each line is skipped when its
			// text is empty, except the birthplace line.
			paint.setTextSize(TextScale.textSize8);

			if (!EmptyChecks.isEmpty(yinYang) && !EmptyChecks.isEmpty(sex) && !EmptyChecks.isEmpty(name)) {
				canvas.drawText(yinYang + sex + "：" + name, infoX, infoY, paint);
			}

			if (!EmptyChecks.isEmpty(bureauName)) {
				canvas.drawText(bureauName + "局", infoX2, infoY, paint);
			}

			if (!EmptyChecks.isEmpty(shenGong)) {
				canvas.drawText("身宫：" + shenGong, infoX3, infoY, paint);
			}

			canvas.drawText("出生地：" + birthPlace, infoX, infoY + infoLineGap, paint);

			if (!EmptyChecks.isEmpty(solarText)) {
				if (context.bIsTraditional) {
					canvas.drawText("公歷：" + solarText, infoX, infoY + infoLineGap * 2, paint);
				} else {
					canvas.drawText("公历：" + solarText, infoX, infoY + infoLineGap * 2, paint);
				}
			}

			if (!EmptyChecks.isEmpty(lunarText)) {
				if (context.bIsTraditional) {
					canvas.drawText("農歷：" + lunarText, infoX, infoY + infoLineGap * 3, paint);
				} else {
					canvas.drawText("农历：" + lunarText, infoX, infoY + infoLineGap * 3, paint);
				}
			}

			if (!EmptyChecks.isEmpty(mingZhu) && !EmptyChecks.isEmpty(shenZhu)) {
				canvas.drawText("命主：" + mingZhu + "   身主：" + shenZhu, infoX, infoY + infoLineGap * 4, paint);
			}

			if (!EmptyChecks.isEmpty(this.liuNianText)) {
				canvas.drawText(this.liuNianText, infoX, infoY + infoLineGap * 5, paint);
			}

			// The brightness legend differs by view mode and is not drawn in viewMode 1.
			if (viewMode == 0) {
				paint.setTextSize(TextScale.textSize8);
				paint.setColor(Color.BLACK);

				if (context.bIsTraditional) {
					canvas.drawText("亮度：廟(一)旺(二)平(三)閑(四)陷(五)", lightTextX, infoBottomY, paint);
				} else {
					canvas.drawText("亮度：庙(一)旺(二)平(三)闲(四)陷(五)", lightTextX, infoBottomY, paint);
				}
			} else if (viewMode == 2) {
				if (context.bIsTraditional) {
					paint.setTextSize(TextScale.textSize8);
					paint.setColor(Color.BLACK);
					canvas.drawText("亮度：旺(一)生(二)泄(三)制(四)損(五)", lightTextX, infoBottomY, paint);
				} else {
					paint.setTextSize(TextScale.textSize8);
					paint.setColor(Color.BLACK);
					canvas.drawText("亮度：旺(一)生(二)泄(三)制(四)损(五)", lightTextX, infoBottomY, paint);
				}
			}
		}

		paint.setColor(Color.BLACK);
		// For highlighted index r, the dashed path joins the inner-square points facing cells r, r
		// + 8 and r + 4 into a triangle, then runs on to the point facing cell r + 6, all mod 12.
		// For index 0 that is cells 0, 8, 4 and then 6.
		if (highlightIndex == 0) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 1) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3 / 2);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 2) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * (2 + 1F / 2));
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 3) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 4) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight * 3);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 5) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight * 3);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 6) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 7) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * (2 + 1F / 2));
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 8) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3 / 2);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 9) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * (2 + 1F / 2));
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 10) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight);
			canvas.drawPath(linePath, linePaint);
		} else if (highlightIndex == 11) {
			linePath.reset();

			linePath.moveTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 3, boardRect.top + cellHeight * 3 / 2);
			linePath.lineTo(boardRect.left + cellWidth, boardRect.top + cellHeight);
			linePath.lineTo(boardRect.left + cellWidth * 3 / 2, boardRect.top + cellHeight * 3);
			linePath.lineTo(boardRect.left + cellWidth * 5 / 2, boardRect.top + cellHeight);
			canvas.drawPath(linePath, linePaint);
		}

		// Walks the ring from the bottom-left cell; startX and startY move at the end of each
		// pass.
		int r = 0;
		float startX = boardRect.left;
		float startY = boardRect.top + cellHeight * 3;
		while (r < cells.size()) {
			// The selected cell gets an outline in 0xFF7C003F. This overwrites boardRect, so from
			// here on the loop reads only startX, startY and the cell sizes.
			if (selectedCell == r) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(0xFF7C003F);
				boardRect.set(startX, startY, startX + cellWidth, startY + cellHeight);

				canvas.drawRect(boardRect, paint);

				paint.setStyle(Paint.Style.FILL);
			}

			ChartData cel = cells.get(r);
			if (cel != null) {
				if (r == highlightCell) {
					paint.setColor(Color.BLUE);
				} else {
					paint.setColor(0xFFA0A0A0);
				}

				// Stem and branch are right-aligned at the cell's lower right, with the branch
				// last and the stem just left of it.
				if (!EmptyChecks.isEmpty(cel.stem) && !EmptyChecks.isEmpty(cel.branch)) {
					paint.setTextSize(TextScale.textSize6);
					paint.setColor(0xFF00ACD7);
					canvas.drawText(cel.stem, startX + cellWidth - innerMargin - paint.measureText(cel.stem) - paint.measureText(cel.branch),
						startY + row1Y, paint);
					paint.setColor(Color.BLACK);
					canvas.drawText(cel.branch, startX + cellWidth - innerMargin - paint.measureText(cel.branch), startY + row1Y, paint);
				}

				if (!EmptyChecks.isEmpty(cel.palaceName)) {
					paint.setTextSize(TextScale.textSize9);
					paint.setColor(0xFFBE0500);
					canvas.drawText(cel.palaceName, startX + cellWidth / 2 - paint.measureText(cel.palaceName) / 2, startY + row2Y, paint);
				}

				if (!EmptyChecks.isEmpty(cel.monthName)) {
					paint.setColor(0xFFA4870C);
					paint.setTextSize(TextScale.textSize9);
					canvas.drawText(cel.monthName, startX + cellWidth / 2 - paint.measureText(cel.monthName) / 2, startY + remarkY, paint);
				}

				if (!EmptyChecks.isEmpty(cel.pillarTextA)) {
					paint.setColor(0xFF666666);
					paint.setTextSize(TextScale.textSize9);
					canvas.drawText(cel.pillarTextA, startX + innerMargin, startY + row2Y, paint);
				}

				if (!EmptyChecks.isEmpty(cel.pillarTextB)) {
					paint.setColor(0xFF666666);
					paint.setTextSize(TextScale.textSize9);
					canvas.drawText(cel.pillarTextB, startX + innerMargin, startY + row3Y, paint);
				}

				// Age lists are hidden in viewMode 1, while year stars and growth stages appear
				// only in viewMode 0.
				if (viewMode != 1 && !EmptyChecks.isEmpty(cel.ageText)) {
					paint.setColor(0xFF666666);
					paint.setTextSize(TextScale.textSize10);
					canvas.drawText(cel.ageText, startX + cellWidth / 2 - paint.measureText(cel.ageText) / 2, startY + row4Y, paint);
				}

				if (viewMode == 0) {
					if (!EmptyChecks.isEmpty(cel.yearStar)) {
						paint.setColor(0xFF079F9F);
						paint.setTextSize(TextScale.textSize9);
						canvas.drawText(cel.yearStar, startX + innerMargin, startY + row5Y, paint);
					}

					if (!EmptyChecks.isEmpty(cel.growthStage)) {
						paint.setColor(0xFF666666);
						paint.setTextSize(TextScale.textSize6);
						canvas.drawText(cel.growthStage, startX + cellWidth - innerMargin - paint.measureText(cel.growthStage), startY + row6Y, paint);
					}
				}

				if (!EmptyChecks.isEmpty(cel.monthPillar)) {
					paint.setColor(0xFF168A00);
					paint.setTextSize(TextScale.textSize9);
					canvas.drawText(cel.monthPillar, startX + cellWidth / 2 - paint.measureText(cel.monthPillar) / 2, startY + row3Y, paint);
				}

				if (!EmptyChecks.isEmpty(cel.yearStemText)) {
					paint.setColor(0xFF026CDC);
					paint.setTextSize(TextScale.textSize9);
					canvas.drawText(cel.yearStemText, startX + cellWidth / 2 - paint.measureText(cel.yearStemText) / 2, startY + row5Y, paint);
				}

				paint.setTextSize(TextScale.textSize9);

				// 生年、大限、流年三排四化圆点
				int dotSlot = 3;

				for (int k = 0; k < 4; k++) {
					for (int s = 0; s < 4; s++) {
						if (CalendarTables.transformNames[k].equals(cel.birthStems[s])) {
							paint.setColor(0xFF8E0500);

							canvas.drawCircle(startX + dotStartX + dotSpacing * dotSlot, startY + dotY, dotRadius, paint);

							paint.setColor(Color.WHITE);
							canvas.drawText(CalendarTables.transformNames[k], startX + dotStartX + dotSpacing * dotSlot - paint.measureText(CalendarTables.transformNames[k]) / 2,
								startY + dotY + TextScale.textOffset9, paint);

							dotSlot--;
						}
					}
				}

				dotSlot = 3;

				for (int k = 0; k < 4; k++) {
					for (int s = 0; s < 4; s++) {
						if (CalendarTables.transformNames[k].equals(cel.monthStems[s])) {
							paint.setColor(0xFF168A00);

							canvas.drawCircle(startX + dotStartX + dotSpacing * dotSlot, startY + dotY + dotRowGap, dotRadius, paint);

							paint.setColor(Color.WHITE);
							canvas.drawText(CalendarTables.transformNames[k],
								startX + dotStartX + dotSpacing * dotSlot - paint.measureText(CalendarTables.transformNames[k]) / 2,
								startY + dotY + dotRowGap + TextScale.textOffset9, paint);

							dotSlot--;
						}
					}
				}

				int column = 0;
				dotSlot = 3;

				for (; column < 4; column++) {
					for (int s = 0; s < 4; s++) {
						if (CalendarTables.transformNames[column].equals(cel.dayStems[s])) {
							paint.setColor(0xFF005EAE);

							canvas.drawCircle(startX + dotStartX + dotSpacing * dotSlot, startY + dotY + dotRowGap * 2, dotRadius, paint);

							paint.setColor(Color.WHITE);
							canvas.drawText(CalendarTables.transformNames[column],
								startX + dotStartX + dotSpacing * dotSlot - paint.measureText(CalendarTables.transformNames[column]) / 2,
								startY + dotY + dotRowGap * 2 + TextScale.textOffset9, paint);

							dotSlot--;
						}
					}
				}

				// 流年标注
				if (!EmptyChecks.isEmpty(cel.tagList)) {
					// Each tag is split into its first character and the rest on a second line,
					// one column per tag, stepping tagSpacing to the right.
					for (column = 0; column < cel.tagList.size(); column++) {
						String tag = cel.tagList.get(column);
						if (!EmptyChecks.isEmpty(tag)) {
							paint.setColor(0xFF655B95);
							canvas.drawText(tag.substring(0, 1), startX + innerMargin + tagSpacing * column, startY + tagY, paint);
							canvas.drawText(tag.substring(1), startX + innerMargin + tagSpacing * column, startY + tagY + tagLineGap, paint);
						}
					}
				}

				// The four lists are shown end to end in this order: viewMode 0 shows the year,
				// month, day and hour lists, 1 the year, luck, star and shensha lists, and 2 the
				// fortune, relation, marriage and health lists.
				List<Pillar> nameList;
				List<Pillar> minorList;
				List<Pillar> luckList;
				List<Pillar> extraList;
				if (viewMode == 0) {
					nameList = cel.yearList;
					minorList = cel.monthList;
					luckList = cel.dayList;
					extraList = cel.hourList;
				} else if (viewMode == 1) {
					nameList = cel.yearList;
					minorList = cel.luckList;
					luckList = cel.starList;
					extraList = cel.shenshaList;
				} else {
					nameList = cel.fortuneList;
					minorList = cel.relationList;
					luckList = cel.marriageList;
					extraList = cel.healthList;
				}

				int starCount = nameList.size() + minorList.size() + luckList.size() + extraList.size();
				int nameCount = nameList.size();
				int minorCount = minorList.size();
				int luckCount = luckList.size();
				int extraCount = extraList.size();

				int rightmostColumn = 0;
				float tieStartX = 0;
				float tieStartY = 0;

				float offsetX = 0;
				float offsetY = 0;

				// More stars give more columns, a smaller text size and a tighter step; 14 or more
				// use the 14-column layout, which shows the first 14. column starts at the rightmost
				// column index and counts down.
				if (viewMode == 1 || viewMode == 2) {
					paint.setTextSize(TextScale.textSize7);

					column = 7;
					rightmostColumn = 7;
					tieStartX = startX + cellWidth - xShiftWide;
					tieStartY = startY + yOffsetWide;

					offsetX = stepXWide;
					offsetY = stepYWide;
				} else {
					// For example, 11 stars give 11 columns from 10 down to 0 in textSize11, each
					// column pulled closer by stepX11, which is minus adjustWidth(2).
					if (starCount < 10) {
						paint.setTextSize(TextScale.textSize8);

						column = 8;
						rightmostColumn = 8;
						tieStartX = startX + cellWidth - xShiftLow;
						tieStartY = startY + yOffsetLow;

						offsetX = stepXLow;
						offsetY = stepYLow;
					} else if (starCount == 10) {
						paint.setTextSize(TextScale.textSize8);

						column = 9;
						rightmostColumn = 9;
						tieStartX = startX + cellWidth - xShift10;
						tieStartY = startY + yOffset10;

						offsetX = stepX10;
						offsetY = stepY10;
					} else if (starCount == 11) {
						paint.setTextSize(TextScale.textSize11);

						column = 10;
						rightmostColumn = 10;
						tieStartX = startX + cellWidth - xShift11;
						tieStartY = startY + yOffset11;

						offsetX = stepX11;
						offsetY = stepY11;
					} else if (starCount == 12) {
						paint.setTextSize(TextScale.textSize11);

						column = 11;
						rightmostColumn = 11;
						tieStartX = startX + cellWidth - xShift12;
						tieStartY = startY + yOffset12;

						offsetX = stepX12;
						offsetY = stepY12;
					} else if (starCount == 13) {
						paint.setTextSize(TextScale.textSize9);

						column = 12;
						rightmostColumn = 12;
						tieStartX = startX + cellWidth - xShift13;
						tieStartY = startY + yOffset13;

						offsetX = stepX13;
						offsetY = stepY13;
					} else if (starCount >= 14) {
						paint.setTextSize(TextScale.textSize12);

						column = 13;
						rightmostColumn = 13;
						tieStartX = startX + cellWidth - xShift14;
						tieStartY = startY + yOffset14;

						offsetX = stepX14;
						offsetY = stepY14;
					}
				}

				// 星曜从右向左竖排
				for (int k = 0; column >= 0; k++, column--) {
					// k counts stars through the joined lists while column counts down. A star n =
					// rightmostColumn − column places from the right is drawn at tieStartX − n ×
					// offsetX − glyphWidth × (n + 1), so with n = 2, offsetX 1 and 20-pixel glyphs
					// it lands at tieStartX − 62. The first character goes on the first line, the
					// rest of the name below it, and subText below that.
					if (k < nameCount) {
						Pillar star = nameList.get(k);
						// A null entry still uses up its column, which stays blank.
						if (star == null) {
							continue;
						}

						paint.setColor(star.color);

						String starText = star.text;
						if (!EmptyChecks.isEmpty(starText)) {
							canvas.drawText(starText.substring(0, 1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(0, 1)) * (1 + rightmostColumn - column),
								tieStartY, paint);

							float lineY = tieStartY + offsetY;

							if (starText.length() > 1) {
								canvas.drawText(starText.substring(1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(1)) * (1 + rightmostColumn - column),
									lineY, paint);

								lineY += offsetY;
							}

							// viewMode 1 omits the sub text under the stars of the first list.
							if (viewMode != 1) {
								paint.setColor(0xFF333333);

								canvas.drawText(star.subText, tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(star.subText) * (1 + rightmostColumn - column), lineY,
									paint);
							}
						}
					} else if (k - nameCount < minorCount) {
						Pillar star = minorList.get(k - nameCount);
						if (star == null) {
							continue;
						}

						paint.setColor(star.color);

						String starText = star.text;
						if (!EmptyChecks.isEmpty(starText)) {
							canvas.drawText(starText.substring(0, 1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(0, 1)) * (1 + rightmostColumn - column),
								tieStartY, paint);

							float lineY = tieStartY + offsetY;

							if (starText.length() > 1) {
								canvas.drawText(starText.substring(1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(1)) * (1 + rightmostColumn - column),
									lineY, paint);

								lineY += offsetY;
							}

							paint.setColor(0xFF333333);

							canvas.drawText(star.subText, tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(star.subText) * (1 + rightmostColumn - column), lineY, paint);
						}
					} else if (k - nameCount - minorCount < luckCount) {
						Pillar star = luckList.get(k - nameCount - minorCount);
						if (star == null) {
							continue;
						}

						paint.setColor(star.color);

						String starText = star.text;
						if (!EmptyChecks.isEmpty(starText)) {
							canvas.drawText(starText.substring(0, 1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(0, 1)) * (1 + rightmostColumn - column),
								tieStartY, paint);

							float lineY = tieStartY + offsetY;
							if (starText.length() > 1) {
								canvas.drawText(starText.substring(1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(1)) * (1 + rightmostColumn - column),
									lineY, paint);

								lineY += offsetY;
							}

							paint.setColor(0xFF333333);

							canvas.drawText(star.subText, tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(star.subText) * (1 + rightmostColumn - column), lineY, paint);
						}
					} else if (k - nameCount - minorCount - luckCount < extraCount) {
						Pillar star = extraList.get(k - nameCount - minorCount - luckCount);
						if (star == null) {
							continue;
						}

						paint.setColor(star.color);

						String starText = star.text;
						if (!EmptyChecks.isEmpty(starText)) {
							canvas.drawText(starText.substring(0, 1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(0, 1)) * (1 + rightmostColumn - column),
								tieStartY, paint);

							float lineY = tieStartY + offsetY;
							if (starText.length() > 1) {
								canvas.drawText(starText.substring(1), tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(starText.substring(1)) * (1 + rightmostColumn - column),
									lineY, paint);

								lineY += offsetY;
							}

							paint.setColor(0xFF333333);

							canvas.drawText(star.subText, tieStartX - (rightmostColumn - column) * offsetX - paint.measureText(star.subText) * (1 + rightmostColumn - column), lineY, paint);
						}
					} else {
						break;
					}
				}
			}

			// The arrow option is read again for every cell, so a changed setting shows on the
			// next repaint.
			ziHuaLines = settings.getZiHuaChoose() == 0;
			if (ziHuaLines) {
				// 绘制四化箭头
				paint.setStrokeWidth(lineWidth);

				// Each transform takes the first free outward slot (A to B, then C to D) for self
				// flags and the first free inward slot (E to F, then G to H) for opposite flags.
				// Lu always takes the first slot. Quan, Ke and Ji use it only when every earlier
				// flag on that side is off; otherwise they all share the second slot.
				paint.setColor(0xFF007356);
				if (cel.selfLu) {
					drawArrow(canvas, anchorsA[r][0], anchorsA[r][1], anchorsB[r][0], anchorsB[r][1]);
				}

				if (cel.oppositeLu) {
					drawArrow(canvas, anchorsE[r][0], anchorsE[r][1], anchorsF[r][0], anchorsF[r][1]);
				}

				paint.setColor(0xFF7F00AD);
				if (!cel.selfLu && cel.selfQuan) {
					drawArrow(canvas, anchorsA[r][0], anchorsA[r][1], anchorsB[r][0], anchorsB[r][1]);
				} else if (cel.selfQuan) {
					drawArrow(canvas, anchorsC[r][0], anchorsC[r][1], anchorsD[r][0], anchorsD[r][1]);
				}

				if (!cel.oppositeLu && cel.oppositeQuan) {
					drawArrow(canvas, anchorsE[r][0], anchorsE[r][1], anchorsF[r][0], anchorsF[r][1]);
				} else if (cel.oppositeQuan) {
					drawArrow(canvas, anchorsG[r][0], anchorsG[r][1], anchorsH[r][0], anchorsH[r][1]);
				}

				paint.setColor(0xFF004FD5);
				if (!cel.selfLu && !cel.selfQuan && cel.selfKe) {
					drawArrow(canvas, anchorsA[r][0], anchorsA[r][1], anchorsB[r][0], anchorsB[r][1]);
				} else if (cel.selfKe) {
					drawArrow(canvas, anchorsC[r][0], anchorsC[r][1], anchorsD[r][0], anchorsD[r][1]);
				}

				if (!cel.oppositeLu && !cel.oppositeQuan && cel.oppositeKe) {
					drawArrow(canvas, anchorsE[r][0], anchorsE[r][1], anchorsF[r][0], anchorsF[r][1]);
				} else if (cel.oppositeKe) {
					drawArrow(canvas, anchorsG[r][0], anchorsG[r][1], anchorsH[r][0], anchorsH[r][1]);
				}

				paint.setColor(0xFFB50000);
				if (!cel.selfLu && !cel.selfQuan && !cel.selfKe && cel.selfJi) {
					drawArrow(canvas, anchorsA[r][0], anchorsA[r][1], anchorsB[r][0], anchorsB[r][1]);
				} else if (cel.selfJi) {
					drawArrow(canvas, anchorsC[r][0], anchorsC[r][1], anchorsD[r][0], anchorsD[r][1]);
				}

				if (!cel.oppositeLu && !cel.oppositeQuan && !cel.oppositeKe && cel.oppositeJi) {
					drawArrow(canvas, anchorsE[r][0], anchorsE[r][1], anchorsF[r][0], anchorsF[r][1]);
				} else if (cel.oppositeJi) {
					drawArrow(canvas, anchorsG[r][0], anchorsG[r][1], anchorsH[r][0], anchorsH[r][1]);
				}

				//画完复位
				paint.setStrokeWidth(0);
			}

			//移到下一个格
			if (r >= 0 && r < 3) {//上
				startY -= cellHeight;
			} else if (r >= 3 && r < 6) {//右
				startX += cellWidth;
			} else if (r >= 6 && r < 9) {//下
				startY += cellHeight;
			} else {//左
				startX -= cellWidth;
			}
			r++;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// After the base layout, the hour wheel is placed at its fixed position, one item tall;
		// this is skipped only while the field is null.
		super.onLayout(changed, left, top, right, bottom);

		if (hourPicker != null) {
			hourPicker.layout(hourPickerLeft, hourPickerTop, hourPickerLeft + hourPickerWidth, hourPickerTop + pickerItemHeight);
		}
	}
}
