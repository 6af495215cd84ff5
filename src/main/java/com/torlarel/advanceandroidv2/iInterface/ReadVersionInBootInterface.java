/*
 * A callback interface whose single method, readVersionInBootDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadVersionInBootInterface {
    void readVersionInBootDone();
}
