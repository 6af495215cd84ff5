/*
 * Supplies the app's user-facing text through static getters. Each one picks between a Chinese and
 * an English string literal by calling LanguageUtils.isZh() every time it is invoked. Nothing is
 * cached and no state is kept, so a change in what isZh() reports shows up on the next call, while
 * text already handed to a caller keeps the language it had. Every getter returns one of two
 * literals, so the result is never null, and none takes arguments. The two texts holding a %1$s
 * placeholder are meant for String.format. Several getters return identical pairs, and editing one
 * leaves the others unchanged.
 */
package com.torlarel.advanceandroidv2.utils;

/**
 * Holds only static members and no instance state, so callers use the class name directly, as in
 * StringUtil.getok(). Each such call re-runs the language check.
 */
public class StringUtil {
    /**
     * Label holding the class's simple name. No getter below reads it, so changing it alters none
     * of the returned text.
     */
    public static String TAG = "StringUtil";

    /**
     * The ternary runs on every call. If isZh() is true, the Chinese firmware reminder is
     * returned; otherwise the English sentence is. The same pattern repeats in every getter below.
     */
    public static String getnewesttisp(){
        return LanguageUtils.isZh() ?
                "请确保固件已更新到最新版本" :
                "Ensure the firmware is updated to the latest version.";
    }

    /**
     * Short heading only. The calibration prompts further down are separate literals, so renaming
     * this label does not rename them.
     */
    public static String getCalibration(){
        return LanguageUtils.isZh() ?
                "校准" :
                "Calibration";
    }

    /**
     * Label for the mode whose effect getXinputTisp describes. The two are independent literals,
     * so a rename has to be made in both.
     */
    public static String getTournamentMode(){
        return LanguageUtils.isZh() ?
                "赛事模式" :
                "Tournament Mode";
    }

    /**
     * Label for the dock-driven power behaviour spelled out in getDownUpTisp, which holds its own
     * text and does not call this getter.
     */
    public static String getAutoReconnect(){
        return LanguageUtils.isZh() ?
                "自动启停" :
                "Auto Reconnect";
    }

    public static String getFactoryReset(){
        return LanguageUtils.isZh() ?
                "恢复出厂设置" :
                "Factory Reset";
    }

    /**
     * Confirmation body that follows the getFactoryReset label. The \n breaks put each of the
     * three erased items on its own line; a view that ignores newlines shows them run together.
     */
    public static String getFactoryResetAnswer(){
        return LanguageUtils.isZh() ?
                "此操作将会清除以下内容并重启设备，请确认：\n1.所有配置文件\n2.蓝牙配对\n3.其他所有设置" :
                "Factory Reset This will erase the following data and restart the device. Please confirm:\n1.All configuration profiles\n2.Bluetooth pairing information\n3.All other settings";
    }

    /**
     * Two asterisk-led hint lines joined by \n: the first covers grip vibration, the second the
     * trigger vibration test. Both halves live in one literal per language.
     */
    public static String getTestTrigger(){
        return LanguageUtils.isZh() ?
                "*请按住 LT / RT 测试握把振动\n*请按住 PL+LT / PR+RT 测试扳机振动" :
                "*Hold LT/RT to test grip vibration.\n*Hold PL+LT / PR+RT to test trigger vibration.";
    }

    /**
     * Heading for the stick calibration flow. Its prompts come from getCalibrationStickStep and
     * getCalibrationStickStep1 through getCalibrationStickStep4.
     */
    public static String getCalibrationStick(){
        return LanguageUtils.isZh() ?
                "校准摇杆" :
                "Calibration Joysticks";
    }

    /**
     * Single side word. Compound labels such as getLeftSticks are written out in full rather than
     * built from this one, so they need editing separately.
     */
    public static String getLeft(){
        return LanguageUtils.isZh() ?
                "左" :
                "Left";
    }

    public static String getRight(){
        return LanguageUtils.isZh() ?
                "右" :
                "Right";
    }

    public static String getLeftSticks(){
        return LanguageUtils.isZh() ?
                "左摇杆" :
                "L Sticks";
    }

    public static String getRightSticks(){
        return LanguageUtils.isZh() ?
                "右摇杆" :
                "R Sticks";
    }

    /**
     * Hint that values are adjusted with the directional pad. The leading asterisk and space are
     * part of the literal in both languages.
     */
    public static String getStickTisp(){
        return LanguageUtils.isZh() ?
                "* 请使用 方向键 控制" :
                "* Use the D-pad to adjust values.";
    }

    /**
     * Heading for the trigger calibration flow. Its prompts are getCalibrationTriggerStep,
     * getCalibrationTriggerStep1 and getCalibrationTriggerStep2.
     */
    public static String getCalibrationTriggers(){
        return LanguageUtils.isZh() ?
                "校准扳机" :
                "Calibration Triggers";
    }

    /**
     * Heading for the motion calibration flow. By their text, its prompts run placement
     * (getCalibrationMotionTisp), ready (getCalibrationMotionStep), in progress
     * (getCalibrationMotionTisp1) and done (getCalibrationMotionSuccess).
     */
    public static String getCalibrationMotion(){
        return LanguageUtils.isZh() ?
                "校准体感" :
                "Calibration Motion Controls";
    }

    public static String getMotion(){
        return LanguageUtils.isZh() ?
                "体感" :
                "Motion";
    }

    public static String getreset(){
        return LanguageUtils.isZh() ?
                "重置" :
                "Reset";
    }

    public static String getHelp(){
        return LanguageUtils.isZh() ?
                "帮助" :
                "Help";
    }

    public static String getCustom(){
        return LanguageUtils.isZh() ?
                "自定义" :
                "Custom";
    }

    /**
     * Warning about the trade-off of a low dead zone. The fuller explanation of the setting itself
     * is getDeadZoneTisp.
     */
    public static String getLowDeadZoneTisp(){
        return LanguageUtils.isZh() ?
                "较低死区会提高操作的精准度，但可能导致摇杆无法回中" :
                "A lower deadzone improves control precision but may prevent the stick from returning to center";
    }

    public static String getDeadZone(){
        return LanguageUtils.isZh() ?
                "死区" :
                "Dead Zone";
    }

    /**
     * Long explanation of the dead zone setting, returned as one unbroken literal with no \n. Line
     * wrapping is left to whatever view shows it.
     */
    public static String getDeadZoneTisp(){
        return LanguageUtils.isZh() ?
                "设置摇杆中心或外部区域的不响应范围。当摇杆移动但未超过设定范围时，游戏内不产生动作，用于避免摇杆老化或漂移造成的误触，或因过高灵敏度产生不必要的输入。" :
                "Sets the non-responsive area around the center or outer edge of the stick. When the stick movement does not exceed the set range, no input will be registered in-game. This helps prevent unintended inputs caused by stick wear, drift, or excessive sensitivity.";
    }

