/*
 * A callback interface whose single method, readKeyWith, is handed a byte block.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface ReadKeysAndJoyInterface {
    void readKeyWith(byte[] block);
}
