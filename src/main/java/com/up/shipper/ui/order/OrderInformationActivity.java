/*
 * Displays one order passed in through the launching Intent: a price breakdown, the track times
 * and order number, and a pop-up menu of actions. onCreate runs in a fixed order. getOrder reads
 * the OrderModel out of the SerializableMap extra, findView binds every widget, and only then do
 * the init methods read the order and fill those widgets, so both earlier steps must finish first.
 * The order field is shared by all click handlers. The menu actions pass the order, or just its
 * number, on to other screens, and the contact action builds a dialog that is kept in
 * contactDialog.
 */
package com.up.shipper.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.up.common.base.SerializableMap;
import com.up.common.dialog.CustomDialog;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrderInformationActivity extends ShipperFragmentActivity {
    /**
     * Set once by getOrder and then read by every init method and click handler.
     */
    private OrderModel order;

    //价格信息表格行
    private TableRow startPriceRow;
    private TableRow unitPriceRow;
    private TableRow tipRow;
    private TableRow stopRow;
    private TableRow carryRow;
    private TableRow roadRow;
    private TableRow couponRow;
    private TextView startPriceText;
    private TextView unitPriceText;
    private TextView tipText;
    private TextView stopText;
    private TextView carryText;
    private TextView roadText;
    private TextView couponText;
    private TextView unitPriceLabel;

    //订单信息表格
    private TextView totalPriceText;
    private TextView acceptTimeText;
    private TextView loadTimeText;
    private TextView arriveTimeText;
    private TextView orderNoText;

    private ImageView backButton;//后退按钮
    private ImageButton menuButton;//菜单按钮
    private Button invoiceButton;//发票申请按钮
    private Button contactButton;//联系客服按钮
    private Button photoButton;//现场图片按钮
    private LinearLayout orderMenu;//菜单布局

    private CustomDialog contactDialog;//联系客服对话框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information);

        getOrder();
        findView();

        initPriceInformation();
        initTrackInformation();
        initButton();
    }

    /**
     * 获取订单信息
     */
    private void getOrder() {
        // The extra must be a SerializableMap stored under the key "Map", with the order itself
        // under "order" inside its map, which is the same shape this class builds when it opens
        // InvoiceActivity.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("Map");
        Map<String,Object> map = serializableMap.getMap();
        if (map != null) order = (OrderModel) map.get("order");
        else finish();
    }

    /**
     * 查找界面控件
     */
    private void findView() {
        startPriceRow = findViewById(R.id.startPriceRow);
        unitPriceRow = findViewById(R.id.unitPriceRow);
        tipRow = findViewById(R.id.tipRow);
        stopRow = findViewById(R.id.stopRow);
        carryRow = findViewById(R.id.carryRow);
        roadRow = findViewById(R.id.roadRow);
        couponRow = findViewById(R.id.couponRow);

        startPriceText = findViewById(R.id.startPriceText);
        unitPriceText = findViewById(R.id.unitPriceText);
        tipText = findViewById(R.id.tipText);
        stopText = findViewById(R.id.stopText);
        carryText = findViewById(R.id.carryText);
        roadText = findViewById(R.id.roadText);
        couponText = findViewById(R.id.couponText);
        totalPriceText = findViewById(R.id.totalPriceText);

        acceptTimeText = findViewById(R.id.acceptTimeText);
        loadTimeText = findViewById(R.id.loadTimeLabel);
        arriveTimeText = findViewById(R.id.arriveTimeText);
        orderNoText = findViewById(R.id.orderNoText);
        unitPriceLabel = findViewById(R.id.unitPriceLabel);

        backButton = findViewById(R.id.backButton);
        menuButton = findViewById(R.id.menuButton);
        invoiceButton = findViewById(R.id.invoiceButton);
        contactButton = findViewById(R.id.contactButton);
        photoButton = findViewById(R.id.photoButton);
        orderMenu = findViewById(R.id.orderMenu);
    }

    /**
     * 初始化价格信息
     */
    private void initPriceInformation() {
        // The total is rounded up to whole yuan before formatting, so 35.2 shows as 本单支出36元 rather
        // than 35.
        totalPriceText.setText(String.format(Locale.CHINESE,"本单支出%.0f元", order.getTotalPrice().setScale(0, RoundingMode.UP)));
        // The first 5 km are not billed per kilometre; only the distance beyond that is. For a 7.3
        // km order the mileage is 2.3, so with a unit price of 2 the row shows 4.6 rounded up to
        // 5元 and the label reads 超里程（3公里).
        BigDecimal mileage = order.getDistance().subtract(new BigDecimal(5));
        if (mileage.compareTo(BigDecimal.ZERO) <= 0) {
            // Passing zero hides the over-mileage row through setTableRow, and the label keeps its
            // layout text.
            setTableRow(unitPriceRow, unitPriceText, BigDecimal.ZERO);
        }
        else {
            setTableRow(unitPriceRow, unitPriceText, order.getUnitPrice().multiply(mileage));
            unitPriceLabel.setText(String.format(Locale.CHINESE,"超里程（%.0f公里)", mileage.setScale(0, RoundingMode.UP)));
        }
        setTableRow(startPriceRow, startPriceText, order.getStartPrice());
        setTableRow(tipRow, tipText, order.getTip());
        setTableRow(stopRow, stopText, order.getStopExpense());
        setTableRow(carryRow, carryText, order.getCarryExpense());
        setTableRow(roadRow, roadText, order.getRoadExpense());
        // The coupon is negated so it shows as a deduction; RoundingMode.UP rounds away from zero,
        // so a 3.2 coupon shows as -4元.
        setTableRow(couponRow, couponText,order.getCouponPrice().negate());
    }

    /**
     * 设置价格表格行
     * @param tableRow 表格行，包含标签和价格文本框
     * @param textView 价格文本框
     * @param price 价格
     */
    private void setTableRow(TableRow tableRow, TextView textView, BigDecimal price) {
        // compareTo is used rather than equals so that a zero of any scale, such as 0.00, also
        // counts as zero and hides the row; any nonzero amount, negative ones included, shows the
        // row.
        if(price.compareTo(BigDecimal.ZERO)!=0){
            tableRow.setVisibility(View.VISIBLE);
            // Rounding up to scale 0 before %.0f means any fraction raises the shown amount, so
            // 12.1 shows as 13元 and not 12元.
            textView.setText(String.format(Locale.CHINESE,"%.0f元", price.setScale(0, RoundingMode.UP)));
        }
        else tableRow.setVisibility(View.GONE);
    }

    /**
     * 初始化运单追踪信息
     */
    private void initTrackInformation() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        acceptTimeText.setText(sdf.format(order.getRobDate()));
        loadTimeText.setText(sdf.format(order.getPickupDate()));
        arriveTimeText.setText(sdf.format(order.getArriveDate()));
        // %s turns a null order number into the text "null" rather than throwing.
        orderNoText.setText(String.format("%s", order.getOrderNo()));
    }

    /**
     * 初始化按钮
     */
    private void initButton() {
        //后退按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //菜单按钮
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu toggles. When hidden it becomes visible and bringToFront raises it
                // above its sibling views so it is not drawn under them; in any other state it is
                // hidden.
                if (orderMenu.getVisibility() == View.GONE){
                    orderMenu.setVisibility(View.VISIBLE);
                    orderMenu.bringToFront();
                }
                else orderMenu.setVisibility(View.GONE);
            }
        });

        //发票申请按钮
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only orders with status 3 may be invoiced. Any other status gets a toast, and
                // the menu stays open.
                if (order.getOrderStatus() != 3) showToast("进行中的订单不可进行开票申请");
                else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("order", order);
                    gotoActivity(InvoiceActivity.class, map);
                    // The menu is closed after each launched action, so it is hidden when the user
                    // comes back to this screen.
                    orderMenu.setVisibility(View.GONE);
                }
            }
        });

        //现场图片按钮
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<String, Object>();
                // The photo screen gets only the order number, not the whole order.
                map.put("orderNo", order.getOrderNo());
                gotoActivity(OrderPhotoActivity.class, map);
                orderMenu.setVisibility(View.GONE);
            }
        });

        //联系客服按钮
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
                orderMenu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示联系客服对话框
     */
    private void showContactDialog(){
        // A fresh view and dialog are built on every call, and the new dialog replaces
        // contactDialog, which is the one the cancel button dismisses.
        View view = getLayoutInflater().inflate(R.layout.fragment_contact_service, null);
        Button callButton = view.findViewById(R.id.callButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("未知错误");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });
        contactDialog = new CustomDialog.Builder(this)
                .view(view)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();
        contactDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.white_all_round));
        contactDialog.show();
    }
}
