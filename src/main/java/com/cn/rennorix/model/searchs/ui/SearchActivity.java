/*
 * An address search screen for a start point or destination. It reads a parcelable address bean
 * and option flags from the intent extras, and it finishes at once if the bean is missing.
 * Otherwise it places an InputSearchFragment in the frame, wires the title bar, and observes
 * LiveData on a SearchActivityVM that the fragments share through activity scope. Typed text is
 * trimmed and passed to searchKey. When the view model publishes a selected address, the activity
 * either opens a user-information dialog and waits for an RxBus event under the result code, or
 * posts the address under that code and finishes.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.InputSearchTitleBar;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

/**
 * mViewModel, used throughout, is supplied by the LiveDataActivity base, typed here as
 * SearchActivityVM.
 */
public class SearchActivity extends LiveDataActivity<SearchActivityVM> {
    //出发地/目的地 活动搜索
    public static final String KEY_OF_BEAN = "KEY_OF_BEAN";
    /**
     * Read with a default of false and passed to initData as the has-default-address flag, which
     * ViewPageFragment later reads to decide whether a common-address tab appears.
     */
    public static final String KEY_OF_HAS_DEFAULT = "KEY_OF_HAS_DEFAULT";
    /**
     * Read with a default of true. When the extra is absent, a selected address goes through the
     * confirmation dialog instead of being posted directly.
     */
    public static final String KEY_OF_IS_SHOW_DIALOG = "KEY_OF_IS_SHOW_DIALOG";
    /**
     * Read with a default of true and only forwarded to the user-information dialog jump.
     */
    public static final String KEY_OF_IS_AUTO_INPUT_PHONE = "KEY_OF_IS_AUTO_INPUT_PHONE";
    @BindString(R.string.default_address)
    String defaultCityStr;
    @BindView(R.id.input_search_titlebar)
    InputSearchTitleBar inputSearchTitlebar;
    private boolean isShowDialog;
    private boolean isAutoInputPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchActivityVM getViewModel() {
        // Scoping to the activity gives the same instance that SearchListFragment and
        // ViewPageFragment get with ViewModelProviders.of(getActivity()), so they all share search
        // state.
        return ViewModelProviders.of(this).get(SearchActivityVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatueBar();
        // Can call finish(), so nothing after super.onCreate may assume fragments or observers are
        // set up.
        getIntentData();
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        // The bundle and the bean are both required. Without either, no fragment, title bar
        // listener or observer is set up and the activity just finishes.
        if (extras != null && extras.getParcelable(KEY_OF_BEAN) != null) {
            BaseAddressBean baseAddressBean = extras.getParcelable(KEY_OF_BEAN);
            boolean hasDefaultAddress = extras.getBoolean(KEY_OF_HAS_DEFAULT);
            isShowDialog = extras.getBoolean(KEY_OF_IS_SHOW_DIALOG, true);
            isAutoInputPhone = extras.getBoolean(KEY_OF_IS_AUTO_INPUT_PHONE, true);
            // The result code defaults to an empty string. It later serves as the RxBus key in
            // both branches of showConfirmDialog.
            String resultCode = extras.getString("RESULT_CODE_KEY", "");
            // The root is loaded only while no InputSearchFragment is found. Otherwise the existing
            // InputSearchFragment is shown, so no second root is added.
            if (findFragment(InputSearchFragment.class) == null) {
                loadRootFragment(R.id.frame_of_search, new InputSearchFragment());
            } else {
                showHideFragment(findFragment(InputSearchFragment.class));
            }

            // The title bar and all observers are set up before initData hands the bean, the
            // default flag and the result code to the shared view model.
            initTitleBar();
            observeIsToMap();
            observeResetEdit();
            observeSelectAddress();
            mViewModel.initData(baseAddressBean, hasDefaultAddress, resultCode);

        } else {
            finish();
        }
    }

    private void initTitleBar() {
        inputSearchTitlebar.addEdittextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.editClick();
            }
        });
        inputSearchTitlebar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        // The city observer is attached from here, so it exists only on the branch where the bean
        // was present.
        observeNowCity();

    }

    private void observeNowCity() {
        mViewModel.getNowCityLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each emitted city name enables city selection, shows the name, and sets a
                // listener that opens city selection with the tag SEARCH_TO_CITY_SELECT.
                inputSearchTitlebar.setCanToCitySelect(true);
                inputSearchTitlebar.setNowCity(s);
                inputSearchTitlebar.setCityListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.toCitySelectActivity("SEARCH_TO_CITY_SELECT", true);
                    }
                });
            }
        });
    }

    private void observeIsToMap() {
        mViewModel.getToMapSearchLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTo) {
                // Only a true value acts: MapSearchFragment is pushed on top of the current
                // fragment, then the view model is asked to reset the edit field.
                if (isTo) {
                    start(new MapSearchFragment());
                    mViewModel.resetEdit();
                }
            }
        });
    }

    private void observeResetEdit() {
        mViewModel.getResetEditLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeed) {
                if (isNeed) {
                    // A true value clears the title bar's input through its resetEidt method.
                    inputSearchTitlebar.resetEidt();
                }
            }
        });
    }

    private void observeSelectAddress() {
        mViewModel.getSelectAddressLiveData().observe(this, new Observer<BaseAddressBean>() {
            @Override
            public void onChanged(BaseAddressBean baseAddressBean) {
                // The emitted bean is not read. The check uses the view model's stored bean, so
                // the confirmation path runs only while that bean is non-null.
                if (mViewModel.getBaseAddressBean() != null) {
                    showConfirmDialog();
                }

            }
        });

    }

    /**
     * 展示弹窗,并且监听事件
     */
    private void showConfirmDialog() {
        // The soft keyboard is hidden before either branch, so it does not stay over the dialog or
        // the next screen.
        KeyboardUtils.hideSoftInput(this);
        if (isShowDialog) {
            // The subscription is made before the dialog is launched, so an address posted under
            // the same result code is not missed. RxLife ties it to this activity's lifecycle.
            RxBus.getDefault().register(mViewModel.getResultCode(), BaseAddressBean.class)
                    .as(RxLife.as(this))
                    .subscribe(new DefaultSubscriber<BaseAddressBean>() {
                        @Override
                        public void onNext(BaseAddressBean baseAddressBean) {
                            if (baseAddressBean != null) {
                                // Any non-null address posted back from the dialog ends the search
                                // screen. A null one leaves it open.
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // Passes the stored bean, a fixed false, the auto-input-phone flag and the result code
            // to the dialog.
            JumpUtils.toUserInformationDialog(mViewModel.getBaseAddressBean(), false, isAutoInputPhone, mViewModel.getResultCode());
        } else {
            // Without a dialog, the stored bean is posted under the result code and the screen
            // closes at once.
            RxBus.getDefault().post(mViewModel.getResultCode(), mViewModel.getBaseAddressBean());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs after every edit of et_input_address, through the watcher installed by
     * SearchActivity_ViewBinding.
     */
    @OnTextChanged(value = R.id.et_input_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputTextChange(Editable editable) {
        // For example, "   " has length 3 but trims to length 0, so searchKey("") is sent; " abc "
        // sends "abc".
        if (editable.length() == 0 || editable.toString().trim().length() == 0) {
            //防止直接复制空白
            mViewModel.searchKey("");
        } else {
            mViewModel.searchKey(editable.toString().trim());
        }

    }


}
