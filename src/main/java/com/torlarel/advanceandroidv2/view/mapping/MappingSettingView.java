/*
 * A framed tile that shows the icon for an integer key code and lights it up while it is pressed.
 * Unlike MappingImageView, it reports no selection of its own. ACTION_DOWN schedules the highlight
 * one millisecond later unless the finger has already lifted, and ACTION_UP or ACTION_CANCEL
 * clears it. setFocus shows focus as a background outline or as an icon change, depending on the
 * model and on whether the tile is highlighted. Only the custom constructor creates the inner
 * ImageView, which setImage and setFocus use.
 */
package com.torlarel.advanceandroidv2.view.mapping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class MappingSettingView extends FrameLayout {

    private static final String TAG = "MappingImageView";
    private int mapping;
    private ImageView contentImageView;
    private boolean m_edge;
    private int m_imageWidthHeight;
    /**
     * Public highlight state. setFocus reads it to choose between an outline and a focused icon.
     */
    public boolean isHighlight = false;

    private Handler handler = new Handler();
    /**
     * Set on release so that a highlight still queued from a very quick tap is skipped.
     */
    private boolean isTouchesEnded = false;

    /**
     * When true, setHightlight does nothing.
     */
    private boolean m_isType;

    public MappingSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MappingSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MappingSettingView(Context context, boolean edge, int imageWidthHeight, int cWidth, int cHight) {
        super(context);
        m_imageWidthHeight = imageWidthHeight;
        m_edge = edge;
        initContentImageView(imageWidthHeight, cWidth, cHight);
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
     * Same inset layout as MappingImageView: one unit on each side, or two on 3E/3Xbox, with the
     * size shrunk by twice the inset.
     */
    private void initContentImageView(int imageWidthHeight, int cWidth, int cHight) {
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
        // Stroke and radius are set first for every model. 3Xbox/3E then override them with a
        // thicker outline and larger radius and get no fill, while other models are filled with
        // startColor.
        colorDrawable.setStroke(UIUtils.getCWidth(1), endColor);
        colorDrawable.setCornerRadius(UIUtils.getCWidth(4));
        if (PIDVID.is3Xbox() || PIDVID.is3E()) {
            colorDrawable.setCornerRadius(UIUtils.getCWidth(6));
            colorDrawable.setStroke(UIUtils.getCWidth(2), endColor);
        } else {
            colorDrawable.setColor(startColor);
        }
        setBackground(colorDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tiles created without an edge return false and leave the touch to their parent.
        if (!m_edge) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchesEnded = false;
                // The runnable goes to the view's Handler with a 1 ms delay. If ACTION_UP or
                // ACTION_CANCEL arrives first, isTouchesEnded is already true and no highlight is
                // shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isTouchesEnded) {
                            setHightlight(true);
                        }
                    }
                }, 1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is set before clearing so that a queued highlight runnable sees the
                // release and does not re-highlight.
                isTouchesEnded = true;
                setHightlight(false);
                break;
            default:
                break;
        }

        // On this clickable view the base handler consumes the sequence, so the later ACTION_UP
        // still arrives.
        return super.onTouchEvent(event);
    }



    private void setImage(boolean isHighlight, boolean isType) {
        // The isType argument is not used. The icon is always the unfocused variant with the given
        // highlight state.
        contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping, false, isHighlight));
    }

    //设置高亮
    public void setHightlight(boolean isHighlight) {
        if (m_isType) return;
        this.isHighlight = isHighlight;
        setImage(isHighlight, m_isType);
    }


    public void setMapping(int mapping, boolean isType) {
        m_isType = isType;
        this.mapping = mapping;
        // Assigning a code always draws the unhighlighted icon.
        setImage(false, m_isType);
    }

    public void setFocus(int focus) {
        // Only focus == 1 means focused. 3Xbox/3E always show focus as a background outline. On
        // other models, a highlighted tile shows an outline, while an unhighlighted tile swaps to
        // the focused icon and leaves its background alone.
        if (PIDVID.is3Xbox() || PIDVID.is3E()) {
            if (focus == 1) {
                setBgAndCircular(getResources().getColor(R.color.plat_stroke), getResources().getColor(R.color.plat_stroke));
            } else {
                setBgAndCircular(Color.TRANSPARENT, Color.TRANSPARENT);
            }
        } else {
            if (isHighlight) {
                if (focus == 1) {
                    setBgAndCircular(getResources().getColor(R.color.plat_stroke), getResources().getColor(R.color.plat_stroke));
                } else {
                    setBgAndCircular(Color.TRANSPARENT, Color.TRANSPARENT);
                }
            } else {
                if (focus == 1) {
                    contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping, true, isHighlight));
                } else {
                    contentImageView.setImageResource(MappingImageEngineer.getKeyMapImage(mapping, false, isHighlight));
                }
            }
        }
    }

    public static boolean isTouchPointInView(int x, int y, int width, int height) {
        // Strict bounds: points exactly on an edge count as outside.
        return (x > 0 && x < width) && (y > 0 && y < height);
    }
}
