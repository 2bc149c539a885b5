/*
 * Shows the shipper's account page. It binds the center layout's views and wires their click
 * handlers, then fetches user info from the server to fill in the phone, balance, coupon count,
 * points and avatar. The fetch runs when the view is created, again when the fragment is shown
 * after being hidden, and after a screen returns with result code 101 or 99. Both the logout and
 * call-service dialogs share the builder1/dialog1 fields and one click listener, so that listener
 * always acts on the dialog built last. Logout removes the push alias, clears local storage,
 * finishes the collected activities and opens login.
 */
package com.up.shipper.ui.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.base.ActivityCollector;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.model.CenterModule;
import com.up.shipper.ui.InsideWebView;
import com.up.shipper.ui.coupon.CouponActivity;
import com.up.shipper.ui.login.LoginActivity;

public class MyCenterFragment extends Fragment{
	/**
	 * Serves both as the request code for the user-info screen and as a result code that makes
	 * onActivityResult reload the data.
	 */
	public static final int USER_INFO_RESULT_CODE = 101 ;
	private Button btnuserQuit;
	private ImageView ivuserPhoto;
	private TextView tvuserPhoneNum;
	private TextView tvuserBalanceValue;
	private TextView tvuserCouponValue;
	private TextView tvuserPointValue;
	private ConstraintLayout cluserBalance;
	private ConstraintLayout cluserCoupon;
	private ConstraintLayout cluserPoint;
	private ConstraintLayout cltoAgreement;
	private ConstraintLayout cltoInvite;
	private ConstraintLayout cltoMyDriver;
	private ConstraintLayout cltoFeeDesc;
	private ConstraintLayout cltoAboutUs;
	private ConstraintLayout cltoCallService;
	ConstraintLayout constraintLayout;
	// Bound by MyCenterFragment_ViewBinding.
	XCRoundRectImageView userPhoto;
	TextView userPhoneNum, userBalanceValue, userCouponValue, userPointValue;
	ConstraintLayout userBalance, userCoupon, userPoint, toInvite, toMyDriver, toFeeDesc;
	ConstraintLayout toAgreement, toAboutUs, toCallService, toAboutHelp;
	Button userQuitBtn;
	/**
	 * The host activity, captured in onCreateView; userQuit uses it to clear storage and to build
	 * the login intent.
	 */
	protected Context ctx;
	/**
	 * Each dialog method builds a new dialog and overwrites dialog1, and the shared listener
	 * dismisses whatever dialog1 holds at click time.
	 */
	CustomDialog.Builder builder1;
	CustomDialog dialog1;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shipper_center,container,false);
		ctx = getActivity();
		btnuserQuit = view.findViewById(R.id.userQuitBtn);
		ivuserPhoto = view.findViewById(R.id.userPhoto);
		tvuserPhoneNum = view.findViewById(R.id.userPhoneNum);
        tvuserBalanceValue = view.findViewById(R.id.userBalanceValue);
        tvuserCouponValue = view.findViewById(R.id.userCouponValue);
        tvuserPointValue = view.findViewById(R.id.userPointValue);
        cluserBalance = view.findViewById(R.id.userBalance);
		cluserCoupon = view.findViewById(R.id.userCoupon);
		cluserPoint = view.findViewById(R.id.userPoint);
		cltoInvite = view.findViewById(R.id.toInvite);
		cltoMyDriver = view.findViewById(R.id.toMyDriver);
		cltoFeeDesc = view.findViewById(R.id.toFeeDesc);
		cltoAgreement = view.findViewById(R.id.toAgreement);
		cltoAboutUs = view.findViewById(R.id.toAboutUs);
		cltoCallService = view.findViewById(R.id.toCallService);
		constraintLayout = view.findViewById(R.id.constraintLayout);
		// setClick also creates the shared dialog listener, so it has to run before either dialog
		// can be built with a non-null listener.
		setClick();
		initData();
		return view;
	}

    private void initData() {
    	// The cast requires the host to be MainActivity, whose getLoginUserId supplies the userId
    	// query parameter for the user-info request.
    	MainActivity activity = (MainActivity) getActivity();
        OkGo.<String>get(ConsignorUrl.USER_INFO)
                .tag(this)
                .params("userId", activity.getLoginUserId(), new boolean[0])
                .execute(new ShipperCallBack(activity) {
					@Override
					public void onSuccess(Response<String> response) {
                      try {
                    	  // Any parse or null failure from here on drops into the catch, which
                    	  // only logs, so the views keep whatever text they showed before.
                    	  CenterModule centerModule = JSON.parseObject( response.body().toString(), CenterModule.class);
                    	  tvuserPhoneNum.setText(centerModule.getTel());
                          // Points arrive as an int and are converted to text, while balance and
                          // coupon count are set directly as the strings the model returns.
                          tvuserPointValue.setText(Integer.toString(centerModule.getPoint()));
                          tvuserBalanceValue.setText(centerModule.getBalance());
                          tvuserCouponValue.setText(centerModule.getCouponNum());
                          // The avatar loads only when an icon URL is present.
                          // skipMemoryCache(true) makes Glide bypass its memory cache, so a reload
                          // can pick up a changed image at the same URL.
                          if(!TextUtils.isEmpty(centerModule.getIcon())){
                              GlideApp.with(ivuserPhoto)
                                      .load(centerModule.getIcon())
                                      .skipMemoryCache(true)
                                      .into(ivuserPhoto);
                          }
                      } catch (Exception e) {
                    	  Log.e("EcenterData","获取货主信息出错");
                      }
					}
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						Log.e("EdriverNum","获取货主信息失败");
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
                });
    }
    
	/**
	 * Shared by both dialogs; it dispatches on the clicked view id and dismisses dialog1 in every
	 * handled case.
	 */
	View.OnClickListener listener ;
	private void setClick() {
		constraintLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentToUserInfo = new Intent(getActivity(),UserInfoActivityActivity.class);
				// Started for a result with code 101, so returning from the user-info screen with
				// that code triggers a fresh initData.
				startActivityForResult(intentToUserInfo,USER_INFO_RESULT_CODE);
			}
		});
		cluserBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去查看我的余额
				Intent intentToUserBalance = new Intent(getActivity(),UserBalanceActivity.class);
				// Passes the balance text currently on screen, so the balance screen shows what
				// initData last set, or the layout's default if the fetch hasn't finished.
				intentToUserBalance.putExtra("balanceValue",tvuserBalanceValue.getText().toString());
				startActivity(intentToUserBalance);
			}
		});
		cluserCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去查看我的优惠券
				Intent intentToUserCoupon = new Intent(getActivity(),CouponActivity.class);
				startActivity(intentToUserCoupon);
			}
		});
		cluserPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去查看我的积分
				Intent intentToUserPoint = new Intent(getActivity(),UserPointActivity.class);
				intentToUserPoint.putExtra("pointValue",tvuserPointValue.getText().toString());//传递值到UserPoint
				// Uses request code 99; onActivityResult reloads the data when the result code is
				// 99.
				startActivityForResult(intentToUserPoint, 99);
			}
		});
		cltoInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去我的邀请码
				Intent intentToInvite = new Intent(getActivity(),MyCodeActivity.class);
				startActivity(intentToInvite);
			}
		});
		cltoMyDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去查看司机列表
				Intent intentToMyDriver = new Intent(getActivity(),UserDriverActivity.class);
				intentToMyDriver.putExtra("tapFlag","0");
				startActivity(intentToMyDriver);
			}
		});
		cltoFeeDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 费用说明
				Object city = StorageUtil.get(getContext(),"SP_LOCATION_CITY_NAME","福州市");
				InsideWebView.newInstance(getContext(), ConsignorUrl.FEE_DESC + "?areaName=" + city);
			}
		});
		cltoAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 《用户协议》
				Intent intentToAgreement = new Intent(getActivity(),UserAgreementActivity.class);
				startActivity(intentToAgreement);
			}
		});
		cltoAboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关于我们
				Intent intentToAboutUs = new Intent(getActivity(),AboutUsActivity.class);
				startActivity(intentToAboutUs);
			}
		});
		btnuserQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出登录
				showLogoutDialog();
			}
		});
		//拨打客服
		cltoCallService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCallServiceDialog();
			}
		});

		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
					case R.id.logoutCancle :
						dialog1.dismiss();
						break;
					case R.id.logoutUrge :
						// userQuit runs before dismiss. It finishes the collected activities and
						// starts login, so the dialog is closed on the way out.
						userQuit();
						dialog1.dismiss();
						break;
					case R.id.callCancle:
						dialog1.dismiss();
						break;
					case R.id.callUrge :
						// ACTION_DIAL opens the dialer with the service number prefilled and
						// leaves placing the call to the user.
						Uri uri = Uri.parse("tel:" + ConsignorUrl.SERVICE_TEL);
						Intent intent = new Intent(Intent.ACTION_DIAL,uri);
						startActivity(intent);
						dialog1.dismiss();
						break;
					default:
				}
			}
		};
	}

	public void userQuit() {
		// 无论如何都要取消推送的别名
		JPushInterface.deleteAlias(getActivity().getApplicationContext(),0);
		// Storage is cleared before the activities finish, so the login screen started next finds
		// no saved session data.
		StorageUtil.clear(ctx);
		ActivityCollector.getInstance();
		ActivityCollector.finishAll();
		Intent intentToQuitLogin = new Intent();
		intentToQuitLogin.setClass(ctx,LoginActivity.class);
		startActivity(intentToQuitLogin);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. A result of 101 or 99 reloads the user info,
		// and any other result is only passed on to super.
		switch(resultCode){
			case USER_INFO_RESULT_CODE :
					try {
						initData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			case 99:
				try {
					initData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default :
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showLogoutDialog() {
		builder1 = new CustomDialog.Builder(getActivity());
		// The logout dialog spans the full width and wraps its height, and only its two buttons
		// are routed to the shared listener.
		dialog1 = builder1.cancelTouchout(true)
				.view(R.layout.window_user_logout)
				.height(ViewGroup.LayoutParams.WRAP_CONTENT)
				.width(ViewGroup.LayoutParams.MATCH_PARENT)
				.style(R.style.Dialog)
				.addViewOnclick(R.id.logoutCancle, listener)
				.addViewOnclick(R.id.logoutUrge, listener)
				.build();
		dialog1.show();
	}

	private void showCallServiceDialog(){
		builder1 = new CustomDialog.Builder(getActivity());
		dialog1=builder1.cancelTouchout(true)
				.view(R.layout.window_call_service)
				.height(ViewGroup.LayoutParams.WRAP_CONTENT)
				.width(ViewGroup.LayoutParams.WRAP_CONTENT)
				.style(R.style.Dialog)
				.addViewOnclick(R.id.callCancle,listener)
				.addViewOnclick(R.id.callUrge,listener)
				.build();
		dialog1.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onHiddenChanged fires when the fragment is hidden or shown with a fragment transaction;
		// data is refetched only when it becomes visible.
		if(!hidden){
			initData();
		}
	}
}
