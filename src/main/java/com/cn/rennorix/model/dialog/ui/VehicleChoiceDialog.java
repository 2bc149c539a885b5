/*
 * Shows a dialog with a three-column grid of vehicle types and reports which one the user taps.
 * The caller supplies the list, the preselected position and the listener through setters before
 * the first show, because onCreate reads them only once to build the adapter in initRecyclerView.
 * Tapping an item passes its adapter position to the listener and dismisses the dialog. The close
 * icon dismisses without reporting anything.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.base.BaseDialog;
import com.cn.rennorix.R;
import com.cn.rennorix.model.home.adapter.VehicleChoiceAdapter;
import com.cn.evsadex.bean.VehicleBean;

import java.util.ArrayList;
import java.util.List;

public class VehicleChoiceDialog extends BaseDialog {
    /**
     * Replaced with an empty list in initRecyclerView when still null, so the grid shows nothing
     * instead of failing.
     */
    private List<VehicleBean> allVehicleBean;
    /**
     * Defaults to -1 and is handed unchanged to the adapter as its selected position.
     */
    private int selectPosition=-1;
    @BindView(R.id.rv_vehicle)
    RecyclerView rvVehicle;
    private OnSelectVehicleListener onSelectVehicleListener;

    public interface OnSelectVehicleListener {
        void onSelectVehicle(int selectPostion);
    }

    public VehicleChoiceDialog(Context context) {
        super(context);
    }

    /**
     * Assigning a new list after onCreate does not reach the adapter, which was built with the
     * earlier list object.
     */
    public void setAllVehicleBean(List<VehicleBean> allVehicleBean) {
        this.allVehicleBean = allVehicleBean;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOnSelectVehicleListener(OnSelectVehicleListener onSelectVehicleListener) {
        this.onSelectVehicleListener = onSelectVehicleListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setNavBarVisibility(getWindow(), false);

    }

    private void initRecyclerView() {
        if (allVehicleBean == null) {
            allVehicleBean = new ArrayList<>();
        }
        // Three spans per row; for example, seven vehicles lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rvVehicle.setLayoutManager(manager);
        VehicleChoiceAdapter adapter = new VehicleChoiceAdapter(getContext(), R.layout.item_dialog_vehicle_choice, allVehicleBean);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener is optional, and the dialog dismisses whether or not one was set.
                if (onSelectVehicleListener != null) {
                    onSelectVehicleListener.onSelectVehicle(position);
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        adapter.setSelectPosition(selectPosition);
        rvVehicle.setAdapter(adapter);
    }

    @OnClick(R.id.iv_shut)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vehicle_choice;
    }
}
