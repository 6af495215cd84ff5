/*
 * A callback interface whose single method, writeDataN64Done, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface WriteDataN64Interface {
    void writeDataN64Done();
}
