/*
 * A callback interface whose single method, readHeadCustomConfigDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadHeadCustomConfigInterface {
    void readHeadCustomConfigDone();
}
