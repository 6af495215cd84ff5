/*
 * A callback interface whose single method, ReadMacroDataDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadMacroDataInterFace {
    void ReadMacroDataDone();
}
