/*
 * A callback interface whose single method, setPlatFormDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface SetPlatFormInterface {
    void setPlatFormDone();
}
