/*
 * Shows the about screen, with the app name followed by the installed version name. The back arrow
 * closes the screen. The website row hands ConsignorUrl.WEB_ADDRESS to whatever app handles a VIEW
 * intent, and the WeChat row has a listener with an empty body.
 */
package com.up.shipper.ui.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.AppUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

public class AboutUsActivity extends ShipperFragmentActivity {
    private ImageView backImg;
    private ConstraintLayout clkydWx;
    private ConstraintLayout clkydWeb;
    private TextView kydLogoTxt ;
    private String wx = ConsignorUrl.WX_PUBLIC;
    private String web = ConsignorUrl.WEB_ADDRESS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        backImg = findViewById(R.id.aboutUsBackImg);
        clkydWx = findViewById(R.id.kydWx);
        clkydWeb = findViewById(R.id.kydWeb);
        kydLogoTxt = findViewById(R.id.kydLogoTxt);
        // The version name is read from the installed package on each creation.
        kydLogoTxt.setText("快运滴" + AppUtils.getAppVersionName(this));

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
        clkydWx.setOnClickListener(new View.OnClickListener() {
            // Clicks on the official-account row are consumed and nothing happens.
            @Override
            public void onClick(View v) {
                //公众号
            }
        });
        clkydWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an implicit VIEW intent with no chooser. If no installed app can open
                // the address, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(web);
                intent.setData(content_url);
                startActivity(intent);

            }
        });
    }

}
