package com.torlarel.advanceandroidv2.mode.macros;

import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.ResourcesUtil;

/**
 * Holds a single mapKey, which defaults to MacrosMapKey_N, and resolves a drawable for it in each
 * of three display states. Each public image method builds a resource name from the state and the
 * key's ordinal. It then passes that name to ResourcesUtil.getResources to get an int identifier.
 * getImageWith appends a suffix for certain ordinals depending on which controller PIDVID reports.
 * The same key can therefore resolve to different resources depending on that detection at call
 * time.
 */
public class Macros {


    public enum MacrosStatus{
        MacrosStatus_disEnable,
        MacrosStatus_Enable,
        MacrosStatus_Selected
    }

    public Macros.MacrosMapKey mapKey = Macros.MacrosMapKey.MacrosMapKey_N;


    /**
     * Ordinals form part of the image names, so inserting or reordering constants changes which
     * resource each key loads. For example, A is 24, L1 is 28, Timer is 34 and N is 36.
     */
    public enum MacrosMapKey {
        MacrosMapKey_Left_Up,
        MacrosMapKey_Up,
        MacrosMapKey_Right_Up,
        MacrosMapKey_Left,
        MacrosMapKey_Right,
        MacrosMapKey_Left_Down,
        MacrosMapKey_Down,
        MacrosMapKey_Right_Down,
        MacrosMapKey_LS_Left_Up,
        MacrosMapKey_LS_Up,
        MacrosMapKey_LS_Right_Up,
        MacrosMapKey_LS_Left,
        MacrosMapKey_LS_Right,
        MacrosMapKey_LS_Left_Down,
        MacrosMapKey_LS_Down,
        MacrosMapKey_LS_Right_Down,
        MacrosMapKey_RS_Left_Up,
        MacrosMapKey_RS_Up,
        MacrosMapKey_RS_Right_Up,
        MacrosMapKey_RS_Left,
        MacrosMapKey_RS_Right,
        MacrosMapKey_RS_Left_Down,
        MacrosMapKey_RS_Down,
        MacrosMapKey_RS_Right_Down,

        MacrosMapKey_A,
        MacrosMapKey_B,
        MacrosMapKey_X,
        MacrosMapKey_Y,


        MacrosMapKey_L1,
        MacrosMapKey_R1,
        MacrosMapKey_L2,
        MacrosMapKey_R2,
        MacrosMapKey_L3,
        MacrosMapKey_R3,

        MacrosMapKey_Timer,

        MacrosMapKey_End,

        MacrosMapKey_N

    }

    public int disEnableImage() {
        return ResourcesUtil.getResources(this.getImageWith(mapKey, MacrosStatus.MacrosStatus_disEnable));
    }

    public int enableImage() {
        return ResourcesUtil.getResources(this.getImageWith(mapKey, MacrosStatus.MacrosStatus_Enable));
    }

    public int selectedImage() {
        return ResourcesUtil.getResources(this.getImageWith(mapKey, MacrosStatus.MacrosStatus_Selected));
    }

    private String getImageWith(MacrosMapKey key, MacrosStatus status) {

        int index = key.ordinal();

        String imageName;

        // The disEnable state uses the normal_ prefix. The other two states share macroslist_ and
        // then add highlight_ or selection_.
        if(status == MacrosStatus.MacrosStatus_disEnable){
            imageName = "macroslist_normal_";
        }else{
            imageName = "macroslist_";
        }

        if(status == MacrosStatus.MacrosStatus_Enable) {
            imageName += "highlight_";
        }

        if(status == MacrosStatus.MacrosStatus_Selected) {
            imageName += "selection_";
        }

        // Example: the Selected state with B gives macroslist_selection_25, and when isPs5 is true
        // it gives macroslist_selection_25_ps.
        imageName += String.valueOf(index);
        // Ordinals 24 to 29 are A, B, X, Y, L1 and R1.
        if(PIDVID.isPs4Pro() || PIDVID.isPs5()) {
            if(index == 24 || index == 25 || index == 26 ||
            index == 27 || index == 28|| index == 29) {
                imageName += "_ps";
            }
        }
        // Ordinals 30 and 31 are L2 and R2.
        if(PIDVID.isSwitchPro()) {
            if(index == 30 || index == 31) {
                imageName += "_switch";
            }
        }
        // Ordinals 28 to 33 are L1, R1, L2, R2, L3 and R3. The three checks are independent, so
        // the suffixes stack whenever more than one PIDVID test is true.
        if(PIDVID.isXBoxOne() || PIDVID.isXBoxOneS()) {
            if(index == 28 || index == 29 || index == 30 || index == 31 || index == 32 || index == 33) {
                imageName += "_xbox";
            }
        }
        return imageName;
    }
}
