/*
 * Screens are driven by key input in two ways. The pad's d-pad is held through the harness to move
 * the highlight between hub cards. Android KeyEvents are dispatched straight to the start screen
 * to check that Back is ignored and that Enter activates the focused Connect button.
 */
package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.torlarel.advanceandroidv2.activity.MainActivity;
import com.torlarel.advanceandroidv2.activity.SearchActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

/** The controller's own buttons drive the screens. */
public class KeysTest extends AppTest {

    @Test
    public void dpadMovesTheHighlightBetweenTheCards() {
        connect("80ND");
        top(SettingActivity.class);
        // the Windows card is highlighted
        assertEquals(1f, find("Windows").getAlpha(), 0f);
        // The highlighted card draws at alpha 1 and the others at 0.6, so each pair of asserts
        // shows where the highlight sits.
        assertEquals(0.6f, find("Switch").getAlpha(), 0.001f);
        hold(0x0040, 300); // d-pad right
        assertEquals(0.6f, find("Windows").getAlpha(), 0.001f);
        assertEquals(1f, find("Switch").getAlpha(), 0f);
        hold(0x0080, 300); // d-pad left
        assertEquals(1f, find("Windows").getAlpha(), 0f);
        assertEquals(0.6f, find("Switch").getAlpha(), 0.001f);
    }

    @Test
    public void theStartScreenTakesKeyPressesButNotBack() {
        start();
        MainActivity home = top(MainActivity.class);
        // A full Back press, down then up, must leave the start screen running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        View connect = (View) find(StringUtil.getconnect()).getParent();
        // The caption's parent is the button. Focus is requested from touch so that it holds in
        // touch mode before Enter is dispatched.
        assertTrue(connect.requestFocusFromTouch());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run(100);
        top(SearchActivity.class);
    }
}
