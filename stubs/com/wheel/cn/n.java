// Stand-in replacement for the outside com.wheel.cn gallery library: the listener TosGallery calls when a drag ends.
package com.wheel.cn;

public interface n {
	void a(TosGallery gallery);
}
