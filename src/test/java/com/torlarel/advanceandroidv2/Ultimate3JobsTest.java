package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.MappingContentFragment;
import com.torlarel.advanceandroidv2.activity.PlatFormNewActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.activity.SticksNewContentFragment;
import com.torlarel.advanceandroidv2.activity.TriggerNewContentFragment;
import com.torlarel.advanceandroidv2.activity.VibrationNewContentFragment;
import com.torlarel.advanceandroidv2.activity.XboxSettingActivity;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.standin.StandInPad;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarNewView;
import com.torlarel.advanceandroidv2.view.vibration.VibrationLevelNewView;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The 3E ("81HF01") and 3Xbox ("81HJ") pads, from the app's start; each test ends in
 * what the pad then holds. A pad keeps the blocks the app wrote to it: block (family 4 = 3E or
 * 5 = 3Xbox, slot 0..2, 3 = head), each a list of records [u8 slot][u8 name length][name]
 * [u16 length][value] (the format comment of src/main/cpp/advancelib.c).
 */
public class Ultimate3JobsTest extends AppTest {
    static final int F_3E = 4, F_3XBOX = 5;

    /**
     * A 3Xbox pad is found, paired and read (its head and three slots); its hub opens, with
     * the artwork its version reply names, and the pad reports its keys again.
     */
    @Test
    public void threeXboxIsReadAndItsHubOpens() {
        assertTrue(connect("81HJ") instanceof XboxSettingActivity);
        assertTrue(find(StringUtil.get3Xbox()).isShown());
        assertEquals(0x72, PIDVID.threexbox_color);
        assertEquals(PIDVID.Xbox3_PID, pad.hostPid());
        for (int slot = 0; slot <= 3; slot++) {
            assertTrue("block " + slot + " read", readOf(F_3XBOX, slot));
        }
        assertTrue("reports back on after the read", pad.reportOn());
    }

    /**
     * Profiles on a 3E pad: an empty card is enabled from its menu and opened; Y on the pad switches the
     * profile to the next, empty slot (made on the pad); a tap on the third, empty card makes and
     * opens it; back on the cards the first profile is renamed inline (the cards stay on top) and
     * the second deleted after the confirm.
     */
    @Test
    public void threeSlotsOfA3E() {
        connect("81HF01");
        tap(find(StringUtil.getprofile()));
        top(PlatFormNewActivity.class);

        tap(findAll(StringUtil.getmenu()).get(0));
        tap(find(StringUtil.getenable()));
        assertTrue("slot 0 made", runUntil(() -> number(F_3E, 0, "flag") == Ultimate3EAdvanceUI.flag_enable_L7, 3000));
        assertEquals(StringUtil.getProfile() + " 1", name(F_3E, 0));
        run(300);
        tap((View) find(StringUtil.getProfile() + " 1").getParent());
        top(SettingMenuNewActivity.class);

        hold(0x20, 100);   // Y: the next profile
        assertTrue("slot 1 made by Y", runUntil(() -> number(F_3E, 1, "flag") == Ultimate3EAdvanceUI.flag_enable_L7, 3000));
        assertEquals(1, number(F_3E, 3, "curslot"));
        run(300);
        hold(0x1000, 100); // B: back to the cards
        top(PlatFormNewActivity.class);
        tap((View) find(StringUtil.getConfig3()).getParent());   // the empty third card: made and opened
        assertTrue("slot 2 made and opened", runUntil(() -> top() instanceof SettingMenuNewActivity, 3000));
        run(300);
        hold(0x1000, 100);
        top(PlatFormNewActivity.class);

        tap(findAll(StringUtil.getmenu()).get(0));
        tap(find(StringUtil.getrename()));
        EditText name = (EditText) find(StringUtil.getProfile() + " 1");
        name.setText("Racing");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("renamed on the pad", runUntil(() -> "Racing".equals(name(F_3E, 0)), 3000));

        run(300);
        top(PlatFormNewActivity.class);   // the rename stays on the cards
        TextView menu2 = findAll(StringUtil.getmenu()).get(1);
        tap(menu2);
        tap(findIn((View) menu2.getParent().getParent(), StringUtil.getdelete()));
        tap(findIn((View) find(StringUtil.getcancel()).getParent().getParent(), StringUtil.getdelete()));
        assertTrue("slot 1 deleted on the pad", runUntil(() -> number(F_3E, 1, "flag") == 0, 3000));

        assertEquals(Ultimate3EAdvanceUI.flag_enable_L7, number(F_3E, 0, "flag"));
        assertEquals("Racing", name(F_3E, 0));
        assertEquals(Ultimate3EAdvanceUI.flag_enable_L7, number(F_3E, 2, "flag"));
        assertEquals(StringUtil.getConfig2(), ((EditText) findAll(StringUtil.getConfig2()).get(0)).getText().toString());
    }

