/*
 * Called with each page view and its index whenever the pager adapter instantiates it.
 */
package hz.dodo.controls;

import android.view.View;

/**
 * 子页面绑定接口
 * <p>通过此接口可以对子页面的初生成和数据相关的操作。
 */
public interface OnPageItemListener {
	void onItemBound(View view, int pos);
}
