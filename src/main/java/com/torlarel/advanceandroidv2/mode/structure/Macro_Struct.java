/*
 * Wraps an array of Record_Macro entries, storing and returning the array reference as given.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Macro_Struct {
    Record_Macro[] record_macros;

    public Record_Macro[] getRecord_macros() {
        return record_macros;
    }

    public void setRecord_macros(Record_Macro[] record_macros) {
        this.record_macros = record_macros;
    }
}
