/*
 * A callback interface whose single method, readDataN64Done, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadDataN64Interface {
    void readDataN64Done();
}
