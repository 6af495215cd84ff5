package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.activity.TestActivity;
import com.torlarel.advanceandroidv2.activity.XboxTestActivity;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

/** What the pad's sticks, triggers and keys do shows live on the test screen. */
public class LiveTestTest extends AppTest {

    @Test
    public void movedStickShowsOnTheTestScreen() {
        connect("81HJ");
        tap(find(StringUtil.gettest()));
        top(XboxTestActivity.class);
        TextView leftX = find("X:0.00000"); // the left stick's X reading comes first
        pad.setSticks(255, 128, 128, 128); // left stick fully right
        assertTrue(runUntil(() -> "X:1.00000".contentEquals(leftX.getText()), 2000));
        pad.setSticks(128, 128, 128, 128);
        assertTrue(runUntil(() -> "X:0.00000".contentEquals(leftX.getText()), 2000));
    }

    /** The Pro3 pad's test screen, from its settings menu: a pulled trigger and a held key show. */
    @Test
    public void pulledTriggerAndHeldKeyShowOnThePro3TestScreen() {
        connect("80GQ");
        tap(field(top(SettingActivity.class), "layout_windows"));   // a platform card
        assertTrue("no menu, on " + top(), runUntil(() -> top() instanceof SettingMenuActivity, 10000));
        tap(find(StringUtil.gettest()));
        TestActivity screen = top(TestActivity.class);
        TextView leftTrigger = field(screen, "l_trigger");
        View up = field(screen, "up_ima");
        pad.setTriggers(255, 0);   // left trigger fully pulled
        pad.press(0x200);          // d-pad up
        assertTrue(runUntil(() -> "100".contentEquals(leftTrigger.getText()) && up.getVisibility() == View.VISIBLE, 2000));
        pad.setTriggers(0, 0);
        pad.release(0x200);
        assertTrue(runUntil(() -> "0".contentEquals(leftTrigger.getText()) && up.getVisibility() == View.INVISIBLE, 2000));
    }
}