    /**
     * A 3E pad holding a profile but naming no current one (its head's current slot is the head, 3):
     * a tap on the profile's card opens it, under its name.
     */
    @Test
    public void aSavedProfileOpensOnA3EWithNoCurrentOne() {
        openNewProfile("81HF01");
        byte[] saved = pad.block(F_3E, 0);
        closeApp();
        freshPhone();
        attach("81HF01").putBlock(F_3E, 0, saved);
        pad.putBlock(F_3E, 3, BlockRecords.record(3, "curslot", 3));
        connect("81HF01");
        tap(find(StringUtil.getprofile()));
        top(PlatFormNewActivity.class);
        tap((View) find(StringUtil.getProfile() + " 1").getParent());
        top(SettingMenuNewActivity.class);
        assertTrue("opened under its name", shows(StringUtil.getProfile() + " 1"));
    }

    /**
     * Mapping on a 3Xbox pad: a new profile opens on its mapping page; PR on the pad turns the picture
     * to the back, the user taps the P1 paddle and picks A for it.
     */
    @Test
    public void mapsTheBackPaddleOfA3Xbox() {
        SettingMenuNewActivity menu = openNewProfile("81HJ");
        MappingContentFragment page = fragment(menu, MappingContentFragment.class);
        hold(0x4000000, 100);   // PR: the back of the pad
        Mapping p1 = null;
        for (Mapping m : page.mappings) {
            if (m.type == KeyMap.KeyMap_P1) {
                p1 = m;
            }
        }
        assertTrue("P1 shown on the back", p1 != null && p1.mappingButton.isShown());
        tap(p1.mappingButton);
        for (MappingSettingView target : menu.imgs) {
            if ((int) target.getTag() == KeyMap.KeyMap_A) {
                tap(target);
            }
        }
        assertTrue("key map written", runUntil(() -> mapKey(F_3XBOX, 0)[18] == KeyMap.KeyMap_A, 3000));
        long[] keys = mapKey(F_3XBOX, 0);
        assertEquals(22, keys.length);
        assertEquals(KeyMap.KeyMap_N, keys[19]);
        assertEquals(KeyMap.KeyMap_A, keys[0]);
        assertEquals(Ultimate3XboxAdvanceUI.flag_enable, records(F_3XBOX, 0).get("MapKey").getLong(0));
    }

    /**
     * Sticks on a 3E pad: on the Sticks page of a new profile the user drags the start of the left
     * stick's dead zone to the right, then scrolls down and inverts its X axis.
     */
    @Test
    public void invertsAndWidensTheDeadZoneOfA3E() {
        SettingMenuNewActivity menu = openNewProfile("81HF01");
        tap(find(StringUtil.getStick()));
        SticksNewContentFragment page = fragment(menu, SticksNewContentFragment.class);
        run(300);

        ProgressBarNewView deadZone = first(page.getView(), ProgressBarNewView.class);
        int from = deadZone.start_value;
        float x = UIUtils.getCWidth(24) + from / 100f * UIUtils.getCWidth(255) + 2;
        drag(deadZone, x, x + UIUtils.getCWidth(40));
        int to = deadZone.start_value;
        assertTrue("dead zone moved: " + from + " -> " + to, to > from);
        assertTrue("dead zone written", runUntil(() -> deadZone(F_3E, 0)[0] == to, 3000));
        run(300);

        ViewGroup invertX = (ViewGroup) find(StringUtil.getInvertXAxis()).getParent();
        for (int i = 0; i < invertX.getChildCount(); i++) {
            View toggle = invertX.getChildAt(i);
            if (toggle.hasOnClickListeners()) {
                scrollTo(toggle);
                tap(toggle);
            }
        }
        assertTrue("invert written", runUntil(() -> (special(F_3E, 0) & 0x01) != 0, 3000));

        assertEquals(Ultimate3EAdvanceUI.flag_enable_L7, records(F_3E, 0).get("DeadZone").getLong(0));
        assertEquals(to, deadZone(F_3E, 0)[0]);
        assertEquals(0x01, special(F_3E, 0) & 0xFF);
    }

