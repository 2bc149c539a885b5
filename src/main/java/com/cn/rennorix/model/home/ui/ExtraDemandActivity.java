/*
 * Lets the user edit an order's extra demands (goods categories, other services, photos and a
 * remark) and posts the result back over RxBus. onCreate builds the title bar and four lists whose
 * adapters wrap lists held by ExtraDemandVM. It then copies any ExtraDemandBean passed in the
 * intent into the view model and the remark field, and requests remark history and the goods list.
 * Taps change the shared view-model items in place and redraw, and LiveData observers redraw after
 * the view model publishes changes. Saving copies the view model's selections into the bean, posts
 * it under EXTRA_DEMAND_RESULT_CODE and finishes.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.photo.ImageGetDialog;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.home.adapter.ExtraHistoryAdapter;
import com.cn.rennorix.model.home.adapter.GoodsCategoryAdapter;
import com.cn.rennorix.model.home.adapter.OtherServiceAdapter;
import com.cn.rennorix.model.home.viewmodel.ExtraDemandVM;
import com.cn.rennorix.model.location.adapter.AddOrShowPhotoAdapter;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.ExtraDemandBean;
import com.cn.evsadex.bean.GoodsCategoryBean;
import com.cn.evsadex.bean.OtherServiceModel;
import com.cn.evsadex.bean.RemarkHistoryBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ExtraDemandActivity extends LiveDataActivity<ExtraDemandVM> {
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_demand)
    RecyclerView rvDemand;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindString(R.string.save)
    String save;
    @BindView(R.id.ns_extra_demand)
    NestedScrollView nsExtraDemand;
    @BindView(R.id.line_shadow)
    View lineShadow;
    /**
     * Bean received under the "EXTRA_DEMAND" extra and filled and posted on save. It stays null
     * when no extra was passed, until toResult creates one.
     */
    private ExtraDemandBean extraDemandBean;
    /**
     * Shows the shadow line only while the scroll view is away from its top: scrollY 0 hides it
     * and scrollY 1 shows it.
     */
    private ViewTreeObserver.OnScrollChangedListener changedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (nsExtraDemand.getScrollY() > 0)
                lineShadow.setVisibility(View.VISIBLE);
            else
                lineShadow.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extra_demand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // getIntentTag writes into etRemark, so the views and lists are set up before it runs.
        iniView();
        initRecyclerView();
        getIntentTag();
        mViewModel.requestHistory();
        mViewModel.requestGoodsList();
        // When the soft keyboard opens (height above zero), a large downward fling carries the
        // scroll view toward its end.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    nsExtraDemand.fling(40000);
                }
            }
        });
    }

    /**
     * The back icon finishes without posting, so edits are dropped; only the right-hand save
     * action goes through toResult.
     */
    private void iniView() {
        baseTitlebar.setTitleText(R.string.extra_demand_title);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitlebar.setRightOfTv(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                toResult();
            }
        });
        // Registered on the decor view's tree observer and removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(changedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in iniView so the observer no longer calls into this
        // activity's views.
        getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(changedListener);
    }

    /**
     * Restores a previously saved demand: the remark goes into the edit text, and the services,
     * photos and categories go to the view model. Without the extra nothing is restored and
     * extraDemandBean stays null.
     */
    private void getIntentTag() {
        if (getIntent().getParcelableExtra("EXTRA_DEMAND") != null) {
            extraDemandBean = getIntent().getParcelableExtra("EXTRA_DEMAND");
            if (extraDemandBean != null) {
                etRemark.setText(extraDemandBean.getRemark());
                getViewModel().initOtherSevice(extraDemandBean.getOtherService());
                getViewModel().initPhotos(extraDemandBean.getOrderImg());
                getViewModel().initGoodsGategory(extraDemandBean.getGoodsGategory());
            }
        }
    }

    @Override
    protected ExtraDemandVM getViewModel() {
        // ViewModelProviders returns the same ExtraDemandVM for this activity on every call, so
        // repeated getViewModel() calls do not create new instances.
        return ViewModelProviders.of(this).get(ExtraDemandVM.class);
    }

    @OnTextChanged(value = R.id.et_remark, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Recounts on every edit, e.g. 12 characters show "(12/200)"; the count is display only
        // and nothing here stops input past 200.
        tvNumber.setText("(" + etRemark.getText().toString().length() + "/200)");
    }

    private void initRecyclerView() {
        initGoodsCategroy();
        initOthseService();
        initPhotos();
        initHistory();
    }

    /**
     * Categories are laid out four per row, and a tap toggles only that item's selection, so
     * several can be selected at once before the whole list is redrawn.
     */
    private void initGoodsCategroy() {
        GoodsCategoryAdapter goodsCategoryAdapter = new GoodsCategoryAdapter(this, R.layout.item_extea_category, mViewModel.getGoodsGategoryList());
        rvCategory.setAdapter(goodsCategoryAdapter);
        rvCategory.setLayoutManager(new GridLayoutManager(this, 4));
        // Nested scrolling is off so the outer NestedScrollView does the scrolling.
        rvCategory.setNestedScrollingEnabled(false);
        goodsCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsCategoryBean goodsCategoryBean = goodsCategoryAdapter.getDatas().get(position);
                goodsCategoryBean.setSelect(!goodsCategoryBean.isSelect());
                goodsCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeGoodsCategory();
    }

    private void observeGoodsCategory() {
        mViewModel.getGoodsGategoryLiveData().observe(this, new Observer<List<GoodsCategoryBean>>() {
            @Override
            public void onChanged(List<GoodsCategoryBean> goodsCategoryBeans) {
                // The posted list is ignored; the redraw reads the adapter's own list, so new data
                // shows only if it is in the list the adapter was given.
                rvCategory.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Services are laid out four per row; a tap toggles the item and then applies the exclusion
     * rule below.
     */
    private void initOthseService() {
        OtherServiceAdapter otherServiceAdapter = new OtherServiceAdapter(this, R.layout.item_extea_demand, mViewModel.getOtherServiceList());
        rvDemand.setNestedScrollingEnabled(false);
        rvDemand.setAdapter(otherServiceAdapter);
        rvDemand.setLayoutManager(new GridLayoutManager(this, 4));
        otherServiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                List<OtherServiceModel> datas = otherServiceAdapter.getDatas();
                OtherServiceModel otherServiceModel = datas.get(position);
                otherServiceModel.setSelect(!otherServiceModel.isSelect());
                // other_service_2 and other_service_3 exclude each other: selecting one clears the
                // first item named as the other. For example, tapping 2 while 3 is selected leaves
                // only 2 selected. Deselecting either leaves the other unchanged.
                if (ResourcesUtils.getString(R.string.other_service_2).equals(otherServiceModel.getName()) && otherServiceModel.isSelect())
                    for (int j = 0; j < datas.size(); j++) {
                        if (ResourcesUtils.getString(R.string.other_service_3).equals(datas.get(j).getName())) {
                            datas.get(j).setSelect(false);
                            break;
                        }
                    }
                if (ResourcesUtils.getString(R.string.other_service_3).equals(otherServiceModel.getName()) && otherServiceModel.isSelect())
                    for (int j = 0; j < datas.size(); j++) {
                        if (ResourcesUtils.getString(R.string.other_service_2).equals(datas.get(j).getName())) {
                            datas.get(j).setSelect(false);
                            break;
                        }
                    }


                otherServiceAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeOthserService();
    }

    private void observeOthserService() {
        mViewModel.getOtherServiceLiveData().observe(this, new Observer<List<OtherServiceModel>>() {
            @Override
            public void onChanged(List<OtherServiceModel> otherServiceModels) {
                rvDemand.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void initPhotos() {
        AddOrShowPhotoAdapter photoAdapter = new AddOrShowPhotoAdapter(this, getViewModel().getPhotosList());
        rvPhoto.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhoto.setLayoutManager(linearLayoutManager);
        rvPhoto.setAdapter(photoAdapter);
        // Passes a maximum of 2 and editor mode to the adapter.
        photoAdapter.setMaxSize(2);
        photoAdapter.setEditor(true);
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns early when ClickUtils.check reports true for this view id.
                if (ClickUtils.check(view.getId())) return;
                String filePath = photoAdapter.getDatas().get(position);
                // An empty path marks the add slot and opens the picker for the count the adapter
                // reports as unselected; any other path opens the full-size preview.
                if (TextUtils.isEmpty(filePath))
                    showGetPhotoDialog(photoAdapter.getUnSelectNum());
                else
                    JumpUtils.toBigPhoteAct(filePath);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observePhotos();
    }

    private void observePhotos() {
        mViewModel.getGoodsPhotoLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                rvPhoto.getAdapter().notifyDataSetChanged();
            }
        });
    }


    /**
     * Current RxBus subscription for picker results, replaced each time the picker opens.
     */
    private Disposable disposable;
    /**
     * Key shared with ImageGetDialog so its result reaches the subscription made in
     * showGetPhotoDialog.
     */
    private final String RESULT_CODE = "EXTRA_TO_IMG_GET_RESULT_CODE";

    private void showGetPhotoDialog(int maxNum) {
        // Drops the previous subscription first, so only one subscription from this activity
        // listens on RESULT_CODE.
        if (disposable != null)
            RxBus.getDefault().unregister(disposable);
        // RxLife.asOnMain delivers on the main thread and ties the subscription to this activity's
        // lifecycle; every path in each result goes to photoUpload.
        disposable = RxBus.getDefault().register(RESULT_CODE, ImageGetDialog.ImgSelectResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ImageGetDialog.ImgSelectResult>() {
                    @Override
                    public void accept(ImageGetDialog.ImgSelectResult result) throws Exception {
                        getViewModel().photoUpload(result.getAllPaths());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // The subscription is made before the dialog opens, so its result has a listener when
        // posted.
        ImageGetDialog.toImageGetDialog(RESULT_CODE, maxNum);
    }

    private void initHistory() {
        ExtraHistoryAdapter extraHistoryAdapter = new ExtraHistoryAdapter(this, R.layout.item_extea_history, getViewModel().getHistory());
        // Flexbox wraps history items into rows, and vertical scrolling is disabled so the list
        // lays out at full height inside the scroll view.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvHistory.setLayoutManager(flexboxLayoutManager);
        rvHistory.setNestedScrollingEnabled(false);
        rvHistory.setAdapter(extraHistoryAdapter);
        extraHistoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Appends the item's content with no separator, e.g. "abc" plus "def" gives
                // "abcdef", and moves the cursor to the end (index 6); the length check skips
                // setSelection on empty text.
                etRemark.setText(etRemark.getText().toString() + extraHistoryAdapter.getDatas().get(position).getContent());
                if (etRemark.getText().toString().length() > 0)
                    etRemark.setSelection(etRemark.getText().toString().length());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeHistory();
    }

    private void observeHistory() {
        mViewModel.getRemarkHistoryLiveData().observe(this, new Observer<List<RemarkHistoryBean>>() {
            @Override
            public void onChanged(List<RemarkHistoryBean> remarkHistoryBeans) {
                rvHistory.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates an empty bean when none came in, fills it, and posts it under
     * EXTRA_DEMAND_RESULT_CODE to whichever screen subscribed before closing. Filling must come
     * before post, since receivers get this same object.
     */
    private void toResult() {
        if (extraDemandBean == null) extraDemandBean = new ExtraDemandBean();
        setOtherService();
        RxBus.getDefault().post(ExtraDemandBean.EXTRA_DEMAND_RESULT_CODE, extraDemandBean);
        finish();
    }

    private void setOtherService() {
        // The view model writes the selected services and categories into the bean, while the
        // photo list and the current remark text are set directly.
        mViewModel.getOtherServiceOfResult(extraDemandBean);
        mViewModel.getGoodsCategoryResult(extraDemandBean);
        extraDemandBean.setOrderImg(mViewModel.getPhotosList());
        extraDemandBean.setRemark(etRemark.getText().toString());
    }


}
