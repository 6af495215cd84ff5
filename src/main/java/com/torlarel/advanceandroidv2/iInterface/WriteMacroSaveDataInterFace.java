/*
 * A callback interface whose single method, WriteMacroSaveDataDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface WriteMacroSaveDataInterFace {
    void WriteMacroSaveDataDone();
}
