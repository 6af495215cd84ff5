/*
 * Connects the N64 receiver and walks its archive screen in order. A save is backed up from the
 * pad's memory into the app's database, the memory is initialised, the backup is loaded back and
 * then deleted. storedNames and storedData read the henry table through DataSP directly, so each
 * step is checked against the database as well as the screen and the pad.
 */
package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torlarel.advanceandroidv2.activity.ArchiveDataActivity;
import com.torlarel.advanceandroidv2.activity.N64NameActivity;
import com.torlarel.advanceandroidv2.activity.NoGamePadActivity;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.utils.DataSP;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;

import org.junit.Test;

import java.util.Arrays;

/** Connecting the N64 receiver, and its save archives kept in the app's database. */
public class N64JobsTest extends AppTest {

    @Test
    public void receiverReachesItsHubWithItsVersion() {
        attach("81HK-RR").setVersion(123, 0);
        assertTrue(connect("81HK-RR") instanceof NoGamePadActivity);
        assertEquals(PIDVID.N64_PID, pad.hostPid());
        assertEquals(1.23f, Pro2AdvanceUI.version, 0.001f);
        // find also serves as the check that the Archive caption shows on the hub.
        find(StringUtil.getArchive());
    }

    @Test
    public void backUpInitialiseLoadBackAndDelete() {
        byte[] save = new byte[32 * 1024];
        for (int i = 0; i < save.length; i++) {
            // The pattern varies bytes within and across 4 KiB pages. For example, i = 4096 gives
            // 28672 + 1 = 28673, which casts to byte 1, where i = 0 gives 0.
            save[i] = (byte) (i * 7 + i / 4096);
        }
        attach("81HK-RR").setN64Memory(save);
        connect("81HK-RR");
        tap(find(StringUtil.getArchive()));
        top(ArchiveDataActivity.class);
        find(StringUtil.getdefault());

        // back up under a name
        tap(find(StringUtil.getbackup()));
        top(N64NameActivity.class);
        ((EditText) first(top().getWindow().getDecorView(), v -> v instanceof EditText)).setText("Mario");
        // Here OK is drawn by a NoImageBack_View rather than a TextView, so drawn() finds it by
        // its text field.
        tap(drawn(StringUtil.getok()));
        assertTrue(runUntil(() -> top() instanceof ArchiveDataActivity, 10000));
        find("Mario");
        assertEquals(Arrays.asList("Mario"), Arrays.asList(storedNames()));
        // The stored bytes must equal the 32 KiB the pad held at backup time.
        assertArrayEquals(save, storedData("Mario"));

        // initialise: the pad's memory becomes blank, which the screen tells by its CRCs
        tap(find(StringUtil.getinitialize()));
        tap(find(StringUtil.getSureFormat()));
        // (and its wait dialog has faded out, as the user waits before tapping on)
        assertTrue(runUntil(() -> shows(StringUtil.getnull()) && !shows(StringUtil.getinitializing()), 10000));
        assertFalse(Arrays.equals(save, pad.n64Memory()));

        // load the archive back
        tap(find("Mario"));
        tap(find(StringUtil.getload()));
        tap(find(StringUtil.getSureImport()));
        // Loading is done once the default caption shows and the backing-up caption is gone.
        assertTrue(runUntil(() -> shows(StringUtil.getdefault()) && !shows(StringUtil.getbackingup()), 10000));
        assertArrayEquals(save, pad.n64Memory());

        // delete it
        tap(find("Mario"));
        tap(find(StringUtil.getdelete()));
        tap(find(StringUtil.getSureDelete()));
        assertEquals(0, storedNames().length);
        assertFalse(shows("Mario"));
    }

    private static String[] storedNames() {
        // ORDER BY id lists the archives in row-id order, and try-with-resources closes the
        // cursor.
        try (Cursor c = DataSP.sqLiteDatabaseread.rawQuery("SELECT name FROM henry ORDER BY id", null)) {
            String[] names = new String[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                names[i] = c.getString(0);
            }
            return names;
        }
    }

    private static byte[] storedData(String name) {
        try (Cursor c = DataSP.sqLiteDatabaseread.rawQuery("SELECT byte_array FROM henry WHERE name = ?", new String[]{name})) {
            assertTrue(c.moveToFirst());
            // The byte_array column holds a JSON array that Gson turns back into bytes; only the
            // first matching row is read.
            return new Gson().fromJson(c.getString(0), byte[].class);
        }
    }

    /** The button on the top screen that draws this text itself (NoImageBack_View). */
    private View drawn(String text) {
        // The field named text is read from each candidate, and the first match in view-tree order
        // is returned.
        return first(top().getWindow().getDecorView(), v -> v instanceof NoImageBack_View && text.equals(field(v, "text")));
    }
}
