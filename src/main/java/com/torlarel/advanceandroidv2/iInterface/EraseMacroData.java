/*
 * A callback interface whose single method, EraseMacroDataDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface EraseMacroData {
    void EraseMacroDataDone();
}
