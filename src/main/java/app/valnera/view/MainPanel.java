/*
 * Root view that owns a bottom tab bar and a set of panels, and switches between them by removing
 * the others and adding the one wanted. Each panel is created on first use and then reused.
 * setSelect and setShowType send tab and menu choices to the show methods. confirmExit lets each
 * overlay consume Back before it goes home or asks to exit. A five-digit setting string, read from
 * and written to DataStore, holds the chart options that the getters return.
 */
package app.valnera.view;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import hf.valnera.lunar.LunarConfig;
import app.valnera.lunar.PersonRecord;
import hf.valnera.MAt;
import hz.dodo.Prefs;
import hz.dodo.DataStore;
import app.valnera.lunar.TextScale;
import hz.dodo.controls.BaseTouchLayout;
import hz.dodo.util.EmptyChecks;

import java.util.Calendar;

public class MainPanel extends BaseTouchLayout{
	/**命盘列表控件*/
	RecordTableView listPanel;
	/**命盘图信息显示画板*/
	DestinyChartView pickerPanel;
	/**命主信息输入画板*/
	PersonInfoView recordPanel;
	/**设置菜单画板*/
	SettingsView statsPanel;
	/**首页显示画板*/
	MenuView homePanel;
	/**滑入动画显示画板*/
	BannerView animPanel;
	/**使用帮助说明显示画板*/
	HelpButtonView overlayPanel;
	/**命盘详细信息显示画板*/
	ServiceView tipPanel;
	/**应用底部工具条画板*/
	BottomTabBar menuPanel;
	/**滑动动画*/
	ValueAnimator slideAnimator;
	
	/**四角圆角半径*/
	float angle;
	/**底部按钮面板高度*/
	int bottomBarHeight;
	/**当前选中模式*/
	int selectedMode;
	
	DataStore storage;
	Prefs toast;
	LunarConfig config;
	
	MAt act;
	
	/**
	 * Options parsed from the five setting digits, in this order; each stays 0 until a five-digit
	 * code is read.
	 */
	int schoolChoose;
	int liuNianChoose;
	int ziHuaChoose;
	int leapChoose;
	int ziShiChoose;
	String setting_code;
	public boolean featureLimited = true;
	
	/**
	 * getSetting runs before any panel is built; the bar is added first, so later panels draw over
	 * it, and the full-height home panel covers it.
	 */
	public MainPanel(MAt owner,int width, int height) {
		super(owner, width, height);
		act = owner;
		toast = new Prefs(owner, Toast.LENGTH_SHORT);
		
		angle = adjustWidth(10);
		bottomBarHeight = adjustHeight(98);
		
		//读取基本配置项参数
		config = new LunarConfig();
		getSetting();
		
		menuPanel = new BottomTabBar(owner,this,width,bottomBarHeight);
		addView(menuPanel);
		
		showHome();
	}
	
	/**
	 * The other content panels are removed before this one is added; the parent check keeps a
	 * panel from being added twice, which ViewGroup refuses.
	 */
	private void showList(){
		removeView(tipPanel);
		removeView(pickerPanel);
		removeView(statsPanel);
		if(listPanel == null){
			// List and chart stop at the bar's top edge so the tab bar stays visible.
			listPanel = new RecordTableView(act, this, super.viewWidth, super.viewHeight - bottomBarHeight);
		}
		if(listPanel.getParent() == null){
			addView(listPanel);
		}
	}
	
	private void showChart(){
		removeView(tipPanel);
		removeView(listPanel);
		removeView(statsPanel);
		if(pickerPanel == null){
			pickerPanel = new DestinyChartView(act, this, super.viewWidth, super.viewHeight - bottomBarHeight);
		}
		if(pickerPanel.getParent() == null){
			addView(pickerPanel);
		}
	}
	
	private void showSettings(){
		removeView(tipPanel);
		removeView(listPanel);
		removeView(pickerPanel);
		
		if(statsPanel == null){
			statsPanel = new SettingsView(act, this, super.viewWidth, super.viewHeight);
		}
		if(statsPanel.getParent() == null){
			addView(statsPanel);
		}
	}
	
