/*
 * Reloads the owning DestinyChartView's chart for the gallery's new position. If fortuneStep and
 * selectedCell are set, it then calls showLiuNian with that cell's mapped entry.
 */
package app.valnera.view;

import com.wheel.cn.TosGallery;

class GallerySelectListener implements com.wheel.cn.n {
	final DestinyChartView owner;
	GallerySelectListener(DestinyChartView view){owner = view;}
	@Override
	public void a(TosGallery parent) {
		int index = parent.getSelectedItemPosition();
		if( index != owner.selectedHour || index == 0 )	// 早子 and 晚子 both leave selectedHour 0
		{
			owner.loadChart(owner.sourceDate, index, true);
			if( owner.fortuneStep != -1 &&  owner.selectedCell >= 0 )
			{
				owner.showLiuNian(owner.cells.get(owner.selectedCell).timeIndexMap.get(owner.fortuneStep));
			}
		}
	}
}
