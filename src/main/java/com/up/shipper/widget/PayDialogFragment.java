/*
 * Presents a payment-method chooser at the bottom of the screen. The caller sets the two prices,
 * the listener and the two extra-method flags before the dialog's view is built, because
 * onCreateView reads them once. The list starts with three methods, and the more button appends up
 * to two others depending on the flags. Tapping a row moves the selection held in PayTypeAdapter
 * and switches the shown price; confirm passes the selected row's pay type code to the listener
 * and then closes.
 */
package com.up.shipper.widget;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.up.shipper.R;
import com.up.shipper.model.PayTypeModel;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 选择付款方式
 */

public class PayDialogFragment extends DialogFragment {

    @BindView(R.id.recycle_view_pay)
    RecyclerView recycleViewPay;
    @BindView(R.id.btn_more)
    ConstraintLayout btnMore;
    Unbinder unbinder;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Both prices default to empty, which shows only the currency sign.
     */
    private String finalPrice = "";
    private String initPrice = "";

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    private PayTypeSelectListener payTypeSelectListener;

    public void setPayTypeSelectListener(PayTypeSelectListener payTypeSelectListener) {
        this.payTypeSelectListener = payTypeSelectListener;
    }

    private PayTypeAdapter adapter;
    private List<PayTypeModel> models;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_dim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_dialog_fragment, container);

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before the adapter is made, since models is passed to it.
        initData();
        // Vertical scrolling is turned off, so the rows cannot be scrolled inside the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The more button is hidden only when both flags are 0; any other value keeps it, though
        // addPayType adds a method only for a flag of exactly 1.
        if(receivedPay==0&&consignorPay==0){
            btnMore.setVisibility(View.GONE);
        }

        recycleViewPay.setLayoutManager(linearLayoutManager);

        adapter = new PayTypeAdapter(getContext(), R.layout.pay_type_item, models);
        recycleViewPay.setAdapter(adapter);
        tvPrice.setText("￥" + finalPrice);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A full refresh restyles both the old and the new selected row.
                adapter.setSelectPostation(position);
                adapter.notifyDataSetChanged();
                // Pay type code 5 shows initPrice; every other code shows finalPrice.
                if (models.get(position).getPayType() == 5) {
                    tvPrice.setText("￥" + initPrice);
                } else {
                    tvPrice.setText("￥" + finalPrice);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        return view;
    }


    /**
     * 初始化选择付款方式数据
     */
    private void initData() {
        models = new ArrayList<>();
        models.add(new PayTypeModel(PayTypeModel.PAY_ALI));
        models.add(new PayTypeModel(PayTypeModel.PAY_WEIXIN));
        models.add(new PayTypeModel(PayTypeModel.PAY_CAR));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view, so a view rebuilt later binds afresh in
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_close, R.id.btn_more, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_more:
                // Hiding the button after one press keeps the extra methods from being appended
                // twice.
                btnMore.setVisibility(View.GONE);
                addPayType();
                break;
            case R.id.btn_confirm:
                if (payTypeSelectListener != null) {
                    // The adapter's selection starts at 0, so confirming without a tap reports the
                    // first method in the list.
                    payTypeSelectListener.onSelectPayType(models.get(adapter.getSelectPostation()).getPayType());
                }
                dismiss();
                break;

        }
    }

    private void addPayType() {
        if (models != null) {
            // When both flags are 1, delivery is added before collection, so those rows land at
            // indexes 3 and 4.
            if (consignorPay == 1) models.add(new PayTypeModel(PayTypeModel.PAY_DELIVER));
            if (receivedPay == 1) models.add(new PayTypeModel(PayTypeModel.PAY_COLLECT));

            adapter.notifyDataSetChanged();
        }
    }

    private int receivedPay, consignorPay;

    public void setIsShowBtn(int receivedPay, int consignorPay) {
        this.receivedPay = receivedPay;
        this.consignorPay = consignorPay;
    }

    /**
     * 选择付款方式监听
     */
    public interface PayTypeSelectListener {
        void onSelectPayType(int payType);
    }
}
