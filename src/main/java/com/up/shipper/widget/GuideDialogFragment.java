/*
 * Shows a full-screen guide of four pages in a ViewPager, each page the same item layout with a
 * different image loaded by Glide. A skip button shows on the first three pages and an acknowledge
 * button on the fourth, and either one dismisses the dialog. The back key is swallowed, so
 * pressing back does not close the guide.
 */
package com.up.shipper.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.ui.delivery.VpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description :新手引导图
 */

public class GuideDialogFragment extends DialogFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private View btn_iknow;
    private View btn_skip;
    private List<View> views;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogs);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_guide, container);
        btn_skip = view.findViewById(R.id.btn_skip);
        btn_iknow = view.findViewById(R.id.btn_iknow);

        btn_skip.setOnClickListener(this);
        btn_iknow.setOnClickListener(this);

        viewPager = view.findViewById(R.id.viewpage_guide);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // initList needs viewPager already found, since it attaches the listener and the adapter
        // to it.
        initList(inflater);

        return view;
    }

    private void initList(LayoutInflater inflater) {
        views = new ArrayList<>();
        // Pages are inflated with no parent so the adapter can attach them later; the four blocks
        // differ only in the image resource.
        View view = inflater.inflate(R.layout.guide_item_layout, null);
        ImageView img = view.findViewById(R.id.img_guide);
        GlideApp.with(img).load(R.mipmap.guide_1).into(img);
        views.add(view);

        View view1 = inflater.inflate(R.layout.guide_item_layout, null);
        ImageView img1 = view1.findViewById(R.id.img_guide);
        GlideApp.with(img1).load(R.mipmap.guide_2).into(img1);
        views.add(view1);

        View view2 = inflater.inflate(R.layout.guide_item_layout, null);
        ImageView img2 = view2.findViewById(R.id.img_guide);
        GlideApp.with(img2).load(R.mipmap.guide_3).into(img2);
        views.add(view2);

        View view3 = inflater.inflate(R.layout.guide_item_layout, null);
        ImageView img3 = view3.findViewById(R.id.img_guide);
        GlideApp.with(img3).load(R.mipmap.guide_4).into(img3);
        views.add(view3);

        // onPageSelected swaps the two buttons; the scroll callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages added above, so adding or removing a page
                // means changing this number.
                if (position == 3) {
                    btn_skip.setVisibility(View.GONE);
                    btn_iknow.setVisibility(View.VISIBLE);
                } else {
                    btn_skip.setVisibility(View.VISIBLE);
                    btn_iknow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // VpAdapter receives the list only after all four pages are in it.
        VpAdapter adapter = new VpAdapter(views);
        viewPager.setAdapter(adapter);

        // Returning true for every back key event, both down and up, consumes it, so back never
        // cancels the guide; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both buttons only dismiss the dialog; neither stores that the guide was seen.
        switch (v.getId()) {
            case R.id.btn_iknow:
                dismiss();
                break;
            case R.id.btn_skip:
                dismiss();
                break;
        }

    }
}
