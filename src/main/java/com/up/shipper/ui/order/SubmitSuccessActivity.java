package com.up.shipper.ui.order;

import android.os.Bundle;
import android.view.View;

import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

/**
 * Shown once an order is paid or an evaluation is sent; the button closes it.
 */
public class SubmitSuccessActivity extends ShipperFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        findViewById(R.id.submitSuccessBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