    public static String getAntiDeadZone(){
        return LanguageUtils.isZh() ?
                "反死区" :
                "Anti-DeadZone";
    }

    /**
     * Explanation for the label returned by getAntiDeadZone, kept as a separate literal with no
     * reference to it.
     */
    public static String getAntiDeadZoneTisp(){
        return LanguageUtils.isZh() ?
                "为摇杆的初始移动提供更积极的响应。通过跳过摇杆中心最松垮的区域，让微小的拨动也能被游戏识别，使操作更加灵敏、跟手。" :
                "Improves initial stick response by reducing the center deadzone, allowing even small stick movements to be detected by the game for more responsive control.";
    }

    public static String getStickCurve(){
        return LanguageUtils.isZh() ?
                "摇杆曲线" :
                "Stick Curve";
    }

    /**
     * Explanation for the getStickCurve label. The text describes sensitivity changing from a
     * light push to full travel; nothing here reads a curve value.
     */
    public static String getStickCurveTisp(){
        return LanguageUtils.isZh() ?
                "调整摇杆的输入响应特性。通过调节曲线斜率，可以改变摇杆从轻推到推满过程中的灵敏度变化，实现精准瞄准或快速转向等个性化手感。" :
                "Adjusts how the stick responds to movement. Change the curve to customize sensitivity from small movements to full push, allowing for precise aiming or faster turning.";
    }

    public static String getStickShape(){
        return LanguageUtils.isZh() ?
                "摇杆形状" :
                "Stick Shape";
    }

    /**
     * The Chinese text quotes the option names in curly quotes. It does not call getCircular or
     * getSquare, so renaming those options means editing this description by hand.
     */
    public static String getStickShapeTisp(){
        return LanguageUtils.isZh() ?
                "调整摇杆的物理边界范围。默认为非圆非方的混合型；选择 “圆形” 则摇杆活动范围为纯圆形；选择 “正方形” 则为纯正方形。" :
                "Adjusts the physical boundary shape of the stick. The default setting uses a hybrid shape that is neither fully circular nor square. Select Circle for a circular stick range, or Square for a square stick range.";
    }

    public static String getAnti_Jitter(){
        return LanguageUtils.isZh() ?
                "防抖动" :
                "Anti-Jitter";
    }

    /**
     * Description that states a default level and an off option as fixed words. No setting is read
     * here, so a change to the real default needs a manual edit in both literals.
     */
    public static String getAnti_JitterTisp(){
        return LanguageUtils.isZh() ?
                "过滤摇杆在居中位置时因细微颤动产生的无效信号。默认值为 2 级，数值越高过滤效果越强，但可能牺牲一点微操精度。可选择 “关闭” 以获取最原始的信号。" :
                "Filters out unwanted signals caused by minor stick jitter around the center position. The default level is 5. Higher levels provide stronger filtering but may slightly reduce fine control accuracy. Select “Off” to use the raw input signal.";
    }

    /**
     * getDeadCompen further down returns the same Chinese literal with a different English one.
     * The two getters are independent, so keep them aligned when either changes.
     */
    public static String getDeadzone_Compensation(){
        return LanguageUtils.isZh() ?
                "死区补偿" :
                "Deadzone Compensation";
    }

    public static String getDeadzone_CompensationTisp(){
        return LanguageUtils.isZh() ?
                "适当的死区范围可以增加稳定性，减少无效操作。" :
                "A proper deadzone range improves stability and reduces unintended inputs.";
    }

    /**
     * getSensitivity further down returns the same Chinese literal but its own English literal, so
     * the two labels can drift apart if only one is edited.
     */
    public static String getSensivity(){
        return LanguageUtils.isZh() ?
                "灵敏度" :
                "Sensitivity";
    }

    public static String getSensivityTisp(){
        return LanguageUtils.isZh() ?
                "灵敏度越高，响应速度越快；低灵敏度可以带来更多的稳定性。" :
                "Higher sensitivity provides faster response, while lower sensitivity offers more stability.";
    }

    /**
     * Asterisk-led footnote describing power-off and charging on the dock and power-on when
     * removed. It pairs with the getAutoReconnect label.
     */
    public static String getDownUpTisp(){
        return LanguageUtils.isZh() ?
                "*开启后，当手柄放入底座，将自动进入关机充电状态；当手柄从底座上取出，将立即自动开机并进入连接状态。" :
                "*When enabled, the controller will automatically power off and charge when placed on the dock, and automatically power on and reconnect when removed.";
    }

    /**
     * Asterisk-led footnote naming a fixed polling rate. The number is plain text and is not
     * queried from the device.
     */
    public static String getXinputTisp(){
        return LanguageUtils.isZh() ?
                "*启用赛事模式时会提高回报率至 1000 Hz，可带来更低的输入延迟，但会降低续航时间。" :
                "*When Tournament Mode is enabled, the polling rate increases to 1000Hz for lower input latency, but reduces battery life.";
    }

    public static String getCalibrationMotionTisp(){
        return LanguageUtils.isZh() ?
                "请将有摇杆的那一面朝上，并将其摆放在水平面上" :
                "Place the controller on a flat surface with the joystick side facing up";
    }

    /**
     * Ready prompt that quotes the start button's text by name. It does not call
     * getStartCalibration, so a rename there must be copied here.
     */
    public static String getCalibrationMotionStep(){
        return LanguageUtils.isZh() ?
                "若准备就绪，请勿触碰手柄，选择“开始校准”" :
                "When ready, do not touch the controller. Select Start Calibration to begin";
    }

    /**
     * Ready prompt for triggers that also asks for a mode switch to be off. Like the other ready
     * prompts, it repeats the start button text literally.
     */
    public static String getCalibrationTriggerStep(){
        return LanguageUtils.isZh() ?
                "若准备就绪，请勿触碰扳机并确保扳机模式开关未打开，选择“开始校准”" :
                "When ready, do not touch the triggers and make sure the trigger mode switch is turned off. Select Start Calibration to begin";
    }

    /**
     * In-progress notice for motion calibration. getCalibrationing is the shorter generic form
     * without the instruction.
     */
    public static String getCalibrationMotionTisp1(){
        return LanguageUtils.isZh() ?
                "正在校准，在校准过程中请勿触碰手柄" :
                "Calibrating. Do not touch the controller during calibration";
    }

    public static String getCalibrationing(){
        return LanguageUtils.isZh() ?
                "正在校准" :
                "Calibrating";
    }

