/*
 * Screen where the user picks a reason for cancelling an order. An order id from the extras is
 * required; without one, the screen shows an error toast and closes. With an id, it hands the id
 * to CancelReasonVM, builds the reason list with a footer, registers the observers and then
 * requests the reasons. When the list arrives, confirm is enabled. Confirm sends the adapter's
 * selected reason, item bean and remark to the view model, and any request result closes the
 * screen, with a toast on failure.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.CancelReasonBean;
import com.cn.rennorix.model.order.adapter.CancelReasonAdapter;
import com.cn.rennorix.model.order.viewModel.CancelReasonVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.widget.BaseTitleBar;

import java.util.List;

public class CancelReasonActivity extends LiveDataActivity<CancelReasonVM> {

    /**
     * Intent extra name under which the order id is passed.
     */
    public static String KEY = "orderId";
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.rv_cancel_reason)
    RecyclerView rvCancelReason;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    @BindString(R.string.msg_error)
    String orderError;
    @BindString(R.string.cancel_reason_title)
    String titelStr;
    /**
     * Created only once a valid order id exists, so it stays null on the error path.
     */
    CancelReasonAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_reason;
    }

    @Override
    protected CancelReasonVM getViewModel() {
        return ViewModelProviders.of(this).get(CancelReasonVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        initTitleBar();
        getIntentData();
    }

    private void initTitleBar() {
        // Confirm stays disabled until the reason list has arrived.
        btnConfirm.setEnabled(false);
        // initTitleBar runs before getIntentData, so the title is set even when the screen closes
        // at once for a missing id.
        baseTitlebar.setTitleText(titelStr);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        // Requires extras and a non-empty order id.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra(KEY))) {
            mViewModel.setOrderId(getIntent().getStringExtra(KEY));
            // The list and both observers are set up before the request is issued.
            initRecycleView();
            mViewModel.requestCancelReasonList();
        } else {
            showToast(orderError);
            finish();
        }
    }

    private void initRecycleView() {
        // The adapter is built over the list returned by getCancelReasonList. The observer below
        // only calls notifyDataSetChanged, so it shows whatever that list holds.
        adapter = new CancelReasonAdapter(getApplicationContext(), R.layout.item_cancel_reason_parent, mViewModel.getCancelReasonList());
        adapter.addFootView(R.layout.foot_view_of_cancel_reason);
        rvCancelReason.setLayoutManager(new LinearLayoutManager(this));
        rvCancelReason.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tapped row becomes the adapter's selected position, which confirm later reads.
                adapter.setSelectPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeReasonList();
        observeRequest();
    }

    private void observeReasonList() {
        mViewModel.getCancelReasonListLiveData().observe(this, new Observer<List<CancelReasonBean>>() {
            @Override
            public void onChanged(List<CancelReasonBean> bean) {
                // Any change enables confirm, including an empty list.
                rvCancelReason.getAdapter().notifyDataSetChanged();
                btnConfirm.setEnabled(true);
            }
        });
    }

    private void observeRequest() {
        mViewModel.getRequsetSucessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only an explicit false shows the error; null or true does not. The screen
                // finishes in every case.
                if (aBoolean != null && !aBoolean) {
                    showToast(orderError);
                }
                finish();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Passes the adapter's current selection, its reason item bean and the typed remark to the
        // view model.
        mViewModel.setCancelReson(adapter.getSelectReason(), adapter.getCancelReasonItemBean(), adapter.getRemark());
    }
}
