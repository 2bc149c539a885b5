/*
 * Shows a bottom-anchored activity styled as a dialog where the user edits the contact name, phone
 * and house number for one address stop passed in the launch intent. getIntentData reads the
 * address bean and options, and initView copies the bean into the views. When searching is
 * allowed, registerResult listens on RxBus under ADDRESS_RESULT, so an address picked on the
 * search screen replaces the bean and refills the views. Confirm writes the edited text back into
 * the bean, posts it on RxBus under the caller's result code and finishes. The contacts button
 * opens a picker, and onActivityResult puts the picked name and phone into the fields.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.TelBookUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

public class UserInformationDialog extends LiveDataActivity {
    /**
     * Intent extra holding the BaseAddressBean parcelable; without it getIntentData skips all
     * setup and the views keep their layout defaults.
     */
    public static final String KEY = "BASEADDRESS";
    /**
     * RxBus topic shared with the address search screen: layout_address passes it to that screen,
     * and registerResult subscribes to it for the reply.
     */
    private static final String ADDRESS_RESULT = "ADDRESS_RESULT";
    /**
     * Request code given to TelBookUtils.showcontacts and matched in onActivityResult; results
     * with any other request code are not handled here.
     */
    private static final int TO_TEL_BOOK_CODE = 48;
    public static final String CAN_TO_SEARCH = "CAN_TO_SEARCH";
    public static final String KEY_OF_IS_AUTO_INPUT_PHONE = "KEY_OF_IS_AUTO_INPUT_PHONE";
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_input_addr)
    EditText etInputAddr;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.img_to_address)
    ImageView imgToAddress;
    private BaseAddressBean tempBaseAddressBean;
    /**
     * RxBus topic the confirmed bean is posted to, read from the RESULT_CODE_KEY extra.
     */
    private String resultCode;
    /**
     * Decides three things together: whether the bus subscription is made, whether the arrow icon
     * shows, and whether tapping the address row opens search or closes the dialog.
     */
    private boolean canToSearch;
    private boolean isAutoInputPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colour integer has zero alpha, so the window background is fully transparent and
        // only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Full width, content height and bottom gravity make the activity sit like a bottom sheet;
        // touching outside finishes it just as the close button does.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        getIntentData(getIntent());
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_information;
    }

    private void getIntentData(Intent intent) {
        // Both the extras and the parcelable must be present before any field is read or initView
        // is called.
        if (getIntent().getExtras() != null && getIntent().getParcelableExtra(KEY) != null) {
            tempBaseAddressBean = intent.getParcelableExtra(KEY);
            resultCode = intent.getExtras().getString("RESULT_CODE_KEY", "");
            canToSearch = intent.getBooleanExtra(CAN_TO_SEARCH, false);
            this.isAutoInputPhone = intent.getBooleanExtra(KEY_OF_IS_AUTO_INPUT_PHONE, true);
            // initView dereferences the bean, so a null bean finishes before it runs.
            if (tempBaseAddressBean == null) {
                finish();
                return;
            }
            initView();
            // Only in search mode can the user reach the search screen that posts to
            // ADDRESS_RESULT, so only then is the subscription needed.
            if (canToSearch)
                registerResult();
        }

    }

    private void registerResult() {
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers on the
        // main thread, which onNext needs because it touches views.
        RxBus.getDefault().register(ADDRESS_RESULT, BaseAddressBean.class).as(RxLife.asOnMain(this)).subscribe(new DefaultSubscriber<BaseAddressBean>() {
            @Override
            public void onNext(BaseAddressBean baseAddressBean) {
                // The whole bean is replaced. Name and phone typed earlier survive only where the
                // new bean's values are empty, but the house number is always overwritten by
                // initView.
                tempBaseAddressBean = baseAddressBean;
                initView();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView() {

        // The waypoint type chooses the title: PATH_STAR gets the consignor title, while
        // PATH_CENTER and PATH_END share the consignee title. Any other type leaves both the title
        // and the phone field untouched.
        switch (tempBaseAddressBean.getWaypointsType()) {
            case PlaceType.PATH_STAR:
                tvTitle.setText(getResources().getString(R.string.title_consignor_msg));
                if (!TextUtils.isEmpty(tempBaseAddressBean.getLinkerPhone()))
                    etTel.setText(tempBaseAddressBean.getLinkerPhone());
                break;
            case PlaceType.PATH_CENTER:
            case PlaceType.PATH_END:
                tvTitle.setText(getResources().getString(R.string.title_consignee_msg));
                if (!TextUtils.isEmpty(tempBaseAddressBean.getLinkerPhone()))
                    etTel.setText(tempBaseAddressBean.getLinkerPhone());
                break;
        }
        // Name and phone are written only when the bean has a non-empty value, so otherwise the
        // text already in the field stays.
        if (!TextUtils.isEmpty(tempBaseAddressBean.getLinkerName()))
            etUser.setText(tempBaseAddressBean.getLinkerName());
        tvAddressDetail.setVisibility(View.VISIBLE);
        // Example: adName "Haidian" and address "X Road" give "Haidian-X Road"; with an empty
        // adName only "X Road" is shown.
        tvAddressDetail.setText((TextUtils.isEmpty(tempBaseAddressBean.getAdName()) ? "" : tempBaseAddressBean.getAdName() + "-") + tempBaseAddressBean.getAddress());

        etInputAddr.setText(tempBaseAddressBean.getHouseNumber());
        tvAddress.setText(tempBaseAddressBean.getUnitAddress());
        etInputAddr.setText(tempBaseAddressBean.getHouseNumber());

        // Without search, the address row gets a plain white background and no arrow, and tapping
        // it closes the dialog.
        if (!canToSearch) {
            tvAddress.setBackgroundResource(R.color.white);
            imgToAddress.setVisibility(View.GONE);
        } else {
            imgToAddress.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (anything but RESULT_OK) leaves the fields unchanged.
        if (requestCode == TO_TEL_BOOK_CODE) {
            if (resultCode == RESULT_OK) {
                String[] result = null;
                try {
                    // The name is read from index 0 and the phone from index 1, and the phone is
                    // passed through OtherUtils.StringFilter. A null result and a thrown exception
                    // both show the same error toast.
                    result = TelBookUtils.getContactPhone(data);
                    if (result != null) {
                        etUser.setText(result[0]);
                        etTel.setText(OtherUtils.StringFilter(result[1]));
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.open_tel_book_error));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getResources().getString(R.string.open_tel_book_error));
                }
            }

        }
    }

    @OnClick({R.id.btn_close, R.id.btn_confirm, R.id.btn_tel_book,R.id.layout_address})
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this view id, the click is dropped.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_confirm:
                // Confirming a PATH_STAR stop clears the static HomeActVM.isAutoInputPhone flag,
                // which is shared outside this dialog.
                if(tempBaseAddressBean.getWaypointsType()==PlaceType.PATH_STAR)
                    HomeActVM.isAutoInputPhone=false;
                // The edited text is copied into the bean before posting, so subscribers on
                // resultCode receive the user's values.
                setResltData();
                RxBus.getDefault().post(resultCode, tempBaseAddressBean);
                finish();
                break;
            case R.id.btn_tel_book:
                TelBookUtils.showcontacts(this, TO_TEL_BOOK_CODE);
                break;
            case R.id.layout_address:
                if (canToSearch){
                    // The dialog stays open; the chosen address comes back through the
                    // ADDRESS_RESULT subscription made in registerResult.
                    JumpUtils.toAddressSearchActivity(tempBaseAddressBean, true, false,false, ADDRESS_RESULT);
                }else{
                    finish();
                }

                break;
        }
    }

    /**
     * All three fields are copied exactly as typed, so an empty field clears the bean's previous
     * value.
     */
    private void setResltData() {
        tempBaseAddressBean.setLinkerName(etUser.getText().toString());
        tempBaseAddressBean.setLinkerPhone(etTel.getText().toString());
        tempBaseAddressBean.setHouseNumber(etInputAddr.getText().toString());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
