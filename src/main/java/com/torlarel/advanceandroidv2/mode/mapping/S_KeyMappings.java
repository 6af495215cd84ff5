/*
 * Holds one static, mutable list of S_Mappings pairs shared by every user of the class. It starts
 * empty.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

import java.util.ArrayList;
import java.util.List;

public class S_KeyMappings {
    public static List<S_Mappings> keyMappings=new ArrayList<>();
}
