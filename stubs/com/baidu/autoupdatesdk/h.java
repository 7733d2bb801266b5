// Stand-in for the outside update-check service's callback interface (the real service cannot be had).
package com.baidu.autoupdatesdk;

/**
 * Told when the update check is done.
 */
public interface h {
    void a();
}
