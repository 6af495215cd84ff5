/*
 * A two-method callback interface: one method for a finished write, one for a timed-out write.
 */
package com.torlarel.advanceandroidv2.iInterface;

public interface WriteCalibrationStartInterface {
    void WriteCalibrationStartDone();
    void WriteCalibrationStartOverTime();
}
