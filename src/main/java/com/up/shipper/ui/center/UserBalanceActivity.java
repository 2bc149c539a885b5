/*
 * Shows the balance text passed in the "balanceValue" extra from the center screen and makes no
 * request of its own. The back image finishes the screen, and the recharge-log link opens
 * DealRecordActivity through gotoActivity with no extras.
 */
package com.up.shipper.ui.center;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

/**
 * 用户余额详情
 */
public class UserBalanceActivity extends ShipperFragmentActivity{
	private Button btnrechargeBtn;
	private ImageView ivuserChargeBackImg;
	private ConstraintLayout clnoBalanceContent;
	private ConstraintLayout clhasBalanceContent;
	private TextView tvhasBalanceTxt;
	private TextView tvrechargeLog;
	private String userBalanceValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_balance);
		clnoBalanceContent = findViewById(R.id.noBalanceContent);
		clhasBalanceContent = findViewById(R.id.hasBalanceContent);
		btnrechargeBtn = findViewById(R.id.rechargeBtn);
		tvhasBalanceTxt = findViewById(R.id.hasBalanceTxt);
		ivuserChargeBackImg = findViewById(R.id.userChargeBackImg);
		tvrechargeLog = findViewById(R.id.rechargeLog);
		// The value is the text the previous screen displayed. Without the extra it is null, and
		// setText then shows an empty string.
		userBalanceValue = getIntent().getStringExtra("balanceValue");
		tvhasBalanceTxt.setText(userBalanceValue);
		ivuserChargeBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvrechargeLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes null as the extras argument, so the record screen gets no balance or user
				// data from here.
				UserBalanceActivity.this.gotoActivity(DealRecordActivity.class,null);
			}
		});
	}
}
