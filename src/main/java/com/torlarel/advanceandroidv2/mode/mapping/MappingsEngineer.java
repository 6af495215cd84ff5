/*
 * Builds fixed lists of Mapping entries, one static method per layout (the lashen, Pro3, BT2 and
 * 3E front, back or top variants), and adds each entry in the order it should appear in the
 * returned list. Each Mapping gets six Points, a MappingButtonDirection and two KeyMap values.
 * Every non-zero coordinate is a literal passed through UIUtils.getCWidth on both axes, and (0,0)
 * fills the point slots an entry does not use. The methods read no fields and keep no state, so
 * they can be called in any order, and each call builds a new list and new Points.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

import android.graphics.Point;

import com.torlarel.advanceandroidv2.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods and no fields. Each method repeats the same
 * six-points-then-Mapping block per entry, so a change to one layout touches only its own method.
 * In every entry here, a Left direction ends at the smaller x and a Right direction ends at the
 * larger x.
 */
public class MappingsEngineer {

    /**
     * Returns twelve entries for the lashen layout: six with MappingButtonDirection_Left that end
     * at column 123, and six with MappingButtonDirection_Right that end at column 689. Each side
     * uses the rows 63, 99, 135, 171, 206 and 242, so no two entries on one side share an end
     * point.
     */
    public static List<Mapping> getlashen_Mappings(){

        // A new ArrayList is made on every call, so a caller that adds to or removes from the
        // result does not affect what later calls return.
        List<Mapping> mappings = new ArrayList<>();

        // L3 entry. The points step from (238,123) diagonally to (217,99), a move of 21 left and
        // 24 up, and then run straight left to (123,99).
        Point frontStart = new Point(UIUtils.getCWidth(238), UIUtils.getCWidth(123));
        Point frontMid = new Point(UIUtils.getCWidth(217), UIUtils.getCWidth(99));
        Point fronEnd = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(99));
        // A (0,0) point is not scaled by getCWidth, so it stays at literal zero whatever the
        // scale. In this file (0,0) appears only after an entry's last real point.
        Point frontEnd2 = new Point(0,0);
        Point frontEnd3 = new Point(0,0);
        // The sixth point repeats the last non-zero point, here (123,99). Every entry in this file
        // follows that rule, so an edited end point must be changed in both places.
        Point frontEnd4 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(99));
        // The argument order is six points, then direction, then two KeyMap values. In this entry
        // both KeyMap arguments are KeyMap_L3; only a few entries further down pass two different
        // values.
        Mapping frontL3Mapping = new Mapping(frontStart,frontMid,fronEnd,frontEnd2,frontEnd3,frontEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L3,KeyMap.KeyMap_L3);
        mappings.add(frontL3Mapping);


        // Up entry. The points run from (263,185) to (220,135), which is 43 left and 50 up, then
        // left along row 135 to column 123.
        Point frontHatUpStart = new Point(UIUtils.getCWidth(263), UIUtils.getCWidth(185));
        Point frontHatUpMid = new Point(UIUtils.getCWidth(220), UIUtils.getCWidth(135));
        Point frontHatUpEnd = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(135));
        Point frontHatUpEnd2 = new Point(0,0);
        Point frontHatUpEnd3 = new Point(0,0);
        Point frontHatUpEnd4 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(135));
        Mapping frontHatUpMapping = new Mapping(frontHatUpStart,frontHatUpMid,frontHatUpEnd,frontHatUpEnd2,frontHatUpEnd3,frontHatUpEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Up,KeyMap.KeyMap_Up);
        mappings.add(frontHatUpMapping);

        // Right entry. This one uses four real points: (277,203), a short step left to (266,203),
        // a diagonal to (238,171), then a run along row 171 to 123. It has a single (0,0) filler
        // before the repeated end.
        Point frontHatRightStart = new Point(UIUtils.getCWidth(277), UIUtils.getCWidth(203));
        Point frontHatRightMid = new Point(UIUtils.getCWidth(266), UIUtils.getCWidth(203));
        // The variable names here do not follow the order of the slots. Only the order in which
        // the points are passed to the Mapping constructor sets their role.
        Point frontHatRightMid2 = new Point(UIUtils.getCWidth(238), UIUtils.getCWidth(171));
        Point frontHatRightEnd3 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(171));
        Point frontHatRightEnd4 = new Point(0,0);
        Point frontHatRightEnd = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(171));
        Mapping frontHatRightMapping = new Mapping(frontHatRightStart,frontHatRightMid,frontHatRightMid2,frontHatRightEnd3,frontHatRightEnd4,frontHatRightEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Right,KeyMap.KeyMap_Right);
        mappings.add(frontHatRightMapping);

        // Left entry. This is the simplest shape, a single straight run along row 206 from 248 to
        // 123. That leaves three (0,0) fillers before the repeated end.
        Point frontHatLeftStart = new Point(UIUtils.getCWidth(248), UIUtils.getCWidth(206));
        Point frontHatLeftMid = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(206));
        Point frontHatLeftEnd = new Point(0, 0);
        Point frontHatLeftEnd2 = new Point(0,0);
        Point frontHatLeftEnd3 = new Point(0,0);
        Point frontHatLeftEnd4 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(206));
        Mapping frontHatLeftMapping = new Mapping(frontHatLeftStart,frontHatLeftMid,frontHatLeftEnd,frontHatLeftEnd2,frontHatLeftEnd3,frontHatLeftEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Left,KeyMap.KeyMap_Left);
        mappings.add(frontHatLeftMapping);

        // Down entry. The points go from (263,221) down and left to (245,242), then left along row
        // 242 to 123. Row 242 is the lowest end row on the left side of this list.
        Point frontHatDownStart = new Point(UIUtils.getCWidth(263), UIUtils.getCWidth(221));
        Point frontHatDownMid = new Point(UIUtils.getCWidth(245), UIUtils.getCWidth(242));
        Point frontHatDownMid2 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(242));
        Point frontHatDownEnd3 = new Point(0,0);
        Point frontHatDownEnd4 = new Point(0,0);
        Point frontHatDownEnd = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(242));

        Mapping frontHatDownMapping = new Mapping(frontHatDownStart, frontHatDownMid, frontHatDownMid2, frontHatDownEnd3, frontHatDownEnd4, frontHatDownEnd,MappingButtonDirection.MappingButtonDirection_Left,KeyMap.KeyMap_Down,KeyMap.KeyMap_Down);
        mappings.add(frontHatDownMapping);

        // Y entry, the first with MappingButtonDirection_Right. The points go from (567,107) up to
        // (574,99), then right along row 99 to 689. That matches the row of the L3 entry on the
        // other side.
        Point frontYStart = new Point(UIUtils.getCWidth(567), UIUtils.getCWidth(107));
        Point frontYMid = new Point(UIUtils.getCWidth(574), UIUtils.getCWidth(99));
        Point frontYEnd2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(99));
        Point frontYEnd3 = new Point(0,0);
        Point frontYEnd4 = new Point(0,0);
        Point frontYEnd = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(99));
        Mapping frontYMapping = new Mapping(frontYStart,frontYMid,frontYEnd2,frontYEnd3,frontYEnd4,frontYEnd,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_Y,KeyMap.KeyMap_Y);
        mappings.add(frontYMapping);

        // B entry. A single straight run along row 135 from 592 to 689, with three (0,0) fillers.
        Point frontBStart = new Point(UIUtils.getCWidth(592), UIUtils.getCWidth(135));
        Point frontBEnd = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(135));
        Point frontBEnd2 = new Point(0, 0);
        Point frontBEnd3 = new Point(0,0);
        Point frontBEnd4 = new Point(0,0);

        // The end point repeats (689,135), the second slot, because this entry has no other real
        // points.
        Point frontBEnd5 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(135));
        Mapping frontBMapping = new Mapping(frontBStart,frontBEnd,frontBEnd2,frontBEnd3,frontBEnd4,frontBEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_B,KeyMap.KeyMap_B);
        mappings.add(frontBMapping);

        // X entry. The points step from (548,137) right to (558,137), diagonally to (589,171),
        // then along row 171 to 689. That is four real points.
        Point frontXStart = new Point(UIUtils.getCWidth(548), UIUtils.getCWidth(137));
        Point frontXMid = new Point(UIUtils.getCWidth(558), UIUtils.getCWidth(137));
        Point frontXMid2 = new Point(UIUtils.getCWidth(589), UIUtils.getCWidth(171));
        Point frontXEnd3 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(171));
        Point frontXEnd4 = new Point(0, 0);
        Point frontXEnd = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(171));
        Mapping frontXMapping = new Mapping(frontXStart,frontXMid,frontXMid2,frontXEnd3,frontXEnd4,frontXEnd, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_X,KeyMap.KeyMap_X);
        mappings.add(frontXMapping);


        // A entry. From (563,169), a diagonal to (597,206) moves 34 right and 37 down, then the
        // run continues along row 206 to 689.
        Point frontAStart = new Point(UIUtils.getCWidth(563), UIUtils.getCWidth(169));
        Point frontAMid = new Point(UIUtils.getCWidth(597), UIUtils.getCWidth(206));
        Point frontAEnd = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(206));
        Point frontAEnd2 = new Point(0, 0);
        Point frontAEnd3 = new Point(0,0);
        Point frontAEnd4 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(206));
        Mapping frontAMapping = new Mapping(frontAStart,frontAMid,frontAEnd,frontAEnd2,frontAEnd3,frontAEnd4, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_A,KeyMap.KeyMap_A);
        mappings.add(frontAMapping);

        // R3 entry. From (563,218), a diagonal to (585,242) goes 22 right and 24 down, then the
        // run continues along row 242 to 689.
        Point frontR3Start = new Point(UIUtils.getCWidth(563), UIUtils.getCWidth(218));
        Point frontR3Mid = new Point(UIUtils.getCWidth(585), UIUtils.getCWidth(242));
        Point frontR3Mid2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(242));
        Point frontR3Mid3 = new Point(0, 0);
        Point frontR3Mid4 = new Point(0, 0);
        Point frontR3End = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(242));
        Mapping frontR3Mapping = new Mapping(frontR3Start,frontR3Mid,frontR3Mid2,frontR3Mid3,frontR3Mid4,frontR3End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_R3,KeyMap.KeyMap_R3);
        mappings.add(frontR3Mapping);

        // Select entry. From (283,97), a diagonal to (249,63) is exactly 34 left and 34 up, then
        // the run goes along row 63 to 123. Row 63 is the highest end row on the left.
        Point frontSelectStart = new Point(UIUtils.getCWidth(283), UIUtils.getCWidth(97));
        Point frontSelectMid1 = new Point(UIUtils.getCWidth(249), UIUtils.getCWidth(63));
        Point frontSelectMid2 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(63));
        Point frontSelectMid3 = new Point(0, 0);
        Point frontSelectMid4 = new Point(0, 0);
        Point frontSelectEnd = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(63));
        Mapping frontSelectMapping = new Mapping(frontSelectStart,frontSelectMid1,frontSelectMid2,frontSelectMid3,frontSelectMid4,frontSelectEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Select,KeyMap.KeyMap_Select);
        mappings.add(frontSelectMapping);

        // Start entry, the mirror of Select. From (530,97), a diagonal to (564,63) is 34 right and
        // 34 up, then the run goes along row 63 to 689.
        Point frontStartStart = new Point(UIUtils.getCWidth(530), UIUtils.getCWidth(97));
        Point frontStartMid1 = new Point(UIUtils.getCWidth(564), UIUtils.getCWidth(63));
        Point frontStartMid2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(63));
        Point frontStartMid3 = new Point(0, 0);
        Point frontStartMid4 = new Point(0, 0);
        Point frontStartEnd = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(63));
        Mapping frontStartMapping = new Mapping(frontStartStart,frontStartMid1,frontStartMid2,frontStartMid3,frontStartMid4,frontStartEnd,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_Start,KeyMap.KeyMap_Start);
        mappings.add(frontStartMapping);

        // The list is returned in add order. L3, Up, Right, Left, Down, Y, B, X, A, R3, Select and
        // Start sit at indices 0 to 11.
        return mappings;
    }


    /**
     * Returns six entries for the lashen back layout. Three are Left, ending at column 123 on rows
     * 55, 105 and 160, and three are Right, ending at 689 on the same rows.
     */
    public static List<Mapping> getlashen_BackMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // This block's variable names begin with LT, but it passes KeyMap_R2 on the Left side. The
        // KeyMap argument, not the name, sets the key the entry carries.
        Point frontLT1Start = new Point(UIUtils.getCWidth(271), UIUtils.getCWidth(77));
        // From (271,77), the points move 8 left and 22 up to (263,55), then run left to (123,55).
        Point frontLT1Mid1 = new Point(UIUtils.getCWidth(263), UIUtils.getCWidth(55));
        Point frontLT1Mid2 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(55));
        Point frontLT1Mid3 = new Point(0, 0);
        Point frontLT1Mid4 = new Point(0, 0);
        Point frontLT1End = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(55));
        Mapping frontLT1Mapping = new Mapping(frontLT1Start,frontLT1Mid1,frontLT1Mid2,frontLT1Mid3,frontLT1Mid4,frontLT1End, MappingButtonDirection.MappingButtonDirection_Left,KeyMap.KeyMap_R2,KeyMap.KeyMap_R2);
        mappings.add(frontLT1Mapping);

        // Second left entry, carrying KeyMap_R1. From (237,86), the points go down-left to
        // (218,105), 19 left and 19 down, then run to (123,105).
        Point frontLT2Start = new Point(UIUtils.getCWidth(237), UIUtils.getCWidth(86));
        Point frontLT2Mid1 = new Point(UIUtils.getCWidth(218), UIUtils.getCWidth(105));
        Point frontLT2Mid2 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(105));
        Point frontLT2Mid3 = new Point(0, 0);
        Point frontLT2Mid4 = new Point(0, 0);
        Point frontLT2End = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(105));
        Mapping frontLT2Mapping = new Mapping(frontLT2Start,frontLT2Mid1,frontLT2Mid2,frontLT2Mid3,frontLT2Mid4,frontLT2End,MappingButtonDirection.MappingButtonDirection_Left,KeyMap.KeyMap_R1,KeyMap.KeyMap_R1);
        mappings.add(frontLT2Mapping);

        // First right entry, carrying KeyMap_L2 even though it sits on the Right side. From
        // (540,77), the points go up to (548,55), then run to (689,55).
        Point frontRT1Start = new Point(UIUtils.getCWidth(540), UIUtils.getCWidth(77));
        Point frontRT1Mid1 = new Point(UIUtils.getCWidth(548), UIUtils.getCWidth(55));
        Point frontRT1Mid2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(55));
        Point frontRT1Mid3 = new Point(0, 0);
        Point frontRT1Mid4 = new Point(0, 0);
        Point frontRT1End = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(55));
        Mapping frontRT1Mapping = new Mapping(frontRT1Start,frontRT1Mid1,frontRT1Mid2,frontRT1Mid3,frontRT1Mid4,frontRT1End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_L2,KeyMap.KeyMap_L2);
        mappings.add(frontRT1Mapping);

        // Right entry carrying KeyMap_L1. From (575,85), a diagonal to (595,105) is 20 right and
        // 20 down, then the run continues to (689,105).
        Point frontRT2Start = new Point(UIUtils.getCWidth(575), UIUtils.getCWidth(85));
        Point frontRT2Mid1 = new Point(UIUtils.getCWidth(595), UIUtils.getCWidth(105));
        Point frontRT2Mid2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(105));
        Point frontRT2Mid3 = new Point(0, 0);
        Point frontRT2Mid4 = new Point(0, 0);
        Point frontRT2End = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(105));
        Mapping frontRT2Mapping = new Mapping(frontRT2Start,frontRT2Mid1,frontRT2Mid2,frontRT2Mid3,frontRT2Mid4,frontRT2End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_L1,KeyMap.KeyMap_L1);
        mappings.add(frontRT2Mapping);

        // Right entry carrying KeyMap_P2. From (555,185), the points go up-right to (580,160), 25
        // each way, then run to (689,160).
        Point frontRPad2Start = new Point(UIUtils.getCWidth(555), UIUtils.getCWidth(185));
        Point frontRPad2Mid1 = new Point(UIUtils.getCWidth(580), UIUtils.getCWidth(160));
        Point frontRPad2Mid2 = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(160));
        Point frontRPad2Mid3 = new Point(0, 0);
        Point frontRPad2Mid4 = new Point(0, 0);
        Point frontRPad2End = new Point(UIUtils.getCWidth(689), UIUtils.getCWidth(160));
        Mapping frontRPad2Mapping = new Mapping(frontRPad2Start,frontRPad2Mid1,frontRPad2Mid2,frontRPad2Mid3,frontRPad2Mid4,frontRPad2End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_P2,KeyMap.KeyMap_P2);
        mappings.add(frontRPad2Mapping);

        // Left entry carrying KeyMap_P1. It mirrors the P2 entry: (257,185) to (232,160), 25 left
        // and 25 up, then along row 160 to 123.
        Point frontLPad2Start = new Point(UIUtils.getCWidth(257), UIUtils.getCWidth(185));
        Point frontLPad2Mid1 = new Point(UIUtils.getCWidth(232), UIUtils.getCWidth(160));
        Point frontLPad2Mid2 = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(160));
        Point frontLPad2Mid3 = new Point(0, 0);
        Point frontLPad2Mid4 = new Point(0, 0);
        Point frontLPad2End = new Point(UIUtils.getCWidth(123), UIUtils.getCWidth(160));
        Mapping frontLPad2Mapping = new Mapping(frontLPad2Start,frontLPad2Mid1,frontLPad2Mid2,frontLPad2Mid3,frontLPad2Mid4,frontLPad2End,MappingButtonDirection.MappingButtonDirection_Left,KeyMap.KeyMap_P1,KeyMap.KeyMap_P1);
        mappings.add(frontLPad2Mapping);

        // Returned in add order: R2, R1, L2, L1, P2 and P1 sit at indices 0 to 5.
        return mappings;
    }


    /**
     * Returns thirteen entries for the Pro3 front layout. Left entries end at column 194 and Right
     * entries at 617. This is the only list here that uses MappingButtonDirection_Bottom, for the
     * Select entry.
     */
    public static List<Mapping> getPro3_FrontMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // L3 entry. The points drop straight down from (358,180) to (358,256), bend to (337,277),
        // which is 21 left and 21 down, then run to (194,277). The variable frontMid2 is passed
        // second and frontMid third.
        Point frontStart = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(180));
        Point frontMid2 = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(256));
        Point frontMid = new Point(UIUtils.getCWidth(337), UIUtils.getCWidth(277));
        Point fronEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Point frontEnd2 = new Point(0,0);
        // The sixth point repeats (194,277), the fourth slot, with one (0,0) filler between them.
        Point frontEnd3 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Mapping frontL3Mapping = new Mapping(frontStart,frontMid2,frontMid,fronEnd,frontEnd2,frontEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L3,KeyMap.KeyMap_L3);
        mappings.add(frontL3Mapping);

        // From (308,190), a diagonal goes to (294,204), 14 left and 14 down, then the run
        // continues along row 204 to 194.
        Point frontHatStart = new Point(UIUtils.getCWidth(308), UIUtils.getCWidth(190));
        Point frontHatMid = new Point(UIUtils.getCWidth(294), UIUtils.getCWidth(204));
        Point frontHatEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point frontHatEnd1 = new Point(0, 0);
        Point frontHatEnd2 = new Point(0, 0);
        Point frontHatEnd3 = new Point(UIUtils.getCWidth(194),UIUtils.getCWidth(204));
        // This is the first entry whose two KeyMap arguments differ: KeyMap_Share is passed first
        // and KeyMap_Turbo second. Swapping them changes what the Mapping receives in each
        // position.
        Mapping frontHatMapping = new Mapping(frontHatStart,frontHatMid,frontHatEnd,frontHatEnd1,frontHatEnd2,frontHatEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Share,KeyMap.KeyMap_Turbo);
        mappings.add(frontHatMapping);

        // Up entry. From (305,105), the points go up-left to (296,96), 9 each way, then run along
        // row 96 to 194.
        Point frontUpStart = new Point(UIUtils.getCWidth(305), UIUtils.getCWidth(105));
        Point frontUpMid1 = new Point(UIUtils.getCWidth(296), UIUtils.getCWidth(96));
        Point frontUpMid2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Point frontUpMid3 = new Point(0, 0);
        Point frontUpMid4 = new Point(0, 0);
        Point frontUpEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Mapping frontUpMapping = new Mapping(frontUpStart,frontUpMid1,frontUpMid2,frontUpMid3,frontUpMid4,frontUpEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Up,KeyMap.KeyMap_Up);
        mappings.add(frontUpMapping);

        // Right entry. From (330,135), the points drop to (330,230), bend to (320,240), then run
        // to (194,240). The first leg is 95 units long, the longest vertical leg in this list.
        Point frontRightStart = new Point(UIUtils.getCWidth(330), UIUtils.getCWidth(135));
        Point frontRight1 = new Point(UIUtils.getCWidth(330), UIUtils.getCWidth(230));
        Point frontRight2 = new Point(UIUtils.getCWidth(320), UIUtils.getCWidth(240));
        Point frontRightEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point frontRightEnd2 = new Point(0, 0);
        Point frontRightEnd3 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Mapping frontRightMapping = new Mapping(frontRightStart,frontRight1,frontRight2,frontRightEnd,frontRightEnd2,frontRightEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Right,KeyMap.KeyMap_Right);
        mappings.add(frontRightMapping);

        // Left entry. A single straight run along row 132 from 285 to 194, with three (0,0)
        // fillers.
        Point frontLeftStart = new Point(UIUtils.getCWidth(285), UIUtils.getCWidth(132));
        Point frontLeftEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Point frontLeftEnd2 = new Point(0,0);
        Point frontLeftEnd3 = new Point(0,0);
        Point frontLeftEnd4 = new Point(0,0);
        Point frontLeftEnd5 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Mapping frontLeftMapping = new Mapping(frontLeftStart,frontLeftEnd,frontLeftEnd2,frontLeftEnd3,frontLeftEnd4,frontLeftEnd5, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Left,KeyMap.KeyMap_Left);
        mappings.add(frontLeftMapping);

        // Down entry. From (305,155), a diagonal goes to (292,168), 13 left and 13 down, then the
        // run continues along row 168.
        Point frontDownStart = new Point(UIUtils.getCWidth(305), UIUtils.getCWidth(155));
        Point frontDownMid1 = new Point(UIUtils.getCWidth(292), UIUtils.getCWidth(168));
        Point frontDownMid2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point frontDownMid3 = new Point(0, 0);
        Point frontDownMid4 = new Point(0, 0);
        Point frontDownEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping frontDownMapping = new Mapping(frontDownStart,frontDownMid1,frontDownMid2,frontDownMid3,frontDownMid4,frontDownEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Down,KeyMap.KeyMap_Down);
        mappings.add(frontDownMapping);

        // Y entry. From (479,138), the points drop 20 to (479,158), cross diagonally to (560,240),
        // 81 each way, then run to (617,240).
        Point frontYStart = new Point(UIUtils.getCWidth(479), UIUtils.getCWidth(138));
        Point frontYMid = new Point(UIUtils.getCWidth(479), UIUtils.getCWidth(158));
        Point frontYMid2 = new Point(UIUtils.getCWidth(560), UIUtils.getCWidth(240));
        Point frontYEnd2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Point frontYEnd3 = new Point(0,0);
        Point frontYEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Mapping frontYMapping = new Mapping(frontYStart,frontYMid,frontYMid2,frontYEnd2,frontYEnd3,frontYEnd, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_Y,KeyMap.KeyMap_Y);
        mappings.add(frontYMapping);

        // B entry. From (511,153), a diagonal goes to (562,204), 51 each way, then the run
        // continues to (617,204).
        Point frontBStart = new Point(UIUtils.getCWidth(511), UIUtils.getCWidth(153));
        Point frontBEnd = new Point(UIUtils.getCWidth(562), UIUtils.getCWidth(204));
        Point frontBEnd2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Point frontBEnd3 = new Point(0, 0);
        Point frontBEnd4 = new Point(0,0);
        Point frontBEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Mapping frontBMapping = new Mapping(frontBStart,frontBEnd,frontBEnd2,frontBEnd3,frontBEnd4,frontBEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_B,KeyMap.KeyMap_B);
        mappings.add(frontBMapping);

        // X entry. The points run right along row 104 to 565, cross diagonally to (594,132), then
        // run to (617,132).
        Point frontXStart = new Point(UIUtils.getCWidth(510), UIUtils.getCWidth(104));
        Point frontXMid = new Point(UIUtils.getCWidth(565), UIUtils.getCWidth(104));
        Point frontXMid2 = new Point(UIUtils.getCWidth(594), UIUtils.getCWidth(132));
        Point frontXEnd3 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(132));
        Point frontXEnd4 = new Point(0, 0);
        Point frontXEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(132));
        Mapping frontXMapping = new Mapping(frontXStart,frontXMid,frontXMid2,frontXEnd3,frontXEnd4,frontXEnd, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_X,KeyMap.KeyMap_X);
        mappings.add(frontXMapping);

        // A entry. From (536,128), a diagonal goes to (576,168), 40 each way, then the run
        // continues to (617,168).
        Point frontAStart = new Point(UIUtils.getCWidth(536), UIUtils.getCWidth(128));
        Point frontAMid = new Point(UIUtils.getCWidth(576), UIUtils.getCWidth(168));
        Point frontAEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Point frontAEnd2 = new Point(0, 0);
        Point frontAEnd3 = new Point(0,0);
        Point frontAEnd4 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Mapping frontAMapping = new Mapping(frontAStart,frontAMid,frontAEnd,frontAEnd2,frontAEnd3,frontAEnd4, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_A,KeyMap.KeyMap_A);
        mappings.add(frontAMapping);

        // R3 entry. The points drop from (452,184) to (452,254), bend to (473,276), then run to
        // (617,276). Row 276 sits one unit above the left side's 277.
        Point frontR3Start = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(184));
        Point frontR3Mid = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(254));
        Point frontR3Mid2 = new Point(UIUtils.getCWidth(473), UIUtils.getCWidth(276));
        Point frontR3Mid3 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(276));
        Point frontR3Mid4 = new Point(0, 0);
        Point frontR3End = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(276));
        Mapping frontR3Mapping = new Mapping(frontR3Start,frontR3Mid,frontR3Mid2,frontR3Mid3,frontR3Mid4,frontR3End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_R3,KeyMap.KeyMap_R3);
        mappings.add(frontR3Mapping);

        // Select entry. It uses only two real points, a vertical run down column 390 from row 130
        // to row 256. The x stays fixed, unlike the horizontal end runs of the other entries.
        Point frontSelectStart = new Point(UIUtils.getCWidth(390), UIUtils.getCWidth(130));
        Point frontSelectMid1 = new Point(UIUtils.getCWidth(390), UIUtils.getCWidth(256));
        Point frontSelectMid2 = new Point(0, 0);
        Point frontSelectMid3 = new Point(0, 0);
        Point frontSelectMid4 = new Point(0, 0);
        Point frontSelectEnd = new Point(UIUtils.getCWidth(390), UIUtils.getCWidth(256));
        // Bottom is passed to match that vertical run. This makes it the only entry in the file
        // whose end is reached by moving down rather than sideways.
        Mapping frontSelectMapping = new Mapping(frontSelectStart,frontSelectMid1,frontSelectMid2,frontSelectMid3,frontSelectMid4,frontSelectEnd, MappingButtonDirection.MappingButtonDirection_Bottom, KeyMap.KeyMap_Select,KeyMap.KeyMap_Select);
        mappings.add(frontSelectMapping);

        // Start entry. All six slots hold real points: (430,125), diagonal up to (471,84), along
        // row 84 to 581, down to (594,96), along to (617,96), then the repeat. It has no (0,0)
        // fillers.
        Point frontStartStart = new Point(UIUtils.getCWidth(430), UIUtils.getCWidth(125));
        Point frontStartMid1 = new Point(UIUtils.getCWidth(471), UIUtils.getCWidth(84));
        Point frontStartMid2 = new Point(UIUtils.getCWidth(581), UIUtils.getCWidth(84));
        Point frontStartMid3 = new Point(UIUtils.getCWidth(594), UIUtils.getCWidth(96));
        Point frontStartMid4 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(96));
        Point frontStartEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(96));
        Mapping frontStartMapping = new Mapping(frontStartStart,frontStartMid1,frontStartMid2,frontStartMid3,frontStartMid4,frontStartEnd,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_Start,KeyMap.KeyMap_Start);
        mappings.add(frontStartMapping);

        // Returned in add order: L3, the Share/Turbo entry, Up, Right, Left, Down, Y, B, X, A, R3,
        // Select and Start.
        return mappings;
    }

    /**
     * Returns six entries for the Pro3 top layout. Three are Left, ending at column 194 on rows
     * 204, 168 and 240, and three are Right, ending at 617 on the same rows.
     */
    public static List<Mapping> getPro3_TopMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // A single run along row 204 from 270 to 194, carrying KeyMap_L1.
        Point lbStart = new Point(UIUtils.getCWidth(270), UIUtils.getCWidth(204));
        Point lbMid = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point lbEnd1 = new Point(0, 0);
        Point lbEnd2 = new Point(0, 0);
        Point lbEnd3 = new Point(0, 0);
        Point lbEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Mapping lbMapping = new Mapping(lbStart,lbMid,lbEnd1,lbEnd2,lbEnd3,lbEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L1,KeyMap.KeyMap_L1);
        mappings.add(lbMapping);

        // The same shape one row band higher, along row 168, carrying KeyMap_L2.
        Point ltStart = new Point(UIUtils.getCWidth(270), UIUtils.getCWidth(168));
        Point ltMid = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point ltEnd1 = new Point(0, 0);
        Point ltEnd2 = new Point(0, 0);
        Point ltEnd3 = new Point(0, 0);
        Point ltEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping ltMapping = new Mapping(ltStart,ltMid,ltEnd1,ltEnd2,ltEnd3,ltEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L2,KeyMap.KeyMap_L2);
        mappings.add(ltMapping);

        // From (360,218), a diagonal goes to (338,240), 22 left and 22 down, then the run
        // continues to (194,240).
        Point biStart = new Point(UIUtils.getCWidth(360), UIUtils.getCWidth(218));
        Point biMid = new Point(UIUtils.getCWidth(338), UIUtils.getCWidth(240));
        Point biEnd1 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point biEnd2 = new Point(0, 0);
        Point biEnd3 = new Point(0, 0);
        Point biEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        // The KeyMap arguments differ: KeyMap_P3 first and KeyMap_N second.
        Mapping biMapping = new Mapping(biStart,biMid,biEnd1,biEnd2,biEnd3,biEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_P3,KeyMap.KeyMap_N);
        mappings.add(biMapping);

        // Mirror of the L1 entry on the Right side: a single run along row 204 from 541 to 617,
        // carrying KeyMap_R1.
        Point rbStart = new Point(UIUtils.getCWidth(541), UIUtils.getCWidth(204));
        Point rbEnd1 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Point rbEnd2 = new Point(0,0);
        Point rbEnd3 = new Point(0,0);
        Point rbEnd4 = new Point(0,0);
        Point rbEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Mapping rbMapping = new Mapping(rbStart,rbEnd1,rbEnd2,rbEnd3,rbEnd4,rbEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_R1,KeyMap.KeyMap_R1);
        mappings.add(rbMapping);

        // Along row 168 from 541 to 617, carrying KeyMap_R2.
        Point rtStart = new Point(UIUtils.getCWidth(541), UIUtils.getCWidth(168));
        Point rtEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Point rtEnd2 = new Point(0,0);
        Point rtEnd3 = new Point(0,0);
        Point rtEnd4 = new Point(0,0);
        Point rtEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Mapping rtMapping = new Mapping(rtStart,rtEnd,rtEnd2,rtEnd3,rtEnd4,rtEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_R2,KeyMap.KeyMap_R2);
        mappings.add(rtMapping);

        // Mirror of the P3 entry: (455,218) diagonally to (477,240), then along to (617,240). It
        // passes KeyMap_P4 first and KeyMap_N second.
        Point bi2Start = new Point(UIUtils.getCWidth(455), UIUtils.getCWidth(218));
        Point bi2Mid = new Point(UIUtils.getCWidth(477), UIUtils.getCWidth(240));
        Point bi2End2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Point bi2End3 = new Point(0, 0);
        Point bi2End4 = new Point(0, 0);
        Point bi2End5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Mapping bi2Mapping = new Mapping(bi2Start,bi2Mid,bi2End2,bi2End3,bi2End4,bi2End5,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_P4,KeyMap.KeyMap_N);
        mappings.add(bi2Mapping);

        // Returned in add order: L1, L2, P3/N, R1, R2 and P4/N.
        return mappings;
    }


    /**
     * Returns twelve entries for the BT2 front layout. Its Y, B, X, A and R3 blocks use the same
     * coordinates as the Pro3 front list, so edits to one do not carry over to the other. Left
     * entries end at 194 and Right entries at 617.
     */
    public static List<Mapping> getBT2_FrontMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // L3 entry. A single run along row 132 from 308 to 194.
        Point frontStart = new Point(UIUtils.getCWidth(308), UIUtils.getCWidth(132));
        Point frontEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Point frontEnd2 = new Point(0,0);
        Point frontEnd3 = new Point(0,0);
        Point frontEnd4 = new Point(0,0);
        Point frontEnd5 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Mapping frontL3Mapping = new Mapping(frontStart,frontEnd,frontEnd2,frontEnd3,frontEnd4,frontEnd5, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L3,KeyMap.KeyMap_L3);
        mappings.add(frontL3Mapping);

        // Up entry. A single run along row 168 from 358 to 194.
        Point frontUpStart = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(168));

        Point frontUpEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point frontUpEnd2 = new Point(0, 0);
        Point frontUpEnd3 = new Point(0,0);
        Point frontUpEnd4 = new Point(0,0);
        Point frontUpEnd5 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping frontUpMapping = new Mapping(frontUpStart,frontUpEnd,frontUpEnd2,frontUpEnd3,frontUpEnd4,frontUpEnd5, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Up,KeyMap.KeyMap_Up);
        mappings.add(frontUpMapping);

        // Right entry. The points drop down column 378 from 184 to 256, bend to (356,277), 22 left
        // and 21 down, then run to (194,277).
        Point frontRightStart = new Point(UIUtils.getCWidth(378), UIUtils.getCWidth(184));
        Point frontRight1 = new Point(UIUtils.getCWidth(378), UIUtils.getCWidth(256));
        Point frontRight2 = new Point(UIUtils.getCWidth(356), UIUtils.getCWidth(277));
        Point frontRightEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Point frontRightEnd2 = new Point(0, 0);
        Point frontRightEnd3 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Mapping frontRightMapping = new Mapping(frontRightStart,frontRight1,frontRight2,frontRightEnd,frontRightEnd2,frontRightEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Right,KeyMap.KeyMap_Right);
        mappings.add(frontRightMapping);

        // Left entry. From (340,185), a diagonal goes to (320,204), 20 left and 19 down, then the
        // run continues to (194,204).
        Point frontLeftStart = new Point(UIUtils.getCWidth(340), UIUtils.getCWidth(185));
        Point frontLeft1 = new Point(UIUtils.getCWidth(320), UIUtils.getCWidth(204));
        Point frontLeftEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point frontLeftEnd2 = new Point(0,0);
        Point frontLeftEnd3 = new Point(0,0);
        Point frontLeftEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Mapping frontLeftMapping = new Mapping(frontLeftStart,frontLeft1,frontLeftEnd,frontLeftEnd2,frontLeftEnd3,frontLeftEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Left,KeyMap.KeyMap_Left);
        mappings.add(frontLeftMapping);

        // Down entry. The points drop from (358,204) to (358,218), bend to (336,240), 22 each way,
        // then run to (194,240).
        Point frontDownStart = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(204));
        Point frontDownMid = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(218));
        Point frontDown1 = new Point(UIUtils.getCWidth(336), UIUtils.getCWidth(240));
        Point frontDownEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point frontDownEnd2 = new Point(0, 0);
        Point frontDownEnd3 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Mapping frontDownMapping = new Mapping(frontDownStart,frontDownMid,frontDown1,frontDownEnd,frontDownEnd2,frontDownEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Down,KeyMap.KeyMap_Down);
        mappings.add(frontDownMapping);

        // This block and the four after it repeat the Pro3 front Y, B, X, A and R3 coordinates
        // exactly, for example (479,138) to (617,240) for Y.
        Point frontYStart = new Point(UIUtils.getCWidth(479), UIUtils.getCWidth(138));
        Point frontYMid = new Point(UIUtils.getCWidth(479), UIUtils.getCWidth(158));
        Point frontYMid2 = new Point(UIUtils.getCWidth(560), UIUtils.getCWidth(240));
        Point frontYEnd2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Point frontYEnd3 = new Point(0,0);
        Point frontYEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Mapping frontYMapping = new Mapping(frontYStart,frontYMid,frontYMid2,frontYEnd2,frontYEnd3,frontYEnd, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_Y,KeyMap.KeyMap_Y);
        mappings.add(frontYMapping);

        Point frontBStart = new Point(UIUtils.getCWidth(511), UIUtils.getCWidth(153));
        Point frontBEnd = new Point(UIUtils.getCWidth(562), UIUtils.getCWidth(204));
        Point frontBEnd2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Point frontBEnd3 = new Point(0, 0);
        Point frontBEnd4 = new Point(0,0);
        Point frontBEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Mapping frontBMapping = new Mapping(frontBStart,frontBEnd,frontBEnd2,frontBEnd3,frontBEnd4,frontBEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_B,KeyMap.KeyMap_B);
        mappings.add(frontBMapping);

        Point frontXStart = new Point(UIUtils.getCWidth(510), UIUtils.getCWidth(104));
        Point frontXMid = new Point(UIUtils.getCWidth(565), UIUtils.getCWidth(104));
        Point frontXMid2 = new Point(UIUtils.getCWidth(594), UIUtils.getCWidth(132));
        Point frontXEnd3 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(132));
        Point frontXEnd4 = new Point(0, 0);
        Point frontXEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(132));
        Mapping frontXMapping = new Mapping(frontXStart,frontXMid,frontXMid2,frontXEnd3,frontXEnd4,frontXEnd, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_X,KeyMap.KeyMap_X);
        mappings.add(frontXMapping);

        Point frontAStart = new Point(UIUtils.getCWidth(536), UIUtils.getCWidth(128));
        Point frontAMid = new Point(UIUtils.getCWidth(576), UIUtils.getCWidth(168));
        Point frontAEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Point frontAEnd2 = new Point(0, 0);
        Point frontAEnd3 = new Point(0,0);
        Point frontAEnd4 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Mapping frontAMapping = new Mapping(frontAStart,frontAMid,frontAEnd,frontAEnd2,frontAEnd3,frontAEnd4, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_A,KeyMap.KeyMap_A);
        mappings.add(frontAMapping);

        Point frontR3Start = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(184));
        Point frontR3Mid = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(254));
        Point frontR3Mid2 = new Point(UIUtils.getCWidth(473), UIUtils.getCWidth(276));
        Point frontR3Mid3 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(276));
        Point frontR3Mid4 = new Point(0, 0);
        Point frontR3End = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(276));
        Mapping frontR3Mapping = new Mapping(frontR3Start,frontR3Mid,frontR3Mid2,frontR3Mid3,frontR3Mid4,frontR3End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_R3,KeyMap.KeyMap_R3);
        mappings.add(frontR3Mapping);

        // Select entry. A single run along row 96 from 358 to 194, on the Left side rather than
        // Bottom as in the Pro3 list.
        Point frontSelectStart = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(96));
        Point frontSelectMid1 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Point frontSelectMid2 = new Point(0, 0);
        Point frontSelectMid3 = new Point(0, 0);
        Point frontSelectMid4 = new Point(0, 0);
        Point frontSelectEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Mapping frontSelectMapping = new Mapping(frontSelectStart,frontSelectMid1,frontSelectMid2,frontSelectMid3,frontSelectMid4,frontSelectEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Select,KeyMap.KeyMap_Select);
        mappings.add(frontSelectMapping);

        // Start entry. All six slots are real points: (452,97) up to (465,84), along to 581, down
        // to (594,96), along to (617,96). Only the first two points differ from the Pro3 Start
        // entry.
        Point frontStartStart = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(97));
        Point frontStartMid1 = new Point(UIUtils.getCWidth(465), UIUtils.getCWidth(84));
        Point frontStartMid2 = new Point(UIUtils.getCWidth(581), UIUtils.getCWidth(84));
        Point frontStartMid3 = new Point(UIUtils.getCWidth(594), UIUtils.getCWidth(96));
        Point frontStartMid4 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(96));
        Point frontStartEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(96));
        Mapping frontStartMapping = new Mapping(frontStartStart,frontStartMid1,frontStartMid2,frontStartMid3,frontStartMid4,frontStartEnd,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_Start,KeyMap.KeyMap_Start);
        mappings.add(frontStartMapping);

        // Returned in add order: L3, Up, Right, Left, Down, Y, B, X, A, R3, Select and Start.
        return mappings;
    }

    /**
     * Returns six entries for the BT2 top layout, with the same end points and directions as the
     * Pro3 top list. The two P entries differ: each takes a three-bend shape instead of one
     * diagonal.
     */
    public static List<Mapping> getBT2_TopMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // Identical coordinates and key to the Pro3 top L1 entry.
        Point lbStart = new Point(UIUtils.getCWidth(270), UIUtils.getCWidth(204));
        Point lbMid = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point lbEnd1 = new Point(0, 0);
        Point lbEnd2 = new Point(0, 0);
        Point lbEnd3 = new Point(0, 0);
        Point lbEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Mapping lbMapping = new Mapping(lbStart,lbMid,lbEnd1,lbEnd2,lbEnd3,lbEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L1,KeyMap.KeyMap_L1);
        mappings.add(lbMapping);

        // Identical coordinates and key to the Pro3 top L2 entry.
        Point ltStart = new Point(UIUtils.getCWidth(270), UIUtils.getCWidth(168));
        Point ltMid = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point ltEnd1 = new Point(0, 0);
        Point ltEnd2 = new Point(0, 0);
        Point ltEnd3 = new Point(0, 0);
        Point ltEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping ltMapping = new Mapping(ltStart,ltMid,ltEnd1,ltEnd2,ltEnd3,ltEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L2,KeyMap.KeyMap_L2);
        mappings.add(ltMapping);

        // The points drop from (325,187) to (325,218), bend to (303,240), 22 each way, then run to
        // (194,240).
        Point mpStart = new Point(UIUtils.getCWidth(325), UIUtils.getCWidth(187));
        Point mpMid = new Point(UIUtils.getCWidth(325), UIUtils.getCWidth(218));
        Point mpEnd1 = new Point(UIUtils.getCWidth(303), UIUtils.getCWidth(240));
        Point mpEnd2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point mpEnd3 = new Point(0, 0);
        Point mpEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        // As in the Pro3 top list, KeyMap_P3 is passed first and KeyMap_N second.
        Mapping mpMapping = new Mapping(mpStart,mpMid,mpEnd1,mpEnd2,mpEnd3,mpEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_P3,KeyMap.KeyMap_N);
        mappings.add(mpMapping);

        // Named rt but carries KeyMap_R1 on row 204. The KeyMap argument decides the key, not the
        // variable name.
        Point rtStart = new Point(UIUtils.getCWidth(541), UIUtils.getCWidth(204));
        Point rtEnd = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Point rtEnd2 = new Point(0,0);
        Point rtEnd3 = new Point(0,0);
        Point rtEnd4 = new Point(0, 0);
        Point rtEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(204));
        Mapping rtMapping = new Mapping(rtStart,rtEnd,rtEnd2,rtEnd3,rtEnd4,rtEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_R1,KeyMap.KeyMap_R1);
        mappings.add(rtMapping);

        // Named rb but carries KeyMap_R2 on row 168.
        Point rbStart = new Point(UIUtils.getCWidth(541), UIUtils.getCWidth(168));
        Point rbEnd1 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Point rbEnd2 = new Point(0,0);
        Point rbEnd3 = new Point(0,0);
        Point rbEnd4 = new Point(0,0);
        Point rbEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Mapping rbMapping = new Mapping(rbStart,rbEnd1,rbEnd2,rbEnd3,rbEnd4,rbEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_R2,KeyMap.KeyMap_R2);
        mappings.add(rbMapping);

        // Mirror of the P3 entry: drops from (485,187) to (485,218), bends to (506,240), then runs
        // to (617,240). It passes KeyMap_P4 first and KeyMap_N second.
        Point mbStart = new Point(UIUtils.getCWidth(485), UIUtils.getCWidth(187));
        Point mbMid = new Point(UIUtils.getCWidth(485), UIUtils.getCWidth(218));
        Point mbEnd2 = new Point(UIUtils.getCWidth(506), UIUtils.getCWidth(240));
        Point mbEnd3 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Point mbEnd4 = new Point(0, 0);
        Point mbEnd5 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(240));
        Mapping mbMapping = new Mapping(mbStart,mbMid,mbEnd2,mbEnd3,mbEnd4,mbEnd5,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_P4,KeyMap.KeyMap_N);
        mappings.add(mbMapping);


        // Returned in add order: L1, L2, P3/N, R1, R2 and P4/N.
        return mappings;
    }


    /**
     * Returns twelve entries for the 3E front layout. Left entries end at column 194 and Right
     * entries at 600, which is nearer than the 617 of the Pro3 and BT2 lists.
     */
    public static List<Mapping> get3E_FrontMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // L3 entry. From (320,185), a diagonal goes to (267,132), 53 each way, then the run
        // continues to (194,132).
        Point frontStart = new Point(UIUtils.getCWidth(320), UIUtils.getCWidth(185));
        Point frontEnd = new Point(UIUtils.getCWidth(267), UIUtils.getCWidth(132));
        Point frontEnd2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Point frontEnd3 = new Point(0,0);
        Point frontEnd4 = new Point(0,0);
        Point frontEnd5 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Mapping frontL3Mapping = new Mapping(frontStart,frontEnd,frontEnd2,frontEnd3,frontEnd4,frontEnd5, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_L3,KeyMap.KeyMap_L3);
        mappings.add(frontL3Mapping);

        // Up entry. From (356,200), the points go left to (300,200), diagonally to (268,168), 32
        // each way, then along row 168 to 194.
        Point frontUpStart = new Point(UIUtils.getCWidth(356), UIUtils.getCWidth(200));
        Point frontUpEnd1 = new Point(UIUtils.getCWidth(300), UIUtils.getCWidth(200));
        Point frontUpEnd = new Point(UIUtils.getCWidth(268), UIUtils.getCWidth(168));
        Point frontUpEnd2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point frontUpEnd3 = new Point(0, 0);
        Point frontUpEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping frontUpMapping = new Mapping(frontUpStart,frontUpEnd1,frontUpEnd,frontUpEnd2,frontUpEnd3,frontUpEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Up,KeyMap.KeyMap_Up);
        mappings.add(frontUpMapping);

        // Right entry. The points drop down column 373 from 220 to 256, bend to (352,277), 21 each
        // way, then run to (194,277).
        Point frontRightStart = new Point(UIUtils.getCWidth(373), UIUtils.getCWidth(220));
        Point frontRight1 = new Point(UIUtils.getCWidth(373), UIUtils.getCWidth(256));
        Point frontRight2 = new Point(UIUtils.getCWidth(352), UIUtils.getCWidth(277));
        Point frontRightEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Point frontRightEnd2 = new Point(0, 0);
        Point frontRightEnd3 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(277));
        Mapping frontRightMapping = new Mapping(frontRightStart,frontRight1,frontRight2,frontRightEnd,frontRightEnd2,frontRightEnd3, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Right,KeyMap.KeyMap_Right);
        mappings.add(frontRightMapping);


        // Left entry. From (340,220), the points go left to (280,220), up-left to (264,204), 16
        // each way, then along to (194,204).
        Point frontLeftStart = new Point(UIUtils.getCWidth(340), UIUtils.getCWidth(220));
        Point frontLeftMid = new Point(UIUtils.getCWidth(280), UIUtils.getCWidth(220));
        Point frontLeftEnd = new Point(UIUtils.getCWidth(264), UIUtils.getCWidth(204));
        Point frontLeftEnd2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point frontLeftEnd3 = new Point(0, 0);
        Point frontLeftEnd5 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Mapping frontLeftMapping = new Mapping(frontLeftStart,frontLeftMid,frontLeftEnd,frontLeftEnd2,frontLeftEnd3,frontLeftEnd5, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Left,KeyMap.KeyMap_Left);
        mappings.add(frontLeftMapping);

        // Down entry. From (356,230), a diagonal goes to (346,240), 10 each way, then the run
        // continues to (194,240).
        Point frontDownStart = new Point(UIUtils.getCWidth(356), UIUtils.getCWidth(230));
        Point frontDownMid = new Point(UIUtils.getCWidth(346), UIUtils.getCWidth(240));
        Point frontDownEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point frontDownEnd2 = new Point(0, 0);
        Point frontDownEnd3 = new Point(0, 0);
        Point frontDownEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Mapping frontDownMapping = new Mapping(frontDownStart,frontDownMid,frontDownEnd,frontDownEnd2,frontDownEnd3,frontDownEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Down,KeyMap.KeyMap_Down);
        mappings.add(frontDownMapping);

        // X entry. The points drop from (442,184) to (442,230), bend to (452,240), 10 each way,
        // then run to (600,240).
        Point xStart = new Point(UIUtils.getCWidth(442), UIUtils.getCWidth(184));
        Point xMid = new Point(UIUtils.getCWidth(442), UIUtils.getCWidth(230));
        Point xEnd2 = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(240));
        Point xEnd3 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(240));
        Point xEnd4 = new Point(0, 0);
        Point xEnd5 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(240));
        Mapping xMapping = new Mapping(xStart,xMid,xEnd2,xEnd3,xEnd4,xEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_X,KeyMap.KeyMap_X);
        mappings.add(xMapping);

        // A entry. A single run along row 204 from 455 to 600, with three (0,0) fillers.
        Point aStart = new Point(UIUtils.getCWidth(455), UIUtils.getCWidth(204));
        Point aEnd2 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(204));
        Point aEnd3 = new Point(0, 0);
        Point aEnd4 = new Point(0, 0);
        Point aEnd5 = new Point(0, 0);
        Point aEnd6 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(204));
        Mapping aMapping = new Mapping(aStart,aEnd2,aEnd3,aEnd4,aEnd5,aEnd6, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_A,KeyMap.KeyMap_A);
        mappings.add(aMapping);

        // Y entry. From (455,158), the points go up-right to (481,132), 26 each way, then run to
        // (600,132).
        Point yStart = new Point(UIUtils.getCWidth(455), UIUtils.getCWidth(158));
        Point yMid = new Point(UIUtils.getCWidth(481), UIUtils.getCWidth(132));
        Point yEnd2 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(132));
        Point yEnd3 = new Point(0, 0);
        Point yEnd4 = new Point(0, 0);
        Point yEnd5 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(132));
        Mapping yMapping = new Mapping(yStart, yMid, yEnd2, yEnd3, yEnd4, yEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_Y,KeyMap.KeyMap_Y);
        mappings.add(yMapping);

        // B entry. From (479,184), the points go up-right to (495,168), 16 each way, then run to
        // (600,168).
        Point bStart = new Point(UIUtils.getCWidth(479), UIUtils.getCWidth(184));
        Point bMid = new Point(UIUtils.getCWidth(495), UIUtils.getCWidth(168));
        Point bEnd2 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(168));
        Point bEnd3 = new Point(0, 0);
        Point bEnd4 = new Point(0, 0);
        Point bEnd5 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(168));
        Mapping bMapping = new Mapping(bStart, bMid, bEnd2, bEnd3, bEnd4, bEnd5, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_B,KeyMap.KeyMap_B);
        mappings.add(bMapping);

        // R3 entry. The points drop from (422,220) to (422,250), bend to (448,276), 26 each way,
        // then run to (600,276).
        Point r3Start = new Point(UIUtils.getCWidth(422), UIUtils.getCWidth(220));
        Point r3Mid = new Point(UIUtils.getCWidth(422), UIUtils.getCWidth(250));
        Point r3Mid2 = new Point(UIUtils.getCWidth(448), UIUtils.getCWidth(276));
        Point r3Mid3 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(276));
        Point r3Mid4 = new Point(0, 0);
        Point r3End = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(276));
        Mapping r3Mapping = new Mapping(r3Start,r3Mid,r3Mid2,r3Mid3,r3Mid4,r3End,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_R3,KeyMap.KeyMap_R3);
        mappings.add(r3Mapping);

        // Select entry. From (358,160), a diagonal goes to (294,96), 64 each way, then the run
        // continues to (194,96).
        Point selectStart = new Point(UIUtils.getCWidth(358), UIUtils.getCWidth(160));
        Point selectMid1 = new Point(UIUtils.getCWidth(294), UIUtils.getCWidth(96));
        Point selectMid2 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Point selectMid3 = new Point(0, 0);
        Point selectMid4 = new Point(0, 0);
        Point selectEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(96));
        Mapping selectMapping = new Mapping(selectStart,selectMid1,selectMid2,selectMid3,selectMid4,selectEnd, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_Select,KeyMap.KeyMap_Select);
        mappings.add(selectMapping);

        // Start entry. From (422,158), a diagonal goes to (484,96), 62 each way, then the run
        // continues to (600,96).
        Point startStart = new Point(UIUtils.getCWidth(422), UIUtils.getCWidth(158));
        Point startMid1 = new Point(UIUtils.getCWidth(484), UIUtils.getCWidth(96));
        Point startMid2 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(96));
        Point startMid3 = new Point(0, 0);
        Point startMid4 = new Point(0, 0);
        Point startEnd = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(96));
        Mapping startMapping = new Mapping(startStart,startMid1,startMid2,startMid3,startMid4,startEnd,MappingButtonDirection.MappingButtonDirection_Right,KeyMap.KeyMap_Start,KeyMap.KeyMap_Start);
        mappings.add(startMapping);

        // Returned in add order: L3, Up, Right, Left, Down, X, A, Y, B, R3, Select and Start. This
        // differs from the Y, B, X, A order of the other front lists.
        return mappings;
    }

    /**
     * Returns eight entries for the 3E back layout. Four are Left, ending at column 194 on rows
     * 132, 168, 204 and 240, and four are Right, ending at 600 on the same rows.
     */
    public static List<Mapping> get3E_BackMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // Carries KeyMap_R1 on the Left side. From (320,140), the points move 8 each way up-left
        // to (312,132), then run to (194,132).
        Point ltStart = new Point(UIUtils.getCWidth(320), UIUtils.getCWidth(140));
        Point ltMid = new Point(UIUtils.getCWidth(312), UIUtils.getCWidth(132));
        Point ltEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Point ltEnd1 = new Point(0,0);
        Point ltEnd2 = new Point(0,0);
        Point ltEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(132));
        Mapping ltMapping = new Mapping(ltStart,ltMid,ltEnd,ltEnd1,ltEnd2,ltEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_R1,KeyMap.KeyMap_R1);
        mappings.add(ltMapping);

        // Carries KeyMap_R2. From (310,155), a diagonal goes to (297,168), 13 each way, then the
        // run continues to (194,168).
        Point rtStart = new Point(UIUtils.getCWidth(310), UIUtils.getCWidth(155));
        Point rtMid = new Point(UIUtils.getCWidth(297), UIUtils.getCWidth(168));
        Point rtEnd = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point rtEnd1 = new Point(0,0);
        Point rtEnd2 = new Point(0,0);
        Point rtEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping rtMapping = new Mapping(rtStart,rtMid,rtEnd,rtEnd1,rtEnd2,rtEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_R2,KeyMap.KeyMap_R2);
        mappings.add(rtMapping);

        // Carries KeyMap_P4. The points drop from (335,140) to (335,168), cross to (299,204), 36
        // each way, then run to (194,204).
        Point mtStart = new Point(UIUtils.getCWidth(335), UIUtils.getCWidth(140));
        Point mtMid = new Point(UIUtils.getCWidth(335), UIUtils.getCWidth(168));
        Point mtEnd = new Point(UIUtils.getCWidth(299), UIUtils.getCWidth(204));
        Point mtEnd1 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Point mtEnd2 = new Point(0, 0);
        Point mtEnd4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(204));
        Mapping mtMapping = new Mapping(mtStart,mtMid,mtEnd,mtEnd1,mtEnd2,mtEnd4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_P4,KeyMap.KeyMap_P4);
        mappings.add(mtMapping);

        // Carries KeyMap_P2. From (330,230), a diagonal goes to (320,240), 10 each way, then the
        // run continues to (194,240).
        Point mt2Start = new Point(UIUtils.getCWidth(330), UIUtils.getCWidth(230));
        Point mt2Mid = new Point(UIUtils.getCWidth(320), UIUtils.getCWidth(240));
        Point mt2End = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Point mt2End1 = new Point(0,0);
        Point mt2End2 = new Point(0,0);
        Point mt2End4 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(240));
        Mapping mt2Mapping = new Mapping(mt2Start,mt2Mid,mt2End,mt2End1,mt2End2,mt2End4, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_P2,KeyMap.KeyMap_P2);
        mappings.add(mt2Mapping);

        // Carries KeyMap_L1 on the Right side. It mirrors the R1 entry: (455,140) to (463,132),
        // then along to (600,132).
        Point rtStart2 = new Point(UIUtils.getCWidth(455), UIUtils.getCWidth(140));
        Point rtMid2 = new Point(UIUtils.getCWidth(463), UIUtils.getCWidth(132));
        Point rtEnd5 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(132));
        Point rtEnd6 = new Point(0,0);
        Point rtEnd7 = new Point(0,0);
        Point rtEnd12 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(132));
        Mapping rtMapping2 = new Mapping(rtStart2,rtMid2,rtEnd5,rtEnd6,rtEnd7,rtEnd12, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_L1,KeyMap.KeyMap_L1);
        mappings.add(rtMapping2);


        // Carries KeyMap_L2. From (460,155), a diagonal goes to (473,168), 13 each way, then the
        // run continues to (600,168).
        Point rtStart3 = new Point(UIUtils.getCWidth(460), UIUtils.getCWidth(155));
        Point rtMid3 = new Point(UIUtils.getCWidth(473), UIUtils.getCWidth(168));
        Point rtEnd8 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(168));
        Point rtEnd9 = new Point(0,0);
        Point rtEnd10 = new Point(0,0);
        Point rtEnd11 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(168));
        Mapping rtMapping3 = new Mapping(rtStart3,rtMid3,rtEnd8,rtEnd9,rtEnd10,rtEnd11, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_L2,KeyMap.KeyMap_L2);
        mappings.add(rtMapping3);

        // Carries KeyMap_P3. The points drop from (440,140) to (440,168), cross to (476,204), 36
        // each way, then run to (600,204).
        Point mtStart2 = new Point(UIUtils.getCWidth(440), UIUtils.getCWidth(140));
        Point mtMid2 = new Point(UIUtils.getCWidth(440), UIUtils.getCWidth(168));
        Point mtEnd12 = new Point(UIUtils.getCWidth(476), UIUtils.getCWidth(204));
        Point mtEnd13 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(204));
        Point mtEnd14 = new Point(0, 0);
        Point mtEnd15= new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(204));
        Mapping mtMapping2 = new Mapping(mtStart2,mtMid2,mtEnd12,mtEnd13,mtEnd14,mtEnd15, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_P3,KeyMap.KeyMap_P3);
        mappings.add(mtMapping2);

        // Carries KeyMap_P1. From (442,230), a diagonal goes to (452,240), 10 each way, then the
        // run continues to (600,240).
        Point mt2Start2 = new Point(UIUtils.getCWidth(442), UIUtils.getCWidth(230));
        Point mt2Mid2 = new Point(UIUtils.getCWidth(452), UIUtils.getCWidth(240));
        Point mt2End16 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(240));
        Point mt2End17 = new Point(0,0);
        Point mt2End18 = new Point(0,0);
        Point mt2End19 = new Point(UIUtils.getCWidth(600), UIUtils.getCWidth(240));
        Mapping mt2Mapping2 = new Mapping(mt2Start2,mt2Mid2,mt2End16,mt2End17,mt2End18,mt2End19, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_P1,KeyMap.KeyMap_P1);
        mappings.add(mt2Mapping2);

        // Returned in add order: R1, R2, P4, P2, L1, L2, P3 and P1.
        return mappings;
    }

    /**
     * Returns two entries for the BT2 back layout, both single straight runs along row 168. The
     * Right entry is added first, unlike most other lists here, which start with a Left entry.
     */
    public static List<Mapping> getBT2_BackMappings(){

        List<Mapping> mappings = new ArrayList<>();

        // Carries KeyMap_P2 on the Right side: a run from 485 to 617, with three (0,0) fillers and
        // the repeated end.
        Point mt2Start2 = new Point(UIUtils.getCWidth(485), UIUtils.getCWidth(168));
        Point mt2Mid2 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Point mt2ENd1 = new Point(0,0);
        Point mt2ENd2 = new Point(0,0);
        Point mt2ENd3 = new Point(0,0);
        Point mt2ENd4 = new Point(UIUtils.getCWidth(617), UIUtils.getCWidth(168));
        Mapping mt2Mapping = new Mapping(mt2Start2,mt2Mid2,mt2ENd1,mt2ENd2,mt2ENd3,mt2ENd4, MappingButtonDirection.MappingButtonDirection_Right, KeyMap.KeyMap_P2,KeyMap.KeyMap_P2);
        mappings.add(mt2Mapping);

        // Carries KeyMap_P1 on the Left side: a run from 326 to 194 on the same row, so the two
        // entries end on opposite sides at equal height.
        Point mt2Start = new Point(UIUtils.getCWidth(326), UIUtils.getCWidth(168));
        Point mt2Mid = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Point mt2ENd11 = new Point(0,0);
        Point mt2ENd22 = new Point(0,0);
        Point mt2ENd34 = new Point(0,0);
        Point mt2ENd44 = new Point(UIUtils.getCWidth(194), UIUtils.getCWidth(168));
        Mapping mt2Mapping2 = new Mapping(mt2Start,mt2Mid,mt2ENd11,mt2ENd22,mt2ENd34,mt2ENd44, MappingButtonDirection.MappingButtonDirection_Left, KeyMap.KeyMap_P1,KeyMap.KeyMap_P1);
        mappings.add(mt2Mapping2);

        return mappings;
    }

}
