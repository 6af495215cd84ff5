/*
 * Translates gamepad configuration between the record objects exchanged with the controller and
 * the static settings the editor screens hold, such as S_KeyMappings, S_Sticks, S_Triggers,
 * S_Vibration, S_Macros, S_NewMacros, S_Sensor and the light classes. Reading methods take a
 * record and compare its flag with flag_enable or Ultimate3EAdvanceUI.flag_enable_L7. On a match
 * they unpack its fields; otherwise they return built-in defaults. Writing methods read the static
 * settings, stamp the matching flag and pack them into a new record, so those settings must be
 * filled before they run. PIDVID model checks and the current platform or mode choose array
 * layouts, key swaps and default values.
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.dynamic.S_Dynamic;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.mode.macros.Macros;
import com.torlarel.advanceandroidv2.mode.macros.Macros.MacrosMapKey;
import com.torlarel.advanceandroidv2.mode.macros.NewMacros;
import com.torlarel.advanceandroidv2.mode.macros.NewMacrosJoyMapKey;
import com.torlarel.advanceandroidv2.mode.macros.S_Macros;
import com.torlarel.advanceandroidv2.mode.macros.S_MacrosData;
import com.torlarel.advanceandroidv2.mode.macros.S_NewMacros;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.rgb.S_RGB;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.mode.single.S_Single;
import com.torlarel.advanceandroidv2.mode.sixaxis.S_SixAxis;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.DeadZone_3E;
import com.torlarel.advanceandroidv2.mode.structure.Dynamic_Theme;
import com.torlarel.advanceandroidv2.mode.structure.HotWheel_Theme;
import com.torlarel.advanceandroidv2.mode.structure.JoyRecord;
import com.torlarel.advanceandroidv2.mode.structure.JoyTriggerSpecialRecord;
import com.torlarel.advanceandroidv2.mode.structure.Light_3E;
import com.torlarel.advanceandroidv2.mode.structure.MacroDatas;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunPro3Record;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunRecord;
import com.torlarel.advanceandroidv2.mode.structure.MacroKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Struct;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.Record_Macro;
import com.torlarel.advanceandroidv2.mode.structure.RumbleRecord;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.mode.structure.Sensor_3E;
import com.torlarel.advanceandroidv2.mode.structure.Single_Theme;
import com.torlarel.advanceandroidv2.mode.structure.SixAxis;
import com.torlarel.advanceandroidv2.mode.structure.TriggerRecord;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.PIDVID;

import java.util.ArrayList;
import java.util.List;

import static com.torlarel.advanceandroidv2.mode.macros.MacrosJoyMapKey.*;
import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;

/**
 * 常用结构api
 */
public class BasicAdvanceUI {
    /**
     * A record's flag must equal this marker before its contents are unpacked. Most writing
     * methods stamp it on the records they build. getLight always uses
     * Ultimate3EAdvanceUI.flag_enable_L7 instead, and getDeadZone and get3ESpecialFeature use it
     * too except on 3Xbox models. The field is public and not final, so any change affects every
     * later read and write in this class.
     */
    public static long flag_enable=538970385L;
    public static float version=0;
    public static float beta=0;
    /**
     * Pairs a physical key constant with the value it is mapped to. Both ints are stored as given,
     * with no range check. Every entry of the mapping lists built below goes through this helper.
     */
    public static S_Mappings getS_Mappings( int type,int vaule)
    {
        S_Mappings s_mappings=new S_Mappings();
        s_mappings.type=type;
        s_mappings.mapping=vaule;

        return  s_mappings;
    }