    /**
     * Ready prompt for the stick flow. It precedes the left-then-right instructions of
     * getCalibrationStickStep1 and getCalibrationStickStep2.
     */
    public static String getCalibrationStickStep(){
        return LanguageUtils.isZh() ?
                "若准备就绪，请勿触碰摇杆，选择“开始校准”" :
                "When ready, do not touch the controller. Select Start Calibration to begin";
    }

    /**
     * Left-stick instruction. getCalibrationStickStep2 is the right-stick counterpart, with only
     * the stick name changed in each language.
     */
    public static String getCalibrationStickStep1(){
        return LanguageUtils.isZh() ?
                "请将 左摇杆 推至上方边缘，并沿顺时针方向缓慢转动 3 圈" :
                "Push the LS to the top edge, then rotate it clockwise 3 times slowly";
    }

    public static String getCalibrationStickStep2(){
        return LanguageUtils.isZh() ?
                "请将 右摇杆 推至上方边缘，并沿顺时针方向缓慢转动 3 圈" :
                "Push the RS to the top edge, then rotate it clockwise 3 times slowly";
    }

    /**
     * Step3 and Step4 repeat the left-then-right instruction pattern of Step1 and Step2, each with
     * its own literal.
     */
    public static String getCalibrationStickStep3(){
        return LanguageUtils.isZh() ?
                "请将 左摇杆 推至上方边缘，并沿顺时针方向缓慢转动 2 圈" :
                "Push the LS to the top edge, then rotate it clockwise 3 times slowly";
    }

    public static String getCalibrationStickStep4(){
        return LanguageUtils.isZh() ?
                "请将 右摇杆 推至上方边缘，并沿顺时针方向缓慢转动 2 圈" :
                "Push the RS to the top edge, then rotate it clockwise 3 times slowly";
    }

    /**
     * Left trigger press instruction. getCalibrationTriggerStep2 is the right-hand counterpart.
     */
    public static String getCalibrationTriggerStep1(){
        return LanguageUtils.isZh() ?
                "请将 左板机 按至底部 2 次" :
                "Press the left trigger fully twice";
    }

    public static String getCalibrationTriggerStep2(){
        return LanguageUtils.isZh() ?
                "请将 右板机 按至底部 2 次" :
                "Press the right trigger fully twice";
    }

    /**
     * Button label that the ready prompts quote by name in both languages. Renaming it here does
     * not update those prompts, since they hold their own copy.
     */
    public static String getStartCalibration(){
        return LanguageUtils.isZh() ?
                "开始校准" :
                "Start Calibration";
    }

    /**
     * Completion message for the motion flow. The stick and trigger flows have their own
     * completion getters just below.
     */
    public static String getCalibrationMotionSuccess(){
        return LanguageUtils.isZh() ?
                "体感校准完成" :
                "Motion calibration complete";
    }

    public static String getCalibrationStickSuccess(){
        return LanguageUtils.isZh() ?
                "摇杆校准完成" :
                "Joystick calibration complete";
    }

    public static String getCalibrationTriggerSuccess(){
        return LanguageUtils.isZh() ?
                "扳机校准完成" :
                "Trigger calibration complete";
    }

    public static String getDeadZoneLT(){
        return LanguageUtils.isZh() ?
                "死区 - LT" :
                "Left Trigger";
    }

    public static String getDeadZoneRT(){
        return LanguageUtils.isZh() ?
                "死区 - RT" :
                "Right Trigger";
    }

    /**
     * Grip vibration labels for left and right. getVibrationLT and getVibrationRT below are the
     * trigger vibration counterparts.
     */
    public static String getVibrationLB(){
        return LanguageUtils.isZh() ?
                "握把振动-左" :
                "Grip Vibration - Left";
    }

    public static String getVibrationRB(){
        return LanguageUtils.isZh() ?
                "握把振动-右" :
                "Grip Vibration - Right";
    }

    public static String getVibrationLT(){
        return LanguageUtils.isZh() ?
                "扳机振动-左" :
                "Trigger Vibration - Left";
    }

    public static String getVibrationRT(){
        return LanguageUtils.isZh() ?
                "扳机振动-右" :
                "Trigger Vibration - Right";
    }

    /**
     * Asterisk-led note listing buttons the test screen cannot check. The list is fixed text in
     * each language.
     */
    public static String getTestTisp(){
        return LanguageUtils.isZh() ?
                "*无法测试Xbox键、方块键、星号键、分享键、配置键" :
                "* Unable to test the XBOX, Square, Star, Share, and Profile buttons.";
    }

    /**
     * The run of spaces between the two words is part of the returned text in both languages.
     * Editing its length changes the width of that gap wherever the text is shown.
     */
    public static String getTestBackTisp(){
        return LanguageUtils.isZh() ?
                "按住         退出" :
                "Press and hold            to return";
    }

    /**
     * Axis caption whose "y: " prefix is part of the literal. getStickx is the x counterpart with
     * the same form.
     */
    public static String getSticky(){
        return LanguageUtils.isZh() ?
                "y: 实际输出" :
                "y: Stick Input";
    }

    public static String getStickx(){
        return LanguageUtils.isZh() ?
                "x: 实际输出" :
                "x: Stick Input";
    }

    /**
     * Java names are case-sensitive, so getFollow and getfollow further down are separate methods
     * with unrelated text. A wrong capital letter silently picks the other string.
     */
    public static String getFollow(){
        return LanguageUtils.isZh() ?
                "扳机振动跟随握把振动" :
                "Impulse Trigger Sync with Rumble";
    }

    public static String getFixed(){
        return LanguageUtils.isZh() ?
                "常亮" :
                "Fixed";
    }

    public static String getFireRing(){
        return LanguageUtils.isZh() ?
                "风火轮" :
                "Fire Ring";
    }

    public static String getLighttracing(){
        return LanguageUtils.isZh() ?
                "追光" :
                "Light-tracing";
    }

    /**
     * Close or off label; the Chinese literal matches the word that getAnti_JitterTisp quotes for
     * its off option.
     */
    public static String getClose(){
        return LanguageUtils.isZh() ?
                "关闭" :
                "Close";
    }

    public static String getForeColor(){
        return LanguageUtils.isZh() ?
                "前景色" :
                "Foreground Color";
    }

    public static String getBackColor(){
        return LanguageUtils.isZh() ?
                "背景色" :
                "Background Color";
    }

    public static String getHue(){
        return LanguageUtils.isZh() ?
                "色调" :
                "Hue";
    }

    public static String getSaturation(){
        return LanguageUtils.isZh() ?
                "饱和度" :
                "Saturation";
    }

    public static String getBrightness(){
        return LanguageUtils.isZh() ?
                "亮度" :
                "Brightness";
    }

