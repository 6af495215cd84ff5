/*
 * Drives the wired lashen pad through the app, then reads back both sides. padHolds concatenates
 * the pad's head and slot blocks into the library's temp structure. storedNames and stored load
 * each profile the phone keeps in DataSP into that same static structure, so every check reads
 * whatever was loaded last. The screen helpers find rows and menu entries by Const.filename and
 * Const.filename_temp. Saves and applies wait until the pad counts a new 0x12 event and m_isshow
 * returns to 0.
 */
package com.torlarel.advanceandroidv2;

import static com.torlarel.advanceandroidv2.AppTest.BlockRecords.block;
import static com.torlarel.advanceandroidv2.AppTest.BlockRecords.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlarel.advanceandroidv2.activity.ControllerActivity;
import com.torlarel.advanceandroidv2.activity.MappingActivity;
import com.torlarel.advanceandroidv2.activity.PlatFormActivity;
import com.torlarel.advanceandroidv2.activity.PlatReNameActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.StickActivity;
import com.torlarel.advanceandroidv2.activity.TriggerActivity;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.structure.Pro2Data;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.DataSP;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.ControllerSetting;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.platform.CreatePlatView;
import com.torlarel.advanceandroidv2.view.platform.PlatEditView;
import com.torlarel.advanceandroidv2.view.platform.PlatFileView;
import com.torlarel.advanceandroidv2.view.platform.PlatSettingView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The lashen family on the wired model (card 4, USB): connect and read, profiles,
 * mapping, sticks, triggers. The pad comes with one profile, "Factory", in slot 1.
 */
public class LashenJobsTest extends AppTest {
    /**
     * AREA is the block area the profile blocks live in, and HEAD is the slot of its head block;
     * padHolds reads slots 0 to 2 beside it.
     */
    private static final int AREA = 1, HEAD = 3;

    @Test
    public void wiredLashenReachesItsHubWithThePadsProfile() {
        String model = factoryPad();
        pad.setVersion(131, 0);
        assertTrue(connect(model) instanceof SettingActivity);
        assertEquals(PIDVID.lashen_PID2, pad.hostPid());
        assertEquals(1, pad.platform());
        assertEquals(1.31f, Pro2AdvanceUI.version, 0.001f);
        // Const.filename is the active profile, named from the slot-0 FileName; the phone's store
        // ends up with that single profile.
        assertEquals("Factory", Const.filename);
        assertEquals(List.of("Factory"), storedNames());
    }