    /** Triggers on a 3Xbox pad: on the Trigger page the user drags the start of LT's range inwards. */
    @Test
    public void narrowsTheLeftTriggerOfA3Xbox() {
        SettingMenuNewActivity menu = openNewProfile("81HJ");
        tap(find(StringUtil.getTrigger()));
        TriggerNewContentFragment page = fragment(menu, TriggerNewContentFragment.class);
        run(300);

        ProgressBarNewView lt = first(page.getView(), ProgressBarNewView.class);
        int from = lt.start_value;
        float x = UIUtils.getCWidth(24) + from / 255f * UIUtils.getCWidth(255) + 2;
        drag(lt, x, x + UIUtils.getCWidth(60));
        int to = lt.start_value;
        assertTrue("LT start moved: " + from + " -> " + to, to > from);
        assertTrue("trigger range written", runUntil(() -> triggers(F_3XBOX, 0)[0] == to, 3000));
        long[] range = triggers(F_3XBOX, 0);
        assertEquals(lt.end_value, range[1]);
        assertEquals(0, range[2]);
        assertEquals(255, range[3]);
        assertEquals(Ultimate3XboxAdvanceUI.flag_enable, records(F_3XBOX, 0).get("DeadZone").getLong(0));
    }

    /**
     * Vibration on a 3E pad: on the Vibration page the user sets LB to level 2 and RB to 4, then pulls
     * both triggers on the pad to feel them: the pad is told to rumble at those strengths until
     * the triggers are let go.
     */
    @Test
    public void setsAndTestsTheRumbleOfA3E() {
        SettingMenuNewActivity menu = openNewProfile("81HF01");
        tap(find(StringUtil.getVibration()));
        VibrationNewContentFragment page = fragment(menu, VibrationNewContentFragment.class);
        run(300);

        List<VibrationLevelNewView> bars = all(page.getView(), VibrationLevelNewView.class);
        touchUp(bars.get(0), UIUtils.getCWidth(24) + 2 * UIUtils.getCWidth(51));   // LB
        assertTrue("LB level written", runUntil(() -> (special(F_3E, 0) >> 8 & 7) == 2, 3000));
        run(300);
        touchUp(bars.get(1), UIUtils.getCWidth(24) + 4 * UIUtils.getCWidth(51));   // RB
        assertTrue("RB level written", runUntil(() -> (special(F_3E, 0) >> 11 & 7) == 4, 3000));

        int before = pad.events(0x08).size();
        pad.setTriggers(200, 200);
        run(500);
        pad.setTriggers(0, 0);
        run(500);
        List<StandInPad.Event> rumble = pad.events(0x08);
        assertTrue("rumble sent", rumble.size() > before + 1);
        ByteBuffer on = ByteBuffer.wrap(rumble.get(before).data).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2 * 255 / 5, on.get(0) & 0xFF);   // LB motor
        assertEquals(4 * 255 / 5, on.get(1) & 0xFF);   // RB motor
        assertEquals(0, ByteBuffer.wrap(rumble.get(rumble.size() - 1).data).order(ByteOrder.LITTLE_ENDIAN).getInt(0));
        assertEquals(Ultimate3EAdvanceUI.flag_enable_L7, records(F_3E, 0).get("Special").getLong(0));
    }

    /**
     * Vibration on a 3E pad without Tournament Mode (so no follow row): on the Vibration page the user
     * presses Y on the pad for the next profile; it is made and the page shows its levels.
     */
    @Test
    public void nextProfileOnTheVibrationPageOfA3E() {
        SettingMenuNewActivity menu = openNewProfile("81HF01");
        tap(find(StringUtil.getVibration()));
        VibrationNewContentFragment page = fragment(menu, VibrationNewContentFragment.class);
        run(300);

        hold(0x20, 100);   // Y: the next profile
        assertTrue("slot 1 made by Y", runUntil(() -> number(F_3E, 1, "flag") == Ultimate3EAdvanceUI.flag_enable_L7, 3000));
        assertEquals(1, number(F_3E, 3, "curslot"));
        run(300);
        assertEquals(menu, top());
        assertTrue(page.getView().isShown());
    }

    /**
     * Vibration on a 3E pad with the pad's keys: LB is set off, then A, right and B raise it to level 1.
     */
    @Test
    public void raisesTheRumbleFromOffWithThePad() {
        SettingMenuNewActivity menu = openNewProfile("81HF01");
        tap(find(StringUtil.getVibration()));
        VibrationNewContentFragment page = fragment(menu, VibrationNewContentFragment.class);
        run(300);

        List<VibrationLevelNewView> bars = all(page.getView(), VibrationLevelNewView.class);
        touchUp(bars.get(0), UIUtils.getCWidth(24));   // LB off
        assertTrue("LB off written", runUntil(() -> records(F_3E, 0).get("Special") != null
            && (special(F_3E, 0) >> 8 & 7) == 0, 3000));
        run(300);
        hold(0x2000, 100);   // A: adjust LB
        run(300);
        hold(0x40, 100);     // right
        run(300);
        hold(0x1000, 100);   // B: done
        assertTrue("LB level 1 written", runUntil(() -> (special(F_3E, 0) >> 8 & 7) == 1, 3000));
    }

    // ------------------------------------------------------------------ the screen and the pad

    /** The key map of a slot as the pad holds it. */
    private long[] mapKey(int area, int slot) {
        ByteBuffer v = records(area, slot).get("MapKey");
        if (v == null || v.get(8) == 0) {
            return new long[22];
        }
        long[] keys = new long[v.getShort(9) & 0xFFFF];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = v.getLong(11 + 8 * i);
        }
        return keys;
    }

    /** A finger down and up at x (view coordinates), mid-height. */
    private void touchUp(View v, float x) {
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        run(100);
    }

    /** The feature bits of a slot's special record as the pad holds them. */
    private long special(int area, int slot) {
        ByteBuffer v = records(area, slot).get("Special");
        return v == null ? 0 : v.getLong(8);
    }

    /** The first curve of a slot's dead-zone record (start x, y, then the second point). */
    private int[] deadZone(int area, int slot) {
        ByteBuffer v = records(area, slot).get("DeadZone");
        int[] curve = new int[4];
        for (int i = 0; v != null && i < 4; i++) {
            curve[i] = v.get(18 + i);
        }
        return curve;
    }

    /** A slot's trigger ranges as the pad holds them: LT start, LT end, RT start, RT end. */
    private long[] triggers(int area, int slot) {
        ByteBuffer v = records(area, slot).get("DeadZone");
        if (v == null) {
            return new long[4];
        }
        return new long[]{v.getLong(46), v.getLong(64), v.getLong(54), v.getLong(72)};
    }

    /** Every view of a kind inside a part of the screen, in drawing order. */
    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The user scrolls the page until the view shows whole above the page's lower edge. */
    private void scrollTo(View v) {
        View page = v;
        while (!(page instanceof ScrollView)) {
            page = (View) page.getParent();
        }
        int[] at = new int[2], pageAt = new int[2];
        v.getLocationInWindow(at);
        page.getLocationInWindow(pageAt);
        page.scrollBy(0, at[1] + v.getHeight() - (pageAt[1] + page.getHeight()) + 10);
        run(100);
    }

    /** A finger put down at x (view coordinates, mid-height), moved to x2 and lifted. */
    private void drag(View v, float x, float x2) {
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        run(50);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_MOVE, (x + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_MOVE, x2, y, 0));
        run(50);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 180, MotionEvent.ACTION_UP, x2, y, 0));
        run(100);
    }

    /** Whether the app asked the pad for chunk 0 of block (area, slot). */
    private boolean readOf(int area, int slot) {
        for (byte[] f : pad.requests()) {
            if ((f[1] & 0xFF) == 0x10 && (f[2] & 0xFF) == area && (f[3] & 0xFF) == slot && f[4] == 0) {
                return true;
            }
        }
        return false;
    }

    /** A slot's name as the pad holds it (UTF-16BE, up to the first NUL). */
    private String name(int area, int slot) {
        ByteBuffer v = records(area, slot).get("name");
        StringBuilder s = new StringBuilder();
        for (int i = 0; v != null && i + 1 < v.capacity() && (v.get(i) | v.get(i + 1)) != 0; i += 2) {
            s.append((char) ((v.get(i) & 0xFF) << 8 | (v.get(i + 1) & 0xFF)));
        }
        return s.toString();
    }

    /** Every shown text view on the top screen with this text, in drawing order. */
    private List<TextView> findAll(String text) {
        List<TextView> out = new ArrayList<>();
        findAll(top().getWindow().getDecorView(), text, out);
        assertTrue("no \"" + text + "\" on " + top(), !out.isEmpty());
        return out;
    }

    /** The first shown text view with this text inside a part of the screen. */
    private TextView findIn(View part, String text) {
        List<TextView> out = new ArrayList<>();
        findAll(part, text, out);
        assertTrue("no \"" + text + "\" there", !out.isEmpty());
        return out.get(0);
    }

    private static void findAll(View v, String text, List<TextView> out) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

}
