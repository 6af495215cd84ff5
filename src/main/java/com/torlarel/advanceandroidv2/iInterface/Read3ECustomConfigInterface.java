/*
 * A callback interface whose single method, read3ECustomConfigDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface Read3ECustomConfigInterface {
    void read3ECustomConfigDone();
}