	private void showHome(){
		removeView(listPanel);
		removeView(pickerPanel);
		removeView(statsPanel);
		
		if(homePanel == null){
			homePanel = new MenuView(act, this, super.viewWidth, super.viewHeight);
		}
		if(homePanel.getParent() == null){
			addView(homePanel);
		}
	}
	
	private void hideHome(){
		removeView(homePanel);
	}
	
	/**
	 * Multiplies before dividing to keep integer precision: 10 on a 1080-wide view gives 10800 /
	 * 750 = 14.
	 */
	public int adjustWidth(int size){
		return size * super.viewWidth / 750;
	}
	
	public void showRecord(PersonRecord rec){
		if(listPanel != null){
			listPanel.addRecord(rec);
		}
	}
	
	public void showToast(String message){
		if(!EmptyChecks.isEmpty(message)){
			toast.show(message);
		}
	}
	
	public void showInput(String name,String birth,String birthPlace,boolean gender,boolean isSolar,String dateCode,String note,int leapFlag,int category,boolean isEdit,int y,int m,int d,int h,int mi){
		if(recordPanel == null){
			recordPanel = new PersonInfoView(act, this, super.viewWidth, super.viewHeight);
		}
		recordPanel.setRecord(name,birth, birthPlace, gender, isSolar, dateCode,note, leapFlag,category,isEdit,y,m,d,h,mi);
		if(recordPanel.getParent() == null){
			addView(recordPanel);
		}
	}
	
	/**
	 * Same scaling against height: 98 on a 1920-high view gives 188160 / 1334 = 141.
	 */
	public int adjustHeight(int size){
		return size * super.viewHeight / 1334;
	}
	
	/**
	 * Gender "0" maps to true, calendarType "0" to isSolar true, and leapFlag "0" to 0 with any
	 * other value giving 1. These fields must be non-null, and isEdit is always true here.
	 */
	public void showRecordEditor(PersonRecord record){
		if(record != null){
			showInput(record.name, 
					record.birth, 
					record.birthPlace, 
					record.gender.equals("0"), 
					record.calendarType.equals("0"), 
					record.dateCode, 
					record.note, 
					record.leapFlag.equals("0")?0:1,
					record.category, 
					true, 
					record.year, 
					record.month, 
					record.day, 
					record.hour, 
					record.minute);
		}
	}

	public void updateRecord(PersonRecord item){
		if(listPanel != null){
			listPanel.updateRecord(item);
		}
	}
	
	/**
	 * 动画画板从屏幕右侧滑入
	 */
	public void slideIn(){
		// A call made while a slide is running is ignored; a reused banner reloads the image that
		// the slide-out clears.
		if(slideAnimator == null || !slideAnimator.isRunning()){
			if(animPanel == null){
				animPanel = new BannerView(act,this,super.viewWidth,super.viewHeight);
			}else{
				animPanel.reloadImage();
			}
			
			if(animPanel.getParent() == null){
				//起始位置在屏幕的右侧
				addView(animPanel);
			}
			
			// Animates translation X from the full width to 0 over 300 ms, accelerating, and
			// SlideInListener applies each value.
			slideAnimator = ValueAnimator.ofFloat(super.viewWidth,0);
			slideAnimator.setDuration(300);
			slideAnimator.setInterpolator(new AccelerateInterpolator());
			
			slideAnimator.addUpdateListener(new SlideInListener(this));
			slideAnimator.start();
		}
	}
	
	/**
	 * 动画画板向屏幕右侧滑出
	 */
	public void slideOut(){
		if(slideAnimator == null || !slideAnimator.isRunning()){
			// Runs the reverse, from 0 to the width; SlideOutListener detaches the banner at the
			// end, so the banner must already exist.
			slideAnimator = ValueAnimator.ofFloat(0,super.viewWidth);
			slideAnimator.setDuration(300);
			slideAnimator.setInterpolator(new AccelerateInterpolator());
			
			slideAnimator.addUpdateListener(new SlideOutListener(this));
			slideAnimator.start();
		}
	}
	
	public void showDetail(){
		removeView(pickerPanel);
		removeView(statsPanel);
		removeView(listPanel);
		
		if(tipPanel == null){
			tipPanel = new ServiceView(act,this,super.viewWidth,super.viewHeight);
		}
		if(tipPanel.getParent() == null){
			addView(tipPanel);
		}
	}
	
