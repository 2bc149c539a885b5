/*
 * Invoice application form for the order ids passed in the intent under KEY. It observes
 * InvoiceApplyVM's invoice info and then fills in the tax point, content and amounts, and defaults
 * the invoice type to company. The submit button stays enabled only while the required fields for
 * the selected type are filled. selectInvoiceType is shared by initButton, checkConfirm and
 * showPayDialog. Submitting packs the buyer details as JSON into a PayChooseBean that charges the
 * tax amount, then opens the payment screen.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.InvoicePayOtherInfo;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.model.center.viewModel.InvoiceApplyVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.InvoiceInfo;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

import java.math.BigDecimal;

public class InvoiceApplyActivity extends LiveDataActivity<InvoiceApplyVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_taxPoint)
    TextView tvTaxPoint;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_invoice_price)
    TextView tvInvoicePrice;
    @BindView(R.id.tv_tax_price)
    TextView tvTaxPrice;
    @BindView(R.id.btn_company)
    CustomTextView btnCompany;
    @BindView(R.id.btn_person)
    CustomTextView btnPerson;
    @BindView(R.id.et_invoice_head)
    FileterEdittext etInvoiceHead;
    @BindView(R.id.et_invoice_no)
    FileterEdittext etInvoiceNo;
    @BindView(R.id.et_invoice_email)
    FileterEdittext etInvoiceEmail;
    @BindView(R.id.btn_submit)
    CustomTextView btnSubmit;
    @BindView(R.id.tv_must_input_invoice_no)
    TextView tvMustInputInvoiceNo;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.line_no)
    View lineNo;
    @BindView(R.id.layout_group)
    ConstraintLayout layoutGroup;
    @BindView(R.id.scroll_info)
    NestedScrollView scrollInfo;
    @BindView(R.id.tv_base_price_sum)
    TextView tvBasePriceSum;
    // 0公司，1个人
    private int selectInvoiceType = -1;
    public static final String KEY = "ORDERIDS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(R.string.invoice_apply);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitlebar.setRightOfTv(ResourcesUtils.getString(R.string.invoice_explain), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is dropped whenever ClickUtils.check returns true for this view id.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                JumpUtils.toDefauleWebAct(WebApi.INVOICE);
            }
        });
        getIntentDate();
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Acts only when the keyboard opens (height above zero) while the email field has
                // focus. It then flings the scroll view at five times the field's top offset, for
                // example a top of 200 px gives a fling velocity of 1000.
                if (height > 0) {
                    if (etInvoiceEmail.hasFocus()) {
                        scrollInfo.fling((int) etInvoiceEmail.getTop() * 5);
                    }
                }
            }
        });
    }

    @Override
    protected InvoiceApplyVM getViewModel() {
        return ViewModelProviders.of(this).get(InvoiceApplyVM.class);
    }

    private void getIntentDate() {
        // Submit starts disabled and is only enabled later through checkConfirm.
        btnSubmit.setEnabled(false);
        if (getIntent().getStringExtra(KEY) != null) {
            String orderIds = getIntent().getStringExtra(KEY);
            // The observer is registered before the request so the response is not missed.
            observeInvoiceInfo();
            mViewModel.getInvoiceInfo(orderIds);
        } else {
            showToast(ResourcesUtils.getString(R.string.msg_error));
            finish();
        }
    }

    private void observeInvoiceInfo() {
        mViewModel.getInvoiceInfoLiveData().observe(this, new Observer<InvoiceInfo>() {
            @Override
            public void onChanged(InvoiceInfo invoiceInfo) {
                // A null result hides the form group but keeps its layout space, because INVISIBLE
                // is used rather than GONE.
                if (invoiceInfo == null) {
                    layoutGroup.setVisibility(View.INVISIBLE);
                } else {
                    layoutGroup.setVisibility(View.VISIBLE);
                    // The tax point is formatted into the resource string, and a "%" is appended
                    // after formatting.
                    tvTaxPoint.setText(String.format(ResourcesUtils.getString(R.string.tax_point), invoiceInfo.getTaxPoint()) + "%");
                    tvInvoiceContent.setText(invoiceInfo.getContent());
                    // The total is totalMoney plus taxMoney, rounded up toward positive infinity
                    // to 2 decimals. For example, 100.001 + 6 = 106.001 is shown as 106.01.
                    tvBasePriceSum.setText(ResourcesUtils.getString(R.string.rmb_icon) + invoiceInfo.getTotalMoney().add(invoiceInfo.getTaxMoney()).setScale(2, BigDecimal.ROUND_CEILING).toString());
                    tvInvoicePrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + invoiceInfo.getTotalMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
                    tvTaxPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + invoiceInfo.getTaxMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
                    // Every non-null emission resets the type to company, even if the user had
                    // picked personal.
                    selectInvoiceType = 0;
                    initButton();
                }
            }
        });
    }

    @OnTextChanged(value = {R.id.et_invoice_head, R.id.et_invoice_no,
            R.id.et_invoice_email}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputTextChange(Editable s) {
        // Each edit in any of the three fields re-checks whether submit may be enabled.
        checkConfirm();
    }

    private void checkConfirm() {
        String companyName = etInvoiceHead.getText().toString().trim();
        String taxNo = etInvoiceNo.getText().toString().trim();
        String email = etInvoiceEmail.getText().toString().trim();
        // Personal invoices need a title and an email; company invoices also need the tax number.
        // With an empty tax number, type 1 enables submit and type 0 does not.
        if (selectInvoiceType == 1 && !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(email)) {
            btnSubmit.setEnabled(true);
        } else if (selectInvoiceType == 0 && !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(taxNo)) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_company, R.id.btn_person, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_company:
                selectInvoiceType = 0;
                initButton();
                break;
            case R.id.btn_person:
                selectInvoiceType = 1;
                initButton();
                break;
            case R.id.btn_submit:
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                showPayDialog();
                break;
            default:
        }
    }

    private void showPayDialog() {
        // The amount charged is the tax money from the LiveData's current value, and the order ids
        // come from the view model.
        PayChooseBean bean = new PayChooseBean(mViewModel.getOrderIds(), ((InvoiceInfo) mViewModel.getInvoiceInfoLiveData().getValue()).getTaxMoney(), "invoice_pay");
        InvoicePayOtherInfo invoicePayOtherInfo = new InvoicePayOtherInfo();
        // The type is sent as the string "0" or "1".
        invoicePayOtherInfo.setCompanyType(selectInvoiceType + "");
        invoicePayOtherInfo.setCompanyName(etInvoiceHead.getText().toString().trim());
        // The tax number is sent for personal invoices too, where its field is hidden but keeps
        // any text entered earlier.
        invoicePayOtherInfo.setTaxNo(etInvoiceNo.getText().toString().trim());
        invoicePayOtherInfo.setContent(tvInvoiceContent.getText().toString());
        invoicePayOtherInfo.setReceiver("");
        invoicePayOtherInfo.setEmail(etInvoiceEmail.getText().toString().trim());
        bean.setOtherData(JSON.toJSONString(invoicePayOtherInfo));
        // The pay screen receives the result key "INVOICE_PAY_SUCCESS_RESULT" together with the
        // bean.
        JumpUtils.toPayActivity(bean, "INVOICE_PAY_SUCCESS_RESULT");

    }

    private void initButton() {
        // Choosing personal hides the tax-number input, its label, its required marker and its
        // divider line; choosing company shows them again. Colours, selection state and the title
        // hint switch to match.
        if (selectInvoiceType == 1) {
            btnPerson.setSolidColor(R.color.shallow_blue_color);
            btnPerson.setSelected(true);
            btnCompany.setSolidColor(R.color.back_color);
            btnCompany.setSelected(false);
            etInvoiceHead.setHint(R.string.invoice_person_hint);
            tvMustInputInvoiceNo.setVisibility(View.GONE);
            tvLabel2.setVisibility(View.GONE);
            etInvoiceNo.setVisibility(View.GONE);
            lineNo.setVisibility(View.GONE);
        } else if (selectInvoiceType == 0) {
            btnCompany.setSolidColor(R.color.shallow_blue_color);
            btnCompany.setSelected(true);
            btnPerson.setSolidColor(R.color.back_color);
            btnPerson.setSelected(false);
            etInvoiceHead.setHint(R.string.invoice_company_hint);
            tvMustInputInvoiceNo.setVisibility(View.VISIBLE);
            tvLabel2.setVisibility(View.VISIBLE);
            etInvoiceNo.setVisibility(View.VISIBLE);
            lineNo.setVisibility(View.VISIBLE);
        }
        // The required fields change with the type, so submit is re-evaluated after every switch.
        checkConfirm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_apply;
    }
}