    /**
     * Unpacks a key-mapping record into one (type, mapping) pair per button. The 3E layout holds
     * 20 slots, starting with L3, R3, P3, P4. The other layout starts with A, B, X, Y and reads 18
     * to 22 slots, depending on model. Both are the layouts getMappings() writes, so a record
     * produced there reads back to the same pairs except where a face-button swap applies. When
     * the flag does not match, the defaults map most keys to themselves and paddle keys to
     * KeyMap_N.
     */
    public static List<S_Mappings> getS_Mappings(MapKeyRecord mapKeyRecord ){
        List<S_Mappings> s_mappings=new ArrayList<S_Mappings>();
        Log.d("", "mapKeyRecord.getFlag: "+mapKeyRecord.getFlag());
        // The model is checked before the flag because 3E records carry flag_enable_L7 rather than
        // flag_enable and use a different slot order.
        if(PIDVID.is3E())
        {
            if(mapKeyRecord.getFlag()==Ultimate3EAdvanceUI.flag_enable_L7)
            {
                // The slot array must hold at least 20 entries here. Each long is narrowed to int,
                // which keeps only its low 32 bits.
                long []mapkey=mapKeyRecord.getMode().getKey();
                s_mappings.add(getS_Mappings(KeyMap_L3,(int)mapkey[0]));
                s_mappings.add(getS_Mappings(KeyMap_R3,(int)mapkey[1]));
                s_mappings.add(getS_Mappings(KeyMap_P3,(int)mapkey[2]));
                s_mappings.add(getS_Mappings(KeyMap_P4,(int)mapkey[3]));
                s_mappings.add(getS_Mappings(KeyMap_Up,(int)mapkey[4]));
                s_mappings.add(getS_Mappings(KeyMap_Down,(int)mapkey[5]));
                s_mappings.add(getS_Mappings(KeyMap_Left,(int)mapkey[6]));
                s_mappings.add(getS_Mappings(KeyMap_Right,(int)mapkey[7]));
                s_mappings.add(getS_Mappings(KeyMap_A,(int)mapkey[8]));
                s_mappings.add(getS_Mappings(KeyMap_B,(int)mapkey[9]));
                s_mappings.add(getS_Mappings(KeyMap_X,(int)mapkey[10]));
                s_mappings.add(getS_Mappings(KeyMap_Y,(int)mapkey[11]));
                s_mappings.add(getS_Mappings(KeyMap_L1,(int)mapkey[12]));
                s_mappings.add(getS_Mappings(KeyMap_R1,(int)mapkey[13]));
                s_mappings.add(getS_Mappings(KeyMap_L2,(int)mapkey[14]));
                s_mappings.add(getS_Mappings(KeyMap_R2,(int)mapkey[15]));
                s_mappings.add(getS_Mappings(KeyMap_P1,(int)mapkey[16]));
                s_mappings.add(getS_Mappings(KeyMap_P2,(int)mapkey[17]));
                s_mappings.add(getS_Mappings(KeyMap_Select,(int)mapkey[18]));
                s_mappings.add(getS_Mappings(KeyMap_Start,(int)mapkey[19]));

            }
            else
            {
                // These are the defaults for a 3E record without the expected flag. Every key maps
                // to itself except P1 to P4, which map to KeyMap_N.
                s_mappings.add(getS_Mappings(KeyMap_L3,KeyMap_L3));
                s_mappings.add(getS_Mappings(KeyMap_R3,KeyMap_R3));
                s_mappings.add(getS_Mappings(KeyMap_P3,KeyMap_N));
                s_mappings.add(getS_Mappings(KeyMap_P4,KeyMap_N));
                s_mappings.add(getS_Mappings(KeyMap_Up,KeyMap_Up));
                s_mappings.add(getS_Mappings(KeyMap_Down,KeyMap_Down));
                s_mappings.add(getS_Mappings(KeyMap_Left,KeyMap_Left));
                s_mappings.add(getS_Mappings(KeyMap_Right,KeyMap_Right));
                s_mappings.add(getS_Mappings(KeyMap_A,KeyMap_A));
                s_mappings.add(getS_Mappings(KeyMap_B,KeyMap_B));
                s_mappings.add(getS_Mappings(KeyMap_X,KeyMap_X));
                s_mappings.add(getS_Mappings(KeyMap_Y,KeyMap_Y));
                s_mappings.add(getS_Mappings(KeyMap_L1,KeyMap_L1));
                s_mappings.add(getS_Mappings(KeyMap_R1,KeyMap_R1));
                s_mappings.add(getS_Mappings(KeyMap_L2,KeyMap_L2));
                s_mappings.add(getS_Mappings(KeyMap_R2,KeyMap_R2));
                s_mappings.add(getS_Mappings(KeyMap_P1,KeyMap_N));
                s_mappings.add(getS_Mappings(KeyMap_P2,KeyMap_N));
                s_mappings.add(getS_Mappings(KeyMap_Select,KeyMap_Select));
                s_mappings.add(getS_Mappings(KeyMap_Start,KeyMap_Start));
            }
        }
        else
        {
         // For any other model, only a flag equal to flag_enable makes the stored slots count. Any
         // other flag falls through to the defaults further down.
         if(mapKeyRecord.getFlag()==flag_enable)
          {
              long []mapkey=mapKeyRecord.getMode().getKey();
              // On UT2 or Pro3 with the platform set to GamepadPlatform_Switch, slots 0 and 1 and
              // slots 2 and 3 are read crosswise. Example: stored slots {KeyMap_A, KeyMap_B,
              // KeyMap_X, KeyMap_Y} give A to KeyMap_B, B to KeyMap_A, X to KeyMap_Y and Y to
              // KeyMap_X. getMappings() writes A's mapping to slot 0 whatever the platform.
              if((PIDVID.isUT2()&&GamepadManager.getMode()== GamepadManager.GamepadPlatform.GamepadPlatform_Switch)||(PIDVID.isPro3()&&GamepadManager.getMode()== GamepadManager.GamepadPlatform.GamepadPlatform_Switch))
              {
                  s_mappings.add(getS_Mappings(KeyMap_A,(int)mapkey[1]));
                  s_mappings.add(getS_Mappings(KeyMap_B,(int)mapkey[0]));
                  s_mappings.add(getS_Mappings(KeyMap_X,(int)mapkey[3]));
                  s_mappings.add(getS_Mappings(KeyMap_Y,(int)mapkey[2]));
              }
              else
              {
                  s_mappings.add(getS_Mappings(KeyMap_A,(int)mapkey[0]));
                  s_mappings.add(getS_Mappings(KeyMap_B,(int)mapkey[1]));
                  s_mappings.add(getS_Mappings(KeyMap_X,(int)mapkey[2]));
                  s_mappings.add(getS_Mappings(KeyMap_Y,(int)mapkey[3]));
              }
              // Slots 4 to 17 follow a fixed order: L1, R1, L2, R2, L3, R3, Select, Start, Share,
              // Logo, then Up, Down, Left, Right. This matches the non-3E branch of getMappings().
              s_mappings.add(getS_Mappings(KeyMap_L1,(int)mapkey[4]));
              s_mappings.add(getS_Mappings(KeyMap_R1,(int)mapkey[5]));
              s_mappings.add(getS_Mappings(KeyMap_L2,(int)mapkey[6]));
              s_mappings.add(getS_Mappings(KeyMap_R2,(int)mapkey[7]));
              s_mappings.add(getS_Mappings(KeyMap_L3,(int)mapkey[8]));
              s_mappings.add(getS_Mappings(KeyMap_R3,(int)mapkey[9]));
              s_mappings.add(getS_Mappings(KeyMap_Select,(int)mapkey[10]));
              s_mappings.add(getS_Mappings(KeyMap_Start,(int)mapkey[11]));
              s_mappings.add(getS_Mappings(KeyMap_Share,(int)mapkey[12]));
              s_mappings.add(getS_Mappings(KeyMap_Logo,(int)mapkey[13]));
              s_mappings.add(getS_Mappings(KeyMap_Up,(int)mapkey[14]));
              s_mappings.add(getS_Mappings(KeyMap_Down,(int)mapkey[15]));
              s_mappings.add(getS_Mappings(KeyMap_Left,(int)mapkey[16]));
              s_mappings.add(getS_Mappings(KeyMap_Right,(int)mapkey[17]));
              // USB RR2G records leave P1 and P2 out of the list, so getMappings(int, List) later
              // returns 0 for those two types.
              if(!PIDVID.isUsbRR2G())
              {
                  s_mappings.add(getS_Mappings(KeyMap_P1,(int)mapkey[18]));
                  s_mappings.add(getS_Mappings(KeyMap_P2,(int)mapkey[19]));
              }
              // P3 and P4 are read only for these three models, which need a slot array of at
              // least 22 entries.
              if(PIDVID.isUT2()||PIDVID.isPro3()||PIDVID.is3Xbox())
              {
                  s_mappings.add(getS_Mappings(KeyMap_P3,(int)mapkey[20]));
                  s_mappings.add(getS_Mappings(KeyMap_P4,(int)mapkey[21]));
              }
          } else
          {
              // In the defaults, the crosswise A/B and X/Y choice follows the current mode of
              // Ultimate2AdvanceUI or Pro3AdvanceUI. It does not follow GamepadManager.getMode()
              // as the flagged branch above does.
              if((Ultimate2AdvanceUI.getCurrentMode()== Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch&&PIDVID.isUT2())||(Pro3AdvanceUI.getCurrentMode()== Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch&&PIDVID.isPro3()))
              {
                  s_mappings.add(getS_Mappings(KeyMap_A,KeyMap_B));
                  s_mappings.add(getS_Mappings(KeyMap_B,KeyMap_A));
                  s_mappings.add(getS_Mappings(KeyMap_X,KeyMap_Y));
                  s_mappings.add(getS_Mappings(KeyMap_Y,KeyMap_X));
              }
              else
              {
                  // All other models and modes default the face buttons to themselves.
                  s_mappings.add(getS_Mappings(KeyMap_A,KeyMap_A));
                  s_mappings.add(getS_Mappings(KeyMap_B,KeyMap_B));
                  s_mappings.add(getS_Mappings(KeyMap_X,KeyMap_X));
                  s_mappings.add(getS_Mappings(KeyMap_Y,KeyMap_Y));
              }

              s_mappings.add(getS_Mappings(KeyMap_L1,KeyMap_L1));
              s_mappings.add(getS_Mappings(KeyMap_R1,KeyMap_R1));
              s_mappings.add(getS_Mappings(KeyMap_L2,KeyMap_L2));
              s_mappings.add(getS_Mappings(KeyMap_R2,KeyMap_R2));
              s_mappings.add(getS_Mappings(KeyMap_L3,KeyMap_L3));
              s_mappings.add(getS_Mappings(KeyMap_R3,KeyMap_R3));
              s_mappings.add(getS_Mappings(KeyMap_Select,KeyMap_Select));
              s_mappings.add(getS_Mappings(KeyMap_Start,KeyMap_Start));
              // The Share default depends on the platform. GamepadPlatform_Switch gives
              // KeyMap_ScreenShot and GamepadPlatform_Xinput gives KeyMap_Turbo. Any other
              // platform gives KeyMap_Swap on UltimateWired or Three models and KeyMap_Turbo
              // otherwise.
              if(GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Switch)
              {
                  s_mappings.add(getS_Mappings(KeyMap_Share,KeyMap_ScreenShot));
              }
              else if(GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Xinput)
              {
                  s_mappings.add(getS_Mappings(KeyMap_Share,KeyMap_Turbo));
              }
              else
              {
                  Log.d("", "getS_Mappings: ");
                  if(PIDVID.isUltimateWired()||PIDVID.isThree())
                  {
                      s_mappings.add(getS_Mappings(KeyMap_Share,KeyMap_Swap));
                  }
                  else
                  {
                      s_mappings.add(getS_Mappings(KeyMap_Share,KeyMap_Turbo));
                  }

              }
              // Logo defaults to KeyMap_Home, and the four directions map to themselves.
              s_mappings.add(getS_Mappings(KeyMap_Logo,KeyMap_Home));
              s_mappings.add(getS_Mappings(KeyMap_Up,KeyMap_Up));
              s_mappings.add(getS_Mappings(KeyMap_Down,KeyMap_Down));
              s_mappings.add(getS_Mappings(KeyMap_Left,KeyMap_Left));
              s_mappings.add(getS_Mappings(KeyMap_Right,KeyMap_Right));
              // Unlike the flagged branch, the defaults add P1 and P2 for every model, including
              // USB RR2G, both mapped to KeyMap_N.
              s_mappings.add(getS_Mappings(KeyMap_P1,KeyMap_N));
              s_mappings.add(getS_Mappings(KeyMap_P2,KeyMap_N));

              // P3 and P4 follow the same model rule as in the flagged branch and default to
              // KeyMap_N.
              if(PIDVID.isUT2()||PIDVID.isPro3()||PIDVID.is3Xbox())
              {
                  s_mappings.add(getS_Mappings(KeyMap_P3,KeyMap_N));
                  s_mappings.add(getS_Mappings(KeyMap_P4,KeyMap_N));
              }
          }

        }
        // The list is never null or empty. When the record is unusable it still holds the default
        // entries for the detected model.
        return s_mappings;
    }
    /**
     * Returns 18 stick-curve values: four curves of four bytes each, then two filter levels.
     * getDeadZone() fills curve 1 with (lx_1, ly_1, lx_2, ly_2) and curve 2 with (lx_3, ly_3,
     * lx_4, ly_4), and fills curves 3 and 4 the same way for the right side. So slots 0 to 7 are
     * the left stick's four points, slots 8 to 15 the right stick's, and 16 and 17 the left and
     * right jitter levels.
     */
    public static int[] get3E_Sticks(DeadZone_3E deadZone_3E)
    {
        int[] sticks=new int[18];
        // The stored curves are used unless a 3E record lacks flag_enable_L7 or a 3Xbox record
        // lacks flag_enable. A record from any other model fails neither test, so its stored
        // values are returned whatever its flag holds.
        if(!((deadZone_3E.getFlag()!=Ultimate3EAdvanceUI.flag_enable_L7&&PIDVID.is3E())||(deadZone_3E.getFlag()!=flag_enable&&PIDVID.is3Xbox()))) {
            sticks[0] = deadZone_3E.getJoyCurve1()[0];
            sticks[1] = deadZone_3E.getJoyCurve1()[1];
            sticks[2]  = deadZone_3E.getJoyCurve1()[2];
            sticks[3] = deadZone_3E.getJoyCurve1()[3];
            sticks[4] = deadZone_3E.getJoyCurve2()[0];
            sticks[5] = deadZone_3E.getJoyCurve2()[1];
            sticks[6]  = deadZone_3E.getJoyCurve2()[2];
            sticks[7] = deadZone_3E.getJoyCurve2()[3];
            sticks[8] = deadZone_3E.getJoyCurve3()[0];
            sticks[9] = deadZone_3E.getJoyCurve3()[1];
            sticks[10]  = deadZone_3E.getJoyCurve3()[2];
            sticks[11] = deadZone_3E.getJoyCurve3()[3];
            sticks[12] = deadZone_3E.getJoyCurve4()[0];
            sticks[13] = deadZone_3E.getJoyCurve4()[1];
            sticks[14]  = deadZone_3E.getJoyCurve4()[2];
            sticks[15] = deadZone_3E.getJoyCurve4()[3];
            sticks[16] = deadZone_3E.getJoyFilterLev()[0];
            sticks[17] = deadZone_3E.getJoyFilterLev()[1];
        }
        else
        {
            // The defaults, read as (x, y) pairs in getDeadZone()'s order, are (8, 0), (37, 33),
            // (66, 66) and (95, 100) for each stick, with a filter level of 2 on both sides.
            sticks[0] =8;
            sticks[1] =0;
            sticks[2] =37;
            sticks[3] =33;

            sticks[4] =66;
            sticks[5] =66;
            sticks[6] =95;
            sticks[7] =100;

            sticks[8] =8;
            sticks[9] =0;
            sticks[10] =37;
            sticks[11] =33;

            sticks[12] =66;
            sticks[13] =66;
            sticks[14] =95;
            sticks[15] =100;

            sticks[16] =2;
            sticks[17] =2;
        }
        return sticks;
    }
    /**
     * Returns trigger ranges in the order {left up, left down, right up, right down}.
     * getDeadZone() stores TriggerUp as {l_start_value, r_start_value} and TriggerDown as
     * {l_end_value, r_end_value}, so the result reads {l_start, l_end, r_start, r_end}. This is
     * the same order getS_Triggers uses.
     */
    public static long[] get3E_Trigger(DeadZone_3E deadZone_3E)
    {
        long[] triggers=new long[4];
        // This uses the same flag and model test as get3E_Sticks, so sticks and triggers fall back
        // to defaults together.
        if(!((deadZone_3E.getFlag()!=Ultimate3EAdvanceUI.flag_enable_L7&&PIDVID.is3E())||(deadZone_3E.getFlag()!=flag_enable&&PIDVID.is3Xbox()))) {
            triggers[0]=deadZone_3E.getTriggerUp()[0];
            triggers[1]=deadZone_3E.getTriggerDown()[0];
            triggers[2]=deadZone_3E.getTriggerUp()[1];
            triggers[3]=deadZone_3E.getTriggerDown()[1];
        }
        else
        {
            // By default each trigger starts at 5 and ends at 255.
            triggers[0]=5;
            triggers[1]=255;
            triggers[2]=5;
            triggers[3]=255;
        }

        return  triggers;
    }
    /**
     * Unpacks a JoyRecord into {left start, left end, right start, right end}, the order
     * getSticks() packs. A flag other than flag_enable yields a range of 0 to 128 on both sticks.
     */
    public static int[] getS_Sticks(JoyRecord joyRecord)
    {
        int[] sticks=new int[4];
        if(joyRecord.getFlag()==flag_enable)
        {
            sticks[0]=joyRecord.getLeftStartValue();
            sticks[1]=joyRecord.getLeftEndValue();
            sticks[2]=joyRecord.getRightStartValue();
            sticks[3]=joyRecord.getRightEndValue();
        }
        else
        {
            sticks[0]=0;
            sticks[1]=128;
            sticks[2]=0;
            sticks[3]=128;
        }
        return  sticks;
    }
    /**
     * Unpacks the four vibration steps that get3ESpecialFeature() packs into 3-bit fields at bits
     * 8, 11, 14 and 17, in the order l_value, r_value, l2_value, r2_value. Example: a feature of
     * 0xA0300 gives (0xA0300 >> 8) & 7 = 3 for slot 0, 0 for slots 1 and 2, and (0xA0300 >> 17) &
     * 7 = 5 for slot 3. Only a flag equal to flag_enable_L7 is unpacked; any other flag gives step
     * 5 on all four.
     */
    public  static float[] get3E_Vibration(JoyTriggerSpecialRecord joyTriggerSpecialRecord)
    {
        float[] rumbles = new float[4];
        if(joyTriggerSpecialRecord.getFlag() == Ultimate3EAdvanceUI.flag_enable_L7)
        {
            rumbles[0]=(joyTriggerSpecialRecord.getFeatrue() >> 8) & 0x07;
            rumbles[1]=(joyTriggerSpecialRecord.getFeatrue() >> 11) & 0x07;
            rumbles[2]=(joyTriggerSpecialRecord.getFeatrue() >> 14) & 0x07;
            rumbles[3]=(joyTriggerSpecialRecord.getFeatrue() >> 17) & 0x07;
        }else
        {
            rumbles[0]=5;
            rumbles[1]=5;
            rumbles[2]=5;
            rumbles[3]=5;
        }
        return  rumbles;
    }
    /**
     * Unpacks a TriggerRecord into {left start, left end, right start, right end}, the order
     * getTriggers() packs. Without flag_enable, the start point defaults to 77 on a Pro2 in
     * GAMEPAD_MODE_SWIFT_Switch and to 0 otherwise, with 255 as the end in both cases.
     */
    public static int[] getS_Triggers(TriggerRecord triggerRecord)
    {
        int[] triggers=new int[4];
        if(triggerRecord.getFlag()==flag_enable)
        {
            triggers[0]=triggerRecord.getLeftStartValue();
            triggers[1]=triggerRecord.getLeftEndValue();
            triggers[2]=triggerRecord.getRightStartValue();
            triggers[3]=triggerRecord.getRightEndValue();
        }
        else
        {
            if(Pro2AdvanceUI.getCurrentMode()==Pro2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch&&PIDVID.isPro2())
            {
                triggers[0]=77;
                triggers[1]=255;
                triggers[2]=77;
                triggers[3]=255;
            }
            else
            {
                triggers[0]=0;
                triggers[1]=255;
                triggers[2]=0;
                triggers[3]=255;
            }

        }
        return  triggers;
    }

