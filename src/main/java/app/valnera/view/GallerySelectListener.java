package app.valnera.view;

import com.wheel.cn.TosGallery;

class GallerySelectListener implements com.wheel.cn.n {
	final DestinyChartView owner;
	GallerySelectListener(DestinyChartView view){owner = view;}
	@Override
	public void a(TosGallery parent) {
		int index = parent.getSelectedItemPosition();
		// Refreshes only when the gallery moved to a new position, then reselects the previously
		// chosen cell value if one is set.
		if( index != owner.lastPosition )
		{
			owner.updateDate(owner.sourceDate, index, true);
			if( owner.innerIndex != -1 &&  owner.cellIndex >= 0 )
			{
				owner.selectCellValue(owner.cells.get(owner.cellIndex).values.get(owner.innerIndex));
			}
		}
	}
}
