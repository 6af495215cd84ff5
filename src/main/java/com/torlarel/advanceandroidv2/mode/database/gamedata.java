/*
 * Plain record of one item's descriptive fields. Every field is a public String except the img
 * array and the int index. There is no constructor or validation, so any reference field may be
 * null and index starts at zero.
 */
package com.torlarel.advanceandroidv2.mode.database;

public class gamedata {
    public String name;

    public String intro;

    public String[] img;

    public String date;

    public String video;

    public String icon;

    public String start;

    public String developer;

    public String cost;

    public String website;

    public String googleplay;

    public String appstore;

    public String applearcade;

    public String updatenew;

    public String geforce;

    public String playstation;

    public String xboxcloud;

    public int index;
}