    /**
     * Returns the two motor levels as steps 1 to 5. getVibration() stores them as fractions, so
     * each one is mapped back through getS_VibrationValue. Example: a stored 0.6 comes back as 3,
     * and a value that is not one of the five fractions comes back as 0. Without flag_enable both
     * default to step 5.
     */
    public  static float[] getS_Vibration(RumbleRecord rumbleRecord)
    {
        float[] rumbles = new float[2];
        if(rumbleRecord.getFlag() != flag_enable)
        {
            rumbles[0] = 5;
            rumbles[1] = 5;
        }else
        {
            rumbles[0]=getS_VibrationValue(rumbleRecord.getZoomOut()[0]);
            rumbles[1]=getS_VibrationValue(rumbleRecord.getZoomOut()[1]);
        }
        Log.d("","rumbles[0]: "+ rumbles[0]+ "  "+rumbles[1]);
        return  rumbles;
    }

    /**
     * Returns four motor levels for 3Xbox records with no conversion, because get3XboxVibration()
     * stores the steps as they are rather than as fractions. The slot order is l_value, r_value,
     * l2_value, r2_value, so the zoom-out array must hold at least four entries. Without
     * flag_enable all four default to 5.
     */
    public  static float[] get3Xbox_Vibration(RumbleRecord rumbleRecord)
    {
        float[] rumbles = new float[4];
        if(rumbleRecord.getFlag() != flag_enable )
        {
            rumbles[0] = 5;
            rumbles[1] = 5;
            rumbles[2] = 5;
            rumbles[3] = 5;
        }else
        {
           rumbles[0]=rumbleRecord.getZoomOut()[0];
            rumbles[1]=rumbleRecord.getZoomOut()[1];
            rumbles[2]=rumbleRecord.getZoomOut()[2];
            rumbles[3]=rumbleRecord.getZoomOut()[3];
        }

        Log.d("","rumbles[0]: "+ rumbles[0]+ "  "+rumbles[1]);
        return  rumbles;
    }

    /**
     * Turns the low eight bits of a 3E feature word into flags, in the order get3ESpecialFeature()
     * sets them. The order is the Lx, Ly, Rx and Ry flips, the Dpad flip, S_Sticks.isLR_Filp,
     * S_Triggers.isLR_Filp, then S_Vibration.isFollow. Example: 0x91 sets slots 0, 4 and 7.
     * Vibration fields above bit 7 are ignored here; get3E_Vibration reads them.
     */
    public  static boolean[] get3E_SpecialFeature(JoyTriggerSpecialRecord joyTriggerSpecialRecord)
    {
        boolean[] booleans={false,false,false,false,false,false,false,false};
        long temp=0;
        // A flag other than flag_enable_L7 treats the word as 0, so every slot stays false.
        if(joyTriggerSpecialRecord.getFlag() != Ultimate3EAdvanceUI.flag_enable_L7 )
        {
            temp=0;
        }else
        {
            temp=joyTriggerSpecialRecord.getFeatrue();
        }
        if((temp & 0x01) > 0)
            booleans[0]=true;
        if((temp & 0x02) > 0)
            booleans[1]=true;
        if((temp & 0x04) > 0)
            booleans[2]=true;
        if((temp & 0x08) > 0)
            booleans[3]=true;
        if((temp & 0x10) > 0)
            booleans[4]=true;
        if((temp & 0x20) > 0)
            booleans[5]=true;
        if((temp & 0x40) > 0)
            booleans[6]=true;
        if((temp & 0x80) > 0)
            booleans[7]=true;
        Log.d("TAG", "m_special: "+temp);
        return booleans;
    }


    /**
     * Turns a 3Xbox feature word into flags using get3XboxSpecialFeature()'s bit layout. Bits 0x01
     * to 0x10 go to slots 0 to 4, 0x80 to slot 5 and 0x100 to slot 6. Bits 0x1000, 0x2000, 0x4000
     * and 0x8000 go to slots 7 to 10. Example: 0x9001 sets slots 0, 7 and 10. Slot 11 is never
     * set, and without flag_enable the word is taken as 0.
     */
    public  static boolean[] get3Xbox_SpecialFeature(JoyTriggerSpecialRecord joyTriggerSpecialRecord)
    {
        boolean[] booleans={false,false,false,false,false,false,false,false,false,false,false,false};
        long temp=0;
        if(joyTriggerSpecialRecord.getFlag() != flag_enable )
        {
            temp=0;
        }else
        {
            temp=joyTriggerSpecialRecord.getFeatrue();
        }
        if((temp & 0x01) > 0)
            booleans[0]=true;
        if((temp & 0x02) > 0)
            booleans[1]=true;
        if((temp & 0x04) > 0)
            booleans[2]=true;
        if((temp & 0x08) > 0)
            booleans[3]=true;
        if((temp & 0x10) > 0)
            booleans[4]=true;
        if((temp & 0x80) > 0)
            booleans[5]=true;
        if((temp & 0x100) > 0)
            booleans[6]=true;

        if((temp & 0x1000) > 0)
            booleans[7]=true;
        if((temp& 0x2000) > 0)
            booleans[8]=true;
        if((temp & 0x4000) > 0)
            booleans[9]=true;
        if((temp & 0x8000) > 0)
            booleans[10]=true;

        Log.d("TAG", "m_special: "+temp);
        return booleans;
    }

    /**
     * Turns a feature word into 13 flags using getSpecialFeature()'s layout. Bits 0x01 to 0x10 go
     * to slots 0 to 4, 0x80 to slot 5, 0x100 to slot 6, 0x400 to slot 7 and 0x800 to slot 8. Bits
     * 0x1000 to 0x8000 go to slots 9 to 12. The joyShare bits 0x100000 and 0x200000 that
     * getSpecialFeature() sets have no slot here. Example: 0x2401 sets slots 0, 7 and 10.
     */
    public  static boolean[] getS_SpecialFeature(JoyTriggerSpecialRecord joyTriggerSpecialRecord)
    {
        boolean[] booleans={false,false,false,false,false,false,false,false,false,false,false,false,false};
        long temp=0;
        if(joyTriggerSpecialRecord.getFlag() != flag_enable )
        {
           temp=0;
        }else
        {
            temp=joyTriggerSpecialRecord.getFeatrue();
        }
        if((temp & 0x01) > 0)
            booleans[0]=true;
        if((temp & 0x02) > 0)
            booleans[1]=true;
        if((temp & 0x04) > 0)
            booleans[2]=true;
        if((temp & 0x08) > 0)
            booleans[3]=true;
        if((temp & 0x10) > 0)
            booleans[4]=true;
        if((temp & 0x80) > 0)
            booleans[5]=true;
        if((temp & 0x100) > 0)
            booleans[6]=true;
        if((temp & 0x400) > 0)
            booleans[7]=true;
        if((temp & 0x800) > 0)
            booleans[8]=true;
        if((temp& 0x1000) > 0)
            booleans[9]=true;
        if((temp & 0x2000) > 0)
            booleans[10]=true;

        if((temp & 0x4000) > 0)
            booleans[11]=true;

        if((temp & 0x8000) > 0)
            booleans[12]=true;
        Log.d("TAG", "m_special: "+temp);
        return booleans;
    }




   /**
    * Set by getS_Macros(MacroKeyRecord) while decoding each step: 1 when the step's stick mask was
    * non-zero, otherwise 0. It is reset at the start of every step and read only within that same
    * step, so its value between calls carries no meaning.
    */
   private static int joyKeyFound = 0;

