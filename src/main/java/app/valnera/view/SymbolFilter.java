package app.valnera.view;

import android.text.InputFilter;
import android.text.Spanned;

class SymbolFilter implements InputFilter
{

	/**
	 * Returning "" drops the inserted text and null keeps it. An insertion that is exactly one
	 * space, '#', '%' or '&' is dropped; longer pasted text keeps all but these characters.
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
		String kept = src.subSequence(start, end).toString().replaceAll("[ #%&]", "");
		return kept.length() == end - start ? null : kept;
		}

	SymbolFilter(PersonInfoView owner2) {
		owner = owner2;
	}
	final PersonInfoView owner;
}
