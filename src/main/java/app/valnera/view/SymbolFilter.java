package app.valnera.view;

import android.text.InputFilter;
import android.text.Spanned;

class SymbolFilter implements InputFilter
{

	/**
	 * Returning "" drops the inserted text and null keeps it. Only an insertion that is exactly
	 * one space, '#', '%' or '&' is dropped. Longer pasted text containing these characters passes
	 * through.
	 */
	@Override
	 public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend)
	{
		//depending on cases,return null to let original text to be replace or
        // "" to let orignal text not to be replace. 
    	if(" ".equals(src.toString()) 
    			|| "#".equals(src.toString()) 
    			|| "%".equals(src.toString()) 
    			|| "&".equals(src.toString()))
    		return "";
		return null;
		}

	SymbolFilter(PersonInfoView owner2) {
		owner = owner2;
	}
	final PersonInfoView owner;
}
