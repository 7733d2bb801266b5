/*
 * Shows a crash log in a full-screen system window and removes it when the user taps above or
 * below the content card or presses Back. The constructor builds the CrashLogView and registers
 * itself as its key and touch listener. It then posts a message to the main looper, whose
 * OverlayAttachCallback adds the view to the window manager. CrashLogView and the callback read
 * windowManager, logView and paint through package access.
 */
package hz.dodo.controls;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import hz.dodo.UiMetrics;

/**
 * 崩溃日志界面
 */
public class CrashLogOverlay implements View.OnKeyListener, View.OnTouchListener {
	WindowManager windowManager;//窗口管理器
	CrashLogView logView;//崩溃信息视图
	Paint paint;
	
	public CrashLogOverlay(Context context, String log) {
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		UiMetrics.init(windowManager);
		paint = UiMetrics.paint;
		
		logView = new CrashLogView(this, context, log);
		logView.setOnKeyListener(this);
		logView.setOnTouchListener(this);
		
		// Posting to the main looper makes addView run on the UI thread, whatever thread builds
		// the overlay.
		Handler attachHandler = new Handler(Looper.getMainLooper(), new OverlayAttachCallback(this));
		attachHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_UP:
			//点击在内容区域上下方时关闭
			if(logView.isOutOfBounds(event.getY())) {
				windowManager.removeView(logView);
			}
			break;
		}
		
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the key-down of Back closes the overlay; the key-up and all other keys are
				// consumed with no effect.
				windowManager.removeView(logView);
				break;
			}
		}
		
		return true;
	}

}
