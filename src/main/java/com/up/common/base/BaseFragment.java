/*
 * Base fragment that inflates the subclass layout, binds its views, and calls the onInit hook with
 * its arguments once the host activity exists. It adds runtime permission requests, a loading
 * dialog, map-carrying navigation and a double-press exit. It switches fragments either in the
 * container holding this fragment or in a child container inside its own view. When the view is
 * destroyed, it unbinds the views and cancels tagged network requests.
 */
package com.up.common.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.up.common.dialog.LoadingDialogFragment;
import com.up.common.permission.DefaultRationale;
import com.up.common.permission.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;
import java.util.Map;

/**
 * @des 需要权限的fragment 继承此类，具体权限请用request方法。
 */

public abstract class BaseFragment extends RxFragment {

    private View content;
    private LoadingDialogFragment loadingDialogFragment;
    private Unbinder unbinder;
    private ActivityStackManage mana;

    private long exitTime;
    protected PermissionSetting mSetting;
    protected Rationale rationale;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        content = inflater.inflate(getLayoutId(), container,false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,content);
        mana = ActivityStackManage.getInstance();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            rationale = new DefaultRationale();
            mSetting = new PermissionSetting(getActivity());
        }
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is null when the fragment was created without a bundle, so onInit overrides
        // must allow for it.
        onInit(getArguments());
    }

    public void onInit(Bundle bundle) {

    }

    public abstract int getLayoutId();
    /**
     * Works as in BaseActivity: below M nothing happens, and a permission that can no longer be
     * asked for opens the settings prompt.
     */
    protected void requestPressines(String [] pressines ,Action granted){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(pressines)
                    .rationale(rationale)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(BaseFragment.this, permissions)) {
                                mSetting.showSetting(permissions,null);
                            }
                        }
                    })
                    .onGranted(granted)
                    .start();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here because the fragment instance can outlive its view, for example
        // on the back stack.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);

    }

    public void exit() {
        // This fragment keeps its own exitTime, so its presses are timed apart from the
        // activity's; two presses within 2000 ms finish all tracked activities.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getActivity(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            mana.exit();
        }
    }

    public void gotoActivity(Class<?> cls, @Nullable Map<String, Object> parmas) {
        Intent in = new Intent();
        in.setClass(getActivity(), cls);
        if (parmas != null) {
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(parmas);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Map", sMap);
            in.putExtras(bundle);
        }
        startActivity(in);

    }

    public void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示 loading
     */
    public void showLodingDialog(String msg) {
        // Unlike the activity version, an empty message keeps whatever text the dialog fragment
        // already has, and there is no check for a finishing or destroyed host.
        if (loadingDialogFragment == null) {
            loadingDialogFragment = new LoadingDialogFragment();
        }
        if (!TextUtils.isEmpty(msg))
            loadingDialogFragment.setMsg(msg);
        loadingDialogFragment.showDialog(getFragmentManager());
    }

    public void closeLodingDialog() {
        if (loadingDialogFragment != null) {
            loadingDialogFragment.closeDialog();
        }
    }

    private int getFragmentGroupId(){
        // Reads the id of the view that holds this fragment's root, so it needs a created view. A
        // parent without an id gives View.NO_ID, which is -1, and then the sibling show and
        // replace calls do nothing.
        View parent = (View) getView().getParent();
        return parent.getId();
    }

    protected void showFragment(Fragment fragment) {
        if (getFragmentGroupId() != -1)
            FragmentUtil.showFragment(getFragmentManager(),getFragmentGroupId(),fragment,null,false,false);
    }
    protected void showFragment(Fragment fragment,Bundle bundle,boolean canAnim,boolean canBack) {
        if (getFragmentGroupId() != -1)
            FragmentUtil.showFragment(getFragmentManager(),getFragmentGroupId(),fragment,bundle,canAnim,canBack);
    }
    protected void replaceFragment(Fragment fragment) {
        if (getFragmentGroupId() != -1)
            FragmentUtil.replaceFragment(getFragmentManager(),getFragmentGroupId(),fragment,null,false,true);
    }
    /**
     * The child methods use the child fragment manager, so childGroupId must be a container inside
     * this fragment's layout.
     */
    protected void showChildFragment(Fragment fragment,int childGroupId) {
        FragmentUtil.showFragment(getChildFragmentManager(),childGroupId,fragment,null,false,false);
    }
    protected void showChildFragment(Fragment fragment,int childGroupId,Bundle bundle,boolean canAnim,boolean canBack) {
        FragmentUtil.showFragment(getChildFragmentManager(),childGroupId,fragment,bundle,canAnim,canBack);
    }
    protected void replaceChildFragment(Fragment fragment,int childGroupId) {
        FragmentUtil.replaceFragment(getChildFragmentManager(),childGroupId,fragment,null,false,true);

    }

}
