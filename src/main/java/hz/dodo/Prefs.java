package hz.dodo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息（Toast）
 * <p>show displays the text as a toast; it may be called from any thread, the toast is posted to the
 * main thread. duration is a Toast duration (0 short, 1 long).
 */
public class Prefs {
	Context context;
	int duration;
	Handler handler;
	
	public Prefs(Context context, int duration) {
		this.context = context;
		this.duration = duration;
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void show(final String text) {
		// Posted to the main looper, because a toast needs a looper thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The context and duration given to the constructor are used for every toast.
				Toast.makeText(context, text, duration).show();
			}
		});
	}
}
