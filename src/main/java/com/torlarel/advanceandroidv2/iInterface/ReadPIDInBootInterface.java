/*
 * A callback interface whose single method, readPIDInBootDone, is handed an int pid.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadPIDInBootInterface {
    void readPIDInBootDone(int pid);
}