    /**
     * Peels one button or direction key off a KeyMap bit mask and returns {ordinal of the
     * MacrosMapKey found, remaining mask}. Two set directions are matched first as one diagonal,
     * then single directions, then A, B, X, Y, L1, R1, L2, R2, L3 and R3 in that order. Example:
     * Up, Left and A set gives MacrosMapKey_Left_Up with only A left, and the next call gives
     * MacrosMapKey_A and 0. With no listed bit set, the result is MacrosMapKey_N and the mask
     * unchanged, which tells callers to stop.
     */
    private static int[] getS_MacrosKey(int keymap)
    {
        Macros.MacrosMapKey key=MacrosMapKey.MacrosMapKey_N;

        // Diagonals are tested before single directions so that two set directions become one key.
        // Up with Down and no sideways bit falls through to the single Up case and leaves Down for
        // the next call.
        if((keymap & KeyMap_Up)>0&&(keymap & KeyMap_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Left_Up;
            keymap-=KeyMap_Up;
            keymap-=KeyMap_Left;
        }
        else if((keymap & KeyMap_Up)>0&&(keymap & KeyMap_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Right_Up;
            keymap-=KeyMap_Up;
            keymap-=KeyMap_Right;
        }
        else if((keymap & KeyMap_Left)>0&&(keymap & KeyMap_Down)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Left_Down;
            keymap-=KeyMap_Left;
            keymap-=KeyMap_Down;
        }
        else if((keymap & KeyMap_Right)>0&&(keymap & KeyMap_Down)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Right_Down;
            keymap-=KeyMap_Right;
            keymap-=KeyMap_Down;
        }
        else if((keymap & KeyMap_Up)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Up;
            keymap-=KeyMap_Up;

        }
        else if((keymap & KeyMap_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Left;
            keymap-=KeyMap_Left;

        }
        else if((keymap & KeyMap_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Right;
            keymap-=KeyMap_Right;

        }
        else if((keymap & KeyMap_Down)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Down;
            keymap-=KeyMap_Down;

        }
        else if((keymap & KeyMap_A)>0)
        {
            key=MacrosMapKey.MacrosMapKey_A;
            keymap-=KeyMap_A;

        }
        else if((keymap & KeyMap_B)>0)
        {
            key=MacrosMapKey.MacrosMapKey_B;
            keymap-=KeyMap_B;

        }
        else if((keymap & KeyMap_X)>0)
        {
            key=MacrosMapKey.MacrosMapKey_X;
            keymap-=KeyMap_X;

        }
        else if((keymap & KeyMap_Y)>0)
        {
            key=MacrosMapKey.MacrosMapKey_Y;
            keymap-=KeyMap_Y;

        }
        else if((keymap & KeyMap_L1)>0)
        {
            key=MacrosMapKey.MacrosMapKey_L1;
            keymap-=KeyMap_L1;

        }
        else if((keymap & KeyMap_R1)>0)
        {
            key=MacrosMapKey.MacrosMapKey_R1;
            keymap-=KeyMap_R1;

        }
        else if((keymap & KeyMap_L2)>0)
        {
            key=MacrosMapKey.MacrosMapKey_L2;
            keymap-=KeyMap_L2;

        }
        else if((keymap & KeyMap_R2)>0)
        {
            key=MacrosMapKey.MacrosMapKey_R2;
            keymap-=KeyMap_R2;

        }
        else if((keymap & KeyMap_L3)>0)
        {
            key=MacrosMapKey.MacrosMapKey_L3;
            keymap-=KeyMap_L3;

        }
        else if((keymap & KeyMap_R3)>0)
        {
            key=MacrosMapKey.MacrosMapKey_R3;
            keymap-=KeyMap_R3;

        }
        // The ordinal is returned instead of the enum so that key and mask fit one int array.
        // Callers turn it back with MacrosMapKey.values().
        return new int[]{key.ordinal(),keymap};
    }
    /**
     * Does the same for the stick mask using the MacrosJoyMapKey constants: left-stick diagonals,
     * then left-stick single directions, then the right stick in the same pattern. Because every
     * left-stick test comes first, a mask holding both sticks yields the left-stick key on the
     * first call and the right-stick key on a later one. Unmatched bits give MacrosMapKey_N and
     * the mask back unchanged.
     */
    private static int[] getS_MacrosJoyKey(int keymap)
    {
        Macros.MacrosMapKey key=MacrosMapKey.MacrosMapKey_N;

        if((keymap & MacrosJoyMapKey_LS_Up)>0&&(keymap & MacrosJoyMapKey_LS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Left_Up;
            keymap-=MacrosJoyMapKey_LS_Up;
            keymap-=MacrosJoyMapKey_LS_Left;
        }
        else if((keymap & MacrosJoyMapKey_LS_Up)>0&&(keymap & MacrosJoyMapKey_LS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Right_Up;
            keymap-=MacrosJoyMapKey_LS_Up;
            keymap-=MacrosJoyMapKey_LS_Right;
        }
        else if((keymap & MacrosJoyMapKey_LS_Down)>0&&(keymap & MacrosJoyMapKey_LS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Left_Down;
            keymap-=MacrosJoyMapKey_LS_Down;
            keymap-=MacrosJoyMapKey_LS_Left;
        }
        else if((keymap & MacrosJoyMapKey_LS_Down)>0&&(keymap & MacrosJoyMapKey_LS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Right_Down;
            keymap-=MacrosJoyMapKey_LS_Down;
            keymap-=MacrosJoyMapKey_LS_Right;
        }
        else if((keymap & MacrosJoyMapKey_LS_Up)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Up;
            keymap-=MacrosJoyMapKey_LS_Up;

        }
        else if((keymap & MacrosJoyMapKey_LS_Down)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Down;
            keymap-=MacrosJoyMapKey_LS_Down;

        }
        else if((keymap & MacrosJoyMapKey_LS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Left;
            keymap-=MacrosJoyMapKey_LS_Left;

        }
        else if((keymap & MacrosJoyMapKey_LS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_LS_Right;
            keymap-=MacrosJoyMapKey_LS_Right;

        }
        else if((keymap & MacrosJoyMapKey_RS_Up)>0&&(keymap & MacrosJoyMapKey_RS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Left_Up;
            keymap-=MacrosJoyMapKey_RS_Up;
            keymap-=MacrosJoyMapKey_RS_Left;
        }
        else if((keymap & MacrosJoyMapKey_RS_Up)>0&&(keymap & MacrosJoyMapKey_RS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Right_Up;
            keymap-=MacrosJoyMapKey_RS_Up;
            keymap-=MacrosJoyMapKey_RS_Right;
        }
        else if((keymap & MacrosJoyMapKey_RS_Down)>0&&(keymap & MacrosJoyMapKey_RS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Left_Down;
            keymap-=MacrosJoyMapKey_RS_Down;
            keymap-=MacrosJoyMapKey_RS_Left;
        }
        else if((keymap & MacrosJoyMapKey_RS_Down)>0&&(keymap & MacrosJoyMapKey_RS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Right_Down;
            keymap-=MacrosJoyMapKey_RS_Down;
            keymap-=MacrosJoyMapKey_RS_Right;
        }
        else if((keymap & MacrosJoyMapKey_RS_Up)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Up;
            keymap-=MacrosJoyMapKey_RS_Up;

        }
        else if((keymap & MacrosJoyMapKey_RS_Down)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Down;
            keymap-=MacrosJoyMapKey_RS_Down;

        }
        else if((keymap & MacrosJoyMapKey_RS_Left)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Left;
            keymap-=MacrosJoyMapKey_RS_Left;

        }
        else if((keymap & MacrosJoyMapKey_RS_Right)>0)
        {
            key=MacrosMapKey.MacrosMapKey_RS_Right;
            keymap-=MacrosJoyMapKey_RS_Right;

        }
        return new int[]{key.ordinal(),keymap};
    }
    /**
     * Decodes one device macro into the editor's flat form. For each of the getMaxindex() steps it
     * appends the step's stick keys, then its button keys, then MacrosMapKey_End. When the step
     * has its own interval, it also appends MacrosMapKey_Timer and adds the interval to
     * macrosTimers. Example: stick mask 0, a KeyMap mask with A and B, and an interval index t
     * that is neither 0 nor S_Macros.timer_Default_index give [A, B, End, Timer] and timer t.
     * getMacros(S_MacrosData) encodes the reverse way.
     */
    private static S_MacrosData getS_Macros(MacroKeyRecord macroKeyRecord)
    {
        S_MacrosData s_macrosData=new S_MacrosData();
        s_macrosData.macrosKey=(int)macroKeyRecord.getKeymap();
        s_macrosData.macrosTimers=new ArrayList<>();
        s_macrosData.macrosKeys=new ArrayList<>();

        int joykey_count=0;
        int keyindex=0,intervaltimeindex=0;
        // The record uses KeyMap_Turbo and KeyMap_Home for these two trigger keys, while the
        // editor uses KeyMap_Share and KeyMap_Logo. getMacros(S_MacrosData) converts them back.
        if(s_macrosData.macrosKey == KeyMap.KeyMap_Turbo)
        {
            s_macrosData.macrosKey = KeyMap.KeyMap_Share;
        }
        if(s_macrosData.macrosKey == KeyMap.KeyMap_Home)
            s_macrosData.macrosKey = KeyMap.KeyMap_Logo;
        // getMaxindex() must not exceed the length of any of the three per-step arrays read below.
        for(int i=0;i<macroKeyRecord.getMaxindex();i++)
        {
            joykey_count=macroKeyRecord.getDigtalJoy()[i];
            joyKeyFound=0;
            while (true)
            {
                // Keeps peeling stick keys until the mask reaches 0 or holds only bits no
                // direction matches. The MacrosMapKey_N check ends the loop in that second case,
                // where the mask would otherwise never change.
                if(joykey_count>0)
                {
                    joyKeyFound=1;
                    int[] mapkey = getS_MacrosJoyKey(joykey_count);
                    Macros.MacrosMapKey temp = MacrosMapKey.values()[mapkey[0]];
                    if (temp == Macros.MacrosMapKey.MacrosMapKey_N)
                        break;
                    joykey_count = mapkey[1];
                    s_macrosData.macrosKeys.add(temp);
                }
                else
                {
                    break;
                }
            }

            keyindex=macroKeyRecord.getKeyindex()[i];
            // A step with neither stick nor button keys still gets MacrosMapKey_N, so every step
            // has at least one key before its End marker.
            if(keyindex==0&&joyKeyFound==0)
            {
                s_macrosData.macrosKeys.add(Macros.MacrosMapKey.MacrosMapKey_N);
            }
            while (true)
            {
                // The button mask is peeled the same way, with the same MacrosMapKey_N stop.
                if(keyindex>0)
                {
                  int[]  mapkey=getS_MacrosKey(keyindex);
                   Macros.MacrosMapKey  temp=MacrosMapKey.values()[mapkey[0]];
                   if(temp== Macros.MacrosMapKey.MacrosMapKey_N)
                       break;
                    keyindex=mapkey[1];
                    s_macrosData.macrosKeys.add(temp);
                }
                else
                {
                    break;
                }
            }
            s_macrosData.macrosKeys.add(Macros.MacrosMapKey.MacrosMapKey_End);
            intervaltimeindex=macroKeyRecord.getIntervaltimeindex()[i];
            // Interval index 0 and S_Macros.timer_Default_index both add no Timer entry.
            // getMacros(S_MacrosData) fills each step's interval with timer_Default_index unless a
            // Timer follows it, so a stored 0 comes back as the default index after a round trip.
            if(intervaltimeindex!=0&&intervaltimeindex!= S_Macros.timer_Default_index)
           {
               s_macrosData.macrosTimers.add(intervaltimeindex);
               s_macrosData.macrosKeys.add(Macros.MacrosMapKey.MacrosMapKey_Timer);
           }

        }

        return  s_macrosData;
    }


    /**
     * Decodes up to four macros from a MacroFunRecord, one S_MacrosData each, in slot order.
     * getTotalCnt() decides how many are read, capped at four by these checks, so a total above
     * four still reads only slots 0 to 3. A flag other than flag_enable returns an empty list,
     * never null.
     */
    public  static ArrayList<S_MacrosData> getS_Macros(MacroFunRecord macroFunRecord)
    {
        ArrayList<S_MacrosData> s_macrosData=new  ArrayList<>();
        if(macroFunRecord.getFlag() == flag_enable)
        {
            // Each check adds one more slot, so a total count of 2 reads slots 0 and 1; the record
            // array must hold that many entries.
            if(macroFunRecord.getTotalCnt() >=1)
            {
                s_macrosData.add(getS_Macros(macroFunRecord.getMacroKeyRecords()[0]));
            }
            if(macroFunRecord.getTotalCnt() >=2)
            {
                s_macrosData.add(getS_Macros(macroFunRecord.getMacroKeyRecords()[1]));
            }
            if(macroFunRecord.getTotalCnt() >=3)
            {
                s_macrosData.add(getS_Macros(macroFunRecord.getMacroKeyRecords()[2]));
            }
            if(macroFunRecord.getTotalCnt() >=4)
            {
                s_macrosData.add(getS_Macros(macroFunRecord.getMacroKeyRecords()[3]));
            }
        }
        return s_macrosData;
    }


    /**
     * Looks up the mapping for one key type by scanning the list in order. The first matching
     * entry wins, so duplicate types after it are ignored, and a type with no entry gives 0.
     */
    private static long getMappings(int type,List<S_Mappings> s_mappingses)
    {


        for(int i=0;i<s_mappingses.size();i++)
        {
            S_Mappings _temp=s_mappingses.get(i);
            if(_temp.type==type)
            {
                Log.d("S_Pro2Advancegetmapping",_temp.mapping+"");
                return _temp.mapping;
            }
        }
        return 0;
    }


    /**
     * Packs the editor's key mappings into the slot array a MapKeyRecord carries, in the same
     * layouts getS_Mappings(MapKeyRecord) reads. The 3E layout always has 20 slots. Otherwise the
     * array is as long as the mapping list but never under 22. Example: 14 entries give 22 slots
     * and 30 entries give 30, with slots 22 to 29 left at 0 since only 0 to 21 are filled. Keys
     * missing from the list also get 0.
     */
    public  static long[] getMappings()
    {
       int size=S_KeyMappings.keyMappings.size();
        if(size<22)
            size=22;
        long[] mapkey=new long[PIDVID.is3E()?20:size];
        if(PIDVID.is3E())
        {
            mapkey[0] =getMappings(KeyMap_L3, S_KeyMappings.keyMappings);
            mapkey[1] =getMappings(KeyMap_R3, S_KeyMappings.keyMappings);
            mapkey[2] =getMappings(KeyMap_P3, S_KeyMappings.keyMappings);
            mapkey[3] =getMappings(KeyMap_P4, S_KeyMappings.keyMappings);
            mapkey[4] =getMappings(KeyMap_Up, S_KeyMappings.keyMappings);
            mapkey[5] =getMappings(KeyMap_Down, S_KeyMappings.keyMappings);
            mapkey[6] =getMappings(KeyMap_Left, S_KeyMappings.keyMappings);
            mapkey[7] =getMappings(KeyMap_Right, S_KeyMappings.keyMappings);
            mapkey[8] =getMappings(KeyMap_A, S_KeyMappings.keyMappings);
            mapkey[9] =getMappings(KeyMap_B, S_KeyMappings.keyMappings);
            mapkey[10] =getMappings(KeyMap_X, S_KeyMappings.keyMappings);
            mapkey[11] =getMappings(KeyMap_Y, S_KeyMappings.keyMappings);
            mapkey[12] =getMappings(KeyMap_L1, S_KeyMappings.keyMappings);
            mapkey[13] =getMappings(KeyMap_R1, S_KeyMappings.keyMappings);
            mapkey[14] =getMappings(KeyMap_L2, S_KeyMappings.keyMappings);
            mapkey[15] =getMappings(KeyMap_R2, S_KeyMappings.keyMappings);
            mapkey[16] =getMappings(KeyMap_P1, S_KeyMappings.keyMappings);
            mapkey[17] =getMappings(KeyMap_P2, S_KeyMappings.keyMappings);
            mapkey[18] =getMappings(KeyMap_Select, S_KeyMappings.keyMappings);
            mapkey[19] =getMappings(KeyMap_Start, S_KeyMappings.keyMappings);
        }
        else
        {
            mapkey[0] =getMappings(KeyMap_A, S_KeyMappings.keyMappings);
            mapkey[1] =getMappings(KeyMap_B, S_KeyMappings.keyMappings);
            mapkey[2] =getMappings(KeyMap_X, S_KeyMappings.keyMappings);
            mapkey[3] =getMappings(KeyMap_Y, S_KeyMappings.keyMappings);
            mapkey[4] =getMappings(KeyMap_L1, S_KeyMappings.keyMappings);
            mapkey[5] =getMappings(KeyMap_R1, S_KeyMappings.keyMappings);
            mapkey[6] =getMappings(KeyMap_L2, S_KeyMappings.keyMappings);
            mapkey[7] =getMappings(KeyMap_R2, S_KeyMappings.keyMappings);
            mapkey[8] =getMappings(KeyMap_L3, S_KeyMappings.keyMappings);
            mapkey[9] =getMappings(KeyMap_R3, S_KeyMappings.keyMappings);
            mapkey[10] =getMappings(KeyMap_Select, S_KeyMappings.keyMappings);
            mapkey[11] =getMappings(KeyMap_Start, S_KeyMappings.keyMappings);
            mapkey[12] =getMappings(KeyMap_Share, S_KeyMappings.keyMappings);
            mapkey[13] =getMappings(KeyMap_Logo, S_KeyMappings.keyMappings);
            mapkey[14] =getMappings(KeyMap_Up, S_KeyMappings.keyMappings);
            mapkey[15] =getMappings(KeyMap_Down, S_KeyMappings.keyMappings);
            mapkey[16] =getMappings(KeyMap_Left, S_KeyMappings.keyMappings);
            mapkey[17] =getMappings(KeyMap_Right, S_KeyMappings.keyMappings);
            mapkey[18] =getMappings(KeyMap_P1, S_KeyMappings.keyMappings);
            mapkey[19] =getMappings(KeyMap_P2, S_KeyMappings.keyMappings);
            mapkey[20] =getMappings(KeyMap_P3, S_KeyMappings.keyMappings);
            mapkey[21] =getMappings(KeyMap_P4, S_KeyMappings.keyMappings);
        }
        return  mapkey;
    }


    /**
     * Builds a 3E light record from the light editors' static state, always with flag_enable_L7.
     * The gear comes from S_HotWheel.speed and the effect from S_RGB.effect. The follow and
     * hot-wheel color pairs are each stored background first.
     */
    public  static Light_3E getLight()
    {
        Light_3E light_3E=new Light_3E();
        light_3E.setFlag(Ultimate3EAdvanceUI.flag_enable_L7);
        light_3E.setGear(S_HotWheel.speed);
        light_3E.setEffect(S_RGB.effect);
        long[] colors=new long[2];
        colors[0]=S_Dynamic.bg_color;
        colors[1]=S_Dynamic.color;
        light_3E.setFollow(colors);
        // A new array is allocated for the hot-wheel pair instead of overwriting the one just
        // passed to setFollow. That keeps the follow colors intact even if the record holds on to
        // the array it was given.
        colors=new long[2];
        colors[0]=S_HotWheel.bg_color;
        colors[1]=S_HotWheel.color;
        light_3E.setHotWheel(colors);
        light_3E.setSingle(S_Single.colors);

       return light_3E;



    }
    /**
     * Builds a SixAxis record from S_Sensor. The flag is copied from S_Sensor.flag rather than set
     * to flag_enable. The trigger mode and sensitivity are stored one above the editor's values;
     * example: OpenMode 0 is sent as 1. getSixAxis() builds the same record type from S_SixAxis
     * with no offset.
     */
    public  static SixAxis getSixAixs()
    {
        SixAxis sixAxis=new SixAxis();
        sixAxis.setFlag(S_Sensor.flag);
        sixAxis.setMappingType(S_Sensor.map);
        sixAxis.setKeyMap(S_Sensor.OpenKey);
        sixAxis.setTriggerMode(S_Sensor.OpenMode+1);
        sixAxis.setDeadCompenSate((int)S_Sensor.deadZone);
        sixAxis.setSensitivity((byte) S_Sensor.sensitivity+1);
        sixAxis.setMappingType(S_Sensor.map);
        return  sixAxis;
    }




    /**
     * Builds a 3E sensor record from S_Sensor. The mode choices go into one feature byte built by
     * getMotionFeature(). Sensitivity and dead zone are narrowed to byte, which keeps only their
     * low 8 bits, and unlike getSixAixs() no one is added to the sensitivity.
     */
    public  static Sensor_3E getSensor()
    {
        Sensor_3E sensor_3E=new Sensor_3E();
        sensor_3E.setFlag(S_Sensor.flag);
        sensor_3E.setFeature(getMotionFeature());
        sensor_3E.setSensitivity((byte) S_Sensor.sensitivity);
        sensor_3E.setDeadZoneCompensation((byte) S_Sensor.deadZone);
        sensor_3E.setOpenKey(S_Sensor.OpenKey);
        return  sensor_3E;
    }

    /**
     * Packs S_Sensor choices into bit flags: bit 0 when map is 1, bit 1 when map is 2, bit 2 when
     * OpenMode is 1, bit 4 when MapMode is 1, and bit 5 when Xmode is 1. Other values set no bit.
     * Example: map 2, OpenMode 1, MapMode 0 and Xmode 0 give 0x02 | 0x04 | 0x08 = 0x0E.
     */
    public  static byte getMotionFeature()
    {
        byte feature=0;
        if(S_Sensor.map==1)
            feature|=0x01;
        if(S_Sensor.map==2)
            feature|=0x02;
        if(S_Sensor.OpenMode==1)
            feature|=0x04;
        // Bit 3 is set unconditionally, so the result is never below 0x08.
        feature|=0x08;
        if(S_Sensor.MapMode==1)
            feature|=0x10;
        if(S_Sensor.Xmode==1)
            feature|=0x20;
        return feature;
    }


    /**
     * Builds the 3E dead-zone record from S_Sticks and S_Triggers. Curve points and filter levels
     * are cast to byte, keeping only their low 8 bits, while trigger ranges stay long. The curve
     * order is what get3E_Sticks relies on to split left and right points.
     */
    public  static DeadZone_3E getDeadZone()
    {

        DeadZone_3E deadZone_3E=new DeadZone_3E();
        deadZone_3E.setFlag(Ultimate3EAdvanceUI.flag_enable_L7);
        // 3Xbox models are stamped with flag_enable instead, matching the flag test in
        // get3E_Sticks and get3E_Trigger.
        if(PIDVID.is3Xbox())
            deadZone_3E.setFlag(flag_enable);
        deadZone_3E.setJoyCurve1(new byte[]{(byte)S_Sticks.lx_1,(byte)S_Sticks.ly_1,(byte)S_Sticks.lx_2,(byte)S_Sticks.ly_2});
        deadZone_3E.setJoyCurve2(new byte[]{(byte)S_Sticks.lx_3,(byte)S_Sticks.ly_3,(byte)S_Sticks.lx_4,(byte)S_Sticks.ly_4});
        deadZone_3E.setJoyCurve3(new byte[]{(byte)S_Sticks.rx_1,(byte)S_Sticks.ry_1,(byte)S_Sticks.rx_2,(byte)S_Sticks.ry_2});
        deadZone_3E.setJoyCurve4(new byte[]{(byte)S_Sticks.rx_3,(byte)S_Sticks.ry_3,(byte)S_Sticks.rx_4,(byte)S_Sticks.ry_4});
        deadZone_3E.setJoyFilterLev(new byte[]{(byte)S_Sticks.left_jitter,(byte)S_Sticks.right_jitter});
        deadZone_3E.setTriggerUp(new long[]{S_Triggers.l_start_value,S_Triggers.r_start_value});
        deadZone_3E.setTriggerDown(new long[]{S_Triggers.l_end_value,S_Triggers.r_end_value});
        deadZone_3E.setJoyshare(S_Sticks.joyShare);
        return  deadZone_3E;


    }



    /**
     * Returns a default slot array in the same layouts and sizes as getMappings(). In the 3E
     * layout, P3, P4, P1 and P2 map to KeyMap_N and every other key maps to itself.
     */
    public  static long[] getMappings_temp()
    {

        int size=S_KeyMappings.keyMappings.size();
        if(size<22)
            size=22;
        long[] mapkey=new long[PIDVID.is3E()?20:size];
        if(PIDVID.is3E())
        {
            mapkey[0] =KeyMap.KeyMap_L3;
            mapkey[1] =KeyMap.KeyMap_R3;
            mapkey[2] =KeyMap.KeyMap_N;
            mapkey[3] =KeyMap.KeyMap_N;
            mapkey[4] =KeyMap.KeyMap_Up;
            mapkey[5] =KeyMap.KeyMap_Down;
            mapkey[6] =KeyMap.KeyMap_Left;
            mapkey[7] =KeyMap.KeyMap_Right;
            mapkey[8] =KeyMap.KeyMap_A;
            mapkey[9] =KeyMap.KeyMap_B;
            mapkey[10] =KeyMap.KeyMap_X;
            mapkey[11] =KeyMap.KeyMap_Y;
            mapkey[12] =KeyMap.KeyMap_L1;
            mapkey[13] =KeyMap.KeyMap_R1;
            mapkey[14] =KeyMap.KeyMap_L2;
            mapkey[15] =KeyMap.KeyMap_R2;
            mapkey[16] =KeyMap.KeyMap_N;
            mapkey[17] =KeyMap.KeyMap_N;
            mapkey[18] =KeyMap.KeyMap_Select;
            mapkey[19] =KeyMap.KeyMap_Start;
        }
        else
        {

            // Non-3E defaults start with the face buttons mapped to themselves.
            mapkey[0] =KeyMap.KeyMap_A;
            mapkey[1] =KeyMap.KeyMap_B;
            mapkey[2] =KeyMap.KeyMap_X;
            mapkey[3] =KeyMap.KeyMap_Y;
            // && binds tighter than ||, so this reads as (UT2 in GAMEPAD_MODE_SWIFT_XINPUT_M) or
            // (Pro3 in GAMEPAD_MODE_SWIFT_XINPUT_M). In either case A/B and X/Y are swapped in the
            // defaults.
            if(PIDVID.isUT2()&&Ultimate2AdvanceUI.getCurrentMode()== Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M||PIDVID.isPro3()&&Pro3AdvanceUI.getCurrentMode()== Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M)
            {
                mapkey[0] =KeyMap.KeyMap_B;
                mapkey[1] =KeyMap.KeyMap_A;
                mapkey[2] =KeyMap.KeyMap_Y;
                mapkey[3] =KeyMap.KeyMap_X;
            }

            mapkey[4] =KeyMap.KeyMap_L1;
            mapkey[5] =KeyMap.KeyMap_R1;
            mapkey[6] =KeyMap.KeyMap_L2;
            mapkey[7] =KeyMap.KeyMap_R2;
            mapkey[8] =KeyMap.KeyMap_L3;
            mapkey[9] =KeyMap.KeyMap_R3;
            mapkey[10] =KeyMap.KeyMap_Select;
            mapkey[11] =KeyMap.KeyMap_Start;


            // Share defaults to KeyMap_Turbo, or to KeyMap_ScreenShot on a Pro3 in
            // GAMEPAD_MODE_SWIFT_Switch. Slots 18 to 21, P1 to P4, default to KeyMap_N, and any
            // slot past 21 stays 0.
            mapkey[12] =KeyMap.KeyMap_Turbo;
            if(PIDVID.isPro3()&&Pro3AdvanceUI.getCurrentMode()== Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)
                mapkey[12] =KeyMap.KeyMap_ScreenShot;
            mapkey[13] =KeyMap.KeyMap_Home;
            mapkey[14] =KeyMap.KeyMap_Up;
            mapkey[15] =KeyMap.KeyMap_Down;
            mapkey[16] =KeyMap.KeyMap_Left;
            mapkey[17] =KeyMap.KeyMap_Right;
            mapkey[18] =KeyMap.KeyMap_N;
            mapkey[19] =KeyMap.KeyMap_N;
            mapkey[20] =KeyMap.KeyMap_N;
            mapkey[21] =KeyMap.KeyMap_N;
        }
        return  mapkey;
    }


    /**
     * Packs S_Sticks' start and end values into a JoyRecord stamped with flag_enable. getS_Sticks
     * reads them back in the same order.
     */
    public  static JoyRecord getSticks()
    {
        JoyRecord joyRecord=new JoyRecord();
        joyRecord.setFlag(flag_enable);
        joyRecord.setLeftStartValue(S_Sticks.l_start_value);
        joyRecord.setLeftEndValue(S_Sticks.l_end_value);
        joyRecord.setRightStartValue(S_Sticks.r_start_value);
        joyRecord.setRightEndValue(S_Sticks.r_end_value);
        return  joyRecord;
    }


    /**
     * Packs S_Triggers' start and end values into a TriggerRecord stamped with flag_enable.
     * getS_Triggers reads them back in the same order.
     */
    public  static TriggerRecord getTriggers()
    {
        TriggerRecord triggerRecord=new TriggerRecord();
        triggerRecord.setFlag(flag_enable);
        triggerRecord.setLeftStartValue(S_Triggers.l_start_value);
        triggerRecord.setLeftEndValue(S_Triggers.l_end_value);
        triggerRecord.setRightStartValue(S_Triggers.r_start_value);
        triggerRecord.setRightEndValue(S_Triggers.r_end_value);
        return  triggerRecord;
    }

    /**
     * Packs the two vibration steps as fractions. getVibrationValue maps 5 to 1.0, 4 to 0.8 and so
     * on down to 1 to 0.2, and anything else to 0. getS_Vibration converts them back.
     */
    public  static RumbleRecord getVibration()
    {
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        float[] rumbles=new float[2];
        rumbles[0]=getVibrationValue(S_Vibration.l_value);
        rumbles[1]=getVibrationValue(S_Vibration.r_value);
        rumbleRecord.setZoomOut(rumbles);
        return rumbleRecord;
    }
    /**
     * Packs four vibration values for 3Xbox models unconverted, in the order get3Xbox_Vibration
     * reads them. The type is 1 when S_Vibration.isFollow is set and 0 otherwise.
     */
    public  static RumbleRecord get3XboxVibration()
    {
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        float[] rumbles=new float[4];
        rumbles[0]=S_Vibration.l_value;
        rumbles[1]=S_Vibration.r_value;
        rumbles[2]=S_Vibration.l2_value;
        rumbles[3]=S_Vibration.r2_value;
        rumbleRecord.setZoomOut(rumbles);
        if(S_Vibration.isFollow)
            rumbleRecord.setType(1);
        else
            rumbleRecord.setType(0);
        return rumbleRecord;
    }



    /**
     * Packs stick, trigger and vibration options into one feature word, stamped with flag_enable,
     * in the layout getS_SpecialFeature reads. Each option ORs in its own bit, so the order of
     * these lines does not matter. Example: only is_Lx_Filp and Four set gives 0x01 | 0x2000 =
     * 0x2001.
     */
    public static JoyTriggerSpecialRecord getSpecialFeature(){
        long feature = 0;
        JoyTriggerSpecialRecord rumbleRecord=new JoyTriggerSpecialRecord();
        rumbleRecord.setFlag(flag_enable);
        feature = S_Sticks.is_Lx_Filp ? feature | 0x01 : feature;
        feature = S_Sticks.is_Ly_Filp? feature | 0x02 : feature;
        feature = S_Sticks.is_Rx_Filp? feature | 0x04 : feature;
        feature = S_Sticks.is_Ry_Filp? feature | 0x08 : feature;
        feature = S_Sticks.isLR_Filp? feature | 0x10 : feature;
        feature = S_Triggers.isLR_Filp? feature | 0x80 : feature;
        feature = S_Sticks.isDpad_Filp?  feature | 0x100 : feature;
        feature = S_Sticks.isRS_Trigger_Filp ? feature | 0x400 : feature;
        feature = S_Vibration.isMotionSensitivity ? feature | 0x800 : feature;
        feature = S_Sticks.DeadZore ? feature | 0x1000 : feature;
        feature = S_Sticks.Four ? feature | 0x2000 : feature;
        feature = S_Vibration.isTrigger ? feature | 0x4000 : feature;
        feature = S_Vibration.isVibration ? feature | 0x8000 : feature;
        // joyShare 1 sets bit 20 and joyShare 2 sets bit 21; any other value sets neither.
        // getS_SpecialFeature does not decode these two bits.
        feature = S_Sticks.joyShare==1 ? feature | 0x100000 : feature;
        feature = S_Sticks.joyShare==2 ? feature | 0x200000 : feature;
        rumbleRecord.setFeatrue(feature);
        return rumbleRecord;
    }


    /**
     * Uses the same bit layout as getSpecialFeature() but without the joyShare bits.
     * get3Xbox_SpecialFeature reads it back.
     */
    public static JoyTriggerSpecialRecord get3XboxSpecialFeature(){
        long feature = 0;
        JoyTriggerSpecialRecord rumbleRecord=new JoyTriggerSpecialRecord();
        rumbleRecord.setFlag(flag_enable);
        feature = S_Sticks.is_Lx_Filp ? feature | 0x01 : feature;
        feature = S_Sticks.is_Ly_Filp? feature | 0x02 : feature;
        feature = S_Sticks.is_Rx_Filp? feature | 0x04 : feature;
        feature = S_Sticks.is_Ry_Filp? feature | 0x08 : feature;
        feature = S_Sticks.isLR_Filp? feature | 0x10 : feature;
        feature = S_Triggers.isLR_Filp? feature | 0x80 : feature;

        feature = S_Sticks.isDpad_Filp?  feature | 0x100 : feature;

        feature = S_Sticks.isRS_Trigger_Filp ? feature | 0x400 : feature;

        feature = S_Vibration.isMotionSensitivity ? feature | 0x800 : feature;

        feature = S_Sticks.DeadZore ? feature | 0x1000 : feature;

        feature = S_Sticks.Four ? feature | 0x2000 : feature;

        feature = S_Vibration.isTrigger ? feature | 0x4000 : feature;

        feature = S_Vibration.isVibration ? feature | 0x8000 : feature;

        rumbleRecord.setFeatrue(feature);
        return rumbleRecord;
    }

    /**
     * Packs the 3E feature word, whose layout differs from getSpecialFeature(). Bits 0 to 3 hold
     * the four axis flips, bit 4 the Dpad flip, bit 5 S_Sticks.isLR_Filp, bit 6
     * S_Triggers.isLR_Filp and bit 7 isFollow. Each vibration step then goes into its own 3-bit
     * field. The flag is flag_enable_L7, or flag_enable on 3Xbox models.
     */
    public static JoyTriggerSpecialRecord get3ESpecialFeature(){
        long feature = 0;
        JoyTriggerSpecialRecord rumbleRecord=new JoyTriggerSpecialRecord();
        rumbleRecord.setFlag(Ultimate3EAdvanceUI.flag_enable_L7);
        if(PIDVID.is3Xbox())
            rumbleRecord.setFlag(flag_enable);
        feature = S_Sticks.is_Lx_Filp ? feature | 0x01 : feature;
        feature = S_Sticks.is_Ly_Filp? feature | 0x02 : feature;
        feature = S_Sticks.is_Rx_Filp? feature | 0x04 : feature;
        feature = S_Sticks.is_Ry_Filp? feature | 0x08 : feature;
        feature = S_Sticks.isDpad_Filp?  feature | 0x10 : feature;
        feature = S_Sticks.isLR_Filp? feature | 0x20 : feature;
        feature = S_Triggers.isLR_Filp? feature | 0x40 : feature;

        feature = S_Vibration.isFollow? feature | 0x80 : feature;

        // At most one of these five comparisons can hold. So bits 8 to 10 receive exactly that
        // step, or stay 0 when l_value is not a whole number from 1 to 5. Example: l_value 3 adds
        // 3 << 8 = 0x300.
        feature = S_Vibration.l_value == 1.0f?  feature | (1 << 8) : feature;
        feature = S_Vibration.l_value == 2.0f ? feature | (2 << 8) : feature;
        feature = S_Vibration.l_value == 3.0f?  feature | (3 << 8) : feature;
        feature = S_Vibration.l_value == 4.0f ? feature | (4 << 8) : feature;
        feature = S_Vibration.l_value == 5.0f? feature | (5 << 8) : feature;

        // r_value goes into bits 11 to 13 the same way; example: 2 adds 2 << 11 = 0x1000.
        feature = S_Vibration.r_value == 1.0f? feature | (1 << 11) : feature;
        feature = S_Vibration.r_value == 2.0f? feature | (2 << 11) : feature;
        feature = S_Vibration.r_value == 3.0f ? feature | (3 << 11) : feature;
        feature = S_Vibration.r_value == 4.0f?  feature | (4 << 11) : feature;
        feature = S_Vibration.r_value == 5.0f?  feature | (5 << 11) : feature;

        // l2_value uses bits 14 to 16 in the same pattern.
        feature = S_Vibration.l2_value == 1.0f?  feature | (1 << 14) : feature;
        feature = S_Vibration.l2_value == 2.0f?  feature | (2 << 14) : feature;
        feature = S_Vibration.l2_value == 3.0f?  feature | (3 << 14) : feature;
        feature = S_Vibration.l2_value == 4.0f?  feature | (4 << 14) : feature;
        feature = S_Vibration.l2_value == 5.0f?  feature | (5 << 14) : feature;

        // r2_value uses bits 17 to 19, ending just below the joyShare bits at 20 and 21. Example:
        // 5 adds 5 << 17 = 0xA0000, and with l_value 3 the word becomes 0xA0300.
        feature = (S_Vibration.r2_value) == 1.0f? feature | (1 << 17) : feature;
        feature = S_Vibration.r2_value == 2.0f? feature | (2 << 17) : feature;
        feature = S_Vibration.r2_value == 3.0f? feature | (3 << 17) : feature;
        feature = S_Vibration.r2_value == 4.0f? feature | (4 << 17) : feature;
        feature = S_Vibration.r2_value == 5.0f ? feature | (5 << 17) : feature;

        feature = S_Sticks.joyShare==1 ? feature | 0x100000 : feature;
        feature = S_Sticks.joyShare==2 ? feature | 0x200000 : feature;
        rumbleRecord.setFeatrue(feature);
        return rumbleRecord;
    }


    /**
     * Converts one direction or button macro key back to its KeyMap bits, the reverse of
     * getS_MacrosKey; a diagonal gives the sum of its two directions. Stick keys and the N, End
     * and Timer markers give 0, because no test matches them.
     */
    private static int getMacros(MacrosMapKey key)
    {
        int mapkey=0;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Left_Up)
            mapkey+=KeyMap_Left+KeyMap_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Up)
            mapkey+=KeyMap_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Right_Up)
            mapkey+=KeyMap_Up+KeyMap_Right;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Left)
            mapkey+=KeyMap_Left;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Right)
            mapkey+=KeyMap_Right;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Left_Down)
            mapkey+=KeyMap_Left+KeyMap_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Down)
            mapkey+=KeyMap_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Right_Down)
            mapkey+=KeyMap_Down+KeyMap_Right;

        if(key== Macros.MacrosMapKey.MacrosMapKey_A)
            mapkey+=KeyMap_A;
        if(key== Macros.MacrosMapKey.MacrosMapKey_B)
            mapkey+=KeyMap_B;
        if(key== Macros.MacrosMapKey.MacrosMapKey_X)
            mapkey+=KeyMap_X;
        if(key== Macros.MacrosMapKey.MacrosMapKey_Y)
            mapkey+=KeyMap_Y;
        if(key== Macros.MacrosMapKey.MacrosMapKey_L1)
            mapkey+=KeyMap_L1;
        if(key== Macros.MacrosMapKey.MacrosMapKey_R1)
            mapkey+=KeyMap_R1;
        if(key== Macros.MacrosMapKey.MacrosMapKey_L2)
            mapkey+=KeyMap_L2;
        if(key== Macros.MacrosMapKey.MacrosMapKey_R2)
            mapkey+=KeyMap_R2;
        if(key== Macros.MacrosMapKey.MacrosMapKey_L3)
            mapkey+=KeyMap_L3;
        if(key== Macros.MacrosMapKey.MacrosMapKey_R3)
            mapkey+=KeyMap_R3;
        return  mapkey;
    }
    /**
     * Converts one stick macro key back to its MacrosJoyMapKey bits, the reverse of
     * getS_MacrosJoyKey. Any key outside the stick directions gives 0.
     */
    private static int getJoyKey(MacrosMapKey key)
    {
        int mapkey=0;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Left_Up)
            mapkey+=MacrosJoyMapKey_LS_Left+MacrosJoyMapKey_LS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Up)
            mapkey+=MacrosJoyMapKey_LS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Right_Up)
            mapkey+=MacrosJoyMapKey_LS_Right+MacrosJoyMapKey_LS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Left)
            mapkey+=MacrosJoyMapKey_LS_Left;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Right)
            mapkey+=MacrosJoyMapKey_LS_Right;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Left_Down)
            mapkey+=MacrosJoyMapKey_LS_Left+MacrosJoyMapKey_LS_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Down)
            mapkey+=MacrosJoyMapKey_LS_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_LS_Right_Down)
            mapkey+=MacrosJoyMapKey_LS_Right+MacrosJoyMapKey_LS_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Left_Up)
            mapkey+=MacrosJoyMapKey_RS_Left+MacrosJoyMapKey_RS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Up)
            mapkey+=MacrosJoyMapKey_RS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Right_Up)
            mapkey+=MacrosJoyMapKey_RS_Right+MacrosJoyMapKey_RS_Up;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Left)
            mapkey+=MacrosJoyMapKey_RS_Left;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Right)
            mapkey+=MacrosJoyMapKey_RS_Right;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Left_Down)
            mapkey+=MacrosJoyMapKey_RS_Left+MacrosJoyMapKey_RS_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Down)
            mapkey+=MacrosJoyMapKey_RS_Down;
        if(key== Macros.MacrosMapKey.MacrosMapKey_RS_Right_Down)
            mapkey+=MacrosJoyMapKey_RS_Right+MacrosJoyMapKey_RS_Down;
        return  mapkey;
    }

    /**
     * Encodes one editor macro into a MacroKeyRecord with 18 step slots. Keys accumulate per step
     * until an End marker closes it, and a Timer right after sets that step's interval. Example:
     * [Left_Up, A, End, Timer, LS_Up, End] with timers [7] gives slot 0 the KeyMap bits of Left,
     * Up and A with interval 7. Slot 1 gets the stick bits of LS_Up with the default interval, and
     * the step count is 2.
     */
    private static MacroKeyRecord getMacros(S_MacrosData s_macrosData)
    {
        MacroKeyRecord macroKeyRecord=new MacroKeyRecord();
        macroKeyRecord.setKeymap(s_macrosData.macrosKey);
        // Share and Logo trigger keys are sent as KeyMap_Turbo and KeyMap_Home, the reverse of the
        // conversion in getS_Macros(MacroKeyRecord).
        if(s_macrosData.macrosKey== KeyMap.KeyMap_Share)
            macroKeyRecord.setKeymap(KeyMap_Turbo);

        if(s_macrosData.macrosKey== KeyMap.KeyMap_Logo)
        {
            macroKeyRecord.setKeymap(KeyMap_Home);
        }
        int max_index=0;
        // The step count is the number of End markers, capped at 18 to fit the fixed arrays.
        for(int i=0;i<s_macrosData.macrosKeys.size();i++)
        {
            if(s_macrosData.macrosKeys.get(i) == Macros.MacrosMapKey.MacrosMapKey_End)
            {
                max_index++;
            }
        }
        macroKeyRecord.setMaxindex(Math.min(max_index,18));
        int[] timer=new int[18];
        // Steps without a Timer entry keep S_Macros.timer_Default_index as their interval.
        for(int i=0;i<18;i++)
        {
            timer[i]= S_Macros.timer_Default_index;
        }
        int[] mapkey=new int[18];
        for(int i=0;i<18;i++)
        {
            mapkey[i]=0;
        }
        int[] joymapkey=new int[18];
        for(int i=0;i<18;i++)
        {
            joymapkey[i]=0;
        }

        int counter=0,address=0,joyaddress=0,temp=0;
        for(int j=0;j<s_macrosData.macrosKeys.size();j++)
        {
            Macros.MacrosMapKey key=s_macrosData.macrosKeys.get(j);
            if(key == Macros.MacrosMapKey.MacrosMapKey_End)
            {
                // On End, the accumulated masks are stored in the current slot and reset for the
                // next step. Only the first 18 End markers store a step; at the 19th the loop
                // stops and later keys are dropped.
                if(counter<18)
                {
                    mapkey[counter]=address;
                    joymapkey[counter]=joyaddress;
                    address=0;
                    joyaddress=0;
                }
                else
                {
                    break;
                }
                counter++;
            }
            else if(key== Macros.MacrosMapKey.MacrosMapKey_Timer)
            {
                // A Timer marker sets the interval of the step closed by the End just before it,
                // hence counter - 1, and takes the next value from macrosTimers in list order. If
                // macrosTimers is empty, encoding stops here and the remaining steps keep zero
                // masks.
                if(s_macrosData.macrosTimers.size()==0)
                    break;
                timer[counter-1]= s_macrosData.macrosTimers.get(temp);
                temp++;
            }
            else
            {
                // Ordinals after MacrosMapKey_Right_Down up to MacrosMapKey_RS_Right_Down are
                // treated as stick keys, so this test depends on the enum's declaration order.
                // getMacros(MacrosMapKey) returns 0 for those keys, so the OR into address leaves
                // it unchanged.
                if(key.ordinal() >Macros.MacrosMapKey.MacrosMapKey_Right_Down.ordinal()&&key.ordinal()<=Macros.MacrosMapKey.MacrosMapKey_RS_Right_Down.ordinal())
                {
                    joyaddress+=getJoyKey(key);
                }
                address|=getMacros(key);
            }

        }
        macroKeyRecord.setKeyindex(mapkey);
        macroKeyRecord.setIntervaltimeindex(timer);
        macroKeyRecord.setDigtalJoy(joymapkey);

        return  macroKeyRecord;
    }

    /**
     * Encodes every macro in S_Macros.macrosDatas in list order, stamped with flag_enable. The
     * total count is the list size and no limit is applied here, while getS_Macros(MacroFunRecord)
     * reads back at most four.
     */
    public  static MacroFunRecord getMacros()
    {
        MacroFunRecord macroFunRecord=new MacroFunRecord();
        macroFunRecord.setFlag(flag_enable);
        macroFunRecord.setTotalCnt(S_Macros.macrosDatas.size());
        MacroKeyRecord[] macroKeyRecords=new MacroKeyRecord[S_Macros.macrosDatas.size()];
        for(int i=0;i< S_Macros.macrosDatas.size();i++)
        {
            macroKeyRecords[i]=getMacros(S_Macros.macrosDatas.get(i));
        }
        macroFunRecord.setMacroKeyRecords(macroKeyRecords);
        return  macroFunRecord;
    }
    /**
     * Builds a SixAxis record from S_SixAxis with flag_enable, copying each field unchanged.
     */
    public  static SixAxis getSixAxis()
    {

        SixAxis sixAxis=new SixAxis();
        sixAxis.setFlag(flag_enable);
        sixAxis.setKeyMap(S_SixAxis.key_map);
        sixAxis.setTriggerMode(S_SixAxis.trigger_mode);
        sixAxis.setSensitivity(S_SixAxis.sensitivity);
        sixAxis.setDeadCompenSate(S_SixAxis.dead_compensate);
        sixAxis.setMappingType(S_SixAxis.mapping_type);
        return  sixAxis;
    }


    /**
     * Stamps flag_enable and copies S_Dynamic's color and background into a Dynamic_Theme.
     */
    public static Dynamic_Theme getDynamic()
    {

        Dynamic_Theme dynamic_theme=new Dynamic_Theme();
        dynamic_theme.setFlag(flag_enable);
        dynamic_theme.setColor(S_Dynamic.color);
        dynamic_theme.setBgColor(S_Dynamic.bg_color);
        return  dynamic_theme;
    }
    /**
     * Stamps flag_enable and copies S_HotWheel's color, background and speed into a
     * HotWheel_Theme.
     */
    public static HotWheel_Theme getHotWheel()
    {

        HotWheel_Theme hotWheel_theme=new HotWheel_Theme();
        hotWheel_theme.setFlag(flag_enable);
        hotWheel_theme.setColor(S_HotWheel.color);
        hotWheel_theme.setBgColor(S_HotWheel.bg_color);
        hotWheel_theme.setSpeed(S_HotWheel.speed);
        return  hotWheel_theme;
    }
    /**
     * Stamps flag_enable and passes S_Single.colors to a Single_Theme.
     */
    public static Single_Theme getSingle()
    {

        Single_Theme single_theme=new Single_Theme();
        single_theme.setFlag(flag_enable);
        single_theme.setColors(S_Single.colors);
        return  single_theme;
    }

    /**
     * Builds the Pro3 macro header with exactly four records, filled from
     * S_NewMacros.s_newMacrosDataArrayList in order. The total count is the list size, even when
     * it exceeds the four records built. Every record carries the current
     * S_UltimateBT2Advance.getGamepadMode().
     */
    public static Macro_Pro3_Struct getPro3Macros()
    {
        Macro_Pro3_Struct macro_pro3_struct=new Macro_Pro3_Struct();
        macro_pro3_struct.setFlag(flag_enable);
        macro_pro3_struct.setTotalCnt(S_NewMacros.s_newMacrosDataArrayList.size());
        MacroFunPro3Record[] macroFunPro3Records=new MacroFunPro3Record[4];
        for(int i=0;i<4;i++)
        {
            macroFunPro3Records[i]=new MacroFunPro3Record();
            // Slots past the end of the list get a zeroed 32-byte file name, with all numeric
            // fields set to 0.
            if(S_NewMacros.s_newMacrosDataArrayList.size()<=i)
            {
                macroFunPro3Records[i].setFileName(new byte[32]);
                macroFunPro3Records[i].setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
                macroFunPro3Records[i].setSpecialFlag(0);
                macroFunPro3Records[i].setMaxSteps(0);
                macroFunPro3Records[i].setOffset(0);
                macroFunPro3Records[i].setKeyMap(0);
                macroFunPro3Records[i].setCyclesNum(0);
                macroFunPro3Records[i].setIntervalMs(0);

            }
            else
            {
                // The file name is converted by S_Files.string2byte; the other fields are copied
                // from the list entry as they are.
                macroFunPro3Records[i].setFileName(S_Files.string2byte(S_NewMacros.s_newMacrosDataArrayList.get(i).filename));
                macroFunPro3Records[i].setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
                macroFunPro3Records[i].setSpecialFlag(S_NewMacros.s_newMacrosDataArrayList.get(i).special_flag);
                macroFunPro3Records[i].setMaxSteps(S_NewMacros.s_newMacrosDataArrayList.get(i).max_steps);
                macroFunPro3Records[i].setOffset(S_NewMacros.s_newMacrosDataArrayList.get(i).offset);
                macroFunPro3Records[i].setKeyMap(S_NewMacros.s_newMacrosDataArrayList.get(i).key_map);
                macroFunPro3Records[i].setCyclesNum(S_NewMacros.s_newMacrosDataArrayList.get(i).cycles_num);
                macroFunPro3Records[i].setIntervalMs(S_NewMacros.s_newMacrosDataArrayList.get(i).interval_ms);
            }
        }
        macro_pro3_struct.setMacroRecrod(macroFunPro3Records);
        return  macro_pro3_struct;
    }

    /**
     * Builds the Pro3 macro step data for four slots. Each filled slot replays its entry's press
     * and release events step by step, tracking which keys are held. For every step it stores the
     * duration, button bits, trigger value and both stick values. Slots past the end of the list
     * get 200 zeroed steps.
     */
    public static Macro_Struct getPro3MacrosStruct()
    {
        Macro_Struct macro_struct=new Macro_Struct();
        Record_Macro[] record_macros=new Record_Macro[4];
        for(int k=0;k<4;k++)
        {
            Record_Macro record_macro=new Record_Macro();
            record_macros[k]=record_macro;
            if(S_NewMacros.s_newMacrosDataArrayList.size()<=k)
            {
                record_macro.setCount(0);
                record_macro.setCyclesNum(0);
                record_macro.setIntervalMs(0);
                // Empty slots still carry 200 step objects with every field zero, rather than an
                // empty array.
                MacroDatas[] macroDatas=new MacroDatas[200];
                for(int i=0;i<200;i++)
                {
                    MacroDatas temp_macroDatas=new MacroDatas();
                    macroDatas[i]=temp_macroDatas;
                    temp_macroDatas.setMsTimes(0);
                    temp_macroDatas.setKeys(0);
                    temp_macroDatas.setTriggerValue(0);
                    temp_macroDatas.setLeftJoy(0);
                    temp_macroDatas.setRightJoy(0);
                }
                record_macro.setMacroDatas(macroDatas);

            }
            else
            {
                record_macro.setCount(S_NewMacros.s_newMacrosDataArrayList.get(k).max_steps);
                record_macro.setCyclesNum(S_NewMacros.s_newMacrosDataArrayList.get(k).cycles_num);
                record_macro.setIntervalMs(S_NewMacros.s_newMacrosDataArrayList.get(k).interval_ms);
                // A filled slot gets exactly max_steps steps, so newMacrosJoyMapKeyArrayList must
                // hold at least that many entries.
                MacroDatas[] macroDatas=new MacroDatas[S_NewMacros.s_newMacrosDataArrayList.get(k).max_steps];
                // key, leftjoy and rightjoy are declared outside the step loop, so they start at 0
                // once per slot, not once per step.
                int j=0,key=0,leftjoy=0,rightjoy=0;
                while (j<S_NewMacros.s_newMacrosDataArrayList.get(k).max_steps)
                {
                    MacroDatas temp_macroDatas=new MacroDatas();
                    macroDatas[j]=temp_macroDatas;
                    int tempnum=0;
                    // A step's duration is the sum of all its timer values; example: timers 100
                    // and 50 give 150.
                    for(int l=0;l<S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).timers.size();l++)
                    {
                        tempnum+= S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).timers.get(l);
                    }
                    temp_macroDatas.setMsTimes(tempnum);
                    ArrayList<NewMacros.MacrosMapKey> list=new ArrayList<>();
                    // press events set the key bits, release events clear them; the state carries over between steps
                    for(int i=0;i<S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.size();i++)
                    {
                        // Events are sorted by ordinal ranges of
                        // NewMacrosJoyMapKey.NewMacrosMapKey, so this chain depends on the enum's
                        // declaration order. Presses below MacrosMapKey_L2_Down go into key, the
                        // range up to MacrosMapKey_LUp_Down goes to key or rightjoy, and the range
                        // up to MacrosMapKey_Up_Up goes into leftjoy. The same three ranges repeat
                        // for releases up to MacrosMapKey_Timer, and ordinals from Timer on change
                        // nothing.
                        if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Down.ordinal())
                        {
                            key|=getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                        else if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Down.ordinal())
                        {
                            // For the range starting at MacrosMapKey_L2_Down, gamepad mode 3
                            // collects into rightjoy instead of key. The matching release branch
                            // makes the same choice, so a release clears the mask its press set.
                            if(S_UltimateBT2Advance.getGamepadMode() == 3)
                                rightjoy|=getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                            else
                                key|=getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                        else if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Up.ordinal())
                        {
                            leftjoy|=getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                        else if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Up.ordinal())
                        {
                            // Releases clear bits with AND NOT, so releasing a key that is not
                            // held changes nothing.
                            key&=~getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                        else if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Up.ordinal())
                        {
                            if(S_UltimateBT2Advance.getGamepadMode() == 3)
                                rightjoy&=~getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                            else
                                key&=~getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                        else if(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i).ordinal() < NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Timer.ordinal())
                        {
                            leftjoy&=~getMacroMapKey(S_NewMacros.s_newMacrosDataArrayList.get(k).newMacrosJoyMapKeyArrayList.get(j).newMacrosMapKeys.get(i));
                        }
                    }
                    // Each mask is taken apart with getKeys, subtracting the found key's ordinal
                    // each time, until getKeys finds no match. The keys from all three masks go
                    // into one list, which the four helpers below turn into device fields.
                    int temp=key;
                    while (true)
                    {
                        NewMacros.MacrosMapKey temp_key=getKeys(temp);
                        if(temp_key==NewMacros.MacrosMapKey.MacrosMapKey_N)
                            break;
                        temp-=getKeys(temp).ordinal();
                        list.add(temp_key);
                    }
                    temp=rightjoy;
                    while (true)
                    {
                        NewMacros.MacrosMapKey temp_key=getKeys(temp);
                        if(temp_key==NewMacros.MacrosMapKey.MacrosMapKey_N)
                            break;
                        temp-=getKeys(temp).ordinal();
                        list.add(temp_key);
                    }
                    temp=leftjoy;
                    while (true)
                    {
                        NewMacros.MacrosMapKey temp_key=getKeys(temp);
                        if(temp_key==NewMacros.MacrosMapKey.MacrosMapKey_N)
                            break;
                        temp-=getKeys(temp).ordinal();
                        list.add(temp_key);
                    }
                    // Buttons, triggers and both sticks all come from the same list, so L2 and R2
                    // count both as button bits and as trigger values.
                    temp_macroDatas.setKeys(getMacroKeys(list));
                    temp_macroDatas.setTriggerValue(getMacroTriggers(list));
                    temp_macroDatas.setLeftJoy(getMacroLefts(list));
                    temp_macroDatas.setRightJoy(getMacroRights(list));

                    j++;

                }
                record_macro.setMacroDatas(macroDatas);
            }
        }
        macro_struct.setRecord_macros(record_macros);
        return  macro_struct;
    }


    /**
     * Builds the left-stick value from the LUp, LDown, LLeft and LRight keys; later tests
     * overwrite earlier ones. The result puts up/down in the high byte and left/right in the low
     * byte: 0x00 for up or left, 0x7F centred, 0xFF for down or right. Examples: no key gives
     * 0x7F7F, LUp alone 0x007F, LDown with LRight 0xFFFF, LLeft alone 0x7F00. With opposite keys
     * held, LDown wins over LUp and LLeft over LRight.
     */
    public static int getMacroLefts(ArrayList<NewMacros.MacrosMapKey> temp_list)
    {
        int val = 0;
        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp) ) {
            val =  0x7F;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
                val = 0x00;
            }
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
                val = 0xFF;
            }
        }else{
            val = 0x7F7F;
        }

        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown) ) {
            val = 0xFF7F;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
                val = 0xFF00;
            }
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
                val = 0xFFFF;
            }
        }




        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
            val = 0xFF;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)== false) {
                val = 0x7FFF;
            }

            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown)) {
                val = 0xFFFF;
            }
        }
        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
            val = 0x00;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)== false) {
                val = 0x7F00;
            }

            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown))
            {
                val = 0xFF00;
            }

        }
        return val;
    }
    /**
     * Applies the same rules to the right stick using RUp, RDown, RLeft and RRight. Example: RUp
     * with RRight gives 0x00FF, and no key gives 0x7F7F.
     */
    public static int getMacroRights(ArrayList<NewMacros.MacrosMapKey> temp_list)
    {
        int val = 0;
        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp) ) {
            val =  0x7F;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
                val = 0x00;
            }
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
                val = 0xFF;
            }
        }else{
            val = 0x7F7F;
        }

        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown) ) {
            val = 0xFF7F;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
                val = 0xFF00;
            }
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
                val = 0xFFFF;
            }
        }




        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
            val = 0xFF;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)== false) {
                val = 0x7FFF;
            }

            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown)) {
                val = 0xFFFF;
            }
        }
        if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
            val = 0x00;
            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)== false) {
                val = 0x7F00;
            }

            if (temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown))
            {
                val = 0xFF00;
            }

        }
        return val;
    }

    /**
     * Checks L2 first: L2 alone gives 0xFF00 and L2 with R2 gives 0xFFFF. Without L2 the value is
     * 0x00FF with R2 and 0x0000 without it.
     */
    public static int getMacroTriggers(ArrayList<NewMacros.MacrosMapKey> temp_list)
    {
        int val = 0x0000;
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2))
        {
            val = 0xFF00;
            if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2))
            {
                val = 0xFFFF;
            }
        }else if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2))
        {
            val = 0x00FF;
        }
        return val;
    }
    /**
     * ORs the KeyMap bit of every button and direction key in the list, ignoring the stick keys.
     * L2 and R2 add their bits here as well as their trigger value in getMacroTriggers. An empty
     * list gives 0.
     */
    public static int getMacroKeys(ArrayList<NewMacros.MacrosMapKey> temp_list)
    {
        int temp = 0x00;
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_A))
        {
            temp |= KeyMap.KeyMap_A;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_B))
        {
            temp |= KeyMap.KeyMap_B;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_X))
        {
            temp |= KeyMap.KeyMap_X;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y))
        {
            temp |= KeyMap.KeyMap_Y;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1))
        {
            temp |= KeyMap.KeyMap_L1;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2))
        {
            temp |= KeyMap.KeyMap_L2;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3))
        {
            temp |= KeyMap.KeyMap_L3;
        }

        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1))
        {
            temp |= KeyMap.KeyMap_R1;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2))
        {
            temp |= KeyMap.KeyMap_R2;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3))
        {
            temp |= KeyMap.KeyMap_R3;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select))
        {
            temp |= KeyMap.KeyMap_Select;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start))
        {
            temp |= KeyMap.KeyMap_Start;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up))
        {
            temp |= KeyMap.KeyMap_Up;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down))
        {
            temp |= KeyMap.KeyMap_Down;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left))
        {
            temp |= KeyMap.KeyMap_Left;
        }
        if(temp_list.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right))
        {
            temp |= KeyMap.KeyMap_Right;
        }
        return temp;

    }

    /**
     * Returns the first key whose ordinal shares a set bit with the mask, or MacrosMapKey_N when
     * none does. The order is A, B, X, Y, L1, R1, L2, R2, L3, R3, Up, Down, Left, Right, LUp,
     * LDown, LLeft, LRight, RUp, RDown, RLeft, RRight, Select, Start. getPro3MacrosStruct
     * subtracts that ordinal and calls again to take the mask apart.
     */
    public static NewMacros.MacrosMapKey getKeys(int keymap)
    {
        NewMacros.MacrosMapKey key=NewMacros.MacrosMapKey.MacrosMapKey_N;

        if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_A.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_A;
        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_B.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_B;
        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_X.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_X;
        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Y.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Y;
        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_L1.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_L1;
        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_R1.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_R1;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_L2.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_L2;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_R2.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_R2;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_L3.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_L3;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_R3.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_R3;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Up.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Up;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Down.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Down;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Left.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Left;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Right.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Right;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_LUp.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_LUp;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_LDown.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_LDown;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_LLeft.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_LLeft;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_LRight.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_LRight;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_RUp.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_RUp;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_RDown.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_RDown;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_RLeft.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_RLeft;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_RRight.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_RRight;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Select.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Select;

        }
        else if((keymap & NewMacros.MacrosMapKey.MacrosMapKey_Start.ordinal())>0)
        {
            key=NewMacros.MacrosMapKey.MacrosMapKey_Start;

        }
        return  key;
    }

    /**
     * Maps a press or release event to the ordinal of its plain NewMacros key, so
     * MacrosMapKey_A_Down and MacrosMapKey_A_Up both give the ordinal of MacrosMapKey_A.
     * getPro3MacrosStruct uses that ordinal as the mask to set or clear. Any event not listed,
     * such as MacrosMapKey_Timer, gives 0, which leaves the masks unchanged.
     */
    public static int getMacroMapKey(NewMacrosJoyMapKey.NewMacrosMapKey key)
    {
        int newkey=0;
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Up.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Down.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Left.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Right.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_A.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_B.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_X.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Y.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_L1.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_L2.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_L3.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_R1.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_R2.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_R3.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Select.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_Start.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_LLeft.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_LRight.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_LDown.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_LUp.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_RLeft.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_RRight.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_RDown.ordinal();
        }
        if(key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Down||key==NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Up)
        {
            newkey=NewMacros.MacrosMapKey.MacrosMapKey_RUp.ordinal();
        }

        return newkey;
    }



    /**
     * Converts a stored fraction to a step from 1 to 5 by exact float comparison: 1.0 gives 5, 0.8
     * gives 4, 0.6 gives 3, 0.4 gives 2 and 0.2 gives 1. Any other value, such as 0.7, gives 0.
     * The literals match those getVibrationValue returns, so a value written there converts back
     * exactly.
     */
    public static float getS_VibrationValue(float value)
    {
        if(value==1.0f)
            return 5.0f;
        else if(value==0.8f)
            return 4.0f;
        else if(value==0.6f)
            return 3.0f;
        else if(value==0.4f)
            return 2.0f;
        else if(value==0.2f)
            return 1.0f;
        return  0.0f;
    }

    /**
     * Converts a step from 1 to 5 into the fraction stored in the record, the reverse of
     * getS_VibrationValue. A step outside 1 to 5, or one that is not a whole number, gives 0.
     */
    public static float getVibrationValue(float value)
    {
        if(value==5.0f)
            return 1.0f;
        else if(value==4.0f)
            return 0.8f;
        else if(value==3.0f)
            return 0.6f;
        else if(value==2.0f)
            return 0.4f;
        else if(value==1.0f)
            return 0.2f;
        return  0.0f;
    }
}
