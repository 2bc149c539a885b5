/*
 * Lets the user pick up to a caller-chosen number of device images and returns their file paths to
 * the launching activity. On every start it asks for storage permission; once granted, a
 * background task queries JPEG and PNG images newest first, drops empty, missing or zero-length
 * paths, and posts the list to the main-thread handler. The handler re-marks items whose paths are
 * already in selectPhotos and refreshes the three-column grid. Taps toggle items within the limit,
 * keep selectPhotos in step and update the confirm label; confirm returns the paths unless none
 * are chosen.
 */
package com.cn.brisarex.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.cn.brisarex.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.utils.PermissionTipsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * Upper bound on selected paths, 1 by default; it is read from the intent before initView
     * because the confirm label shows it from the start.
     */
    private int maxSelect = 1;

    private TextView tvTitle;
    private TextView tvRight;
    private ImageView imgLeft;
    RecyclerView rvAllPhoto;
    private PhotosAdapter mAdapter;
    private List<PhotoBean> photoBeans;
    /**
     * Selected paths in tap order. This list, not the PhotoBean flags, is what survives a reload
     * and what is returned to the caller.
     */
    private ArrayList<String> selectPhotos;

    public static final String SELECT_RESULT_DATA = "com.up.photos.select.result";

    public static final String MAX_SELECT_SIZE = "maxsize";


    /**
     * Built with the activity on the main thread, so loader results are handled on the thread that
     * may touch the views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeLoading();
            ArrayList<PhotoBean> photos = msg.getData().getParcelableArrayList("photos");
            // The list can be reloaded on each onStart, so fresh beans take their selection flag
            // from selectPhotos; earlier picks stay ticked.
            for (PhotoBean photo : photos) {
                photo.setSelect(selectPhotos.contains(photo.getPath()));
            }
            photoBeans.clear();
            photoBeans.addAll(photos);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The caller receives the chosen paths in onActivityResult under requestCode, as a string list
     * in the SELECT_RESULT_DATA extra.
     */
    public static void toPhotoSelectActivity(Activity activity, int maxSize, int requestCode) {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra(MAX_SELECT_SIZE, maxSize);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        getIntentData();
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen checks permission again and reloads
        // all photos. If permission is denied, a tips dialog is shown and the grid keeps its
        // current contents.
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                starGetAllPhotos();
            }

            @Override
            public void onDenied() {
                PermissionTipsUtils.showDialog(PhotoSelectActivity.this, PermissionTipsUtils.transformText("STORAGE"), null);
            }
        }).request();
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            maxSelect = getIntent().getExtras().getInt(MAX_SELECT_SIZE, 1);
        }
    }


    private void initView() {
        photoBeans = new ArrayList<>();
        selectPhotos = new ArrayList<>();
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right_btn);
        imgLeft = findViewById(R.id.img_left_btn);
        rvAllPhoto = findViewById(R.id.rv_all_photo);
        tvTitle.setText(getResources().getString(R.string.photoselect_title));
        // With maxSelect 3 and nothing chosen, the label reads the confirm text followed by
        // "(0/3)".
        tvRight.setText(getResources().getString(R.string.confirm) + "(" + selectPhotos.size() + "/" + maxSelect + ")");
        tvRight.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        initRecycle();
    }

    private void initRecycle() {
        mAdapter = new PhotosAdapter(this, R.layout.item_photo, photoBeans);
        rvAllPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvAllPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PhotoBean photoBean = photoBeans.get(position);
                // The flag is flipped first and undone if the limit is already reached. Example:
                // with maxSelect 2 and two paths chosen, a third tap sets true, 2 < 2 fails, the
                // flag goes back to false and selectPhotos is unchanged. Deselecting removes the
                // path by value.
                photoBean.setSelect(!photoBean.isSelect);
                if (photoBean.isSelect) {
                    if (selectPhotos.size() < maxSelect) {
                        selectPhotos.add(photoBean.getPath());
                    } else {
                        photoBean.setSelect(false);
                    }
                } else {
                    selectPhotos.remove(photoBean.getPath());
                }
                mAdapter.notifyItemChanged(position);
                tvRight.setText(getResources().getString(R.string.confirm) + "(" + selectPhotos.size() + "/" + maxSelect + ")");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Returns true, meaning skip, for an empty path, a path with no file, or a zero-length file;
     * the file contents are not inspected.
     */
    private static boolean isNotImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        return (!file.exists() || file.length() == 0) ? true : false;
    }

    public class PhotosAdapter extends CommonAdapter<PhotoBean> {

        public PhotosAdapter(Context context, int layoutId, List<PhotoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PhotoBean photoBean, int position) {
            Glide.with(holder.getView(R.id.img_view)).load(photoBean.getPath()).into((ImageView) holder.getView(R.id.img_view));
            // Marks the item root as selected, so state-based drawables in the item layout can
            // show the choice.
            holder.getConvertView().setSelected(photoBean.isSelect);
        }
    }

    private void setResultData() {
        // An empty selection shows a toast and keeps the screen open instead of returning an empty
        // result.
        if (selectPhotos.size() == 0) {
            Toast.makeText(PhotoSelectActivity.this, getResources().getString(R.string.no_select_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECT_RESULT_DATA, selectPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void starGetAllPhotos() {
        showLoading();
        // The serial executor runs queued loads one at a time, so repeated onStart calls do not
        // overlap, and the media query stays off the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<PhotoBean> paths = getAllPhotos();
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("photos", paths);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }


    private ArrayList<PhotoBean> getAllPhotos() {
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads only the file path column, limits rows to three MIME types and sorts by date
            // added descending, so the newest images come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                            MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor or zero rows yields an empty list, which the handler shows as an empty
            // grid.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (isNotImageFile(path)) {
                        continue;
                    }
                    photoBeans.add(new PhotoBean(path));
                }
            }
        } catch (Exception e) {
            // On any failure, the paths collected so far are still returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed in every case, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photoBeans;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right_btn) {
            setResultData();
        } else if (view.getId() == R.id.img_left_btn) {
            finish();
        }
    }

    /**
     * Parcelable so a list of beans can travel in a Bundle inside the handler Message. The writer
     * and the Parcel constructor must keep the same order: path first, then one byte for the flag,
     * 1 for selected and 0 for not.
     */
    public static class PhotoBean implements Parcelable {
        private String path;
        private boolean isSelect;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public PhotoBean(String path) {
            this.path = path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        protected PhotoBean(Parcel in) {
            this.path = in.readString();
            this.isSelect = in.readByte() != 0;
        }

        public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
            @Override
            public PhotoBean createFromParcel(Parcel source) {
                return new PhotoBean(source);
            }

            @Override
            public PhotoBean[] newArray(int size) {
                return new PhotoBean[size];
            }
        };
    }
}
