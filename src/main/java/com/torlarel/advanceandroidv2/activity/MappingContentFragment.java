/*
 * Builds a key-mapping screen that shows the front or back image of a 3E or 3Xbox device, one
 * MappingImageView button per key, connector lines, and two tabs that switch sides. onCreateView
 * inflates the layout and calls initView. initView clears the container, rebuilds every view, then
 * calls updateMappings and setFocus. updateMappings and refreshView copy per-key values from the
 * shared S_KeyMappings.keyMappings list and mark remapped keys with an arrow and a target icon;
 * updateMappings also writes the values back. onCreateView must run before setback, initView,
 * refreshView, setFocus or setclick, because it sets view and fragment_frontmapping, and initView
 * is what sets each mappingButton.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection;
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.MappingsEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;
import com.torlarel.advanceandroidv2.view.mapping.MappingLineView;

import java.util.List;

/**
 * Holds the local mappings list and the current side and focus; each rebuild discards every child
 * view and creates new ones.
 */
public class MappingContentFragment extends Fragment {

    private static final String TAG = "MappingContentFragment";

    /**
     * Replaced in initView only when the product is 3E or 3Xbox; for any other product the list
     * assigned from outside is used as it stands.
     */
    public List<Mapping> mappings = null;

    /**
     * Container for all views built here. It is emptied at the start of each initView.
     */
    FrameLayout fragment_frontmapping;

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frontmapping_fragment, container, false);
        fragment_frontmapping = view.findViewById(R.id.fragment_frontmapping);
        initView();
        return view;
    }




    /**
     * KeyMap type of the focused key, compared with Mapping.type; it stays -1 until the first
     * setFocus call.
     */
    int focusmapping = -1;

    /**
     * Selects the back or front mappings, logo and tab colours; only initView reads it to build
     * views, so it takes effect only through a rebuild.
     */
    boolean back = false;

    /**
     * Rebuilds at once so the new side is shown; calling this before onCreateView would fail,
     * because view and the container are still unset.
     */
    public void setback(boolean _back) {
        back = _back;
        initView();
    }


    /**
     * Recreates the whole screen from back and the mappings list. It must run after onCreateView,
     * and the mappings list must be non-null by the time the button loop runs.
     */
    public void initView() {

        if(PIDVID.is3E() || PIDVID.is3Xbox())
        {
            if (back) {
                mappings = MappingsEngineer.get3E_BackMappings();
            }
            else {
                mappings = MappingsEngineer.get3E_FrontMappings();
            }
        }

        // Each build adds new views, so without this clear the images, lines and buttons of
        // earlier builds would stay underneath.
        fragment_frontmapping.removeAllViews();

        // Both side images share one LayoutParams and are centred horizontally. setX runs before
        // layout, while getLeft() is still 0, so the value becomes a translation: each image ends
        // up 63 units left or right of the centred spot.
        FrameLayout.LayoutParams lfpImage = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(22), UIUtils.getCWidth(24));
        lfpImage.gravity = Gravity.CENTER_HORIZONTAL;

        ImageView leftImage = new ImageView(view.getContext());
        leftImage.setImageResource(R.mipmap.settingmenu_pl);
        leftImage.setX(-UIUtils.getCWidth(63));
        leftImage.setY(UIUtils.getCWidth(72));
        fragment_frontmapping.addView(leftImage, lfpImage);

        ImageView rightImage = new ImageView(view.getContext());
        rightImage.setImageResource(R.mipmap.settingmenu_pr);
        rightImage.setX(UIUtils.getCWidth(63));
        rightImage.setY(UIUtils.getCWidth(72));
        fragment_frontmapping.addView(rightImage, lfpImage);


        // Each tab is 50 wide and centred, then shifted by 25 units: the front tab spans centre-50
        // to centre and the back tab spans centre to centre+50, so the two meet at the middle.
        FrameLayout.LayoutParams btnFrontBackParame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(50), UIUtils.getCWidth(24));
        btnFrontBackParame.gravity = Gravity.CENTER_HORIZONTAL;

        // The active tab gets the switch_Bg drawable and the inactive tab gets deleteframe_bg;
        // each drawable is set on exactly one tab per build.
        GradientDrawable tabroundDrawable = new GradientDrawable();
        tabroundDrawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        tabroundDrawable.setCornerRadius(UIUtils.getCWidth(4)); // 设置圆角半径
        tabroundDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable tabroundDrawableBg = new GradientDrawable();
        tabroundDrawableBg.setColor(getResources().getColor(R.color.switch_Bg));
        tabroundDrawableBg.setCornerRadius(UIUtils.getCWidth(4)); // 设置圆角半径
        tabroundDrawableBg.setShape(GradientDrawable.RECTANGLE);


        FrameLayout fl_FrontHand = new FrameLayout(view.getContext());
        if (back)
        {
            fl_FrontHand.setBackground(tabroundDrawable);
        }
        else {
            fl_FrontHand.setBackground(tabroundDrawableBg);
        }
        fl_FrontHand.setX(-UIUtils.getCWidth(25));
        fl_FrontHand.setY(UIUtils.getCWidth(72));
        fragment_frontmapping.addView(fl_FrontHand, btnFrontBackParame);
        // Rebuilds only when switching to the other side; tapping the tab that is already active
        // does nothing.
        fl_FrontHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back) {
                    back = false;

                    initView();
                }
            }
        });


        FrameLayout fl_BackHand = new FrameLayout(view.getContext());
        if (back)
        {
            fl_BackHand.setBackground(tabroundDrawableBg);
        }
        else {
            fl_BackHand.setBackground(tabroundDrawable);
        }
        fl_BackHand.setX(UIUtils.getCWidth(25));
        fl_BackHand.setY(UIUtils.getCWidth(72));
        fragment_frontmapping.addView(fl_BackHand, btnFrontBackParame);
        fl_BackHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!back) {
                    back = true;
                    initView();
                }
            }
        });


        FrameLayout.LayoutParams lfpText = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lfpText.gravity = Gravity.CENTER;

        // The active side's label uses xboxsetting_txt and the other uses mappingtxt_normal,
        // matching the tab backgrounds.
        TextView tvFront = new TextView(view.getContext());
        tvFront.setText(StringUtil.getFront());
        if (back) {
            tvFront.setTextColor(getResources().getColor(R.color.mappingtxt_normal));
        }
        else {
            tvFront.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        }

        tvFront.setTextSize(UIUtils.getCWidth(4));
        fl_FrontHand.addView(tvFront, lfpText);


        TextView tvBack = new TextView(view.getContext());
        tvBack.setText(StringUtil.getBack());
        if (back) {
            tvBack.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        }
        else {
            tvBack.setTextColor(getResources().getColor(R.color.mappingtxt_normal));
        }
        tvBack.setTextSize(UIUtils.getCWidth(4));
        fl_BackHand.addView(tvBack, lfpText);




        FrameLayout.LayoutParams lfpLogoImage = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(170));
        lfpLogoImage.gravity = Gravity.CENTER_HORIZONTAL;

        ImageView iv_logoImage = new ImageView(view.getContext());

        // The logo depends on product and side. For 3Xbox, threexbox_color picks one of two image
        // sets; for any other color value, or any other product, the ImageView is added with no
        // image.
        if (PIDVID.is3E()) {
            if (back) {
                iv_logoImage.setImageResource(R.mipmap.ultimate3e_back);
            }
            else {
                iv_logoImage.setImageResource(R.mipmap.ultimate3e);
            }
        }

        if (PIDVID.is3Xbox()) {
            if (PIDVID.threexbox_color == 0x72) {
                if (back) {
                    iv_logoImage.setImageResource(R.mipmap.ultimate3xbox_back_1);
                }
                else {
                    iv_logoImage.setImageResource(R.mipmap.ultimate3xbox_1);
                }
            }

            if (PIDVID.threexbox_color == 0x38) {
                if (back) {
                    iv_logoImage.setImageResource(R.mipmap.ultimate3xbox_back_2);
                }
                else {
                    iv_logoImage.setImageResource(R.mipmap.ultimate3xbox_2);
                }
            }
        }

        iv_logoImage.setY(UIUtils.getCWidth(134));
        fragment_frontmapping.addView(iv_logoImage, lfpLogoImage);




        // Button size and gap in scaled units; they feed the placement arithmetic below.
        int button_width = UIUtils.getCWidth(36);
        int button_height = UIUtils.getCWidth(36);
        int button_line_space = UIUtils.getCWidth(8);


        // keyButtonPoint is an anchor on the device image, and the button sits beside it on the
        // side named by buttonDirection, 8 units away. Example with width 36 and gap 8: a Left
        // anchor at (200,100) gives x = 200-36-8 = 156 and y = 100-18 = 82. Any other direction
        // leaves the button's top-left corner on the anchor.
        for (Mapping mapping : mappings) {

            int buttonX = mapping.keyButtonPoint.x;
            int buttonY = mapping.keyButtonPoint.y;

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                buttonX = buttonX - button_width - button_line_space;
                buttonY = (int)(buttonY - (button_height * 0.5));
            }

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                buttonX = buttonX + button_line_space;
                buttonY = (int)(buttonY - (button_height * 0.5));
            }

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Bottom) {
                buttonX = (int)(buttonX - (button_width * 0.5));
                buttonY = buttonY + button_line_space;
            }

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Top) {
                buttonX = (int)(buttonX - (button_width * 0.5));
                buttonY = buttonY - button_line_space - button_height;
            }


            // isFocus and isHighlight are read here at construction, before updateMappings
            // recomputes isHighlight below. FrameLayout's default params are MATCH_PARENT, so the
            // line view covers the container, and the button added after it draws on top.
            MappingLineView mappingLineView = new MappingLineView(view.getContext(), mapping.point1, mapping.point2, mapping.point3, mapping.point4, mapping.point5, mapping.isFocus, mapping.isHighlight);
            mappingLineView.setX(0);
            mappingLineView.setY(0);


            fragment_frontmapping.addView(mappingLineView);

            FrameLayout.LayoutParams buttonLP = ViewCalculatUtil.getFrameLayout(button_width, button_height);
            // Unlike the centred views, the button has no gravity, so setX and setY place it at
            // container coordinates.
            MappingImageView mappingImageView = new MappingImageView(view.getContext(), true, button_width, button_width, button_height, mapping.type);
            mappingImageView.setX(buttonX);
            mappingImageView.setY(buttonY);
            fragment_frontmapping.addView(mappingImageView, buttonLP);
            // updateMappings, refreshView, setFocus and setclick all reach the button through this
            // reference.
            mapping.mappingButton = mappingImageView;
            mappingImageView.setMapping(mapping, false);
        }

        // Must follow the loop, because updateMappings calls setMapping on each mappingButton set
        // above.
        updateMappings(S_KeyMappings.keyMappings);

        // updateMappings has just computed isActivity against the focus from before this rebuild
        // (-1 on the first build). The default focus is R1 on the back and Select on the front.
        if (back) {
            setFocus(KeyMap.KeyMap_R1);
            focusmapping = KeyMap.KeyMap_R1;
        }
        else {
            setFocus(KeyMap.KeyMap_Select);
            focusmapping = KeyMap.KeyMap_Select;
        }

    }



    /**
     * Copies each key's mapping value from keyMappings by matching type; if several entries share
     * a type, the last one wins. A key is highlighted when its mapping differs from its own type,
     * and it is active when its type equals focusmapping. After refreshing every button, it writes
     * the values back to the shared S_KeyMappings.keyMappings, not to the argument.
     */
    public void updateMappings(List<S_Mappings> keyMappings) {

        if (mappings == null) {
            return;
        }

        for (Mapping mapping : mappings) {
            for (S_Mappings keyMapping : keyMappings) {
                if (mapping.type == keyMapping.type) {
                    mapping.mapping = keyMapping.mapping;
                }
            }
        }

        // Example: a Select key whose mapping is still Select is left plain; if it is mapped to
        // another key, isHighlight becomes true and the decorations below are drawn.
        for (Mapping mapping : mappings) {
            if (mapping.type == mapping.mapping) {
                mapping.isHighlight = false;
            }
            else {
                Log.d(TAG,"mapping.type:"+mapping.type+"---mapping.mapping:"+mapping.mapping);
                mapping.isHighlight = true;
            }


            if (mapping.type == focusmapping) {
                mapping.isActivity = true;
            }
            else {
                mapping.isActivity = false;
            }
            Log.d(TAG,"mapping.type:"+mapping.type+"---focusmapping:"+focusmapping);

            // Runs after the general rule, so these checks can clear a highlight but never set
            // one.
            handle3E(mapping);
            handle3Xbox(mapping);

            mapping.mappingButton.setMapping(mapping, mapping.isActivity);

            // Only Left and Right directions get an arrow image and a position; for any other
            // direction, both ImageViews are still added, empty, at the container origin.
            if (mapping.isHighlight) {
                FrameLayout.LayoutParams lfpLeftPic = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));

                ImageView direimg = new ImageView(view.getContext());
                if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                    direimg.setImageResource(R.mipmap.mapping_toleft);
                    // The arrow is 16 wide at x-20, leaving a 4-unit gap before the button. It
                    // sits 10 down, which centres it on the 36-high button (10+8 = 18).
                    direimg.setX(mapping.mappingButton.getX() - UIUtils.getCWidth(20));
                    direimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(10));
                }

                if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                    direimg.setImageResource(R.mipmap.mapping_toright);
                    // The button is 36 wide, so x+40 leaves a 4-unit gap on its right.
                    direimg.setX(mapping.mappingButton.getX() + UIUtils.getCWidth(40));
                    direimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(10));
                }



                // Kept so refreshView can remove or hide the old decorations.
                mapping.dire_ima = direimg;
                fragment_frontmapping.addView(direimg, lfpLeftPic);


                FrameLayout.LayoutParams mappinglog = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
                ImageView focusimg = new ImageView(view.getContext());
                // The icon is derived from the image of the key this mapping now points to.
                focusimg.setImageResource(MappingImageEngineer.getFocusKeyMapImageWithTypeImage(mapping.getMappingImage()));

                if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                    // The icon is 32 wide at x-56 and ends at x-24, 4 units before the arrow; 2
                    // down centres it on the button (2+16 = 18).
                    focusimg.setX(mapping.mappingButton.getX() - UIUtils.getCWidth(56));
                    focusimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(2));
                }

                if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                    // The arrow spans x+40 to x+56, so x+60 keeps the same 4-unit gap after it.
                    focusimg.setX(mapping.mappingButton.getX() + UIUtils.getCWidth(60));
                    focusimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(2));
                }




                mapping.btn_ima = focusimg;
                fragment_frontmapping.addView(focusimg, mappinglog);
            }
        }

        // Runs last, so the shared list gets the values after this pass.
        updateS_KeyMappings();
    }




    /**
     * Re-reads every key's value from the shared list, but recomputes highlight and decorations
     * only for the mapping whose type equals index. It does not call setMapping on the button or
     * change isActivity. If no type matches, only the value copy happens.
     */
    public void refreshView(int index) {

        for (Mapping mapping : mappings) {
            for (S_Mappings keyMapping : S_KeyMappings.keyMappings) {
                if (keyMapping.type == mapping.type) {
                    mapping.mapping = keyMapping.mapping;
                }
            }
        }

        int i;
        for (i=0; i<mappings.size(); i++) {

            Log.d(TAG, "mappings.get(i).type:"+mappings.get(i).type);
            if (mappings.get(i).type == index) {
                Mapping mapping = mappings.get(i);

                if (mapping.type == mapping.mapping) {
                    mapping.isHighlight = false;
                }
                else {
                    mapping.isHighlight = true;
                }

                handle3E(mapping);
                handle3Xbox(mapping);

                // Removes the previous arrow and icon before creating new ones, so a mapping
                // carries at most one pair from here.
                if (mapping.isHighlight) {
                    if (mapping.dire_ima != null)
                        fragment_frontmapping.removeView(mapping.dire_ima);
                    if (mapping.btn_ima != null)
                        fragment_frontmapping.removeView(mapping.btn_ima);
                    FrameLayout.LayoutParams lfpLeftPic = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
                    ImageView direimg = new ImageView(view.getContext());
                    if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                        direimg.setImageResource(R.mipmap.mapping_toleft);
                        direimg.setX(mapping.mappingButton.getX() - UIUtils.getCWidth(20));
                        direimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(10));
                    }

                    if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                        direimg.setImageResource(R.mipmap.mapping_toright);
                        direimg.setX(mapping.mappingButton.getX() + UIUtils.getCWidth(40));
                        direimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(10));
                    }
                    mapping.dire_ima = direimg;
                    fragment_frontmapping.addView(direimg, lfpLeftPic);


                    FrameLayout.LayoutParams mappinglog = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
                    ImageView focusimg = new ImageView(view.getContext());
                    focusimg.setImageResource(MappingImageEngineer.getFocusKeyMapImageWithTypeImage(mapping.getMappingImage()));
                    if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left) {
                        focusimg.setX(mapping.mappingButton.getX() - UIUtils.getCWidth(56));
                        focusimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(2));
                    }

                    if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right) {
                        focusimg.setX(mapping.mappingButton.getX() + UIUtils.getCWidth(60));
                        focusimg.setY(mapping.mappingButton.getY() + UIUtils.getCWidth(2));
                    }
                    mapping.btn_ima = focusimg;
                    fragment_frontmapping.addView(focusimg, mappinglog);
                }

                else {
                    if (mapping.btn_ima != null)
                        mapping.btn_ima.setVisibility(View.INVISIBLE);
                    if (mapping.dire_ima != null)
                        mapping.dire_ima.setVisibility(View.INVISIBLE);
                }
            }
        }
    }



    /**
     * Copies the local mapping values back into matching entries of the shared list. Nothing
     * happens when either list is null or empty; entries with no matching type keep their values.
     */
    private void updateS_KeyMappings() {
        if (mappings == null) {
            return;
        }

        if (S_KeyMappings.keyMappings.size() == 0) {
            return;
        }

        for (Mapping mapping : mappings) {
            for (S_Mappings keyMapping : S_KeyMappings.keyMappings) {
                if (keyMapping.type == mapping.type) {
                    keyMapping.mapping = mapping.mapping;
                }
            }
        }
    }

    /**
     * On 3E, a P1 to P4 key mapped to KeyMap_N is shown as unchanged. Only the highlight flag is
     * touched.
     */
    private void handle3E(Mapping mapping) {
        if (PIDVID.is3E()) {


            if (mapping.type == KeyMap.KeyMap_P1) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P2) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P3) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P4) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }
        }
    }


    /**
     * Applies the same P1 to P4 and KeyMap_N rule for 3Xbox.
     */
    private void handle3Xbox(Mapping mapping) {
        if (PIDVID.is3Xbox()) {


            if (mapping.type == KeyMap.KeyMap_P1) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P2) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P3) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }

            if (mapping.type == KeyMap.KeyMap_P4) {
                if (mapping.mapping == KeyMap.KeyMap_N) {
                    mapping.isHighlight = false;
                }
            }
        }
    }





    /**
     * Passes 1 to the button whose type equals index and 0 to every other button. It stores index
     * even when no type matches, in which case no button gets 1. It does not change isActivity.
     */
    public void setFocus(int index) {

        int i;
        for (i=0; i<mappings.size(); i++) {

            Log.d(TAG, "index:"+index+"---mappings.get(i).type:"+mappings.get(i).type);

            if (mappings.get(i).type == index) {
                mappings.get(i).mappingButton.setFocus(1);
            }
            else {
                mappings.get(i).mappingButton.setFocus(0);
            }
        }

        focusmapping = index;
    }


    /**
     * Returns the last stored type, or -1 before any setFocus.
     */
    public int getFocus() {
        return focusmapping;
    }




    /**
     * Calls click on the button of each mapping whose type equals the stored focus; with -1 or an
     * unmatched type, nothing is clicked.
     */
    public void setclick() {
        int i;
        for (i=0; i<mappings.size(); i++) {
            if (mappings.get(i).type == focusmapping) {
                mappings.get(i).mappingButton.click();
            }
        }
    }




}
