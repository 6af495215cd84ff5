package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.XboxTestActivity;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

/** J15: what the pad's sticks do shows live on the test screen. */
public class LiveTestTest extends AppTest {

    @Test
    public void movedStickShowsOnTheTestScreen() {
        connect("81HJ");
        tap(find(StringUtil.gettest()));
        top(XboxTestActivity.class);
        TextView leftX = find("X:0.00000"); // the left stick's X reading comes first
        pad.setSticks(255, 128, 128, 128); // left stick fully right
        run(200);
        assertEquals("X:1.00000", leftX.getText().toString());
        pad.setSticks(128, 128, 128, 128);
        run(200);
        assertEquals("X:0.00000", leftX.getText().toString());
    }
}
