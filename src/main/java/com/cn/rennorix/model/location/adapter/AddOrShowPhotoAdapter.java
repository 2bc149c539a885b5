/*
 * Grid of photo paths with an optional add slot. An empty string stands for the slot and is drawn
 * as a camera icon; other strings are loaded with Glide. In editor mode, getItemCount appends one
 * empty slot while the base count is below maxSize, and each filled photo gets a remove button
 * that drops it from the list and reports through OnImageLoadAndDeleteListener. getUnSelectNum and
 * hasImg read the same list to tell how many photos can still be added and whether any real photo
 * exists.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;

import java.util.List;

public class AddOrShowPhotoAdapter extends CommonAdapter<String> {

    private boolean isEditor;
    /**
     * Default limit of one photo; the add slot is appended only while the count is below this
     * limit.
     */
    private int maxSize = 1;
    private OnImageLoadAndDeleteListener onImageLoadAndDeleteListener;

    public AddOrShowPhotoAdapter(Context context, List<String> mDate) {
        super(context, R.layout.item_order_photo_editor, mDate);
    }

    public void setOnImageLoadAndDeleteListener(OnImageLoadAndDeleteListener onImageLoadAndDeleteListener) {
        this.onImageLoadAndDeleteListener = onImageLoadAndDeleteListener;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        if (TextUtils.isEmpty(s)){
            GlideApp.with(holder.getView(R.id.img_photo))
                    .load(R.mipmap.ic_camera)
                    .into((ImageView) holder.getView(R.id.img_photo));
        }else {
             GlideApp.with(holder.getView(R.id.img_photo)).load(s).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    if (onImageLoadAndDeleteListener!=null){
                        onImageLoadAndDeleteListener.loadSuccess();
                    }
                    // Returning false lets Glide still put the image into the view after
                    // loadSuccess has been reported.
                    return false;
                }
            }).into((ImageView) holder.getView(R.id.img_photo));
        }

        if (isEditor&&!TextUtils.isEmpty(s)){
            holder.getView(R.id.btn_remove).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this path, then refreshes; the next
                    // getItemCount call may append the empty slot again.
                    mDatas.remove(s);
                    if (onImageLoadAndDeleteListener!=null){
                        onImageLoadAndDeleteListener.deleteSuccess(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.getView(R.id.btn_remove).setVisibility(View.GONE);
        }
    }

    public   int getUnSelectNum(){
        // Free slots are the limit minus the entries, plus one when the last entry is the empty
        // slot. For example, maxSize 3 with ["a", ""] gives 3 - 2 + 1 = 2.
        return maxSize-mDatas.size()+ (TextUtils.isEmpty(mDatas.get(mDatas.size()-1))?1:0);
    }

    @Override
    public int getItemCount() {
        // The list is scanned first so that repeated calls of this method, which runs on each
        // layout pass, add no second empty slot.
        if (isEditor&&super.getItemCount()<maxSize){
            for (String path:mDatas) {
                if (TextUtils.isEmpty(path)){
                    return super.getItemCount();
                }
            }
                mDatas.add("");

        }
        return super.getItemCount();
    }

    public interface OnImageLoadAndDeleteListener{
        void loadSuccess();

        void deleteSuccess(int position);
    }


    public boolean hasImg(){
        for (String path:mDatas) {
            if (!TextUtils.isEmpty(path)){
                return true;
            }
        }
         return false;
    }
}
