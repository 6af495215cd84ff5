/*
 * A callback interface whose single method, readCrcN64Done, takes no arguments.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadCrcN64Interface {
    void readCrcN64Done();
}
