/*
 * A callback interface whose single method, WriteMacroDataDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface WriteMacroDataInterFace {
    void WriteMacroDataDone();
}
