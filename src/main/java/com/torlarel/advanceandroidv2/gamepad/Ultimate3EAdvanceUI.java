/*
 * Creates, resets and clears per-slot profile records in S_Ultimate3EAdvance, and copies them to
 * and from the static fields of the S_* setting classes. PrepareRefreshUI sets the current slot
 * first and then calls the read methods. Each read method fetches its record by
 * S_Ultimate3EAdvance.getCurslot() and unpacks it, mostly through BasicAdvanceUI, into
 * S_KeyMappings, S_Sticks, S_Triggers, S_Vibration, S_Sensor, S_Dynamic, S_HotWheel, S_Single and
 * S_RGB. PrepareWrite goes the other way: it stores records built by BasicAdvanceUI under the
 * current slot. The stored current slot is the shared state, so it decides which profile every
 * read and write touches. Only deleteFile and resetFile send the config through
 * HIDChannel.write3ECustomConfig().
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.dynamic.S_Dynamic;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.rgb.S_RGB;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.mode.single.S_Single;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.DeadZone_3E;
import com.torlarel.advanceandroidv2.mode.structure.JoyTriggerSpecialRecord;
import com.torlarel.advanceandroidv2.mode.structure.Light_3E;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyT;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.Sensor_3E;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import java.util.List;

public class Ultimate3EAdvanceUI {

    private static final String TAG = "Ultimate3EAdvanceUI";

    /**
     * Slot states are picked by ordinal from the stored current slot: ordinals 0 to 2 are the
     * three usable slots, while MAX (3) and NONE (4) are refused by PrepareRefreshUI and
     * PrepareWrite.
     */
    public enum CONFIG_SLOT_STATE_SWIFT {
        CONFIG_SLOT_SWIFT_1,
        CONFIG_SLOT_SWIFT_2,
        CONFIG_SLOT_SWIFT_3,
        CONFIG_SLOT_SWIFT_MAX,
        CONFIG_SLOT_SWIFT_NONE
    }


    /**
     * Marker stored in the flag of a profile and of its blocks to show they hold L7 data;
     * readSpecialFeature and readSensor fall back to defaults when a block's flag differs from it,
     * and deleteFile sets flags to 0 instead.
     */
    public static long flag_enable_L7 = 0x20201123;


    /**
     * Maps the stored slot index onto the enum by ordinal, so a slot of 1 gives
     * CONFIG_SLOT_SWIFT_2; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static CONFIG_SLOT_STATE_SWIFT getCurrentProfile() {
        return CONFIG_SLOT_STATE_SWIFT.values()[S_Ultimate3EAdvance.getCurslot()];
    }


    /**
     * 删除profile记录
     */
    public static void deleteFile(int curProfile){
        // The profile flag and every block below get flag 0, but otherwise the same defaults that
        // createFile writes, apart from the light colour constants.
        S_Ultimate3EAdvance.setFlag(curProfile,0);

        //kmap
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(0);
        mapKeyRecord.setMode(new MapKeyT());
        // Key defaults come from BasicAdvanceUI.getMappings_temp(), the same source createFile and
        // resetFile use.
        long[] mapKeyT_temp = BasicAdvanceUI.getMappings_temp();
        mapKeyRecord.getMode().setKey(mapKeyT_temp);
        S_Ultimate3EAdvance.setMapKey(curProfile,mapKeyRecord);

        //dead zone  Joystick&triggle filter  映射  vibration
        DeadZone_3E deadZone_temp = new DeadZone_3E();
        deadZone_temp.setFlag(0);
        // The empty curve arrays, filter levels of 2, trigger-up pair of 0 and trigger-down pair
        // of 255 are repeated in deleteFile, createFile and resetFile; keep the three in step when
        // changing one.
        deadZone_temp.setJoyCurve1(new byte[]{});
        deadZone_temp.setJoyCurve2(new byte[]{});
        deadZone_temp.setJoyCurve3(new byte[]{});
        deadZone_temp.setJoyCurve4(new byte[]{});
        deadZone_temp.setJoyFilterLev(new byte[]{2,2});
        deadZone_temp.setTriggerUp(new long[]{0,0});
        deadZone_temp.setTriggerDown(new long[]{255,255});
        S_Ultimate3EAdvance.setDeadZone(curProfile,deadZone_temp);

        //joystickShare
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(0);
        joyTriggerSpecialRecord.setFeatrue(0x2b6d00);
        S_Ultimate3EAdvance.setSpecialRecord(curProfile,joyTriggerSpecialRecord);

        //sensor map OpenMode Open MapMode Xmode sensitivity deadzone openkey
        Sensor_3E sensor_3E = new Sensor_3E();
        sensor_3E.setFlag(0);
        sensor_3E.setFeature((byte) 0b00011000);
        sensor_3E.setReserve((byte) 0x00);
        sensor_3E.setSensitivity((byte) 0x05);
        sensor_3E.setDeadZoneCompensation(0);
        sensor_3E.setOpenKey(0);
        S_Ultimate3EAdvance.setSensor(curProfile,sensor_3E);

        //Follow  HWred Theme
        Light_3E light_3E = new Light_3E();
        light_3E.setFlag(0);
        light_3E.setGear(5);
        light_3E.setEffect(4);
        light_3E.setFollow(new long[]{-582332L, -520048828L});
        light_3E.setHotWheel(new long[]{0x00F144, 0x7AFC44});
        // The single-colour table has 24 entries, all set to the same value; readSingle later
        // assigns whatever getSingle() returns to S_Single.colors.
        long[] o = new long[24];
        for (int i=0 ;i<24;i++){
            o[i] = 0x64FB44;
        }
        light_3E.setSingle(o);
        S_Ultimate3EAdvance.setLight_3E(curProfile,light_3E);
        HIDChannel.write3ECustomConfig();
    }

    /**
     * 初始化L7的新建档参数
     */
    public static void createFile(int curProfile) {

        // Marks the slot as used and makes it the current slot, so later reads and writes that
        // look up getCurslot() target this profile.
        S_Ultimate3EAdvance.setFlag(curProfile,flag_enable_L7);
        S_Ultimate3EAdvance.setCurslot(curProfile);

        // The display name is the profile prefix plus the 1-based slot number; for example, slot 0
        // gives the prefix followed by " 1". It is converted by S_Files.string2byte before it is
        // stored.
        String s = StringUtil.getProfile()+ " "+(curProfile+1);
        byte[] string2byte = S_Files.string2byte(s);
        Log.d(TAG, "name"+s);
        S_Ultimate3EAdvance.setFileName(curProfile,string2byte);

        //kmap
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable_L7);
        mapKeyRecord.setMode(new MapKeyT());
        long[] mapKeyT_temp = BasicAdvanceUI.getMappings_temp();
        mapKeyRecord.getMode().setKey(mapKeyT_temp);
        S_Ultimate3EAdvance.setMapKey(curProfile,mapKeyRecord);

        //dead zone  Joystick&triggle filter  映射  vibration
        DeadZone_3E deadZone_temp = new DeadZone_3E();
        deadZone_temp.setFlag(flag_enable_L7);
        deadZone_temp.setJoyCurve1(new byte[]{});
        deadZone_temp.setJoyCurve2(new byte[]{});
        deadZone_temp.setJoyCurve3(new byte[]{});
        deadZone_temp.setJoyCurve4(new byte[]{});
        deadZone_temp.setJoyFilterLev(new byte[]{2,2});
        deadZone_temp.setTriggerUp(new long[]{0,0});
        deadZone_temp.setTriggerDown(new long[]{255,255});
        S_Ultimate3EAdvance.setDeadZone(curProfile,deadZone_temp);

        //joystickShare
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable_L7);
        joyTriggerSpecialRecord.setFeatrue(0x2b6d00);
        S_Ultimate3EAdvance.setSpecialRecord(curProfile,joyTriggerSpecialRecord);

        //sensor map OpenMode Open MapMode Xmode sensitivity deadzone openkey
        Sensor_3E sensor_3E = new Sensor_3E();
        // The sensor block keeps flag 0 even in a new profile, so readSensor takes its default
        // branch for it until a write stores a record whose flag equals flag_enable_L7.
        sensor_3E.setFlag(0);
        // Read with the bit layout used in readSensor, 0b00011000 sets bits 3 and 4 (Open and
        // MapMode) and leaves map, OpenMode and Xmode at 0.
        sensor_3E.setFeature((byte) 0b00011000);
        sensor_3E.setReserve((byte) 0x00);
        sensor_3E.setSensitivity((byte) 0x05);
        sensor_3E.setDeadZoneCompensation(0);
        sensor_3E.setOpenKey(0);
        S_Ultimate3EAdvance.setSensor(curProfile,sensor_3E);

        //Follow  HWred Theme
        Light_3E light_3E = new Light_3E();
        light_3E.setFlag(flag_enable_L7);
        light_3E.setGear(5);
        light_3E.setEffect(4);
        light_3E.setFollow(new long[]{-134283196L, -16732348L});
        light_3E.setHotWheel(new long[]{0x00FF44, 0x7AFF44});
        long[] o = new long[24];
        for (int i=0 ;i<24;i++){
            o[i] = 0x64FF44;
        }
        light_3E.setSingle(o);
        // Nothing is sent through HIDChannel here, unlike deleteFile and resetFile, so the new
        // profile stays only in S_Ultimate3EAdvance until something else writes the config out.
        S_Ultimate3EAdvance.setLight_3E(curProfile,light_3E);
    }

    /**
     * Restores the same defaults as createFile into slot i. It leaves the current slot and the
     * file name untouched, and afterwards sends the whole config to the device.
     */
    public static void resetFile(int i,String currentProfile){
        int curProfile = i;
        S_Ultimate3EAdvance.setFlag(curProfile,flag_enable_L7);

        //kmap
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable_L7);
        mapKeyRecord.setMode(new MapKeyT());
        long[] mapKeyT_temp = BasicAdvanceUI.getMappings_temp();
        mapKeyRecord.getMode().setKey(mapKeyT_temp);
        S_Ultimate3EAdvance.setMapKey(curProfile,mapKeyRecord);

        //dead zone  Joystick&triggle filter  映射  vibration
        DeadZone_3E deadZone_temp = new DeadZone_3E();
        deadZone_temp.setFlag(flag_enable_L7);
        deadZone_temp.setJoyCurve1(new byte[]{});
        deadZone_temp.setJoyCurve2(new byte[]{});
        deadZone_temp.setJoyCurve3(new byte[]{});
        deadZone_temp.setJoyCurve4(new byte[]{});
        deadZone_temp.setJoyFilterLev(new byte[]{2,2});
        deadZone_temp.setTriggerUp(new long[]{0,0});
        deadZone_temp.setTriggerDown(new long[]{255,255});
        S_Ultimate3EAdvance.setDeadZone(curProfile,deadZone_temp);

        //joystickShare
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable_L7);
        joyTriggerSpecialRecord.setFeatrue(0x2b6d00);
        S_Ultimate3EAdvance.setSpecialRecord(curProfile,joyTriggerSpecialRecord);

        //sensor map OpenMode Open MapMode Xmode sensitivity deadzone openkey
        Sensor_3E sensor_3E = new Sensor_3E();
        sensor_3E.setFlag(0);
        sensor_3E.setFeature((byte) 0b00011000);
        sensor_3E.setReserve((byte) 0x00);
        sensor_3E.setSensitivity((byte) 0x05);
        sensor_3E.setDeadZoneCompensation(0);
        sensor_3E.setOpenKey(0);
        S_Ultimate3EAdvance.setSensor(curProfile,sensor_3E);

        //Follow  HWred Theme
        Light_3E light_3E = new Light_3E();
        light_3E.setFlag(flag_enable_L7);
        light_3E.setGear(5);
        light_3E.setEffect(4);
        light_3E.setFollow(new long[]{-134283196L, -16732348L});
        light_3E.setHotWheel(new long[]{0x00FF44, 0x7AFF44});
        long[] o = new long[24];
        for (int j=0 ;j<24;j++){
            o[j] = 0x64FF44;
        }
        light_3E.setSingle(o);
        S_Ultimate3EAdvance.setLight_3E(curProfile,light_3E);
        HIDChannel.write3ECustomConfig();
    }

    public static void PrepareRefreshUI(int value) {
        // Values above 2 (MAX, NONE or larger) are logged and ignored, and the current slot stays
        // as it was.
        if (value > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "下标不支持 不可以取值 "+value);
            return;
        }
        Log.d(TAG, ""+value);

        //首先更新slot的value
        S_Ultimate3EAdvance.setCurslot(value);

        readMappings(value);

        readSticks(value);

        readTriggers(value);

        readVibration(value);

        readSpecialFeature(value);

        //Sensor map OpenMode Open MapMode Xmode sensitivity dead openkey
        readSensor(value);

        //Dynamic follow theme
        readDynamic(value);

        //hot wheel   gear mode  theme speed(abs)
        readHotWheel(value);

        //single vib light
        readSingle(value);
    }


    /**
     * 参数是curslot
     */
    private static void readMappings(int curProfile) {
        // The lookup uses the stored current slot, so the result follows the slot set in
        // PrepareRefreshUI.
        MapKeyRecord mapKey = S_Ultimate3EAdvance.getMapKey(S_Ultimate3EAdvance.getCurslot());
        List<S_Mappings> mappings = BasicAdvanceUI.getS_Mappings(mapKey);

        for (int i=0;i<mappings.size();i++)
        Log.d("readMapping", "type:"+mappings.get(i).type+"---mapping:"+mappings.get(i).mapping);

        // Replaces the shared key-mapping list with the list that BasicAdvanceUI.getS_Mappings
        // builds from the record.
        S_KeyMappings.keyMappings = mappings;
    }

    /**
     * 参数是curslot
     */
    private static void readSticks(int curProfile) {

        DeadZone_3E deadZone_original = S_Ultimate3EAdvance.getDeadZone(S_Ultimate3EAdvance.getCurslot());
        // Both branches take the dead-zone record of the current slot, so the result depends on
        // getCurslot() rather than on curProfile.
        DeadZone_3E deadZone = (curProfile == 1) ? S_Ultimate3EAdvance.getDeadZone(S_Ultimate3EAdvance.getCurslot()) : deadZone_original;
        // Needs at least 18 values: 0 to 7 fill the four left x/y pairs, 8 to 15 the four right
        // pairs, and 16 and 17 the left and right jitter.
        int[] v3ESticks = BasicAdvanceUI.get3E_Sticks(deadZone);

        S_Sticks.lx_1 = v3ESticks[0];
        S_Sticks.ly_1 = v3ESticks[1];

        S_Sticks.lx_2 = v3ESticks[2];
        S_Sticks.ly_2 = v3ESticks[3];

        S_Sticks.lx_3 = v3ESticks[4];
        S_Sticks.ly_3 = v3ESticks[5];

        S_Sticks.lx_4 = v3ESticks[6];
        S_Sticks.ly_4 = v3ESticks[7];

        S_Sticks.rx_1 = v3ESticks[8];
        S_Sticks.ry_1 = v3ESticks[9];

        S_Sticks.rx_2 = v3ESticks[10];
        S_Sticks.ry_2 = v3ESticks[11];

        S_Sticks.rx_3 = v3ESticks[12];
        S_Sticks.ry_3 = v3ESticks[13];

        S_Sticks.rx_4 = v3ESticks[14];
        S_Sticks.ry_4 = v3ESticks[15];

        S_Sticks.left_jitter = v3ESticks[16];
        S_Sticks.right_jitter = v3ESticks[17];

    }

    /**
     * 参数是curslot
     */
    private static void readTriggers(int curProfile) {
        DeadZone_3E deadZone_original = S_Ultimate3EAdvance.getDeadZone(S_Ultimate3EAdvance.getCurslot());
        DeadZone_3E deadZone = (curProfile == 1) ? S_Ultimate3EAdvance.getDeadZone(S_Ultimate3EAdvance.getCurslot()) : deadZone_original;
        // Four values in order: left start, left end, right start, right end, each narrowed from
        // long to int.
        long[] v3ETrigger = BasicAdvanceUI.get3E_Trigger(deadZone);

        S_Triggers.l_start_value = (int) v3ETrigger[0];
        S_Triggers.l_end_value = (int) v3ETrigger[1];
        S_Triggers.r_start_value = (int) v3ETrigger[2];
        S_Triggers.r_end_value = (int) v3ETrigger[3];

    }

    /**
     * 参数是curslot
     */
    private static void readVibration(int curProfile) {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = S_Ultimate3EAdvance.getSpecialRecord(S_Ultimate3EAdvance.getCurslot());
        if (curProfile == 1) {
            joyTriggerSpecialRecord = S_Ultimate3EAdvance.getSpecialRecord(S_Ultimate3EAdvance.getCurslot());
        }
        // Four floats in order: left, right, l2 and r2 vibration values.
        float[] v3EVibration = BasicAdvanceUI.get3E_Vibration(joyTriggerSpecialRecord);

        Log.d(TAG,"joyTriggerSpecialRecord:"+joyTriggerSpecialRecord);
        S_Vibration.l_value = v3EVibration[0];
        S_Vibration.r_value = v3EVibration[1];
        S_Vibration.l2_value = v3EVibration[2];
        S_Vibration.r2_value = v3EVibration[3];

    }

    /**
     * 参数是curslot
     */
    private static void readSpecialFeature(int curProfile) {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = S_Ultimate3EAdvance.getSpecialRecord(S_Ultimate3EAdvance.getCurslot());

        Log.d(TAG,"joyTriggerSpecialRecord:"+joyTriggerSpecialRecord.getFeatrue()+"---flag:"+joyTriggerSpecialRecord.getFlag());
        if (curProfile == 1) {
            joyTriggerSpecialRecord = S_Ultimate3EAdvance.getSpecialRecord(S_Ultimate3EAdvance.getCurslot());
        }
        // The eight booleans map in order onto the four stick-axis flips, the d-pad flip, the
        // stick left/right swap, the trigger swap and the vibration follow setting.
        boolean[] v3ESpecialFeature = BasicAdvanceUI.get3E_SpecialFeature(joyTriggerSpecialRecord);
        // A record without the L7 flag gets joyShare 2 whatever its feature bits are.
        if (joyTriggerSpecialRecord.getFlag() != flag_enable_L7){
            //默认值
            S_Sticks.joyShare = 2;

        }else {
            // Bit 20 is tested before bit 21, so a feature with both bits set gives joyShare 1,
            // and one with neither set gives 0.
            if ((joyTriggerSpecialRecord.getFeatrue() & 1<<20) >0){
                S_Sticks.joyShare = 1;
            }else if ((joyTriggerSpecialRecord.getFeatrue() & 1<<21) >0){
                S_Sticks.joyShare = 2;
            }else {
                S_Sticks.joyShare = 0;
            }
        }

        S_Sticks.is_Lx_Filp = v3ESpecialFeature[0];
        S_Sticks.is_Ly_Filp = v3ESpecialFeature[1];
        S_Sticks.is_Rx_Filp = v3ESpecialFeature[2];
        S_Sticks.is_Ry_Filp = v3ESpecialFeature[3];
        S_Sticks.isDpad_Filp = v3ESpecialFeature[4];
        S_Sticks.isLR_Filp = v3ESpecialFeature[5];
        S_Triggers.isLR_Filp = v3ESpecialFeature[6];
        S_Vibration.isFollow = v3ESpecialFeature[7];

    }

    /**
     * 参数是curslot
     */
    private static void readSensor(int curProfile) {
        Sensor_3E sensor_3E = S_Ultimate3EAdvance.getSensor(S_Ultimate3EAdvance.getCurslot());
        //若没有此块 那就是默认值
        if (sensor_3E.getFlag() != flag_enable_L7){
            S_Sensor.flag = 0x00;
            S_Sensor.map = 0x01;
            S_Sensor.OpenMode = 0x00;
            S_Sensor.Open = 0x00;
            S_Sensor.MapMode = 0x00;
            S_Sensor.Xmode = 0x01;
            S_Sensor.sensitivity = 0x00;
            S_Sensor.deadZone = 0;
            S_Sensor.OpenKey = 0;

        }else {
            S_Sensor.flag = flag_enable_L7;
            // feature: bit0-1 map, bit2 OpenMode, bit3 Open, bit4 MapMode, bit5 Xmode
            S_Sensor.map = 0x03 & sensor_3E.getFeature();
            S_Sensor.OpenMode = (sensor_3E.getFeature() >> 0x02) & 0x01;
            S_Sensor.Open = (sensor_3E.getFeature() >> 0x03) & 0x01;
            S_Sensor.MapMode = (sensor_3E.getFeature() >> 0x04) & 0x01;
            S_Sensor.Xmode = (sensor_3E.getFeature() >> 0x05) & 0x01;
            S_Sensor.sensitivity = sensor_3E.getSensitivity();
            S_Sensor.deadZone = sensor_3E.getDeadZoneCompensation();
            S_Sensor.OpenKey = sensor_3E.getOpenKey();

        }

    }

    /**
     * 参数是curslot Follow
     */
    private static void readDynamic(int curProfile) {
        Light_3E light_3E = S_Ultimate3EAdvance.getLight_3E(S_Ultimate3EAdvance.getCurslot());

        // Index 1 of the follow pair is the foreground colour and index 0 the background, the same
        // order readHotWheel uses for its pair.
        S_Dynamic.color = light_3E.getFollow()[1];
        S_Dynamic.bg_color = light_3E.getFollow()[0];

        Log.d(TAG,"color:"+S_Dynamic.color+"---bgcolor:"+S_Dynamic.bg_color);

    }

    /**
     * 参数是curslot
     */
    private static void readHotWheel(int curProfile) {
        Light_3E light_3E = S_Ultimate3EAdvance.getLight_3E(S_Ultimate3EAdvance.getCurslot());

        S_HotWheel.color = light_3E.getHotWheel()[1];
        S_HotWheel.bg_color = light_3E.getHotWheel()[0];
        // The gear value, which is 5 in new profiles, is narrowed to a byte for the hot-wheel
        // speed.
        S_HotWheel.speed = (byte) light_3E.getGear();
    }

    /**
     * 参数是curslot
     */
    private static void readSingle(int curProfile) {
        Light_3E light_3E = S_Ultimate3EAdvance.getLight_3E(S_Ultimate3EAdvance.getCurslot());

        S_Single.colors = light_3E.getSingle();
        // The light effect is also read here into S_RGB, so S_RGB.effect only follows the slot
        // when readSingle runs.
        S_RGB.effect = (int) light_3E.getEffect();
        // Reads index 0, so the stored single-colour array must not be empty.
        Log.d(TAG,light_3E.getSingle()[0]+"");
    }

    /**
     * 准备storableBlock的参数
     */
    public static void PrepareWrite(int value) {
        // getCurrentProfile() reflects the slot set last, not value. A slot of 3 or 4 (MAX or
        // NONE) blocks the save, and an index outside 0 to 4 throws inside getCurrentProfile.
        if (getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "上一次是空值 不能保存 ");
            return;
        } else {
            // Sets the shared display flag first. Each block is then rebuilt by BasicAdvanceUI
            // from the UI models and stored under the current slot, and nothing is sent to the
            // device.
            Const.m_isshow = 1;
            writeMappings(value);
            writeDeadZone(value);
            writeSpecialFeature(value);
            writeSensor(value);
            writeLight(value);

        }
    }


    /**
     * 参数是curslot
     */
    public static void writeMappings(int curProfile) {
        Log.d(TAG,"S_Ultimate3EAdvance.getCurslot():"+S_Ultimate3EAdvance.getCurslot());
        MapKeyRecord mapKeyRecord_old = S_Ultimate3EAdvance.getMapKey(S_Ultimate3EAdvance.getCurslot());
        // Edits the record already held for the slot: it marks the record as L7 data, replaces its
        // key array with the current UI mappings, and stores it back under the same slot.
        mapKeyRecord_old.setFlag(flag_enable_L7);
        long[] mappings2 = BasicAdvanceUI.getMappings();
        mapKeyRecord_old.getMode().setKey(mappings2);

        S_Ultimate3EAdvance.setMapKey(S_Ultimate3EAdvance.getCurslot(),mapKeyRecord_old);
    }

    /**
     * 参数是curslot
     */
    public static void writeProfileBit(int curProfile) {
        // Unlike the other write methods, this one uses its argument directly as the slot.
        S_Ultimate3EAdvance.setProfileBit(curProfile);
    }

    /**
     * 参数是curslot
     */
    public static void writeDeadZone(int curProfile) {
        DeadZone_3E dead = BasicAdvanceUI.getDeadZone();
        // The record is stored under the current slot, and the argument plays no part in where it
        // goes.
        S_Ultimate3EAdvance.setDeadZone(S_Ultimate3EAdvance.getCurslot(),dead);
    }

    /**
     * 参数是curslot
     */
    public static void writeSpecialFeature(int curProfile) {
        JoyTriggerSpecialRecord writes = BasicAdvanceUI.get3ESpecialFeature();
        // The stored record is what readSpecialFeature later unpacks into joyShare and the flip
        // flags.
        S_Ultimate3EAdvance.setSpecialRecord(S_Ultimate3EAdvance.getCurslot(),writes);
    }

    /**
     * 参数是curslot
     */
    public static void writeSensor(int curProfile) {
        Sensor_3E key3E = BasicAdvanceUI.getSensor();
        // The flag of this stored record decides whether readSensor uses the feature bits or its
        // defaults.
        S_Ultimate3EAdvance.setSensor(S_Ultimate3EAdvance.getCurslot(),key3E);
    }

    /**
     * 参数是curslot
     */
    public static void writeLight(int curProfile) {
        Light_3E light = BasicAdvanceUI.getLight();
        // The light record holds the follow, hot-wheel, gear, effect and single-colour values that
        // readDynamic, readHotWheel and readSingle unpack.
        S_Ultimate3EAdvance.setLight_3E(S_Ultimate3EAdvance.getCurslot(),light);
    }




}
