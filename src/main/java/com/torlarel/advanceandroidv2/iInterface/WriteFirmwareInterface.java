/*
 * A two-method callback interface: one method with no arguments, one that carries current and
 * total counts.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface WriteFirmwareInterface {
    void onfinished();
    void onunfinished(long current, long total);
}