    public static String getColor(){
        return LanguageUtils.isZh() ?
                "色彩" :
                "COLOR";
    }

    /**
     * Two colour labels; getBackgroungRGB below holds its own literal, and neither reuses
     * getForeColor or getBackColor.
     */
    public static String getTracingRGB(){
        return LanguageUtils.isZh() ?
                "响应颜色" :
                "Tracing RGB";
    }

    public static String getBackgroungRGB(){
        return LanguageUtils.isZh() ?
                "背景颜色" :
                "Backgroung RGB";
    }

    public static String getSpeed(){
        return LanguageUtils.isZh() ?
                "速率" :
                "Speed";
    }

    public static String getMapping(){
        return LanguageUtils.isZh() ?
                "映射" :
                "Mapping";
    }

    /**
     * Left stick label with a game-type hint in parentheses. getlstrick further down is the plain
     * form without the hint, and getRightStick is the right-side counterpart.
     */
    public static String getLeftStick(){
        return LanguageUtils.isZh() ?
                "左摇杆（适用于赛车游戏）" :
                "Left Stick (recommended for racing games)";
    }

    public static String getEnableMethod(){
        return LanguageUtils.isZh() ?
                "开启方式" :
                "Enable method";
    }

    public static String getEnableButton(){
        return LanguageUtils.isZh() ?
                "开启按键" :
                "Enable button";
    }

    /**
     * getHoldEnable and getPressEnable give the two enable behaviours, hold versus
     * press-to-toggle, that go with the getEnableMethod label.
     */
    public static String getHoldEnable(){
        return LanguageUtils.isZh() ?
                "按住启用" :
                "Press and hold to enable";
    }

    public static String getPressEnable(){
        return LanguageUtils.isZh() ?
                "按下启用，再次按下关闭" :
                "Press once to enable/disable";
    }

    public static String getSensitivity(){
        return LanguageUtils.isZh() ?
                "灵敏度" :
                "Sensivity";
    }

    public static String getPlat(){
        return LanguageUtils.isZh() ?
                "配置" :
                "Profile";
    }

    /**
     * getPlat1 to getPlat3 and getConfig1 to getConfig3 embed the slot number in the literal
     * rather than formatting it. A fourth slot would need its own getter in the same pattern.
     */
    public static String getPlat1(){
        return LanguageUtils.isZh() ?
                "配置 1" :
                "Profile 1";
    }

    public static String getPlat2(){
        return LanguageUtils.isZh() ?
                "配置 2" :
                "Profile 2";
    }

    public static String getPlat3(){
        return LanguageUtils.isZh() ?
                "配置 3" :
                "Profile 3";
    }

    public static String getConfig1(){
        return LanguageUtils.isZh() ?
                "配置槽 1" :
                "ConfigSolt 1";
    }

    public static String getConfig2(){
        return LanguageUtils.isZh() ?
                "配置槽 2" :
                "ConfigSolt 2";
    }

    public static String getConfig3(){
        return LanguageUtils.isZh() ?
                "配置槽 3" :
                "ConfigSolt 3";
    }

    public static String getDeadCompen(){
        return LanguageUtils.isZh() ?
                "死区补偿" :
                "Dead zone compensation";
    }

    /**
     * Right stick label with a game-type hint, mirroring getLeftStick.
     */
    public static String getRightStick(){
        return LanguageUtils.isZh() ?
                "右摇杆（适用于射击游戏）" :
                "Right Stick (recommended for shooter games)";
    }

    public static String getMouse(){
        return LanguageUtils.isZh() ?
                "鼠标" :
                "Mouse";
    }

    public static String getFront(){
        return LanguageUtils.isZh() ?
                "正面" :
                "Front";
    }

    /**
     * Rear-side label. getback further down has the same English literal but different Chinese
     * text (go back), and getbackmapping returns exactly this pair.
     */
    public static String getBack(){
        return LanguageUtils.isZh() ?
                "背面" :
                "Back";
    }

    public static String getTop(){
        return LanguageUtils.isZh() ?
                "顶部" :
                "Top";
    }

    public static String getStick(){
        return LanguageUtils.isZh() ?
                "摇杆" :
                "Stick";
    }

    public static String getTrigger(){
        return LanguageUtils.isZh() ?
                "扳机" :
                "Trigger";
    }

    public static String getVibration(){
        return LanguageUtils.isZh() ?
                "振动" :
                "Vibration";
    }

    public static String getRGB(){
        return LanguageUtils.isZh() ?
                "灯光" :
                "RGB";
    }

    public static String getNew(){
        return LanguageUtils.isZh() ?
                "新建" :
                "New";
    }

    public static String getnext(){
        return LanguageUtils.isZh() ?
                "下一步" :
                "Next";
    }

    /**
     * getload returns the import wording and getbackup returns the export wording, so callers must
     * pick by these meanings rather than by the method names.
     */
    public static String getload(){
        return LanguageUtils.isZh() ?
                "导入" :
                "Import";
    }

    public static String getbackup(){
        return LanguageUtils.isZh() ?
                "导出" :
                "Export";
    }

    /**
     * Confirmation for formatting save data. It goes with the getSureFormat button label and the
     * getinitializing progress notice.
     */
    public static String getdeletesave(){
        return LanguageUtils.isZh() ?
                "准备格式化存档，将会丢失所有的存档数据，是否继续？" :
                "This will format the saved settings and erase all data. Continue?";
    }

    /**
     * Overwrite warning for export when an existing save is found. It goes with the getExportSure
     * label.
     */
    public static String gethassamedata(){
        return LanguageUtils.isZh() ?
                "当前已有此存档，继续导出将会覆盖原存档，是否继续？" :
                "A save file already exists. Exporting will overwrite it. Continue?";
    }

    public static String getInvertAxis(){
        return LanguageUtils.isZh() ?
                "反转轴" :
                "Invert Axis";
    }

    /**
     * Short axis labels for the invert setting. getinvertx and getinverty further down carry
     * fuller forms of the same meaning as independent literals.
     */
    public static String getInvertXAxis(){
        return LanguageUtils.isZh() ?
                "X轴" :
                "Invert X Axis";
    }

    public static String getInvertYAxis(){
        return LanguageUtils.isZh() ?
                "Y轴" :
                "Invert Y Axis";
    }

    /**
     * getdefault further down returns a different pair (the default save), so the trailing digit
     * is the only thing telling the two apart.
     */
    public static String getdefault1(){
        return LanguageUtils.isZh() ?
                "默认" :
                "Default";
    }

    public static String getDynamic(){
        return LanguageUtils.isZh() ?
                "动态" :
                "Dynamic";
    }

