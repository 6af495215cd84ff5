/*
 * A framed key tile that shows an inset icon for one Mapping and, when a tap completes, passes
 * that mapping to whichever settings screen the connected controller model uses. Only the custom
 * constructor builds the inner ImageView. setMapping must run before any touch, click or setFocus,
 * because all of them read `mapping`. Shared state in the two Const classes (keyevent mode and
 * activity references) decides whether a tap counts and where it goes. Nothing reacts unless the
 * tile was created with edge set to true. setFocus shows focus as a stroked rounded background
 * and, on 3E/3Xbox, as a different icon.
 */
package com.torlarel.advanceandroidv2.view.mapping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;

import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;

public class MappingImageView extends FrameLayout {

    private static final String TAG = "MappingImageView";
    /**
     * Null until setMapping is called. onTouchEvent, setImage and click all dereference it.
     */
    private Mapping mapping;
    private ImageView contentImageView;
    /**
     * When false, the tile ignores touches and setBgAndCircular never sets a background.
     */
    private boolean m_edge;
    private int m_imageWidthHeight;

    private Handler handler = new Handler();
    private boolean isTouchesEnded = false;
    /**
     * Key slot of this tile. It is compared against KeyMap constants to decide which settings
     * frame the tile belongs to.
     */
    private int type;
    /**
     * When true, setHightlight returns without changing anything.
     */
    private boolean m_isType;

    public MappingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MappingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MappingImageView(Context context, boolean edge, int imageWidthHeight, int cWidth, int cHight, int type) {
        super(context);
        m_imageWidthHeight = imageWidthHeight;
        m_edge = edge;
        this.type = type;
        // Only this constructor creates contentImageView. The XML constructors leave it null, and
        // setImage then returns early.
        initContentImageView(imageWidthHeight, cWidth, cHight);
        // A clickable view's base onTouchEvent consumes ACTION_DOWN, so the matching ACTION_UP is
        // also delivered here.
        setClickable(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initEdge(m_edge);
    }

    private void initEdge(boolean edge) {
        return;
    }

    /**
     * The icon is inset by one unit on each side (two units on 3E/3Xbox) and shrunk by twice the
     * inset, which centres it in the frame. If getCWidth(n) returned n, then cWidth 100 and
     * imageWidthHeight 80 would give position (1,1) and size 98x78, or (2,2) and 96x76 on
     * 3E/3Xbox.
     */
    private void initContentImageView(int imageWidthHeight, int cWidth, int cHight) {
        // Guards against adding a second image view on a repeated call.
        if (this.contentImageView != null) return;
        contentImageView = new ImageView(getContext());
        contentImageView.setX(UIUtils.getCWidth(1));
        contentImageView.setY(UIUtils.getCWidth(1));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = cWidth - UIUtils.getCWidth(2);
        params.height = imageWidthHeight - UIUtils.getCWidth(2);
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            contentImageView.setX(UIUtils.getCWidth(2));
            contentImageView.setY(UIUtils.getCWidth(2));
            params.width = cWidth - UIUtils.getCWidth(4);
            params.height = imageWidthHeight - UIUtils.getCWidth(4);
        }
        contentImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(contentImageView, params);
    }

    private void setBgAndCircular(int startColor, int endColor) {
        if (m_edge == false) return;
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        colorDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 3E/3Xbox tiles get no fill, only a 2-unit endColor outline with radius 6. Other models
        // are filled with startColor and get a 1-unit outline with radius 4.
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            colorDrawable.setStroke(UIUtils.getCWidth(2), endColor);
            colorDrawable.setCornerRadius(UIUtils.getCWidth(6));
        } else {
            colorDrawable.setCornerRadius(UIUtils.getCWidth(4));
            colorDrawable.setColor(startColor);
            colorDrawable.setStroke(UIUtils.getCWidth(1), endColor);
        }
        setBackground(colorDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch sequence unconsumed, so tiles without an edge pass
        // touches to their parent.
        if (!m_edge) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In mapping mode a press only logs the key; this line still needs `mapping` to be
                // non-null.
                if (Const.keyevent == Const.keyeventenum.mapping) {
                    Log.d(TAG, "按下了按键" + mapping.mapping);
                    isTouchesEnded = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The selection is committed on release, in any of the three mapping modes, and
                // only if the finger is still strictly inside the tile. Sliding off before lifting
                // cancels the tap.
                if (Const.keyevent == Const.keyeventenum.mapping || Const.keyevent == Const.keyeventenum.backmapping || Const.keyevent == Const.keyeventenum.topmapping) {
                    isTouchesEnded = true;
                    boolean isTouch = isTouchPointInView((int) event.getX(), (int) event.getY(), getWidth(), getHeight());
                    if (isTouch) {
                        // On UT2 and Pro3 the tile's key type must also match the frame currently
                        // shown. Because && binds tighter than ||, each type/frame pair is tested
                        // together. P3 and P4 are in both the back and top lists, so they pass on
                        // either of those frames.
                        if (PIDVID.isUT2() || PIDVID.isPro3()) {
                                if (isBackMapping(type) && com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Mapping_Back || isFrontMapping(type) && com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Mapping_Front || isTopMapping(type) && com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Mapping_Top){
                                    click();
                                }
                        }else {
                                click();
                        }
                    }
                }
                break;
            default:
                break;
        }

        // The base handler still runs for press state and click listeners, and its result is
        // returned.
        return super.onTouchEvent(event);
    }



