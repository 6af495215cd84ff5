/*
 * Holds one motion-sensor record as passed through S_UltimateBT2Advance's getSixAxis and
 * setSixAxis and S_Ultimate3XboxAdvance's getSensor and setSensor. Its fields are package-private
 * and start at zero, since no constructor sets them.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class SixAxis {
    long flag; // 上传标志
    long key_map; // 映射键值
    int trigger_mode; // 触发方式
    int sensitivity; // 感应灵敏度
    int dead_compensate; // 死区补偿
    int mapping_type; // 数据映射类型

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    /**
     * Accessor names differ from the field names, as in getKeyMap for key_map and
     * getDeadCompenSate for dead_compensate, so search by field when tracing where a value is
     * read.
     */
    public long getKeyMap() {
        return key_map;
    }

    public void setKeyMap(long key_map) {
        this.key_map = key_map;
    }

    public int getTriggerMode() {
        return trigger_mode;
    }

    public void setTriggerMode(int trigger_mode) {
        this.trigger_mode = trigger_mode;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getDeadCompenSate() {
        return dead_compensate;
    }

    public void setDeadCompenSate(int dead_compensate) {
        this.dead_compensate = dead_compensate;
    }

    public int getMappingType() {
        return mapping_type;
    }

    public void setMappingType(int mapping_type) {
        this.mapping_type = mapping_type;
    }

}