    public static String getPrecision(){
        return LanguageUtils.isZh() ?
                "精准" :
                "Precision";
    }

    public static String getFast(){
        return LanguageUtils.isZh() ?
                "快速" :
                "Fast";
    }

    public static String getDigital(){
        return LanguageUtils.isZh() ?
                "数字" :
                "Digital";
    }

    public static String getStable(){
        return LanguageUtils.isZh() ?
                "稳定" :
                "Stable";
    }

    public static String getCircular(){
        return LanguageUtils.isZh() ?
                "圆形" :
                "Circular";
    }

    public static String getSquare(){
        return LanguageUtils.isZh() ?
                "方形" :
                "Square";
    }

    public static String getdefault(){
        return LanguageUtils.isZh() ?
                "默认存档" :
                "Default Save";
    }

    public static String getinitialize(){
        return LanguageUtils.isZh() ?
                "格式化" :
                "Format";
    }

    /**
     * Returns the word as a string, never a null reference, so callers can display it directly.
     */
    public static String getnull(){
        return LanguageUtils.isZh() ?
                "空" :
                "Null";
    }

    /**
     * Progress notice for formatting, asking the user to keep the software open and the receiver
     * connected. getbackingup and getexport below follow the same form.
     */
    public static String getinitializing(){
        return LanguageUtils.isZh() ?
                "存档格式化中，请勿关闭软件或断开接收器" :
                "Formatting save data. Do not close the software or disconnect the receiver.";
    }

    /**
     * Progress notice whose text is about importing save data. It matches the getload label, not
     * getbackup.
     */
    public static String getbackingup(){
        return LanguageUtils.isZh() ?
                "存档导入中，请勿关闭软件或断开接收器" :
                "Importing save data. Do not close the software or disconnect the receiver";
    }

    public static String getexport(){
        return LanguageUtils.isZh() ?
                "存档导出中，请勿关闭软件或断开接收器" :
                "Exporting save data. Do not close the software or disconnect the receiver";
    }

    /**
     * Labels for the two save sources, built-in and local, each a fixed literal.
     */
    public static String getbuiltin(){
        return LanguageUtils.isZh() ?
                "内置存档" :
                "Built-in Save";
    }

    public static String getlocal(){
        return LanguageUtils.isZh() ?
                "本地存档" :
                "Local Save";
    }

    public static String getuptodate(){
        return LanguageUtils.isZh() ?
                "已是最新版本" :
                "Up-to-date!";
    }

    /**
     * Device model display names, one fixed literal per model. Adding a model means adding another
     * getter in this pattern.
     */
    public static String getlashen(){
        return LanguageUtils.isZh() ?
                "猎户座拉伸手柄" :
                "Ultimate Mobile Gaming Controller";
    }

    public static String getlashenXbox(){
        return LanguageUtils.isZh() ?
                "猎户座拉伸手柄（Xbox版）" :
                "Ultimate Mobile Gaming Controller (Xbox)";
    }

    public static String getlashenVitrue(){
        return LanguageUtils.isZh() ?
                "猎户座拉伸游戏手柄 (VITURE)" :
                "Ultimate Mobile Gaming Controller (VITURE)";
    }

    public static String get3EXbox(){
        return LanguageUtils.isZh() ?
                "猎户座3E无线手柄（Xbox）" :
                "Ultimate 3E Controller for Xbox";
    }
    public static String get3Xbox(){
        return LanguageUtils.isZh() ?
                "猎户座3无线手柄（Xbox）" :
                "Ultimate 3 Controller for Xbox";
    }

    public static String getUT2() {
        return LanguageUtils.isZh() ?
                "猎户座二代蓝牙手柄" :
                "Ultimate 2 Bluetooth Controller";
    }

    public static String getFlipPad() {
        return LanguageUtils.isZh() ?
                "翻盖宝" :
                "FlipPad";
    }

    public static String getPro3(){
        return LanguageUtils.isZh() ?
                "Pro 3 蓝牙手柄" :
                "Pro 3 Bluetooth controller";
    }

    /**
     * Prompt asking the user to connect a supported device. getmanuallydevice further down holds a
     * near-identical but separate literal.
     */
    public static String getsearch() {
        return LanguageUtils.isZh() ?
                "请连接示例科技设备" :
                "Please connect to ExampleCo device";
    }

    public static String getpairtisp(){
        return LanguageUtils.isZh() ?
                "请确认设备已开启并处于配对状态" :
                "Make sure the devices are ready to pair";
    }

    public static String getmanuallypair(){
        return LanguageUtils.isZh() ?
                "手动连接设备" :
                "Connect devices manually";
    }

    /**
     * Returns exactly the same pair as getPlat above and getProfile further down. The three are
     * separate literals, so changing one leaves the others as they were.
     */
    public static String getprofile(){
        return LanguageUtils.isZh() ?
                "配置" :
                "Profile";
    }

    /**
     * getSureFormat, getSureImport and getSureDelete share one English literal but have distinct
     * Chinese text. Code cannot tell the three apart by their English result.
     */
    public static String getSureFormat(){
        return LanguageUtils.isZh() ?
                "确认格式化" :
                "Confirm";
    }

    public static String getSureImport(){
        return LanguageUtils.isZh() ?
                "确认导入" :
                "Confirm";
    }

    public static String getSureDelete(){
        return LanguageUtils.isZh() ?
                "确认删除" :
                "Confirm";
    }

    public static String getArchive(){
        return LanguageUtils.isZh() ?
                "存档管理" :
                "Saved Settings";
    }

    public static String getcurrentprofile(){
        return LanguageUtils.isZh() ?
                "当前配置" :
                "Current profile";
    }

    public static String getprofilelist(){
        return LanguageUtils.isZh() ?
                "配置列表" :
                "Profile list";
    }

    public static String getprofilename(){
        return LanguageUtils.isZh() ?
                "配置名" :
                "Profile name";
    }

    /**
     * Message for a name that is already taken. getnamenotbe at the end covers the empty-name
     * case.
     */
    public static String getprofileexist(){
        return LanguageUtils.isZh() ?
                "当前已有此配置" :
                "Profile already exists";
    }

    public static String getentername(){
        return LanguageUtils.isZh() ?
                "输入名称" :
                "Enter name";
    }

    /**
     * The \n inside each literal forces a two-line layout. The break point sits at a different
     * word in each language.
     */
    public static String getvitruestep1() {
        return LanguageUtils.isZh() ?
                "将手机放入中间可拉伸插槽，与 USB-C 连接器\n对齐，然后插入手机即可连接。" :
                "Insert your phone into the adjustable center slot \nand align it with the USB-C connector to connect.";
    }

