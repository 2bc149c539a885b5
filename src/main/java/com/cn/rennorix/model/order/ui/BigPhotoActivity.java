/*
 * Full-screen image viewer that takes either a URL or a drawable resource id from the intent
 * extras and loads it with Glide into a zoomable PhotoView. If neither is given, it closes
 * immediately. A single tap closes the screen through the Butter Knife click binding. A long press
 * on a URL image opens a one-entry list whose item fetches the image again as a bitmap and hands
 * it to BigPhotoVM.saveImage. Resource images ignore long presses.
 */
package com.cn.rennorix.model.order.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.ui.TextListDialog;
import com.cn.rennorix.model.order.viewModel.BigPhotoVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class BigPhotoActivity extends LiveDataActivity<BigPhotoVM> {

    /**
     * Extra key for the image URL; a non-empty URL wins over a resource id.
     */
    public static final String URL_KEY = "URL_KEY";
    /**
     * Extra key for the drawable resource id.
     */
    public static final String RES_KEY = "RES_KEY";
    private String url;
    /**
     * -1 means no resource was supplied.
     */
    private int res = -1;

    @BindView(R.id.photo_view)
    PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected BigPhotoVM getViewModel() {
        return ViewModelProviders.of(this).get(BigPhotoVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the window with a fade style, full size and centred.
        getWindow().setWindowAnimations(R.style.DialogAlpha);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        // Must run before loading, because it fills url and res.
        getIntentDta();
        // When both extras are present, the URL is used and res is ignored.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(photoView).load(url).into(photoView);
        } else {
            // With no URL and no resource there is nothing to show. The return skips the zoom and
            // long-press setup.
            if (res == -1) {
                finish();
                return;
            }
            GlideApp.with(photoView).load(res).into(photoView);
        }
        // Turns on pinch zoom, capped at five times.
        photoView.enable();
        photoView.setMaxScale(5);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press on a remote image offers to save it
                if (!TextUtils.isEmpty(url)) {
                    showDeleteDialog();
                    return true;
                }
                // Returning false leaves a long press on a resource image unconsumed.
                return false;
            }
        });
    }

    /**
     * Builds a list whose single entry is "save image", so any tap in the dialog saves.
     */
    private void showDeleteDialog() {
        List<String> stringList = new ArrayList<>();
        stringList.add(ResourcesUtils.getString(R.string.save_image));
        TextListDialog textListDialog = new TextListDialog(this, stringList);
        textListDialog.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                textListDialog.dismiss();
                // Saves the URL held in the field, which the long-press check required to be
                // non-empty.
                saveImg(url);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        textListDialog.show();
    }

    private void getIntentDta() {
        // Without extras, url stays null and res stays -1, which makes onCreate finish.
        if (getIntent().getExtras() != null) {
            // A missing URL extra becomes the empty string, which counts as no URL.
            url = getIntent().getExtras().getString(URL_KEY, "");
            res = getIntent().getExtras().getInt(RES_KEY, -1);
        }
    }

    public void saveImg(String url) {
        // Clears Glide's memory cache before the request, so the bitmap is not served from memory.
        Glide.get(this).clearMemory();
        Glide.with(this).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mViewModel.saveImage(resource);
                    }
                });
    }

    /**
     * A tap on the image closes the viewer.
     */
    @OnClick(R.id.photo_view)
    public void onViewClicked() {
        finish();
    }
}