    @Test
    public void profilesAreCreatedRenamedDuplicatedDeletedAndOneApplied() {
        PlatFormActivity profiles = openProfiles();
        tap(one(CreatePlatView.class));
        name("Alpha");
        // A created profile is listed in Const.filename_temp, which holds the profiles other than
        // the active one.
        assertEquals(List.of("Alpha"), Const.filename_temp);

        profileMenu("Alpha", 1); // rename
        name("Beta");
        profileMenu("Beta", 2);  // duplicate
        // The duplicate's name screen offers the original name plus the gettranscript suffix, and
        // name(null) accepts it unchanged.
        assertEquals("Beta" + StringUtil.gettranscript(), one(EditText.class).getText().toString());
        name(null);
        assertEquals(List.of("Beta", "Beta" + StringUtil.gettranscript()), Const.filename_temp);
        profileMenu("Beta" + StringUtil.gettranscript(), 3); // delete
        // Sorting makes the check independent of store order: the deleted copy is gone, and
        // Factory, stored at connect, remains.
        assertEquals(List.of("Beta", "Factory"), storedNames().stream().sorted().collect(Collectors.toList()));

        profileMenu("Beta", 0);  // apply to the pad
        // Applying waits up to 3 s for a 0x12 event from the pad and for m_isshow to return to 0.
        assertTrue(runUntil(() -> pad.count(0x12) > 0 && com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0, 3000));
        assertEquals(profiles, top());
        assertEquals("Beta", Const.filename);
        // After applying, Beta is the active name and Factory moves into the list of the others.
        assertEquals(List.of("Factory"), Const.filename_temp);
        stored("Beta");
        // The CRC of Beta as stored on the phone must equal the CRC the pad now holds.
        int beta = S_Pro2Advance.getCRC_temp();
        padHolds();
        assertEquals("Beta", S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0)));
        assertEquals(beta, S_Pro2Advance.getCRC_temp());
    }

    @Test
    public void aDuplicateAppliedToThePadCarriesItsOwnCrc() {
        openProfiles();
        tap(one(CreatePlatView.class));
        name("Alpha");
        profileMenu("Alpha", 2); // duplicate
        name(null);
        String copy = "Alpha" + StringUtil.gettranscript();
        profileMenu(copy, 0);    // apply to the pad
        assertTrue(runUntil(() -> pad.count(0x12) > 0 && com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0, 3000));
        stored("Alpha");
        int alpha = S_Pro2Advance.getCRC_temp();
        stored(copy);
        int crc = S_Pro2Advance.getCRC_temp();
        // The copy is stored with a CRC of its own rather than Alpha's, and that CRC is the one
        // the pad receives.
        assertNotEquals(alpha, crc);
        padHolds();
        assertEquals(copy, S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0)));
        assertEquals(crc, S_Pro2Advance.getCRC_temp());
    }

    @Test
    public void aRemappedKeySavedReachesThePadAndTheLibrary() {
        // setmapping(A, A) opens the choice list for A. The choice tagged KeyMap_B is then tapped,
        // so after saving, both the pad's slot 0 and the stored Factory profile map the first key
        // to B.
        openSetting(0, MappingActivity.class).setmapping(KeyMap.KeyMap_A, KeyMap.KeyMap_A); // a tap on A
        run(50);
        for (MappingSettingView choice : all(MappingSettingView.class)) {
            if ((int) choice.getTag() == KeyMap.KeyMap_B) {
                tap(choice);
            }
        }
        save();
        padHolds();
        assertEquals(KeyMap.KeyMap_B, S_Pro2Advance.getMapKey_temp(0).getMode().getKey()[0]);
        stored("Factory");
        assertEquals(KeyMap.KeyMap_B, S_Pro2Advance.getMapKey_temp(0).getMode().getKey()[0]);
    }

    @Test
    public void aChangedStickRangeSavedReachesThePad() {
        openSetting(1, StickActivity.class);
        hold(0x0040, 400); // d-pad right: the left stick's range starts later
        save();
        padHolds();
        assertTrue(S_Pro2Advance.getJoy_temp(0).getLeftStartValue() > 0);
        assertEquals(128, S_Pro2Advance.getJoy_temp(0).getLeftEndValue());
    }

    @Test
    public void aTriggerSwapSavedReachesThePad() {
        openSetting(2, TriggerActivity.class);
        ViewGroup row = (ViewGroup) find(StringUtil.getswapl2r2()).getParent();
        tap(row.getChildAt(1)); // the check box beside "swap L2/R2"
        save();
        padHolds();
        // The mask keeps only bit 0x80 of the feature value, so the other feature bits don't
        // affect the check.
        assertEquals(0x80, S_Pro2Advance.getSpecialRecord_temp(0).getFeatrue() & 0x80);
    }

    /** Mapping with the pad: a touch beside the choices closes them; the pad's click opens them again. */
    @Test
    public void aTouchBesideTheChoicesClosesThemAndThePadReopensThem() {
        MappingActivity mapping = openSetting(0, MappingActivity.class);
        mapping.setmapping(KeyMap.KeyMap_A, KeyMap.KeyMap_A); // a tap on A
        run(50);
        View choices = field(mapping, "frame_setting");
        View window = choices.getRootView();
        float y = UIUtils.getHeightpixels() / 2f;
        // A touch at x 5 and half the screen height, outside the choice frame, goes to the window
        // root, with down and up 50 ms apart.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, y, 0));
        run(50);
        assertEquals(View.GONE, choices.getVisibility());
        hold(1 << 13, 400);                                   // the pad's click
        assertEquals(View.VISIBLE, choices.getVisibility());
        // The click reopens the choices, and typemapping still holds KeyMap_A.
        assertEquals(KeyMap.KeyMap_A, mapping.typemapping);
    }

    // ------------------------------------------------------------------ the pad and the library

    /** The wired pad, holding the profile "Factory" in slot 1 (its head and slot-1 blocks). */
    private String factoryPad() {
        attach("usb");
        // The head block holds Curslot 0, Mode 1, the enabled flag and a CRC, each as a HEAD
        // record; the slot-0 block holds only a FileName record.
        pad.putBlock(AREA, HEAD, block(record(HEAD, "Curslot", 0), record(HEAD, "Mode", 1),
            record(HEAD, "Flag0", BasicAdvanceUI.flag_enable), record(HEAD, "CRC", 0x5A5A)));
        // The name field is 32 bytes: "Factory" in UTF-16BE takes 14 of them and the other 18 stay
        // zero.
        byte[] name = new byte[32];
        byte[] utf16 = "Factory".getBytes(StandardCharsets.UTF_16BE);
        System.arraycopy(utf16, 0, name, 0, utf16.length);
        pad.putBlock(AREA, 0, record(0, "FileName", name));
        return "usb";
    }

    /** Loads what the pad now holds (its head and slot blocks) into the library's temp structure. */
    private void padHolds() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Blocks are appended head first, then slots 0, 1 and 2. A slot the pad lacks is skipped,
        // so the bytes get shorter rather than keep a gap.
        for (int slot : new int[]{HEAD, 0, 1, 2}) {
            byte[] b = pad.block(AREA, slot);
            if (b != null) {
                all.writeBytes(b);
            }
        }
        S_Pro2Advance.setPro2Structure_temp(all.toByteArray());
    }

    /** The names of the profiles stored on the phone, in order. */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Each stored Pro2Data is loaded into the temp structure to read its slot-0 name. On
        // return the structure holds the last stored profile, and an empty store gives an empty
        // list.
        for (Pro2Data d : DataSP.getObject()) {
            S_Pro2Advance.setPro2Structure_temp(d.data);
            names.add(S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0)));
        }
        return names;
    }

    /** Loads the stored profile of this name into the library's temp structure. */
    private static void stored(String name) {
        for (Pro2Data d : DataSP.getObject()) {
            S_Pro2Advance.setPro2Structure_temp(d.data);
            // This returns with the matching profile still loaded, ready for getCRC_temp and the
            // other getters; with duplicate names, the first match wins.
            if (S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0)).equals(name)) {
                return;
            }
        }
        throw new AssertionError("no stored profile " + name);
    }

    // ------------------------------------------------------------------ the screens

    private PlatFormActivity openProfiles() {
        connect(factoryPad());
        tap(find(StringUtil.getprofile()));
        return top(PlatFormActivity.class);
    }

    /** Profile screen → the pad's profile → Mapping (0), Stick (1) or Trigger (2). */
    private <T extends android.app.Activity> T openSetting(int which, Class<T> screen) {
        openProfiles();
        // one() asserts there is a single PlatFileView, the pad's profile.
        tap(one(PlatFileView.class));
        top(ControllerActivity.class);
        tap(all(ControllerSetting.class).get(which));
        return top(screen);
    }

    /** Taps the profile's settings icon, then option 0 sync/remove, 1 rename, 2 copy or 3 delete. */
    private void profileMenu(String name, int option) {
        top(PlatFormActivity.class);
        // Row 0 is the active profile, and the others follow in filename_temp order, shifted down
        // one when an active profile exists. For example, with "Factory" active and filename_temp
        // ["Alpha"], Alpha is row 0 + 1 = 1.
        int row = Const.filename.equals(name) ? 0 : Const.filename_temp.indexOf(name) + (Const.filename.isEmpty() ? 0 : 1);
        tap(all(PlatEditView.class).get(row));
        PlatSettingView menu = one(PlatSettingView.class);
        // Entries are 33 units apart starting from 62 plus 14. For example, option 1 gives 62 + 33
        // + 14 = 109 units, which getCWidth scales to pixels.
        float y = UIUtils.getCWidth(62 + 33 * option + 14);
        // Only an ACTION_UP is dispatched, at x 117 units and that height.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, UIUtils.getCWidth(117), y, 0);
        menu.dispatchTouchEvent(up);
        run(100);
    }

    /** On the name screen: types the name (null keeps the one offered), then OK. */
    private void name(String text) {
        top(PlatReNameActivity.class);
        if (text != null) {
            one(EditText.class).setText(text);
        }
        tap(find(StringUtil.getok()));
        top(PlatFormActivity.class);
    }

    /** Save, then the pad's answer to the write. */
    private void save() {
        // The count is taken before the tap, so the wait needs a 0x12 event from this save rather
        // than an earlier one; it fails after 3 s.
        int commits = pad.count(0x12);
        tap(find(StringUtil.getsave()));
        assertTrue(runUntil(() -> pad.count(0x12) > commits && com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0, 3000));
    }

    private <V extends View> V one(Class<V> type) {
        List<V> found = all(type);
        // Fails unless exactly one view of the type is found.
        assertEquals("views of " + type.getSimpleName(), 1, found.size());
        return found.get(0);
    }
}