	public void showOverlay(){
		if(overlayPanel == null){
			overlayPanel = new HelpButtonView(act,this,super.viewWidth,super.viewHeight);
		}
		overlayPanel.resetList();
		if(overlayPanel.getParent() == null){
			addView(overlayPanel);
		}
	}
	
	public void hideOverlay(){
		removeView(overlayPanel);
	}
	
	public void hideDetail(){
		removeView(tipPanel);
	}
	
	/**
	 * 显示当天命盘<br>
	 * 如果当前没有选中条目
	 * 默认使用当前时间和匿名姓名
	 */
	public void showTodayRecord(){
		showChart();
		if(menuPanel != null){
			menuPanel.setSelect(2);
		}
		// showChart runs first and listPanel must already exist, or this throws; setShowType
		// calls showList first for this reason.
		if(listPanel.selectedRecord != null){
			pickerPanel.loadChart(listPanel.selectedRecord, listPanel.selectedRecord.hour, false);
		}else{
			// With no record selected, an anonymous record for the current moment is created and
			// kept as the selection, so later visits reuse it.
			Calendar c = Calendar.getInstance();
			listPanel.selectedRecord = new PersonRecord();
			listPanel.selectedRecord.name = "匿名";
			listPanel.selectedRecord.gender = "0";
			listPanel.selectedRecord.birthPlace = "";
			listPanel.selectedRecord.calendarType = "0";
			listPanel.selectedRecord.year = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so March is 2 there and 3 here.
			listPanel.selectedRecord.month = c.get(Calendar.MONTH) + 1;
			listPanel.selectedRecord.day = c.get(Calendar.DAY_OF_MONTH);
			listPanel.selectedRecord.hour = c.get(Calendar.HOUR_OF_DAY);
			listPanel.selectedRecord.minute = c.get(Calendar.MINUTE);
			// The birth text is built from the current time down to the minute.
			listPanel.selectedRecord.birth = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
			pickerPanel.loadChart(listPanel.selectedRecord, listPanel.selectedRecord.hour, false);
		}
	}
	
	public void noop(){
	}
	
	public void confirmExit(){
		// Back is offered to the input form, banner, help overlay and detail panel in that order,
		// and the first handler that returns true consumes it.
		if(recordPanel != null && recordPanel.handleBack()){
			return;
		}
		if(animPanel != null && animPanel.onBack()){
			return;
		}
		if(overlayPanel != null && overlayPanel.handleBack()){
			return;
		}
		if(tipPanel != null && tipPanel.goBack()){
			return;
		}
		
		// Away from home, Back returns to home and resets the tab bar; only at home does it ask
		// before exiting.
		if(selectedMode != 0){
			setSelect(0);
			
			selectedMode = 0;
			if(menuPanel != null){
				menuPanel.setSelect(0);
			}
		}else{
			if(act.bIsTraditional){
				new AlertDialog.Builder(act)
				.setTitle("確認")
				.setMessage("妳確定要退出程序嗎？")
				.setPositiveButton("確定", new ExitConfirmListener(this))
				.setNegativeButton("取消", null)
				.show();
			}else{
				new AlertDialog.Builder(act)
				.setTitle("确认")
				.setMessage("你确定要退出程序吗？")
				.setPositiveButton("确定", new ExitClickListener(this))
				.setNegativeButton("取消", null)
				.show();
			}
		}
	}
	
	public void commitInput(){
		// recordPanel must exist, which means showInput has already run.
		recordPanel.resetInput();
		removeView(recordPanel);
	}
	
	public void deleteSelected(){
		if(listPanel != null){
			listPanel.deleteSelected();
		}
	}
	
	public float getAngle(){
		return angle;
	}
	
	public int getLeapChoose(){
		return leapChoose;
	}
	
	public int getLiuNianChoose(){
		return liuNianChoose;
	}
	
	public int getSchoolChoose(){
		return schoolChoose;
	}
	
