package com.torlarel.advanceandroidv2.mode.profile;

/**
 * 配置名称
 */
public class S_Profile {
    // profile name
    public static String ProfileName = null;
}
