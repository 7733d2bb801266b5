/*
 * ViewPager over a fixed list of prebuilt page views, with a selectable transition effect.
 * setPages wraps the list in a ViewListAdapter that points back at this pager. Through that link
 * the adapter calls the OnPageItemListener each time a page is instantiated. The adapter also
 * records the page ViewPager marks as primary, which getPrimaryItem returns.
 */
package hz.dodo.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 带幻灯片特效的View对象
 */
public class DViewPager extends ViewPager {
	ViewListAdapter adapter;
	OnPageItemListener pageListener;
	
	public DViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public DViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置所有的Page及其绑定接口（可为null）
	 */
	public void setPages(List<View> views, OnPageItemListener listener) {
		// The listener stays on the pager, not the adapter; the adapter reads it through its pager
		// field on every instantiateItem.
		pageListener = listener;
		adapter = new ViewListAdapter();
		adapter.views = views;
		adapter.pager = this;
		setAdapter(adapter);
	}
	
	/**
	 * 返回所有的Page
	 */
	public List<View> getChildList() {
		return adapter!=null?adapter.views:null;
	}
	
	/**
	 * 获取当前显示Page
	 */
	public View getPrimaryItem() {
		// Relies on setPages having run, and returns null until ViewPager has set a primary item.
		return adapter.getPrimaryView();
	}
	
	/**
	 * 设置幻灯片效果
	 * @param transformer
	 * 幻灯片效果：<br>
	 * 0-无效果<br>
	 * 1-渐变<br>
	 * 2-缩放<br>
	 * 3-旋转<br>
	 * 4-视差
	 */
	public void setTransformer(int transformer) {
		//先还原所有Page，上一个效果设置的属性不再保留
		List<View> pages = getChildList();
		// Resets every property the effects change, so switching effects leaves no stale alpha,
		// scale, rotation, pivot or offset.
		for(int i = 0; pages != null && i < pages.size(); i++) {
			View page = pages.get(i);
			page.setAlpha(1.0f); page.setTranslationX(0.0f); page.setScaleX(1.0f); page.setScaleY(1.0f);
			page.setRotationY(0.0f); page.setPivotX(page.getWidth() / 2.0f);
		}
		// Values other than 0 to 4 match no case and keep the current transformer.
		switch(transformer) {
		case 1:
			setPageTransformer(true, new FadeTransformer());//渐隐渐现
			break;
		case 2:
			setPageTransformer(true, new ScaleTransformer());//缩放滑动
			break;
		case 3:
			setPageTransformer(true, new RotateTransformer());//旋转
			break;
		case 4:
			setPageTransformer(true, new ParallaxTransformer());//视差
			break;
		case 0:
			setPageTransformer(true, null);//无影响
			break;
		}
	}

}
