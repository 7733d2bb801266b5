/*
 * Refills a CityPicker's city wheel whenever its province wheel changes, using the cities entry
 * for that province as a range into districts.
 */
package app.valnera.view;

import java.util.ArrayList;
import java.util.List;

import hz.dodo.util.EmptyChecks;

class CityChangeListener implements OnValueChangeListener{
	final CityPicker picker;
	CityChangeListener(CityPicker cityPicker){
		picker = cityPicker;
	}
	
	@Override
	public void onValueChange(int idx, String text) {
		// Takes off the offset of 2 that CityPicker sets on the province wheel, so idx can index
		// cities.
		idx -= 2;
		if(!EmptyChecks.isEmpty(picker.cities) && !EmptyChecks.isEmpty(picker.districts)){
			String[] content = picker.cities[idx].split(",");
			if(!EmptyChecks.isEmpty(content) && content.length > 1){
				int startPos = Integer.parseInt(content[0]);
				int endPos = Integer.parseInt(content[1]);
				List<String> items;
				if(endPos >= startPos && endPos <= picker.districts.length){
					items = new ArrayList<String>();
					// The range is start inclusive, end exclusive, so an entry "3,7" lists
					// districts 3 to 6.
					for(int i = startPos;i < endPos;i ++){
						items.add(picker.districts[i]);
					}
					picker.cityWheel.setItems(items,picker.halfWidth2,picker.wheelHeight);
					picker.cityWheel.setSeletion(0);
				}
			}
		}
	}
}