    /**
     * First of a three-part sequence, getn64rrstep1 to getn64rrstep3, whose numbering is typed
     * into the text. Reordering the getters does not renumber the steps.
     */
    public static String getn64rrstep1(){
        return LanguageUtils.isZh() ?
                "1. 将接收器连接到 N64 或 Analogue 3D 主机的手柄\n端口。" :
                "1. Connect the 2.4G adapter to the controller\n port of your N64 console or Analogue 3D.";
    }

    public static String getn64rrstep2(){
        return LanguageUtils.isZh() ?
                "2. 按下 Start 键开启手柄，确保手柄已连接到接收器，\n状态指示灯常亮。":
                "2. Press the Start button to turn on the controller\n, the Status LED on the controller will remain\n solid to indicate a successful connection.";
    }

    public static String getn64rrstep3(){
        return LanguageUtils.isZh() ?
                "3. 按住手柄的 L+R+减号键约 3 秒至接收器的\n红色状态指示灯 闪烁。":
                "3. Press and hold the L + R + Minus buttons on the\n controller for 3 seconds until the adapter's Red\n Status LED starts blink.";
    }

    /**
     * getcontrollerclosestep and getlrstartstep carry step numbers 1 and 2 in their literals,
     * describing power-off followed by power-on with a button combination.
     */
    public static String getcontrollerclosestep(){
        return  LanguageUtils.isZh() ?
                "1. 按住手柄 Start 键 3 秒关闭手柄。" :
                "1. Press and hold the Start button for 3 seconds to turn off the \ncontroller.";
    }

    public static String getlrstartstep(){
        return LanguageUtils.isZh() ?
                "2. 再次按下 L+R+Start 键开启手柄，手柄的\n红色状态指示灯 闪烁。" :
                "2. Press the L + R + Start buttons again to turn on the controller. \nThe Red Status LED will start.";
    }

    /**
     * Single first-step power-on instructions. gethomestep, getstartstep, get3estep1, getflipstep1
     * and getlashenstep1 each start with "1." and differ only in the button named.
     */
    public static String gethomestep(){
        return LanguageUtils.isZh() ?
                "1. 按下 Home 键开启手柄。" :
                "1. Press the Home button to turn on the controller.";
    }

    public static String getstartstep(){
        return LanguageUtils.isZh() ?
                "1. 按下 Start 键开启手柄。" :
                "1. Press the Start button to turn on the controller.";
    }

    /**
     * The run of spaces after the verb is kept in both literals, leaving a blank gap in the
     * sentence. Trimming or collapsing it changes that gap.
     */
    public static String get3estep1(){
        return LanguageUtils.isZh() ?
                "1. 按下       开启手柄。":
                "1. Press the       to turn on the controller.";
    }

    public static String get3estep2(){
        return LanguageUtils.isZh() ?
                "2. 按住 配置键 3 秒 至 配置指示灯 快速闪烁。":
                "2. Hold the Pair button for 3 seconds to enter its pairing mode, \nthe LED indicator will start to blink rapidly.";
    }

    public static String getflipstep1(){
        return LanguageUtils.isZh() ?
                "1. 将 Flippad 手柄连接到设备的 USB 端口。" :
                "1. Connect the FlipPad to the device's USB port.";
    }

    public static String getflipstep2(){
        return LanguageUtils.isZh() ?
                "2. 按住 Select+Start 键约 3 秒至蓝色状态指示灯常亮。" :
                "2. Hold Select + Start for about 3 seconds \nuntil the blue Status LED turns solid.";
    }

    public static String getxboxstep(){
        return LanguageUtils.isZh() ?
                "1. 按下 Xbox 键开启手柄。" :
                "1. Press the Xbox button to turn on the controller.";
    }

    /**
     * Second-step pairing instructions. getpairstep, getprofilestep, get3estep2 and getflipstep2
     * each begin with "2." and name the button and light behaviour as fixed text.
     */
    public static String getpairstep(){
        return LanguageUtils.isZh() ?
                "2. 按住 配对键 3 秒至 状态指示灯 快速闪烁。" :
                "2. Press and hold the Pair button for 3 seconds \nto enter its pairing mode, the Led indicator will \nstart to blink rapidly.";
    }

    public static String getprofilestep(){
        return LanguageUtils.isZh() ?
                "2. 按住 配置键 3 秒至 配置灯 快速闪烁。" :
                "2. Press and hold the Profile button for 3 \nseconds until the Status LED will blink rapidly.";
    }

    public static String getinvertx(){
        return LanguageUtils.isZh() ?
                "反转 X 轴" :
                "Invert X-Axis";
    }

    public static String getinverty(){
        return LanguageUtils.isZh() ?
                "反转 Y 轴" :
                "Invert Y-Axis";
    }

    /**
     * Swap option labels. getswapdpad and getswapl2r2 follow the same form, each as an independent
     * literal.
     */
    public static String getswaplrstick(){
        return LanguageUtils.isZh() ?
                "交换左 / 右摇杆" :
                "Swap LS/RS";
    }

    public static String getswapdpad(){
        return LanguageUtils.isZh() ?
                "交换左摇杆 / 方向键" :
                "Swap LS/D-pad";
    }

    /**
     * Failure and success notices for saving a profile. getsavesuccess below is the counterpart.
     */
    public static String getsavefail(){
        return LanguageUtils.isZh() ?
                "配置保存失败" :
                "Profile saved failed";
    }

    public static String getsavesuccess(){
        return LanguageUtils.isZh() ?
                "配置保存成功" :
                "Profile saved successfully";
    }

    /**
     * Navigation label for going back. It shares its English text with getBack and getbackmapping,
     * but its Chinese literal differs, so the three are not interchangeable.
     */
    public static String getback() {
        return LanguageUtils.isZh() ?
                "返回" :
                "Back";
    }

    /**
     * Default profile label. Its English literal matches getProfile's, so the two only read
     * differently in Chinese.
     */
    public static String getDefaultProfile() {
        return LanguageUtils.isZh() ?
                "默认配置" :
                "Profile";
    }

    /**
     * Differs from getprofile only in capitalisation; both names resolve to separate methods that
     * return the same pair.
     */
    public static String getProfile() {
        return LanguageUtils.isZh() ?
                "配置" :
                "Profile";
    }

    public static String getlashenstep1() {
        return LanguageUtils.isZh() ?
                "1. 按下 Home 键开启手柄。" :
                "1. Press the Home button to power on the controller.";
    }

    public static String getconnect() {
        return LanguageUtils.isZh() ?
                "连接" :
                "Connect";
    }

    public static String getmanuallydevice() {
        return LanguageUtils.isZh() ?
                "请选择示例科技设备" :
                "Please connect to ExampleCo devices";
    }

