/*
 * A callback interface whose single method, SetConfigStateDone, is handed an int state.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface SetConfigStateInterface {
    void SetConfigStateDone(int state);
}
