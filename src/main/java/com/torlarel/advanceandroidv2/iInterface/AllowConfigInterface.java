/*
 * A callback interface whose single method, allowConfigDone, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface AllowConfigInterface {
    void allowConfigDone();
}
