package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;

import com.torlarel.advanceandroidv2.activity.SettingActivity;

import org.junit.Test;

/** J4: the controller's own buttons drive the screens. */
public class KeysTest extends AppTest {

    @Test
    public void dpadMovesTheHighlightBetweenTheCards() {
        connect("80ND");
        top(SettingActivity.class);
        // the Windows card is highlighted
        assertEquals(1f, find("Windows").getAlpha(), 0f);
        assertEquals(0.6f, find("Switch").getAlpha(), 0.001f);
        hold(0x0040, 300); // d-pad right
        assertEquals(0.6f, find("Windows").getAlpha(), 0.001f);
        assertEquals(1f, find("Switch").getAlpha(), 0f);
        hold(0x0080, 300); // d-pad left
        assertEquals(1f, find("Windows").getAlpha(), 0f);
        assertEquals(0.6f, find("Switch").getAlpha(), 0.001f);
    }
}
