/*
 * Shows a city list from the view model, a letter index beside it that scrolls the list, a search
 * box whose matches appear in a second list, and a current-location entry filled from AMap
 * location callbacks. Every way of picking a city (list item, search result or the located city)
 * ends in setSelectCity. That method records the choice as history through the view model, posts
 * the city on RxBus under the tag taken from the intent extras, and finishes the screen. When the
 * intent sets canBack to false, back navigation is blocked until a city is picked, and the first
 * pick is stored as the register adcode if none is stored yet.
 */
package com.cn.rennorix.model.location;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.view.QuickIndexView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ItemCityBean;
import com.cn.rennorix.model.location.adapter.CityPickerAdapter;
import com.cn.rennorix.model.location.adapter.SearchCityAdapter;
import com.cn.rennorix.model.location.viewModel.CityPickerFragmentVM;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.LocationServiceUtil;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 城市选择
 */
public class CityPickerActivity extends LiveDataActivity<CityPickerFragmentVM> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_city)
    FileterEdittext etCity;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.lng_city)
    TextView lngCity;
    @BindView(R.id.tv_location_button)
    TextView tvLocationButton;
    @BindView(R.id.search_lay)
    ConstraintLayout searchLay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.my_list_view)
    QuickIndexView myListView;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.guide_center)
    Guideline guideCenter;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.layout_history)
    ConstraintLayout layoutHistory;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Adapter over the view model's full city list, with the location history passed in for the
     * optional head view.
     */
    private CityPickerAdapter adapter;
    /**
     * RxBus tag that the chosen city is posted under; it stays the empty string when the intent
     * has no extras.
     */
    private String resutTag = "";
    private LocationServiceUtil locationServiceUtil;
    /**
     * When false, a back press shows a toast instead of leaving, and setSelectCity may store the
     * register adcode.
     */
    private boolean canBack = true;
    /**
     * Null until the first successful location callback; while it is null, tapping the
     * located-city label does nothing and picked items keep their own coordinates.
     */
    private ItemCityBean locationCity;
    private SearchCityAdapter searchCityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // Runs first so that resutTag and canBack are set before any click or back press can read
        // them.
        getIntentTag();
        // Must come before initData, because the search observer registered there calls
        // searchCityAdapter, which is only created in initRecyclerView.
        initRecyclerView();
        initEvent();
        initView();
        initData();
        // Passing false means a permanently denied permission fails quietly here; the settings
        // dialog is shown only when the user taps relocation.
        getLocation(false);
        // The loaded cities reach the screen through the getAllCityLiveData observer set up in
        // initRecyclerView.
        mViewModel.requestCityList();
    }

    private void getIntentTag() {
        if (getIntent().getExtras() != null) {
            resutTag = getIntent().getExtras().getString("TAG", "");
            canBack = getIntent().getExtras().getBoolean("canBack", true);
        }
    }

    /**
     * Reuses one LocationServiceUtil for the activity's lifetime, so a relocation tap starts
     * another request on the same instance.
     */
    private void getLocation(boolean isClick) {
        if (locationServiceUtil == null) {
            locationServiceUtil = new LocationServiceUtil();
        }
        // Both labels show the locating text until the listener or the denial callback replaces
        // it.
        lngCity.setText(ResourcesUtils.getString(R.string.locating));
        tvLocationButton.setText(ResourcesUtils.getString(R.string.locating));
        locationServiceUtil.starLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An AMap error code of 0 means success: the adcode, city name and coordinates are
                // copied into a new locationCity. On failure, any earlier successful result in
                // locationCity is kept.
                if (location.getErrorCode() == 0) {
                    locationCity = new ItemCityBean();
                    locationCity.setAdcode(location.getAdCode());
                    locationCity.setName(location.getCity());
                    locationCity.setLat(new BigDecimal(location.getLatitude()));
                    locationCity.setLng(new BigDecimal(location.getLongitude()));
                    lngCity.setText(location.getCity());
                    tvLocationButton.setText(ResourcesUtils.getString(R.string.relocation));
                } else {
                    lngCity.setText(ResourcesUtils.getString(R.string.location_error));
                    tvLocationButton.setText(ResourcesUtils.getString(R.string.relocation));
                }

            }
        }, true, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                lngCity.setText(ResourcesUtils.getString(R.string.location_error));
                tvLocationButton.setText(ResourcesUtils.getString(R.string.relocation));
                // The dialog appears only for a user-triggered request, and only when at least one
                // permission is denied forever.
                if (isClick && permissionsDeniedForever.size() > 0) {
                    PermissionTipsUtils.showDialog(CityPickerActivity.this, PermissionTipsUtils.transformText(permissionsDeniedForever), null);
                }
            }
        });
    }

    private void initData() {
        // The new list passed in is not handed to the adapter; only notifyDataSetChanged is
        // called. Results therefore show only if the adapter holds the same list object that the
        // view model fills.
        mViewModel.getSearchCityLiveData().observe(this, new Observer<List<ItemCityBean>>() {
            @Override
            public void onChanged(List<ItemCityBean> itemCityBeans) {
                searchCityAdapter.notifyDataSetChanged();
                // An empty result shows the empty-state image in place of the list.
                if (searchCityAdapter.getDatas().size() == 0) {
                    imgEmpty.setVisibility(View.VISIBLE);
                } else {
                    imgEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationServiceUtil is created by the getLocation call that onCreate always makes, so it
        // is set by the time the activity is destroyed.
        locationServiceUtil.stopLocation();
        locationServiceUtil.destory();
    }

    @Override
    protected CityPickerFragmentVM getViewModel() {
        // ViewModelProviders returns the activity-scoped instance, so the getViewModel call in
        // afterTextChanged reaches the same view model.
        return ViewModelProviders.of(this).get(CityPickerFragmentVM.class);
    }

    private void initView() {
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        tvLocationButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvLocationButton.getPaint().setAntiAlias(true);//抗锯齿
    }

    @OnTextChanged(value = R.id.et_city, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Empty text hides the search overlay without querying; any other text shows the overlay
        // and queries by that text.
        String textCity = editable.toString();
        if (StringUtils.isEmpty(textCity)) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            // Matches come back through the search LiveData observed in initData.
            getViewModel().queryCity(textCity);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the view model's own lists, so later changes to them appear after a
        // notifyDataSetChanged.
        adapter = new CityPickerAdapter(this, R.layout.item_city, mViewModel.getAllCityList(), mViewModel.getLocHistoryList());
        recyclerView.setAdapter(adapter);
        // The head view is added only if history exists when the screen is built; history added
        // later in this session does not add it.
        if (mViewModel.getLocHistoryList().size() > 0) {
            adapter.addHeadView(R.layout.layout_head);//添加头布局
        }
        adapter.setCityChooseClicked(new CityPickerAdapter.CityChooseClicked() {
            @Override
            public void onClicked(ItemCityBean itemCityBean) {
                // When the picked city has the same city code as the located city (both derived
                // from adcodes), the device coordinates are copied onto the picked item before it
                // is returned.
                if (locationCity != null && OtherUtils.adcodeToCityCode(locationCity.getAdcode()).equals(OtherUtils.adcodeToCityCode(itemCityBean.getAdcode()))) {
                    itemCityBean.setLat(locationCity.getLat());
                    itemCityBean.setLng(locationCity.getLng());
                }
                setSelectCity(itemCityBean);
            }
        });


        // Built on the current value of the search LiveData, which the search observer relies on
        // being the list the view model updates.
        searchCityAdapter = new SearchCityAdapter(this, R.layout.layout_city_right, mViewModel.getSearchCityLiveData().getValue());
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchCityAdapter);
        searchCityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The search list has no head view, so the adapter position indexes getDatas
                // directly.
                ItemCityBean cityInfoBean = searchCityAdapter.getDatas().get(position);
                if (locationCity != null && OtherUtils.adcodeToCityCode(locationCity.getAdcode()).equals(OtherUtils.adcodeToCityCode(cityInfoBean.getAdcode()))) {
                    cityInfoBean.setLat(locationCity.getLat());
                    cityInfoBean.setLng(locationCity.getLng());
                }
                setSelectCity(cityInfoBean);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mViewModel.getAllCityLiveData().observe(this, new androidx.lifecycle.Observer<List<ItemCityBean>>() {
            @Override
            public void onChanged(List<ItemCityBean> itemCityBeans) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        if (canBack) {
            super.onBackPressedSupport();
        } else {
            showToast(ResourcesUtils.getString(R.string.place_select_city));
        }
    }

    private void setSelectCity(ItemCityBean itemCityBean) {

        // Only in the no-back mode, and only while no register adcode is stored, so later picks
        // never overwrite the first one.
        if (!canBack && TextUtils.isEmpty(SpKeyConfig.getRegisterAdcode())) {
            SpKeyConfig.putRegisterAdcode(itemCityBean.getAdcode());
        }
        // History is added and the result posted before finish, so subscribers on resutTag get the
        // city as the screen closes.
        mViewModel.addHistory(itemCityBean);
        RxBus.getDefault().post(resutTag, itemCityBean);
        finish();
    }

    private void initEvent() {
        myListView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChange(String s) {
                // The "#" entry scrolls to the very top, head view included, without searching.
                if (s.equals("#")) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                }
                // Scans for the first city whose title equals the tapped letter and stops at the
                // first match.
                List<ItemCityBean> cityBeans = adapter.getDatas();
                if (cityBeans == null || cityBeans.size() <= 0) {
                    return;
                }
                for (int i = 0; i < cityBeans.size(); i++) {
                    ItemCityBean cityBean = cityBeans.get(i);
                    String title = cityBean.getTitle();
                    if (title.equals(s)) {
                        // Adapter positions count the head views, so the data index is shifted by
                        // them: with one head view, a match at index 5 scrolls to position 6.
                        recyclerView.scrollToPosition(i + adapter.getHeadViewCount());
                        break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_location_button, R.id.lng_city, R.id.layout_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressedSupport();
                break;
            case R.id.lng_city:
                // Ignored while locating is still pending or has never succeeded.
                if (locationCity != null)
                    setSelectCity(locationCity);
                break;
            case R.id.tv_location_button:
                // true lets the permission settings dialog show if access is denied forever.
                getLocation(true);
                break;
            case R.id.layout_history:
                closeHistoryList();
                break;
        }
    }

    private void closeHistoryList() {
        // The keyboard is hidden only when it is showing.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(etCity);
        }
        layoutHistory.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged with empty text, which hides the overlay again
        // and skips the query.
        etCity.setText("");
    }
}
