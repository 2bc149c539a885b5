/*
 * Connects CityPickerActivity to its layout and undoes that connection in unbind. The constructor
 * finds each required view by id, casts it and stores it in the activity's matching field. It
 * routes clicks on four views to onViewClicked and text changes in the city box to
 * afterTextChanged. Each view that gets a listener is also kept here, so that unbind can detach
 * the exact listener later. unbind works once; a second call throws.
 */
package com.cn.rennorix.model.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.view.QuickIndexView;
import com.cn.rennorix.R;

public class CityPickerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private CityPickerActivity target;

  private View btnBackClickedView;

  private View etCityChangedView;

  /**
   * Kept so that unbind removes this exact watcher instead of leaving it attached to the text box.
   */
  private TextWatcher etCityTextWatcher;

  private View lngCityClickedView;

  private View tvLocationButtonClickedView;

  private View layoutHistoryClickedView;

  @UiThread
  public CityPickerActivity_ViewBinding(CityPickerActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without one of
    // these views fails here at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackClickedView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'afterTextChanged'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", FileterEdittext.class);
    etCityChangedView = view;
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    etCityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCityTextWatcher);
    // Views with no listener are found and cast in one step, and no reference to them is kept in
    // this class.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lng_city, "field 'lngCity' and method 'onViewClicked'");
    target.lngCity = Utils.castView(view, R.id.lng_city, "field 'lngCity'", TextView.class);
    lngCityClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_button, "field 'tvLocationButton' and method 'onViewClicked'");
    target.tvLocationButton = Utils.castView(view, R.id.tv_location_button, "field 'tvLocationButton'", TextView.class);
    tvLocationButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLay = Utils.findRequiredViewAsType(source, R.id.search_lay, "field 'searchLay'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.my_list_view, "field 'myListView'", QuickIndexView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.guideCenter = Utils.findRequiredViewAsType(source, R.id.guide_center, "field 'guideCenter'", Guideline.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_history, "field 'layoutHistory' and method 'onViewClicked'");
    target.layoutHistory = Utils.castView(view, R.id.layout_history, "field 'layoutHistory'", ConstraintLayout.class);
    layoutHistoryClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the listener views after they were
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once bindings are cleared.
    target.btnBack = null;
    target.etCity = null;
    target.rlTop = null;
    target.tvLabel = null;
    target.ivLocation = null;
    target.lngCity = null;
    target.tvLocationButton = null;
    target.searchLay = null;
    target.recyclerView = null;
    target.myListView = null;
    target.rlCity = null;
    target.guideCenter = null;
    target.rvSearch = null;
    target.layoutHistory = null;
    target.imgEmpty = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    btnBackClickedView.setOnClickListener(null);
    btnBackClickedView = null;
    ((TextView) etCityChangedView).removeTextChangedListener(etCityTextWatcher);
    etCityTextWatcher = null;
    etCityChangedView = null;
    lngCityClickedView.setOnClickListener(null);
    lngCityClickedView = null;
    tvLocationButtonClickedView.setOnClickListener(null);
    tvLocationButtonClickedView = null;
    layoutHistoryClickedView.setOnClickListener(null);
    layoutHistoryClickedView = null;
  }
}
