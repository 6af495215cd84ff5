/*
 * A callback interface whose single method, setPIDVIDDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface SetPIDVIDInterface {
    void setPIDVIDDone();
}
