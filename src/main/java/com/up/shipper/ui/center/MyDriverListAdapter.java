/*
 * Feeds a list view of drivers, with each row showing the driver's name, online status, distance
 * and an optional avatar from a MyDriverModule. The list comes in through the constructor and can
 * be swapped with setMyDriverList. That setter doesn't notify the adapter, so the caller must do
 * it.
 */
package com.up.shipper.ui.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.utils.ImageUtils;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MyDriverModule;

import java.util.List;

public class MyDriverListAdapter extends BaseAdapter{
	private LayoutInflater layout;
	private List<MyDriverModule> myDriverList;
	private ShipperFragmentActivity activity;
	private String tapFlag = "0";
	private ImageUtils imageUtils;
	public MyDriverListAdapter(List<MyDriverModule>myDriverList,LayoutInflater layout,
			ShipperFragmentActivity activity,String flag){
		this.myDriverList = myDriverList;
		this.layout = layout;
		this.activity = activity;
		this.tapFlag = flag; 
		imageUtils = new ImageUtils(activity.getApplicationContext()); 
	}
	@Override
	public int getCount() {
		return myDriverList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the driver, so callers look up the driver in
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, so status selection and avatar state never carry over from
		// a recycled view.
		View view = layout.inflate(R.layout.mydriver_list_item,null);
		MyDriverModule myDriver = myDriverList.get(position);
		TextView driverName = view.findViewById(R.id.driverName);
		TextView driverDiscount = view.findViewById(R.id.driverDiscount);
		TextView driverStatusTxt = view.findViewById(R.id.driverStatusTxt);
		ImageView driverPhoto = view.findViewById(R.id.driverPhoto);
		ImageView driverStatusImg = view.findViewById(R.id.driverStatusImg);
		driverName.setText(myDriver.getName());
		// Only "0" counts as offline. Any other value shows the online text and marks the status
		// image selected, so its selector can show the online state.
		if(myDriver.getOnline().equals("0")){
			driverStatusTxt.setText("离线");
		}else{
			driverStatusTxt.setText("在线");
			driverStatusImg.setSelected(true);
		}
		// Distance is shown in meters, so a distance of 350 displays as "据您350米".
		driverDiscount.setText("据您"+ myDriver.getDistance() +"米");
		// The avatar loads only for a non-null, non-empty icon; otherwise the layout's default
		// image stays.
		if (myDriver.getIcon() != null && !myDriver.getIcon().equals("")){
			GlideApp.with(driverPhoto)
					.load(myDriver.getIcon().toString())
					.into(driverPhoto);
		}
		return view;
	}

	public void setMyDriverList(List<MyDriverModule> myDriverList){
		this.myDriverList = myDriverList;
	}
}
