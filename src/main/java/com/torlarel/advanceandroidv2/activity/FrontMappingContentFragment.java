/*
 * Builds the front-view key mapping screen for the connected gamepad model by choosing a
 * model-specific list of Mapping entries, drawing the controller background, and adding one
 * leader-line view and one button view per entry. updateMappings merges incoming type-to-mapping
 * pairs into those entries and sets each entry's highlight flag. It then applies model-specific
 * exceptions and macro-slot overrides, refreshes each button, and copies the final mapping values
 * back into the shared S_KeyMappings.keyMappings list. setFocus, getFocus and setclick track one
 * focused key type and pass focus and clicks to the matching buttons. onCreateView must run first,
 * since the other methods rely on mappings and on each entry's mappingButton.
 */
package com.torlarel.advanceandroidv2.activity;

import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;
import static com.torlarel.advanceandroidv2.utils.UIUtils.getCWidth;
import static com.torlarel.advanceandroidv2.utils.UIUtils.getWidthpixels;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection;
import com.torlarel.advanceandroidv2.mode.mapping.MappingsEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;
import com.torlarel.advanceandroidv2.view.mapping.MappingLineView;

import java.util.List;

public class FrontMappingContentFragment extends Fragment {
    private static final String TAG = "FrontMappingContentFragment";

    /**
     * Inflated root view; initView takes the context for every created child view from it.
     */
    View view;
    /**
     * Stays null until onCreateView assigns a model-specific list; updateMappings returns early
     * while it is null.
     */
    public List<Mapping> mappings = null;

    FrameLayout fragment_frontmapping;

