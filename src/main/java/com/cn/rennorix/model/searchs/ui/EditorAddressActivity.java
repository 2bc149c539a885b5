/*
 * Lets the user create or edit one saved address and then save or delete it through the view
 * model. The intent must carry extras; a missing bean inside them means add mode, with an empty
 * bean. Form fields are rendered from the view model's LiveData, and before a search or a save the
 * current input is copied back into the bean. A successful save closes the screen and posts the
 * bus event that refreshes the saved-address list. A contact picked from the phone book fills the
 * name and phone fields.
 */
package com.cn.rennorix.model.searchs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.viewmodel.EditorAddressFragemtVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.utils.TelBookUtils;
import com.cn.evsadex.widget.BaseTitleBar;

/**
 * 常用地址编辑界面
 */
public class EditorAddressActivity extends LiveDataActivity<EditorAddressFragemtVM> {


    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_input_addr)
    EditText etInputAddr;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tool_switch)
    SwitchCompat toolSwitch;
    @BindView(R.id.btn_tel_book)
    LinearLayout btnTelBook;

    @BindString(R.string.add_address_title)
    String addAddressTitle;

    @BindString(R.string.editor_address_title)
    String editorAddressTitle;

    @BindString(R.string.remove_address)
    String rmoveAddressStr;


    @BindString(R.string.error_no_latlng)
    String noLatlngStr;

    //intent传递bean的key-value对
    public final static String KEY_OF_BEAN = "KEY_OF_BEAN";
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int TO_TEL_BOOK_CODE = 0x30;


    @Override
    protected EditorAddressFragemtVM getViewModel() {
        return ViewModelProviders.of(this).get(EditorAddressFragemtVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // Runs after super.onCreate, so the bound views and view model exist before any data is
        // pushed.
        getIntentData();
    }

    private void getIntentData() {
        //跳转该页面，必须传递数据，否则finish当前页面；
        // 若没有传递的话，再构建一个DefaultAddressBean，有可能是添加按钮跳转过来的界面
        if (getIntent().getExtras() != null) {
            // Observers are attached before the view model is seeded, so the bean set below
            // reaches the form.
            observeAddress();
            observeAddOrModifySucess();
            DefaultAddressBean bean = getIntent().getExtras().getParcelable(KEY_OF_BEAN);
            // Extras without a bean mean the add button opened this screen: the activity starts
            // from a blank bean and switches the view model to add mode.
            if (bean == null) {
                bean = new DefaultAddressBean();
                mViewModel.setAdd(true);
            }
            //初始化VM里的相关数据
            mViewModel.updateDefaultAddress(bean);
            //初始化TitleBar
            initTitleBar();

        } else {
            // With no extras at all, the screen shows an error and closes without ever observing
            // anything.
            showToast(ResourcesUtils.getString(R.string.msg_error));
            finish();
        }

    }


    /**
     * 监听默认地址的数据变化
     */
    private void observeAddress() {
        //监听默认地址的数据变化
        mViewModel.getAddressLiveData().observe(this, new Observer<DefaultAddressBean>() {
            /**
             * 方法里做页面数据的处理
             * @param defaultAddressBean
             */
            @Override
            public void onChanged(@Nullable DefaultAddressBean defaultAddressBean) {
                //将默认地址的数据渲染到页面上
                etNote.setText(defaultAddressBean.getAddressRemarkName());
                // The unit text is display only here; it changes only through the address search
                // launched from this view.
                tvAddress.setText(defaultAddressBean.getUnitAddress());
                etInputAddr.setText(defaultAddressBean.getHouseNumber());
                etTel.setText(defaultAddressBean.getContactPhone());
                etUser.setText(defaultAddressBean.getContactName());
                toolSwitch.setChecked(defaultAddressBean.isDefault());

                // With no address the detail view is hidden. Otherwise district "A" and address
                // "B" give "A-B", and an empty district gives just "B".
                if (TextUtils.isEmpty(defaultAddressBean.getAddress())) {
                    tvAddressDetail.setVisibility(View.GONE);
                } else {
                    tvAddressDetail.setVisibility(View.VISIBLE);
                    tvAddressDetail.setText(
                            (TextUtils.isEmpty(defaultAddressBean.getDistrictName()) ? "" : defaultAddressBean
                                    .getDistrictName() + "-")
                                    + defaultAddressBean.getAddress());
                }
            }
        });
    }

    /**
     * 监听添加或修改地址请求成功与否
     */
    private void observeAddOrModifySucess() {
        mViewModel.getAddOrEditorSucessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    // Posting after finish still works, because the bus event is handled by the
                    // list fragment, not by this activity.
                    finish();
                    RxBus.getDefault().post(DefaultAddressFragment.UPDATE_DEFAULT_LIST_TAG, true);
                }
            }
        });
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Add mode has no delete action, so the right-hand text is hidden.
        if (mViewModel.isAdd()) {
            baseTitlebar.setTitleText(addAddressTitle);
            baseTitlebar.setHiddenRightTv();
        } else {
            baseTitlebar.setTitleText(editorAddressTitle);
            //点击后弹出dialog，是否真的删除该地址
            baseTitlebar.setRightOfTv(rmoveAddressStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button confirms; deletion runs only from that button, and cancel
                    // just closes the dialog.
                    initPromptDialog().setTitle(R.string.confirm_remove_default_address_title)
                            .setValue(R.string.confirm_remove_default_address)
                            .setLeft(R.string.confirm_remove)
                            .setRight(R.string.cancel_remove)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击后，调用删除接口
                                    mViewModel.removeDefaultAddress();
                                }
                            }).show();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_address;
    }

    @OnClick({R.id.tv_address, R.id.tv_button, R.id.btn_tel_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                //跳转到地址搜索界面，传递页面数据baseAddressBean
                updateVmData();
                // The form is saved first so typed input survives the search screen; the view
                // model's base address bean is passed on with three false flags and a result tag
                // string.
                JumpUtils.toAddressSearchActivity(mViewModel
                        .getBaseAddressBean(), false, false, false, "TO_SEARCH_RESULT_CODE");
                break;
            case R.id.tv_button:
                // Saves the current input first, so the check and the request use the latest field
                // values.
                updateVmData();
                // A bean the view model reports as void is not sent; the noLatlngStr message is
                // shown instead.
                if (mViewModel.getDefaultAddress().isVoid()) {
                    showToast(noLatlngStr);
                } else if (mViewModel.isAdd()) {
                    mViewModel.addDefaultAddress();
                } else {
                    mViewModel.modifyDefaultAddress();
                }
                break;
            case R.id.btn_tel_book:
                // A quick repeated tap is ignored, so the contact picker doesn't open twice.
                if (ClickUtils.check(view.getId())) return;
                TelBookUtils.showcontacts(this, TO_TEL_BOOK_CODE);
                break;
            default:
                break;

        }

    }

    /**
     * 更新VM里的数据
     */
    private void updateVmData() {
        // Edits the view model's bean in place before passing it back to the view model.
        DefaultAddressBean defaultAddress = mViewModel.getDefaultAddress();

        defaultAddress.setHouseNumber(etInputAddr.getText().toString().trim());
        defaultAddress.setContactPhone(etTel.getText().toString().trim());
        defaultAddress.setContactName(etUser.getText().toString().trim());
        String noteStr = etNote.getText().toString().trim();
        // An empty remark is stored as the common address string, the same text the list shows for
        // a blank remark.
        defaultAddress.setAddressRemarkName(TextUtils.isEmpty(noteStr) ? ResourcesUtils
                .getString(R.string.common_address) : noteStr);
        defaultAddress.setDefault(toolSwitch.isChecked());
        mViewModel.updateDefaultAddress(defaultAddress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled picks, are ignored here.
        if (requestCode == TO_TEL_BOOK_CODE && resultCode == RESULT_OK) {
            try {
                String[] contacts = TelBookUtils.getContactPhone(data);
                if (contacts != null) {
                    // Index 0 holds the name and index 1 the phone, which is filtered before
                    // display. A null array, or any exception while reading the result, shows the
                    // same phone-book error toast.
                    etUser.setText(contacts[0]);
                    etTel.setText(OtherUtils.StringFilter(contacts[1]));
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.open_tel_book_error));
                }
            } catch (Exception e) {
                ToastUtils.showToast(getResources().getString(R.string.open_tel_book_error));
            }
        }
    }
}
