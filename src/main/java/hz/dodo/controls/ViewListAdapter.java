/*
 * PagerAdapter over a list of existing views. Pages are added to the container instead of being
 * inflated, and removed again on destroy. Each instantiation calls the pager's bind listener.
 */
package hz.dodo.controls;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {
	List<View> views;
	View currentView;
	DViewPager pager;
	
	public ViewListAdapter() { }
	
	@Override
	public int getCount() {
		// The views list must be set before the adapter is attached; DViewPager.setPages sets it.
		return views.size();
	}
	
	/**
	 * 每次调用notifyDataSetChanged()后重新刷新所有的子页面
	 */
	@Override
	public int getItemPosition(Object object) {
		// As a result every page is destroyed and instantiated again, and the bind listener fires
		// again for each one.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		
		// The view is added only when it has no parent, so a page still in the container is not
		// added twice.
		if(view.getParent() == null) {
			container.addView(view);
		}
		if(pager.pageListener != null) {
			pager.pageListener.onItemBound(view, position);
		}
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page instantiateItem returned, whatever its position is now.
		View view = (View)object;
		container.removeView(view);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are their own keys, so an identity comparison is enough.
		return (view == object);
	}
	
	@Override
	public void finishUpdate(View view) {
		super.finishUpdate(view);
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager passes the current page's key object, which here is the view itself.
		currentView = (View)object;
	}
	
	public View getPrimaryView() {
		return currentView;
	}
}
