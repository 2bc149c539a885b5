/*
 * Runs the app's entry screen. If the privacy prompt is still pending, onCreate hands off to it
 * and finishes before any SDK starts. Otherwise it starts the other SDKs, shows the cached advert
 * image if one exists, saves push extras from the launch intent and registers JMLink deep-link
 * handlers. Every onStart records the start time and routes the app. If the intent carries a URI,
 * JMLink routes it directly when HomeActivity is already in the stack; otherwise a permission
 * request runs first. Without a URI, JMLink replay runs and then follows the same permission path.
 * Both permission outcomes lead to getAppConfig, and onDestroy unregisters both handlers.
 */
package com.cn.rennorix.model.login.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkCallback;
import cn.jiguang.jmlinksdk.api.ReplayCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.utils.Utils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.rennorix.utils.AdvertisementUtils;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.config.SpKeyConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends LiveDataActivity<LoginVM> {

    private static final String KEY_EXTRAS = "n_extras";

    @BindView(R.id.img_advert)
    ImageView imgAdvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the user has agreed to the privacy terms, the prompt comes first and no SDK starts.
        if (SpKeyConfig.getPermissionPrompt()) {
            JumpUtils.toPermissionPrompt();
            finish();
            return;
        }
        ((ShipperApplication) getApplication()).initOtherSdk();
        Log.e("ssss", "3333");
        setWindowStatusBarColor(R.color.transparent);
        //初始化广告数据
        initAdvert();
        handlerOpenClick();
        registerToWeb();
    }

    private void initAdvert() {
        // An empty advert path tells the model that no advert is open and hides the image view.
        if (!TextUtils.isEmpty(AdvertisementUtils.getInstance().getAdvertLocationPath())) {
            mViewModel.setOpenAdvert(true);
            imgAdvert.setVisibility(View.VISIBLE);
            imgAdvert.setImageURI(Uri.fromFile(new File(AdvertisementUtils.getInstance().getAdvertLocationPath())));
        } else {
            mViewModel.setOpenAdvert(false);
            imgAdvert.setVisibility(View.GONE);
        }
    }

    private void registerToWeb() {
        JMLinkAPI.getInstance().registerDefault(new JMLinkCallback() {
            @Override
            public void execute(Map<String, String> param, Uri data) {
                // A link that matches no named route goes straight to the home screen.
                mViewModel.indexToHomeAct();
            }
        });
        JMLinkAPI.getInstance().register("toweb", new JMLinkCallback() {
            @Override
            public void execute(Map<String, String> param, Uri data) {
                Map<String, String> injectParams = JMLinkAPI.getInstance().getParams();
                // The "toweb" route opens a web page from the "sparams" parameter. When that
                // parameter is absent or empty, TextUtils.isEmpty catches it and the route falls
                // back to home.
                if (TextUtils.isEmpty(injectParams.get("sparams"))) {
                    mViewModel.indexToHomeAct();
                } else {
                    mViewModel.getWebUrl(injectParams.get("sparams"));
                }
            }
        });
    }

    @Override
    protected LoginVM getViewModel() {
        return ViewModelProviders.of(this).get(LoginVM.class);
    }

    private void handlerOpenClick() {
        // The intent's data URI string is tried first, then the "JMessageExtra" extra. The result
        // is parsed as JSON, and its n_extras value is saved as "push_info" in the "auto_clean_sp"
        // preferences. A missing key saves "", and text that is not valid JSON saves nothing.
        String extras = null;
        if (getIntent().getData() != null) {
            extras = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(extras)) {
            if (getIntent().getExtras() != null) {
                extras = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String pushInfo = jsonObject.optString(KEY_EXTRAS);
                SPUtils.getInstance("auto_clean_sp").put("push_info", pushInfo);
            } catch (JSONException e) {
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one, because handlerOpenClick and the next onStart's
        // init both read getIntent().
        setIntent(intent);
        handlerOpenClick();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every return to the foreground, so the start time and the routing repeat
        // each time.
        mViewModel.setStarTime(System.currentTimeMillis());
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMLinkAPI.getInstance().unregisterDefault();
        JMLinkAPI.getInstance().unregister("toweb");
    }

    public void init() {
        if (getIntent().getData() != null) {
            // When HomeActivity already exists, JMLink routes the URI to the handlers registered
            // in registerToWeb.
            if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                JMLinkAPI.getInstance().router(getIntent().getData());
            } else {
                requestPermission(getIntent().getData());
            }
        } else {
            JMLinkAPI.getInstance().replay(new MyReplayCallback(this));
        }
    }

    /**
     * Holds the activity weakly so that a late SDK callback does not keep it alive. Success and
     * failure continue the same way, unless the activity has already been collected.
     */
    static class MyReplayCallback implements ReplayCallback {
        Context context;
        WeakReference<IndexActivity> weakReference;

        MyReplayCallback(IndexActivity activity) {
            context = activity.getApplicationContext();
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFailed() {
            if (weakReference.get() != null && weakReference.get().getIntent() != null) {
                weakReference.get().requestPermission(weakReference.get().getIntent().getData());
            }
        }

        @Override
        public void onSuccess() {
            if (weakReference.get() != null && weakReference.get().getIntent() != null) {
                weakReference.get().requestPermission(weakReference.get().getIntent().getData());
            }
        }
    }

    private void requestPermission(final Uri uri) {
        // Granted and denied both call getAppConfig, so startup continues whatever the user
        // answers.
        PermissionUtils.permission("STORAGE", "PHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        mViewModel.getAppConfig(uri);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        mViewModel.getAppConfig(uri);
                    }
                })
                .request();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by Utils.exit instead of the default super handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.exit(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.img_advert)
    public void onViewClicked() {
        // A tap only raises AdvertisementUtils.isClick while an advert image path exists.
        if (!TextUtils.isEmpty(AdvertisementUtils.getInstance().getAdvertLocationPath())) {
            AdvertisementUtils.isClick = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }
}