    public static String getselectdevice() {
        return LanguageUtils.isZh() ?
                "请选择 手柄 或 接收器" :
                "Select Controller or Receiver";
    }

    public static String getlanguage(){
        return LanguageUtils.isZh() ?
                "语言" :
                "Language";
    }

    /**
     * Option label for following the system setting. getdefaultsystem at the end returns a
     * different literal with a similar meaning.
     */
    public static String getfollow(){
        return LanguageUtils.isZh() ?
                "跟随系统" :
                "Follow System";
    }

    /**
     * Same pair as getFront above. getbackmapping below likewise repeats getBack's pair.
     */
    public static String getfront(){
        return LanguageUtils.isZh() ?
                "正面" :
                "Front";
    }

    public static String getbackmapping(){
        return LanguageUtils.isZh() ?
                "背面" :
                "Back";
    }

    public static String getmenu(){
        return LanguageUtils.isZh() ?
                "菜单" :
                "Menu";
    }
    public static String getsetting(){
        return LanguageUtils.isZh() ?
                "设置" :
                "Setting";
    }
    public static String getok(){
        return LanguageUtils.isZh() ?
                "确认" :
                "OK";
    }
    /**
     * Confirm-export label that goes with the overwrite warning from gethassamedata.
     */
    public static String getExportSure(){
        return LanguageUtils.isZh() ?
                "确认导出"  :
                "Export";

    }
    public static String get2_464Controller(){
        return LanguageUtils.isZh() ?
                "64 2.4G 无线手柄":
                "64 2.4G Wireless Controller";
    }

    public static String get2_464Adapter(){
        return LanguageUtils.isZh() ?
                "64 2.4G 无线手柄 接收器":
                "64 2.4G Wireless Controller Adapter";
    }
    public static String getSelect(){
        return LanguageUtils.isZh() ?
                "选择":
                "Select";
    }

    public static String getsave(){
        return LanguageUtils.isZh() ?
                "保存":
                "Save";
    }
    public static String gettest(){
        return LanguageUtils.isZh() ?
                "测试" :
                "Test";
    }
    public static String getautoupdate(){
        return LanguageUtils.isZh() ?
                "自动检查更新" :
                "Automatically check for updates";
    }
    /**
     * Returns only the opening phrase of a hold-to-exit message; getbacktest2 returns the closing
     * phrase. Neither contains the other, so a caller has to show both.
     */
    public static String getbacktest1(){
        return LanguageUtils.isZh() ?
                "长按" :
                "Hold the";
    }
    public static String getbacktest2(){
        return LanguageUtils.isZh() ?
                "退出测试":
                "Exit test";
    }
    /**
     * Fixed notice text in each language. Nothing in it is computed at runtime.
     */
    public static String getCopyright(){
        return LanguageUtils.isZh() ?
                "版权所有 ©2013~2025 示例科技保留所有权利" :
                "Copyright © 2013~2025 ExampleCo all rights reserved.";

    }
    public static String getcheckupdate(){
        return LanguageUtils.isZh() ?
                "检查更新" :
                "Check update";

    }
    public static String getversion(){
        return LanguageUtils.isZh() ?
                "版本" :
                "Version";
    }
    /**
     * Label for creating a profile. getprofilename, getentername, getprofileexist and getnamenotbe
     * supply the surrounding naming texts.
     */
    public static String getcreateprofile(){
        return LanguageUtils.isZh() ?
                "创建新配置" :
                "Create new profile";
    }
    public static String getenable(){
        return LanguageUtils.isZh() ?
                "启用" :
                "Enable";
    }
    /**
     * Delete confirmation question. getSureDelete and getdelete are the matching button labels.
     */
    public static String getdeleteanswer(){
        return LanguageUtils.isZh() ?
                "是否删除此配置？" :
                "Delete this profile?";
    }
    public static String getdisconnectanswer(){
        return LanguageUtils.isZh() ?
                "确认断开设备？" :
                "Confirm to disconnect the device?";
    }
    public static String getremove(){
        return LanguageUtils.isZh() ?
                "移除" :
                "Remove";
    }
    public static String getrename(){
        return LanguageUtils.isZh() ?
                "重命名" :
                "Rename";
    }
    public static String getsync(){
        return LanguageUtils.isZh() ?
                "同步" :
                "Sync";
    }

    public static String gettranscript(){
        return LanguageUtils.isZh() ?
                "副本" :
                "1";
    }

    public static String getcopy(){
        return LanguageUtils.isZh() ?
                "复制" :
                "Copy";
    }

    /**
     * getcopyto1 to getcopyto3 embed the target profile number in each literal, matching the slot
     * numbering of getPlat1 to getPlat3.
     */
    public static String getcopyto1(){
        return LanguageUtils.isZh() ?
                "复制到配置1" :
                "Copy to Profile 1";
    }

    public static String getcopyto2(){
        return LanguageUtils.isZh() ?
                "复制到配置2" :
                "Copy to Profile 2";
    }
    public static String getcopyto3(){
        return LanguageUtils.isZh() ?
                "复制到配置3" :
                "Copy to Profile 3";
    }
    public static String getdelete(){
        return LanguageUtils.isZh() ?
                "删除" :
                "Delete";
    }

    /**
     * getswapl2r2 includes the alternate button names in parentheses, while getswaplr below gives
     * only the primary names.
     */
    public static String getswapl2r2(){
        return LanguageUtils.isZh() ?
                "交换 L2（LT）/R2（RT）键" :
                "Swap L2 (LT) and R2 (RT)";
    }
    public static String getswaplr(){
        return LanguageUtils.isZh() ?
                "交换 L2 / R2 键" :
                "Swap L2 and R2";
    }

    /**
     * Same Chinese literal as getLeftSticks but with a singular English literal. Callers choosing
     * between them get different English text.
     */
    public static String getlstrick(){
        return LanguageUtils.isZh() ?
                "左摇杆" :
                "L Stick";
    }
    public static String getrstrick(){
        return LanguageUtils.isZh() ?
                "右摇杆" :
                "R Stick";
    }

    public static String getltrigger(){
        return LanguageUtils.isZh() ?
                "左扳机" :
                "L Trigger";
    }
    public static String getrtrigger(){
        return LanguageUtils.isZh() ?
                "右扳机" :
                "R Trigger";
    }

    /**
     * Asterisk-led test hint for trigger vibration, written as one literal per language.
     */
    public static String getL2R2Vibration(){
        return LanguageUtils.isZh() ?
                "* 请按住 L2 / R2 键测试振动" :
                "* Please Hold L2 / R2 to test the vibration";
    }

