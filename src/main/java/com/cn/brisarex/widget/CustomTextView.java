/*
 * Builds a text view's background from styleable attributes, so no drawable XML is needed. The
 * constructor reads the corner radii and the fill, stroke, gradient and disabled colors, then
 * initView turns them into a drawable. initDefault makes the resting shape, a solid fill or a
 * linear gradient. When the click effect is on, initView wraps that shape in a RippleDrawable or a
 * pressed/unpressed StateListDrawable. A background set in the layout is captured once and reused
 * by every rebuild. Each color setter stores its value and rebuilds, and setEnabled swaps in a
 * disabled shape when a disabled fill color is set.
 */
package com.cn.brisarex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.cn.brisarex.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * A radius of -1, the default, means no uniform radius, so the four per-corner values are used
     * instead.
     */
    private float radius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, strokeWidth;
    /**
     * A color of 0 counts as unset throughout, so fully transparent black cannot serve as a fill,
     * stroke or gradient color.
     */
    private int solidColor, strokeColor, gradientStarColor, gradientEndColor, gradientCenterColor, gradientAngle, unEnabledSolidColor, unEnabledStrokeColor, ripperColor;
    /**
     * Holds the background present right after inflation; when it is non-null, initView reuses it
     * instead of generating shapes.
     */
    private Drawable background;
    /**
     * isUseGradient has no attribute and changes only through setUseGradient.
     */
    private boolean isUseClickEffect = true, isUseGradient = true; // 是否使用点击效果
    /**
     * The pressed-state attribute; its negation in a state set means not pressed.
     */
    int pressed = android.R.attr.state_pressed;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        radius = typedArray.getDimension(R.styleable.CustomTextView_custom_radius, -1);
        topLeftRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_top_left_radius, 0);
        topRightRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_top_right_radius, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_bottom_left_radius, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_bottom_right_radius, 0);
        // Falls back to the app's ripple color, so ripperColor has a value even when the attribute
        // is absent.
        ripperColor = typedArray.getColor(R.styleable.CustomTextView_custom_ripper_color, context.getResources().getColor(R.color.ripple));
        solidColor = typedArray.getColor(R.styleable.CustomTextView_custom_solid_color, 0);
        strokeColor = typedArray.getColor(R.styleable.CustomTextView_custom_stroke_color, 0);
        gradientStarColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_star_color, 0);
        gradientEndColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_end_color, 0);
        gradientCenterColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_center_color, 0);
        strokeWidth = typedArray.getDimension(R.styleable.CustomTextView_custom_stroke_width, 0);
        gradientAngle = typedArray.getInt(R.styleable.CustomTextView_custom_gradient_angle, 0);
        unEnabledSolidColor = typedArray.getColor(R.styleable.CustomTextView_custom_un_enabled_solid_color, 0);
        unEnabledStrokeColor = typedArray.getColor(R.styleable.CustomTextView_custom_un_enabled_stroke_color, 0);
        isUseClickEffect = typedArray.getBoolean(R.styleable.CustomTextView_custom_use_click_effect, true);
        // Recycling hands the TypedArray back to the framework, so it must not be read afterwards.
        typedArray.recycle();
        // Captured before initView replaces the background, so later rebuilds can tell a
        // background set in the layout from a generated one.
        background = getBackground();
        initView();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    private Drawable initDefault() {
        GradientDrawable gradientDrawable;
        // A gradient needs both start and end colors. The center color is optional and becomes the
        // middle stop, giving start, center and end.
        if (gradientStarColor != 0 && gradientEndColor != 0 && isUseGradient) {
            int[] colors;
            if (gradientCenterColor != 0) {
                colors = new int[]{gradientStarColor, gradientCenterColor, gradientEndColor};
            } else {
                colors = new int[]{gradientStarColor, gradientEndColor};
            }
            // Angles map in 45-degree steps counterclockwise from left-to-right: 0 is LEFT_RIGHT,
            // 90 is BOTTOM_TOP and 270 is TOP_BOTTOM. Any other value reaches the last branch,
            // which creates the drawable without colors or orientation.
            if (gradientAngle == 0) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } else if (gradientAngle == 45) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
            } else if (gradientAngle == 90) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            } else if (gradientAngle == 135) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
            } else if (gradientAngle == 180) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            } else if (gradientAngle == 225) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
            } else if (gradientAngle == 270) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            } else if (gradientAngle == 315) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            } else {
                gradientDrawable = new GradientDrawable();
            }
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
        }
        // Sets either one radius for every corner or eight values in x/y pairs clockwise from
        // top-left. With radius 8 every corner is 8; otherwise, for example, a top-left of 8 and
        // zeros elsewhere round only that corner.
        if (radius != -1) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        // A zero or negative width draws no border. The width is truncated to whole pixels, so 1.5
        // becomes 1.
        if (strokeWidth > 0)
            gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Used only by the StateListDrawable path, for the pressed state.
     */
    private Drawable initPressed() {
        GradientDrawable colorDrawable = new GradientDrawable();
        if (radius != -1) {
            colorDrawable.setCornerRadius(radius);
        } else {
            colorDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        colorDrawable.setColor(ripperColor);
        // The ripple color is layered over a fresh default shape with the same corners, so a
        // translucent ripple color tints the resting look instead of replacing it.
        Drawable[] drawables = {initDefault(), colorDrawable};
        return new LayerDrawable(drawables);
    }

    private void initView() {

        if (background == null) {
            if (isUseClickEffect) {
                // RippleDrawable needs API 21. This path is also skipped when no fill, gradient or
                // stroke color is set, which leaves the state list instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (solidColor != 0 || gradientStarColor != 0 || gradientEndColor != 0 || gradientCenterColor != 0 || strokeColor != 0)) {
                    // With a null mask, the ripple is clipped to the resting shape used as its
                    // content.
                    setBackgroundDrawable(new RippleDrawable(ColorStateList.valueOf(ripperColor), initDefault(), null));
                } else {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // Each state gets its own freshly built drawable.
                    stateListDrawable.addState(new int[]{-pressed}, initDefault());
                    stateListDrawable.addState(new int[]{pressed}, initPressed());
                    setBackgroundDrawable(stateListDrawable);
                }
            } else {
                setBackgroundDrawable(initDefault());
            }
        } else {
            // Re-applies the captured layout background, so setters that call initView change
            // nothing visible when one was supplied.
            setBackgroundDrawable(background);
        }
    }

    /**
     * Builds the disabled shape: the disabled fill, the same corners, and a border in the disabled
     * stroke color at the normal stroke width.
     */
    private Drawable initUnEnabled() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(unEnabledSolidColor);
        if (radius != -1) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        if (strokeWidth > 0)
            gradientDrawable.setStroke((int) strokeWidth, unEnabledStrokeColor);
        return gradientDrawable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Backgrounds switch only when a disabled fill color is set; otherwise disabling keeps the
        // current background. Re-enabling rebuilds through initView and does not restore the
        // earlier drawable object.
        if (unEnabledSolidColor != 0) {
            if (enabled) {
                initView();
            } else {
                setBackgroundDrawable(initUnEnabled());
            }
        }
    }

    public void setUseGradient(boolean useGradient) {
        // The value is only stored; it shows on the next call that rebuilds the background, such
        // as a color setter.
        isUseGradient = useGradient;
    }

    /**
     * Takes a color resource id and resolves it to a color int before rebuilding.
     */
    public void setSolidColor(@ColorRes int solidColor) {
        this.solidColor = getResources().getColor(solidColor);
        initView();
    }

    public void setSolidColorInt(int solidColor) {
        this.solidColor = solidColor;
        initView();
    }

    /**
     * Each Res variant resolves the id and passes it to the int setter, which rebuilds.
     */
    public void setGradientStarColorRes(@ColorRes int gradientStarColor) {
        setGradientStarColor(getResources().getColor(gradientStarColor));
    }

    public void setGradientStarColor(int gradientStarColor) {
        this.gradientStarColor = gradientStarColor;
        initView();
    }

    public void setGradientEndColorRes(@ColorRes int gradientEndColor) {
        setGradientEndColor(getResources().getColor(gradientEndColor));
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
        initView();
    }

    public void setGradientCenterColorRes(@ColorRes int gradientCenterColor) {
        setGradientCenterColor(getResources().getColor(gradientCenterColor));
    }

    public void setGradientCenterColor(int gradientCenterColor) {
        this.gradientCenterColor = gradientCenterColor;
        initView();
    }

    /**
     * Rebuilds at once, so turning the effect off replaces any ripple or state list with the plain
     * resting shape, unless a layout background was captured.
     */
    public void setUseClickEffect(boolean isUseClickEffect) {
        this.isUseClickEffect = isUseClickEffect;
        initView();
    }
}
