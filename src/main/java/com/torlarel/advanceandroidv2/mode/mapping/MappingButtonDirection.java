/*
 * Lists the four sides on which a mapping's key button can sit.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

public enum MappingButtonDirection {
    MappingButtonDirection_Left,
    MappingButtonDirection_Right,
    MappingButtonDirection_Top,
    MappingButtonDirection_Bottom;
}
