/*
 * A callback interface whose single method, readCustomConfigDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadCustomConfigInterface {
    void readCustomConfigDone();
}
