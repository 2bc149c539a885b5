/*
 * A search title bar that inflates its own layout, pads itself below the status bar and gives
 * CoordinatorLayout an InputSearchTitleBarBehavior. Tapping the btn_click overlay focuses the
 * address input, hides the overlay, shows the keyboard and then calls the listener set by
 * addEdittextClick. resetEidt reverses this: it clears the text, drops focus, restores the overlay
 * and hides the keyboard. The city label takes a click listener only if setCanToCitySelect(true)
 * ran before setCityListener, because the flag is read at the moment the listener is set.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.behavior.InputSearchTitleBarBehavior;

public class InputSearchTitleBar extends ConstraintLayout implements
    CoordinatorLayout.AttachedBehavior {

  private TextView btnCity;
  private ImageView btnBack;
  private EditText etInput;
  /**
   * Defaults to false, so a city listener set before enabling this flag is replaced by null.
   */
  private boolean canToCitySelect;
  private OnClickListener clickListener;

  public InputSearchTitleBar(@NonNull Context context) {
    this(context, null);
  }

  public InputSearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InputSearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.input_search_titlebar, this);

    // From KITKAT on, the top padding equals the status bar height, which leaves room for the bar
    // above the content.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }
    setBackgroundColor(context.getResources().getColor(R.color.back_color));
    // Must come after inflate, because the lookups in initView search the inflated children.
    initView();
  }

  public void setBackListener(OnClickListener listener) {
    if (btnBack != null) {
      btnBack.setOnClickListener(listener);
    }
  }

  public void setCityListener(OnClickListener listener) {
    if (btnCity != null && canToCitySelect) {
      btnCity.setOnClickListener(listener);
    } else {
      // With canToCitySelect false the label's listener is cleared, so taps on it do nothing.
      btnCity.setOnClickListener(null);
    }
  }

  public void setCanToCitySelect(boolean canToCitySelect) {
    this.canToCitySelect = canToCitySelect;
    if (canToCitySelect) {
      // The trailing down-arrow and the button background mark the label as selectable. The else
      // branch removes both and uses the plain back color instead.
      btnCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_to_down, 0);
      btnCity.setBackgroundResource(R.drawable.btn_default);
    } else {
      btnCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      btnCity.setBackgroundResource(R.color.back_color);
    }
  }

  private void initView() {
    btnCity = findViewById(R.id.btn_city);
    btnBack = findViewById(R.id.btn_back);
    etInput = findViewById(R.id.et_input_address);
    findViewById(R.id.btn_click).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        etInput.requestFocus();
        // The overlay is hidden after the tap, so later taps reach the EditText directly.
        findViewById(R.id.btn_click).setVisibility(GONE);
        KeyboardUtils.showSoftInput(etInput);
        // The listener gets the overlay view as v, after focus and the keyboard have been
        // requested.
        if (clickListener != null) {
          clickListener.onClick(v);
        }
      }
    });
  }

  public void setNowCity(String city) {
    if (btnCity != null) {
      btnCity.setText(city);
    }
  }

  public void resetEidt() {
    if (etInput != null) {
      etInput.setText("");
      etInput.clearFocus();
      // Showing the overlay again makes the next tap run the focus sequence from initView again.
      findViewById(R.id.btn_click).setVisibility(VISIBLE);
      KeyboardUtils.hideSoftInput(etInput);
    }
  }

  @NonNull
  @Override
  public CoordinatorLayout.Behavior getBehavior() {
    // Each call returns a new behavior instance.
    return new InputSearchTitleBarBehavior();
  }

  public void addEdittextClick(OnClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
