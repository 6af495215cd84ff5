/*
 * Pairs a type code with a mapping code from KeyMap. The no-argument constructor leaves both at
 * KeyMap_N, which is 0.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

public class S_Mappings {
    public int type=KeyMap.KeyMap_N;
    public int mapping=KeyMap.KeyMap_N;

    public S_Mappings()
    {

    }

    public S_Mappings(int type,int mapping)
    {
        this.type=type;
        this.mapping=mapping;
    }
}