    /**
     * Motor labels for left and right. The English wording differs from the Chinese, which names
     * the motor itself.
     */
    public static String getlvibration(){
        return LanguageUtils.isZh() ?
                "左马达" :
                "L Vibration";
    }
    public static String getrvibration(){
        return LanguageUtils.isZh() ?
                "右马达" :
                "R Vibration";
    }
    /**
     * Differs from getMapping only in capitalisation. The Chinese literal here is the word for
     * keys, while getMapping returns a different one.
     */
    public static String getmapping(){
        return LanguageUtils.isZh() ?
                "按键" :
                "Mapping";
    }
    /**
     * Differs from getStick by capitalisation and returns a plural English literal. gettrigger
     * below returns exactly the same pair as getTrigger.
     */
    public static String getstick(){
        return LanguageUtils.isZh() ?
                "摇杆" :
                "Sticks";
    }
    public static String gettrigger(){
        return LanguageUtils.isZh() ?
                "扳机" :
                "Trigger";
    }

    /**
     * Empty-state message shown as plain text. The leading spaces before the literals are only
     * source indentation and are not part of the value.
     */
    public static String getnodevice(){
        return LanguageUtils.isZh() ?
                 "当前未连接设备" :
                 "No device currently connected";
    }
    public static String getcancel(){
        return LanguageUtils.isZh() ?
                 "取消" :
                 "Cancel";
    }
    public static String getEffect(){
        return LanguageUtils.isZh() ?
                 "效果" :
                 "Effect";
    }
    public static String getexit(){
        return LanguageUtils.isZh() ?
                 "退出" :
                 "Exit";
    }
    /**
     * Its English literal is the same as gettest's, while the Chinese is the fuller
     * controller-test wording.
     */
    public static String getcontrollertest(){
        return LanguageUtils.isZh() ?
                 "手柄测试" :
                 "Test";
    }

    /**
     * Ends with a colon and no value, so the version text itself is not included and has to be
     * appended by the caller.
     */
    public static String getCurrentVersion() {
        return LanguageUtils.isZh() ?
                "当前版本：" :
                "Current Version:";
    }

    public static String getExitTisp(){
        return LanguageUtils.isZh() ?
                "升级过程中请勿退出软件或关闭计算机" :
                "Do not exit the software or shut down the computer during the update process.";
    }

    public static String getupdateonly(){
        return LanguageUtils.isZh() ?
                "更新" :
                "Update";
    }

    /**
     * Firmware-upgrade label. Its English literal matches getupdateonly's, so only the Chinese
     * shows the difference.
     */
    public static String getupdate(){
        return LanguageUtils.isZh() ?
                "固件升级" :
                "Update";
    }

    public static String getDownloading(){
        return LanguageUtils.isZh() ?
                "正在下载..." :
                "downloading...";
    }


    public static String getupdate_title() {
        return LanguageUtils.isZh() ?
                "应用更新" :
                "App Update";
    }

    /**
     * Format pattern with one positional argument. String.format(getupdate_version(), s) replaces
     * %1$s with s. Calling String.format with no argument throws MissingFormatArgumentException,
     * and showing the pattern raw displays the placeholder.
     */
    public static String getupdate_version() {
        return LanguageUtils.isZh() ?
                "最新版本：%1$s" :
                "Version：%1$s";
    }

    /**
     * Same single-argument pattern as getupdate_version. For example,
     * String.format(getupdate_size(), "12 MB") yields "Size：12 MB" in English, keeping the
     * full-width colon that is part of the literal.
     */
    public static String getupdate_size() {
        return LanguageUtils.isZh() ?
                "新版本大小：%1$s" :
                "Size：%1$s";
    }

    public static String getupdate_content_lb() {
        return LanguageUtils.isZh() ?
                "更新内容" :
                "Update Content";
    }

    public static String getdown_browser() {
        return LanguageUtils.isZh() ?
                "浏览器下载" :
                "Browser download";
    }

    /**
     * getdown_cancel and getupdate_later share the same English literal but differ in Chinese, so
     * the two buttons only read differently in Chinese.
     */
    public static String getdown_cancel() {
        return LanguageUtils.isZh() ?
                "取消更新" :
                "CANCEL";
    }

    /**
     * Dismiss label for the update dialog. The Chinese literal has a space between its two
     * characters, which is part of the value.
     */
    public static String getupdate_exit() {
        return LanguageUtils.isZh() ?
                "取 消" :
                "Exit";
    }

    public static String getupdate_permission() {
        return LanguageUtils.isZh() ?
                "请授权访问存储空间权限" :
                "Please authorize access to storage";
    }

    public static String getupdate_success() {
        return LanguageUtils.isZh() ?
                "更新完成" :
                "Update Success";
    }

    public static String getupdate_text() {
        return LanguageUtils.isZh() ?
                "立即更新" :
                "UPDATE";
    }

    public static String getupdate_later() {
        return LanguageUtils.isZh() ?
                "稍后更新" :
                "CANCEL";
    }

    /**
     * Application display name returned per language as a fixed literal.
     */
    public static String getapp_name(){
        return LanguageUtils.isZh() ?
                "精英软件 V2" :
                "Ultimate Software V2";
    }

    public static String getLoading(){
        return LanguageUtils.isZh() ?
                "加载中..." :
                "Loading...";
    }

    /**
     * Saving progress label. getLoading above is the loading counterpart, and both end with an
     * ellipsis typed as three dots.
     */
    public static String getsaving(){
        return LanguageUtils.isZh() ?
                "保存中...":
                "Saving...";
    }

    public static String getupdate_content(){
        return LanguageUtils.isZh() ?
                        "1.用户体验优化\n2.部分问题修复"
                        : "1.用户体验优化\n2.部分问题修复";
    }

    public static String getupdate_force_tip(){
        return LanguageUtils.isZh() ?
                        "你需要更新应用才能继续使用"
                        :"你需要更新应用才能继续使用";
    }

    public static String getupdate_retry(){
        return LanguageUtils.isZh() ?
                        "重 试"
                        :"重 试";
    }

    public static String getdefault_update_content(){
        return LanguageUtils.isZh() ?
                        "1.用户体验优化\n2.性能优化\n3.bug修复"
                        :"1.用户体验优化\n2.性能优化\n3.bug修复";
    }

    /**
     * Label for the system default choice. getfollow holds a separately worded literal for a
     * similar option.
     */
    public static String getdefaultsystem(){
        return LanguageUtils.isZh() ?
                "系统默认" :
                "System Default";
    }

    /**
     * Validation message for an empty profile name. getprofileexist handles the duplicate-name
     * case.
     */
    public static String getnamenotbe(){
        return LanguageUtils.isZh() ?
                "配置名不能为空" :
                "Profile name cannot be empty";
    }
}
