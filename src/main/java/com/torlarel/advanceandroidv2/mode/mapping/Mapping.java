/*
 * Describes one on-screen key mapping: five anchor points, the point and side of its key button,
 * its type and mapping codes from KeyMap, the view references that draw it, and three state flags.
 * Field initializers run before either constructor body. So the default constructor keeps fresh
 * Points and the left direction, while the full constructor replaces them with the caller's
 * objects.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

import android.graphics.Point;
import android.widget.ImageView;

import com.torlarel.advanceandroidv2.view.mapping.MappingDirectionView;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;

import java.io.Serializable;

public class Mapping implements Serializable {

    public Mapping() {
        this.mapping = KeyMap.KeyMap_N;
        this.mappingImage = KeyMap.KeyMap_N;
        this.isActivity = true;
        this.isHighlight = false;
        this.isFocus = false;
    }

    /**
     * Stores the given Point objects by reference, so later changes to them show in this mapping.
     * mappingImage is reset to KeyMap_N, and the flags are set to active, not highlighted and not
     * focused.
     */
    public Mapping(Point point1, Point point2, Point point3, Point point4, Point point5, Point keyButtonPoint, MappingButtonDirection buttonDirection, int type, int mapping) {
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
        this.point4 = point4;
        this.point5 = point5;
        this.keyButtonPoint = keyButtonPoint;
        this.buttonDirection = buttonDirection;
        this.type = type;
        this.mapping = mapping;
        this.mappingImage = KeyMap.KeyMap_N;
        this.isActivity = true;
        this.isHighlight = false;
        this.isFocus = false;

    }

    public MappingDirectionView mappingDirectionView;
    public MappingImageView mappingButton;
    public MappingImageView typeButton;
    public Point point1 = new Point();
    public Point point2 = new Point();
    public Point point3 = new Point();
    public Point point4 = new Point();
    public Point point5 = new Point();

    public Point keyButtonPoint = new Point();
    public MappingButtonDirection buttonDirection = MappingButtonDirection.MappingButtonDirection_Left;
    public int type=KeyMap.KeyMap_N;
    public int mapping=KeyMap.KeyMap_N;
    private int mappingImage=KeyMap.KeyMap_N;
    private int typeImage=KeyMap.KeyMap_N;

    public ImageView dire_ima;
    public ImageView btn_ima;

    /**
     * Returns the type code itself, not the private typeImage field.
     */
    public int getTypeImage() {
        return type;
    }

    public int getMappingImage() {
        return mapping;
    }
    public boolean isActivity;//是否是活动映射
    public boolean isHighlight;//是否高亮
    public boolean isFocus;//是否重点映射
}