    /**
     * Key type of the focused entry, -1 until initView picks a model default; setclick compares
     * entry types against it.
     */
    int focusmapping = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frontmapping_fragment, container, false);

        fragment_frontmapping = view.findViewById(R.id.fragment_frontmapping);

        // Only the UT2 and Pro3 checks assign a list here, so for any other model mappings remains
        // null when initView runs.
        if (PIDVID.isUT2())
            mappings = MappingsEngineer.getBT2_FrontMappings();
        if (PIDVID.isPro3())
            mappings = MappingsEngineer.getPro3_FrontMappings();
        // Must follow the list assignment, because initView iterates mappings and attaches a
        // button to each entry.
        initView();

        return view;
    }

    private void initView() {

        // background
        FrameLayout.LayoutParams background_params = ViewCalculatUtil.getFrameLayout(getCWidth(342), getCWidth(240));
        ImageView background = new ImageView(view.getContext());
        if (PIDVID.isUT2())
            background.setImageResource(R.mipmap.ultimatebt2);
        if (PIDVID.isPro3())
            background.setImageResource(R.mipmap.pro3);

        // Centers the scaled 342-unit-wide image horizontally: with a screen 1080 px wide and
        // getCWidth(342) = 900, x = (1080 - 900) / 2 = 90.
        background.setX((getWidthpixels() - getCWidth(342)) / 2.0f);
        background.setY(getCWidth(63));

        fragment_frontmapping.addView(background, background_params);

        // Buttons are square 26-unit views placed 8 units away from each entry's anchor point, all
        // scaled through getCWidth.
        int buttonwidth = getCWidth(26);
        int buttonhight = getCWidth(26);
        int offsetDis = getCWidth(8);
        for (Mapping mapping : mappings) {

            int x = mapping.keyButtonPoint.x;
            int y = mapping.keyButtonPoint.y;

            // Each direction turns the anchor into the button's top-left corner; with anchor
            // (200,300), width 26 and gap 8, Left gives (166,287), Right (208,287), Bottom
            // (187,308), Top (187,266); any other direction leaves the anchor itself as the
            // corner.
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                x = x - offsetDis - buttonwidth;
                y = (int) (y - buttonhight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                x = x + offsetDis;
                y = (int) (y - buttonhight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Bottom) {
                x = (int) (x - buttonwidth * 0.5);
                y = y + offsetDis;
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Top) {
                x = (int) (x - buttonwidth * 0.5);
                y = y - offsetDis - buttonhight;
            }

            // The line view sits at the container origin and draws through the entry's five
            // points; it is added before the button so the button is drawn on top of it.
            MappingLineView mappingLineView = new MappingLineView(view.getContext(), mapping.point1, mapping.point2, mapping.point3, mapping.point4, mapping.point5, mapping.isFocus, mapping.isHighlight);
            mappingLineView.setX(0.f);
            mappingLineView.setY(0.f);
            fragment_frontmapping.addView(mappingLineView);

            FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(buttonwidth, buttonhight);
            MappingImageView mappingImageView = new MappingImageView(view.getContext(), true, buttonwidth, buttonwidth, buttonhight, mapping.type);

            mappingImageView.setX(x);
            mappingImageView.setY(y);

            fragment_frontmapping.addView(mappingImageView, params);

            // Keeps the button on the entry so updateMappings, setFocus and setclick can reach it
            // later.
            mapping.mappingButton = mappingImageView;

            mappingImageView.setMapping(mapping, false);
        }
        // Picks a per-model default focus; setFocus already stores the key in focusmapping, so the
        // next line repeats that assignment.
        if (PIDVID.isUT2()) {
            setFocus(KeyMap_Select);
            focusmapping = KeyMap_Select;
        }
        if (PIDVID.isPro3()) {
            setFocus(KeyMap_Up);
            focusmapping = KeyMap_Up;
        }
        // Applies the current shared key mappings as soon as the buttons exist.
        updateMappings(S_KeyMappings.keyMappings);
    }


    public void updateMappings(List<S_Mappings> maps) {
        // Does nothing for the Micro model or before onCreateView has built the list.
        if (PIDVID.isMicro() || mappings == null)
            return;

        // An entry with no matching type in maps keeps its previous mapping; if maps holds one
        // type more than once, the later pair wins.
        for (Mapping mapping : mappings) {
            for (S_Mappings map : maps) {
                if (mapping.type == map.type) {
                    mapping.mapping = map.mapping;
                }
            }
        }
        //custom handle
        for (Mapping mapping : mappings) {
            // Base rule: an entry is highlighted when it is remapped, meaning its mapping differs
            // from its own type; the steps below can override this.
            if (mapping.type != mapping.mapping) {
                mapping.isHighlight = true;
            } else {
                mapping.isHighlight = false;
            }

            // The order matters: the model handlers adjust the base highlight, and the macro
            // checks run after them so that a macro assignment overrides both the mapping and the
            // highlight.
            handleUT2(mapping);
            handlePro3(mapping);

            if (PIDVID.isUT2()) {
                // Scans the four macro records of the current slot; when record i targets this
                // entry's type, the mapping becomes M1 to M4 by index, and the highest matching
                // index wins because the loop counts upward.
                Macro_Pro3_Struct macro = S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());
                for (int i = 0; i < 4; i++) {
                    if (macro.getMacroRecrod()[i].getKeyMap() == mapping.type) {
                        if (i == 0) {
                            mapping.mapping = KeyMap_M1;
                        }
                        if (i == 1) {
                            mapping.mapping = KeyMap_M2;
                        }
                        if (i == 2) {
                            mapping.mapping = KeyMap_M3;
                        }
                        if (i == 3) {
                            mapping.mapping = KeyMap_M4;
                        }
                        mapping.isHighlight = true;
                    }
                }
            }

            if (PIDVID.isPro3()) {
                Macro_Pro3_Struct macro = S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());
                for (int i = 0; i < 4; i++) {
                    // Besides an exact type match, Pro3 also matches a record whose key map is
                    // 0x010000 to the entry of type 123.
                    if (macro.getMacroRecrod()[i].getKeyMap() == mapping.type
                            || (macro.getMacroRecrod()[i].getKeyMap() == 0x010000 && mapping.type == 123)) {
                        if (i == 0) {
                            mapping.mapping = KeyMap_M1;
                        }
                        if (i == 1) {
                            mapping.mapping = KeyMap_M2;
                        }
                        if (i == 2) {
                            mapping.mapping = KeyMap_M3;
                        }
                        if (i == 3) {
                            mapping.mapping = KeyMap_M4;
                        }
                        mapping.isHighlight = true;
                    }
                }

            }


            // Redraws the button with the mapping and highlight values settled above.
            mapping.mappingButton.setMapping(mapping, false);
        }

        // Writes the results back so the shared list also reflects the macro overrides.
        updateS_KeyMappings();
    }


    /**
     * Copies each entry's mapping into every shared S_Mappings entry of the same type, and is
     * skipped when mappings is null or the shared list is empty.
     */
    private void updateS_KeyMappings() {
        Log.d(TAG, "mappings:" + mappings + "---S_KeyMappings.keyMappings.size():" + S_KeyMappings.keyMappings.size());
        if (mappings != null && S_KeyMappings.keyMappings.size() != 0) {
            for (Mapping mapping : mappings) {
                for (S_Mappings keymap : S_KeyMappings.keyMappings) {
                    if (keymap.type == mapping.type) {
                        keymap.mapping = mapping.mapping;
                    }
                }
            }
        }
    }


    /**
     * For UT2, clears the highlight on pairings treated as defaults: P1 or P2 mapped to N, Logo to
     * Home, Share to ScreenShot, and Share to Turbo unless Pro2AdvanceUI reports switch mode.
     */
    private void handleUT2(Mapping mapping) {
        if (!PIDVID.isUT2())
            return;

        if (mapping.type == KeyMap_P1) {
            if (mapping.mapping == KeyMap_N) {
                mapping.isHighlight = false;
            }
        }
        if (mapping.type == KeyMap_P2) {
            if (mapping.mapping == KeyMap_N) {
                mapping.isHighlight = false;
            }
        }
        if (mapping.type == KeyMap_Logo) {
            if (mapping.mapping == KeyMap_Home) {
                mapping.isHighlight = false;
            }

        }
        if (mapping.type == KeyMap_Share) {
            if (mapping.mapping == KeyMap_ScreenShot) {
                mapping.isHighlight = false;
            }

        }

        if (mapping.type == KeyMap_Share) {
            if (mapping.mapping == KeyMap_Turbo) {
                mapping.isHighlight = false;

                if (Pro2AdvanceUI.isSwitchMode()) {
                    Log.d(TAG, "isSwitchMode");
                    mapping.isHighlight = true;
                }
            }

        }



        // In XINPUT_M mode the rule is inverted for the face buttons: the swapped pairs A to B, B
        // to A, X to Y and Y to X are unhighlighted, and unswapped A, B, X and Y are highlighted.
        if (Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M) {
            Log.d(TAG, "GAMEPAD_MODE_SWIFT_XINPUT_M");
            if (mapping.type == KeyMap_A) {
                if (mapping.mapping == KeyMap_B) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_A) {
                if (mapping.mapping == KeyMap_A) {
                    mapping.isHighlight = true;
                }
            }

            if (mapping.type == KeyMap_B) {
                if (mapping.mapping == KeyMap_A) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_B) {
                if (mapping.mapping == KeyMap_B) {
                    mapping.isHighlight = true;
                }
            }

            if (mapping.type == KeyMap_X) {
                if (mapping.mapping == KeyMap_Y) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_X) {
                if (mapping.mapping == KeyMap_X) {
                    mapping.isHighlight = true;
                }
            }
            if (mapping.type == KeyMap_Y) {
                if (mapping.mapping == KeyMap_X) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_Y) {
                if (mapping.mapping == KeyMap_Y) {
                    mapping.isHighlight = true;
                }
            }

        }


    }

    /**
     * Applies the same default-pairing rules as handleUT2 for Pro3, but takes the switch-mode test
     * for Share to Turbo from Pro3AdvanceUI's current mode.
     */
    private void handlePro3(Mapping mapping) {
        if (!PIDVID.isPro3())
            return;

        if (mapping.type == KeyMap_P1) {
            if (mapping.mapping == KeyMap_N) {
                mapping.isHighlight = false;
            }
        }
        if (mapping.type == KeyMap_P2) {
            if (mapping.mapping == KeyMap_N) {
                mapping.isHighlight = false;
            }
        }
        if (mapping.type == KeyMap_Logo) {
            if (mapping.mapping == KeyMap_Home) {
                mapping.isHighlight = false;
            }

        }
        if (mapping.type == KeyMap_Share) {
            if (mapping.mapping == KeyMap_ScreenShot) {
                mapping.isHighlight = false;
            }

        }

        if (mapping.type == KeyMap_Share) {
            if (mapping.mapping == KeyMap_Turbo) {
                mapping.isHighlight = false;

                if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                    Log.d(TAG, "isSwitchMode");
                    mapping.isHighlight = true;
                }
            }

        }


        // Same face-button inversion as the UT2 handler, keyed on Pro3AdvanceUI's XINPUT_M mode.
        if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M) {
            Log.d(TAG, "GAMEPAD_MODE_SWIFT_XINPUT_M");
            if (mapping.type == KeyMap_A) {
                if (mapping.mapping == KeyMap_B) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_A) {
                if (mapping.mapping == KeyMap_A) {
                    mapping.isHighlight = true;
                }
            }

            if (mapping.type == KeyMap_B) {
                if (mapping.mapping == KeyMap_A) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_B) {
                if (mapping.mapping == KeyMap_B) {
                    mapping.isHighlight = true;
                }
            }

            if (mapping.type == KeyMap_X) {
                if (mapping.mapping == KeyMap_Y) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_X) {
                if (mapping.mapping == KeyMap_X) {
                    mapping.isHighlight = true;
                }
            }
            if (mapping.type == KeyMap_Y) {
                if (mapping.mapping == KeyMap_X) {
                    mapping.isHighlight = false;
                }
            }
            if (mapping.type == KeyMap_Y) {
                if (mapping.mapping == KeyMap_Y) {
                    mapping.isHighlight = true;
                }
            }

        }


    }


    /**
     * Sets focus 1 on every entry whose type equals keymap and 0 on all others, so at most one key
     * type is focused; it needs the buttons created by initView.
     */
    public void setFocus(int keymap) {

        for (int index = 0; index < mappings.size(); index++) {
            if (mappings.get(index).type == keymap) {
                mappings.get(index).mappingButton.setFocus(1);
            } else
                mappings.get(index).mappingButton.setFocus(0);
        }
        focusmapping = keymap;

    }

    /**
     * Returns the key type last set by setFocus or initView, or -1 before either has run.
     */
    public int getFocus() {
        return focusmapping;
    }

    /**
     * Clicks the button of every entry whose type equals focusmapping; if no type matches, nothing
     * is clicked.
     */
    public void setclick() {
        for (int index = 0; index < mappings.size(); index++) {
            if (mappings.get(index).type == focusmapping) {
                mappings.get(index).mappingButton.click();
            }
        }
    }


}
