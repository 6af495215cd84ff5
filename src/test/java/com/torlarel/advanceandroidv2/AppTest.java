package com.torlarel.advanceandroidv2;

import com.clj.fastble.BleManager;
import com.torlarel.advanceandroidv2.activity.NoGamePadActivity;
import com.torlarel.advanceandroidv2.activity.PlatFormNewActivity;
import com.torlarel.advanceandroidv2.activity.SearchActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.activity.XboxSettingActivity;
import com.torlarel.advanceandroidv2.standin.AppHost;
import com.torlarel.advanceandroidv2.standin.StandInPad;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.HIDChannelTimer;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: each test runs the app from its launcher on a fresh phone
 * (standin.AppHost) with a stand-in controller (standin.StandInPad) in reach. Before each test the
 * app's static state is put back as it was when its classes were first loaded (non-final static
 * fields restored, static collections emptied), the FastBle stand-in's scan and links and the
 * native library's link state are cleared; after it every open activity is closed.
 *
 * <p>API for tests:
 * <ul>
 * <li>{@code host}, {@code pad}: the phone and the stand-in controller (pad set by attach/connect).</li>
 * <li>{@link #attach(String)}: puts a stand-in of a model in reach ("usb" = the wired one, plugged
 *     in; a BLE name such as "80ND", "80GQ", "81HF01", "81HJ", "81HK-RR", "64BT" = advertising).</li>
 * <li>{@link #start()}: taps the app's icon; the user allows the permission dialog.</li>
 * <li>{@link #connect(String)}: attach + start + Connect + the model's card, then waits for the
 *     family's hub screen (SettingActivity, XboxSettingActivity, NoGamePadActivity) and returns it.</li>
 * <li>{@link #run(long)}, {@link #runUntil(BooleanSupplier, long)}: let the app run (its clock).</li>
 * <li>{@link #top()}, {@link #top(Class)}: the screen on top (or fails if it is not of that class).</li>
 * <li>{@link #find(String)}, {@link #tap(View)} (a finger on the view), {@link #tapCard(String)} (a model
 *     card on the search screen): what the user sees and taps.</li>
 * <li>{@link #first(View, Predicate)}, {@link #first(View, Class)}, {@link #all(Class)},
 *     {@link #shows(String)}, {@link #fragment(FragmentActivity, Class)}: shown views and pages to look at.</li>
 * <li>{@link #field(Object, String)}: the value of an app object's field, whatever its access.</li>
 * <li>{@link #hold(int, long)}: holds pad keys down for a while, then releases them.</li>
 * <li>{@link #openNewProfile(String)}: a 3E/3Xbox model's hub, Profile tile, first (empty) card: its settings menu.</li>
 * <li>{@link #records(int, int)}, {@link #number(int, int, String)}: what the pad holds in a block;
 *     {@link BlockRecords} reads and builds the blocks' records.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppHost host;
    protected StandInPad pad;

    @Before
    public void freshPhone() {
        StaticState.reset();
        host = new AppHost();
    }

    @After
    public void closeApp() {
        host.closeAll();
    }

    protected StandInPad attach(String model) {
        pad = host.attach(model);
        return pad;
    }

    protected Activity start() {
        Activity main = host.launch();
        run(100);
        return main;
    }

    /** Opens the hub of the model's family the way the user gets there. */
    protected Activity connect(String model) {
        if (pad == null) {
            attach(model);
        }
        if (top() == null) {
            start();
        }
        tap(find(StringUtil.getconnect()));
        top(SearchActivity.class);
        switch (model) {
            case "80GQ": tapCard(StringUtil.getPro3()); break;
            case "80ND": tapCard(StringUtil.getUT2()); break;
            case "usb": tapCard(StringUtil.getlashenVitrue()); break;
            case "81HF01": tapCard(StringUtil.get3EXbox()); break;
            case "81HJ": tapCard(StringUtil.get3Xbox()); break;
            case "81HK-RR":
                tapCard(StringUtil.get2_464Controller());
                tapCard(StringUtil.get2_464Adapter());
                break;
            case "64BT":
                tapCard(StringUtil.get2_464Controller());
                tapCard(StringUtil.get2_464Controller());
                break;
            default: throw new IllegalArgumentException("no card for " + model);
        }
        assertTrue("no hub screen for " + model + ", on " + top(), runUntil(() -> top() instanceof SettingActivity
            || top() instanceof XboxSettingActivity || top() instanceof NoGamePadActivity, 15000));
        return top();
    }

    protected void run(long ms) {
        host.run(ms);
    }

    protected boolean runUntil(BooleanSupplier condition, long ms) {
        return host.runUntil(condition, ms);
    }

    protected Activity top() {
        return host.top();
    }

    protected <T extends Activity> T top(Class<T> cls) {
        Activity top = top();
        assertTrue("on top: " + top + ", not " + cls.getSimpleName(), cls.isInstance(top));
        return cls.cast(top);
    }

    /** The first shown text view on the top screen whose text is this. */
    protected TextView find(String text) {
        TextView v = (TextView) first(top().getWindow().getDecorView(),
            view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
        assertTrue("no \"" + text + "\" on " + top(), v != null);
        return v;
    }

    /** The first shown view under root that passes the test, or null. */
    protected static View first(View root, Predicate<View> test) {
        if (root.isShown() && test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of this type under root (fails if there is none). */
    protected static <T extends View> T first(View root, Class<T> type) {
        View found = first(root, type::isInstance);
        assertTrue("no " + type.getSimpleName(), found != null);
        return type.cast(found);
    }

    /** The shown views of this type on the top screen, in drawing order. */
    protected <T extends View> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Whether the top screen shows a text view with this text. */
    protected boolean shows(String text) {
        return first(top().getWindow().getDecorView(),
            v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** The screen's page (fragment) of this kind now shown. */
    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        assertTrue("no " + type.getSimpleName(), found != null);
        return found;
    }

    /** The value of the object's field of this name (declared by its class), whatever its access. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger on the middle of the view (down, up 50 ms later), then the app runs a moment. */
    protected void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        run(50);
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(50);
    }

    /** Taps the card whose caption (a text under the card, in the same row) is this. */
    protected void tapCard(String caption) {
        TextView label = find(caption);
        ViewGroup row = (ViewGroup) label.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View card = row.getChildAt(i);
            if (card != label && card.hasOnClickListeners() && card.isShown() && card.getX() == label.getX()) {
                card.performClick(); // as if scrolled to it first: lower rows lie below the list's view
                run(50);
                return;
            }
        }
        throw new AssertionError("no card above \"" + caption + "\"");
    }

    /** Holds the pad's keys for ms, then lets them go (and runs 100 ms more). */
    protected void hold(int keys, long ms) {
        pad.press(keys);
        run(ms);
        pad.release(keys);
        run(100);
    }

    /**
     * From the app's start (or a 3E/3Xbox hub already open) to a new profile's settings menu: the
     * hub's Profile tile, then a tap on the first (empty) card, which makes the profile on the pad
     * and opens it.
     */
    protected SettingMenuNewActivity openNewProfile(String model) {
        if (!(top() instanceof XboxSettingActivity)) {
            connect(model);
        }
        tap(find(StringUtil.getprofile()));
        top(PlatFormNewActivity.class);
        tap((View) find(StringUtil.getConfig1()).getParent());   // the card, off its name
        assertTrue("profile made and opened", runUntil(() -> top() instanceof SettingMenuNewActivity, 3000));
        run(300);
        return (SettingMenuNewActivity) top();
    }

    /** The records of the block (area, slot) the pad holds, by name; none if it holds no such block. */
    protected Map<String, ByteBuffer> records(int area, int slot) {
        return BlockRecords.read(pad.block(area, slot));
    }

    /** A plain integer record (flag, curslot, profileBit, rate ...), 0 if the pad holds none. */
    protected long number(int area, int slot, String name) {
        ByteBuffer v = records(area, slot).get(name);
        return v == null ? 0 : v.getLong(0);
    }

    /**
     * The records of a config block as the pad keeps it (the format comment of
     * src/main/cpp/advancelib.c): [u8 slot][u8 name length][name][u16 length LE][value] each.
     */
    static final class BlockRecords {
        private BlockRecords() {
        }

        /** A block's records by name, each value little-endian; none for no block (null). */
        static Map<String, ByteBuffer> read(byte[] block) {
            Map<String, ByteBuffer> out = new HashMap<>();
            if (block == null) {
                return out;
            }
            ByteBuffer in = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (in.remaining() >= 4) {
                in.get();
                byte[] name = new byte[in.get() & 0xFF];
                in.get(name);
                byte[] value = new byte[in.getShort() & 0xFFFF];
                in.get(value);
                out.put(new String(name, StandardCharsets.US_ASCII), ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN));
            }
            return out;
        }

        /** One record of a block. */
        static byte[] record(int slot, String name, byte[] value) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(slot);
            out.write(name.length());
            out.writeBytes(name.getBytes(StandardCharsets.US_ASCII));
            out.write(value.length);
            out.write(value.length >> 8);
            out.writeBytes(value);
            return out.toByteArray();
        }

        /** One record of a block holding a plain integer (8 bytes). */
        static byte[] record(int slot, String name, long value) {
            byte[] v = new byte[8];
            for (int i = 0; i < 8; i++) {
                v[i] = (byte) (value >> (8 * i));
            }
            return record(slot, name, v);
        }

        /** A block of these records, in order. */
        static byte[] block(byte[]... records) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] r : records) {
                out.writeBytes(r);
            }
            return out.toByteArray();
        }
    }

    /**
     * The app keeps its state in static fields (listener lists, PIDVID.current_PID, Const, the
     * SHBLEUtils link...), which outlive a test in Robolectric's class loader. The first reset
     * notes every app class's static values right after loading; each reset puts them back.
     */
    static final class StaticState {
        private static final String ROOT = "com/torlarel/advanceandroidv2/";
        private static final List<Object[]> initial = new ArrayList<>();
        private static boolean noted;

        static void reset() {
            for (HIDChannelTimer.HIDChannelData d : new ArrayList<>(HIDChannelTimer.channels_Custom)) {
                d.timer.cancel();
            }
            if (!noted) {
                note();
                noted = true;
            }
            for (Object[] e : initial) {
                Field f = (Field) e[0];
                try {
                    empty(f.get(null));
                    empty(e[1]);
                    f.set(null, e[1]);
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    // a field that cannot be put back keeps its value
                }
            }
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().destroy();
            HIDChannel.disDevice();
        }

        private static void empty(Object o) {
            if (o instanceof Collection) {
                ((Collection<?>) o).clear();
            } else if (o instanceof Map) {
                ((Map<?, ?>) o).clear();
            }
        }

        private static void note() {
            ClassLoader loader = AppTest.class.getClassLoader();
            URL main = loader.getResource(ROOT + "activity/MainActivity.class");
            Path root;
            try {
                root = Paths.get(main.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            List<String> names = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                    names.add((ROOT + rel).replace('/', '.').replaceAll("\\.class$", ""));
                });
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            for (String name : names) {
                if (name.matches(".*\\.R(\\$.*)?$")) {
                    continue;
                }
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    List<Field> fields = new ArrayList<>();
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()) {
                            f.setAccessible(true);
                            fields.add(f);
                        }
                    }
                    if (fields.isEmpty()) {
                        continue;
                    }
                    Class.forName(name, true, loader);
                    for (Field f : fields) {
                        initial.add(new Object[]{f, f.get(null)});
                    }
                } catch (Throwable t) {
                    // a class that cannot load here holds no state a test reaches
                }
            }
        }
    }
}
