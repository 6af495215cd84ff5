/*
 * A callback interface whose single method, readCurslotDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadCurslotInterface {
    void readCurslotDone();
}