	/**
	 * A missing value stores "00000" and leaves the options untouched. A code such as "10201"
	 * gives school 1, liuNian 0, ziHua 2, leap 0 and ziShi 1. A code that is not five long is kept
	 * in setting_code but not parsed, and a non-digit throws NumberFormatException. Returns the
	 * raw stored text.
	 */
	public String getSetting(){
		setting_code = "00000";
		storage = new DataStore();
		String setting = storage.read(act, "setting");
		if(EmptyChecks.isEmpty(setting)){
			storage.write(act, "setting", "00000");
		}else{
			setting_code = setting.trim();
			if(setting_code.length() == 5){
				schoolChoose = Integer.parseInt(setting_code.substring(0,1));
				liuNianChoose = Integer.parseInt(setting_code.substring(1,2));
				ziHuaChoose = Integer.parseInt(setting_code.substring(2,3));
				leapChoose = Integer.parseInt(setting_code.substring(3,4));
				ziShiChoose = Integer.parseInt(setting_code.substring(4));
			}
		}
		return setting;
	}
	
	public int getZiHuaChoose(){
		return ziHuaChoose;
	}
	
	public int getZiShiChoose(){
		return ziShiChoose;		
	}
	
	/**
	 * Mode 0 is home, 1 the list, 2 today's chart and 3 settings; any other value changes
	 * selectedMode but shows nothing.
	 */
	public void setSelect(int item){
		selectedMode = item;
		if(item == 0){
			showHome();
		}else if(item == 1){
			showList();
		}else if(item == 2){
			showTodayRecord();
		}else if(item == 3){
			showSettings();
		}
	}
	
	public void setSetting(String setting){
		// All five options are parsed before storing, so a short or non-numeric string throws and
		// nothing is written; substring(4) takes the rest, so "000012" gives ziShi 12.
		schoolChoose = Integer.parseInt(setting.substring(0,1));
		liuNianChoose = Integer.parseInt(setting.substring(1,2));
		ziHuaChoose = Integer.parseInt(setting.substring(2,3));
		leapChoose = Integer.parseInt(setting.substring(3,4));
		ziShiChoose = Integer.parseInt(setting.substring(4));
		
		storage.write(act, "setting", setting);
	}
	
	public void setShowType(int selected){
		// Does nothing while the tab bar is missing. Choice 0 selects tab 2 and shows today's
		// chart, 1 shows the list, and 2 shows the detail panel without touching the tab bar or
		// selectedMode.
		if(menuPanel != null){
			if(selected == 0){
				//显示列表并显示当天命盘
				hideHome();
				menuPanel.setSelect(2);
				selectedMode = 2;
				showList();
				showChart();
				showTodayRecord();
			}else if(selected == 1){
				//显示列表
				hideHome();
				menuPanel.setSelect(1);
				showList();
				selectedMode = 1;
			}else if(selected == 2){
				//显示详情
				showDetail();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(TextScale.drawFilter);
		canvas.drawColor(Color.WHITE);//白色背景
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Panels are placed by hand on each layout: list, chart and settings fill the area above
		// the bar, the bar takes the bottom strip, and the rest cover the whole view.
		super.onLayout(changed, l, t, r, b);
		if(tipPanel != null){
			tipPanel.layout(0, 0, super.viewWidth, super.viewHeight);
		}
		if(listPanel != null){
			listPanel.layout(0, 0, super.viewWidth, super.viewHeight - bottomBarHeight);
		}
		if(pickerPanel != null){
			pickerPanel.layout(0, 0, super.viewWidth, super.viewHeight - bottomBarHeight);
		}
		if(statsPanel != null){
			statsPanel.layout(0, 0, super.viewWidth, super.viewHeight - bottomBarHeight);
		}
		if(overlayPanel != null){
			overlayPanel.layout(0, 0, super.viewWidth, super.viewHeight);
		}
		if(menuPanel != null){
			menuPanel.layout(0, super.viewHeight - bottomBarHeight, super.viewWidth, super.viewHeight);
		}
		if(recordPanel != null){
			recordPanel.layout(0, 0, super.viewWidth, super.viewHeight);
		}
		if(homePanel != null){
			homePanel.layout(0, 0, super.viewWidth, super.viewHeight);
		}
		if(animPanel != null){
			animPanel.layout(0, 0, super.viewWidth, super.viewHeight);
		}
	}
}