    //是否背键映射
    public boolean isBackMapping(int type){
        // True only for the four paddle keys P1–P4.
        if (type == KeyMap_P1) return true;
        if (type == KeyMap_P2) return true;
        if (type == KeyMap_P3) return true;
        if (type == KeyMap_P4) return true;

        return false;
    }
    //是否正键映射
    public boolean isFrontMapping(int type){
        // Thirteen face, stick, d-pad and system keys count as front keys.
        if (type == KeyMap_L3) return true;
        if (type == KeyMap_Up) return true;
        if (type == KeyMap_Right) return true;
        if (type == KeyMap_Left) return true;
        if (type == KeyMap_Down) return true;
        if (type == KeyMap_Y) return true;
        if (type == KeyMap_B) return true;
        if (type == KeyMap_X) return true;
        if (type == KeyMap_A) return true;
        if (type == KeyMap_R3) return true;
        if (type == KeyMap_Select) return true;
        if (type == KeyMap_Start) return true;
        if (type == KeyMap_Share) return true;
        return false;
    }
    //是否顶键映射
    public boolean isTopMapping(int type){
        // Six keys count as top keys; P3 and P4 are also back keys.
        if (type == KeyMap_L1) return true;
        if (type == KeyMap_L2) return true;
        if (type == KeyMap_P3) return true;
        if (type == KeyMap_R1) return true;
        if (type == KeyMap_R2) return true;
        if (type == KeyMap_P4) return true;

        return false;
    }

    public static boolean isTouchPointInView(int x, int y, int width, int height) {
        // The bounds are strict, so the edges count as outside. With width 100, x=0 and x=100 are
        // outside while x=1 and x=99 are inside.
        return (x > 0 && x < width) && (y > 0 && y < height);
    }

    private void setImage(boolean isHighlight, boolean isType) {
        // This log reads `mapping` before the null check on contentImageView, so setMapping must
        // already have run.
        Log.d("图标","resource:" + MappingImageEngineer.getFocusKeyMapImageWithTypeImage(mapping.getTypeImage()) + "---type:"  + mapping.getTypeImage() + "---m_isType:" + m_isType + "---isHighlight:"  + isHighlight);
        if (contentImageView == null) return;
        // Off 3E/3Xbox, a highlighted tile shows the focus variant of its mapping image and an
        // unhighlighted one shows the plain image. On 3E/3Xbox it always shows the plain image
        // here; setFocus swaps icons for those models instead.
        if (!PIDVID.is3E() && !PIDVID.is3Xbox()) {
            if (isHighlight) {
                contentImageView.setImageResource(MappingImageEngineer.getFocusKeyMapImageWithTypeImage(mapping.getMappingImage()));
            } else {
                contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping.getMappingImage(), false, isHighlight));
            }
        } else {
            contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping.getMappingImage(), false, false));
        }
    }

    //设置高亮
    private void setHightlight(boolean isHighlight) {
        if (m_isType) return;
        // The flag is stored on the Mapping object, not the view, so it persists with the data and
        // setMapping applies it again later.
        mapping.isHighlight = isHighlight;
        setImage(isHighlight, m_isType);
    }

    public void setMapping(Mapping mapping, boolean isType) {
        m_isType = isType;
        this.mapping = mapping;
        // The icon is drawn from the highlight state already stored on the Mapping.
        setImage(mapping.isHighlight, m_isType);
    }

    public void click() {
        // Taps do nothing while the global mode is mappingsetting.
        if (Const.keyevent == Const.keyeventenum.mappingsetting) return;
        setBgAndCircular(Color.TRANSPARENT, Color.TRANSPARENT);
        Log.d("Test", "当前选择的按键:" + mapping.mapping);
        // The target screen depends on the model. lashen uses mode.Const.mappingActivity and turns
        // N, P1 and P2 into KeyMap_N. 3Xbox/3E use utils.Const.settingMenuNewActivity, and all
        // other models use utils.Const.settingMenuActivity; both turn N and P1–P4 into KeyMap_N.
        // So a P3 tile passes P3 on lashen but KeyMap_N elsewhere.
        if (PIDVID.islashen()) {
            if (mapping.mapping == KeyMap_N || mapping.mapping == KeyMap_P1 || mapping.mapping == KeyMap_P2){
                Const.mappingActivity.setmapping(mapping.type, KeyMap_N);
            }else {
                Const.mappingActivity.setmapping(mapping.type, mapping.mapping);
            }
        } else if (PIDVID.is3Xbox() || PIDVID.is3E()) {
            if (mapping.mapping == KeyMap_N || mapping.mapping == KeyMap_P1 || mapping.mapping == KeyMap_P2 || mapping.mapping == KeyMap_P3|| mapping.mapping == KeyMap_P4){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setmapping(mapping.type, KeyMap_N);
            }else {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setmapping(mapping.type, mapping.mapping);
            }
        } else {
            if (mapping.mapping == KeyMap_N || mapping.mapping == KeyMap_P1 || mapping.mapping == KeyMap_P2 || mapping.mapping == KeyMap_P3|| mapping.mapping == KeyMap_P4){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.setmapping(mapping.type, KeyMap_N);
            }else {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.setmapping(mapping.type, mapping.mapping);
            }
        }
    }

    public void setFocus(int focus) {
        // Only focus == 1 means focused; any other value unfocuses. On 3E/3Xbox the icon switches
        // using getTypeImage, not the getMappingImage used by setImage.
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            if (focus == 1) {
                contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping.getTypeImage(), true, false));
            } else {
                contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping.getTypeImage(), false, false));
            }
        }
        // The outline only appears when edge is true, because setBgAndCircular returns early
        // otherwise.
        if (focus == 1) {
            setBgAndCircular(getResources().getColor(R.color.plat_stroke), getResources().getColor(R.color.plat_stroke));
        } else {
            setBgAndCircular(Color.TRANSPARENT, Color.TRANSPARENT);
        }
    }

}
