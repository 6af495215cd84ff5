/*
 * The callback through which GamepadManager.readVersion's answer is reported back.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadVersionInterface {
    void readVersionDone();
}
