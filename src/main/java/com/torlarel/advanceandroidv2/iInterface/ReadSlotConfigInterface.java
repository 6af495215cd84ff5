/*
 * A callback interface whose single method, readSlotCustomConfigDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadSlotConfigInterface {
    void readSlotCustomConfigDone();
}
