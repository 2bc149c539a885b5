/*
 * Keeps one downloaded advert image on disk and its settings in the "advert" preference store,
 * refreshing both from the server. getAdvert fetches the config; when it is enabled and the cached
 * URL or recorded file length no longer match, parseData clears the cached record and starDownLoad
 * fetches the image, writing the record only after the download succeeds. getAdvertLocationPath
 * and isToWeb read that record, so while a download is pending or after a failure they act as if
 * no advert exists.
 */
package com.cn.rennorix.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.dowmserveice.FileDownLoadListener;
import com.cn.brisarex.dowmserveice.FileDownLoadUtil;
import com.cn.brisarex.utils.FilePathUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.IndexAdvertBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.io.File;

/**
 * Describe:广告类
 */
public class AdvertisementUtils {
    private static AdvertisementUtils advertisementUtils;
    public static final String SP_ADVERT = "advert";//保存广告地址
    private static String FILE_NAME = "indexAdPic.jpeg";
    /**
     * Computed once at class load from the application instance, so that instance must exist
     * before this class is first used.
     */
    private static String ADVERT_PATH = FilePathUtils.getDefaultDir(ShipperApplication.application) + File.separator + FILE_NAME;
    public static final String INDEX_ADVERT_KEY = "index_advert_key";
    /**
     * isToWeb only navigates while this is true and then resets it, so one set allows one jump.
     */
    public static boolean isClick = false;//是否认为打开->过滤应用在后台跳转

    /**
     * Created on the first call and shared afterwards.
     */
    public static AdvertisementUtils getInstance() {
        if (null == advertisementUtils) {
            advertisementUtils = new AdvertisementUtils();
        }
        return advertisementUtils;
    }

    private AdvertisementUtils() {
    }

    /**
     * 获取广告
     */
    public void getAdvert(BaseViewModel viewModel) {
        // The target file is created empty if missing, so the following check only stops the
        // request when creation failed.
        createDownPath();
        if (!FileUtils.isFileExists(ADVERT_PATH)) {
            return;
        }
        // RxLife ties the request to the view model's lifecycle.
        ApiUtils.getDefaultApi(HomeApi.class)
                .getIndexAdvert()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(viewModel))
                .subscribe(new BaseBeanCallBack<BaseBean<IndexAdvertBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<IndexAdvertBean> baseBean) {
                        // A missing payload or disabled config removes both the record and the
                        // image; the next getAdvert creates an empty file again.
                        if (null != baseBean.getData() && baseBean.getData().isHasConfig()) {
                            //走广告流程
                            parseData(baseBean.getData());
                        } else {
                            //删除广告
                            SPUtils.getInstance(SP_ADVERT).clear();
                            FileUtils.delete(ADVERT_PATH);
                        }
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseData(IndexAdvertBean data) {
        //是否启用
        if (data.isHasConfig() && checkDownLoad(data)) {
            //清除本地广告数据
            SPUtils.getInstance(SP_ADVERT).clear();
            //下载广告
            starDownLoad(data);
        }
    }

    /**
     * 开始下载广告图片
     *
     * @param data
     */
    private void starDownLoad(IndexAdvertBean data) {
        new FileDownLoadUtil(ShipperApplication.application, false)
                .setDownLoadListener(new FileDownLoadListener() {
                    @Override
                    public void onLoading(long current, long total) {

                    }

                    // Clearing here means a partial image is never reported as the advert.
                    @Override
                    public void onFailure() {
                        //删除广告
                        SPUtils.getInstance(SP_ADVERT).clear();
                        FileUtils.delete(ADVERT_PATH);
                    }

                    @Override
                    public void onSuccess(File file) {
                        //保存文件长度，用于判断图片是否已下载
                        data.setFileLength(FileUtils.getLength(file));
                        // The stored JSON includes the length just set, which checkDownLoad later
                        // compares with the file on disk.
                        SPUtils.getInstance(SP_ADVERT).put(INDEX_ADVERT_KEY, JSON.toJSONString(data));
                    }
                })
                .downloadFile(data.getImageUrl(), ADVERT_PATH);
    }

    public void isToWeb() {
        if (null != getLocAdvert() && !TextUtils.isEmpty(getLocAdvert().getLinkUrl()) && isClick) {
            JumpUtils.toDefauleWebAct(getLocAdvert().getLinkUrl());
            isClick = false;
        }
    }

    /**
     * 获取本地广告
     */
    private IndexAdvertBean getLocAdvert() {
        // Returns null both when no record is stored and when the stored JSON cannot be parsed.
        String json = SPUtils.getInstance(SP_ADVERT).getString(INDEX_ADVERT_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, IndexAdvertBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 初始化下载路径
     */
    private void createDownPath() {
        if (!FileUtils.isFileExists(ADVERT_PATH)) {
            FileUtils.createFileByDeleteOldFile(ADVERT_PATH);
        }
    }

    /**
     * 获取本地路径
     */
    public String getAdvertLocationPath() {
        //长度小于10的文件可能是无效等文件
        if (null != getLocAdvert() && getLocAdvert().isHasConfig()
                && FileUtils.isFileExists(ADVERT_PATH)
                && FileUtils.getFileLength(ADVERT_PATH) >= 10)
            return ADVERT_PATH;
        // The 10-byte minimum also rejects the empty file that createDownPath leaves before any
        // download.
        return null;
    }

    /**
     * 判断本地缓存和广告数据是否一致，一致就不进行下载
     *
     * @return true-进行下载 false-不进行下载
     */
    private boolean checkDownLoad(IndexAdvertBean data) {

        IndexAdvertBean locAdvert = getLocAdvert();

        // Download when there is no record, the image URL changed, or the file size differs from
        // the recorded length; a record of 52340 bytes against a 0-byte file triggers a fresh
        // download.
        if (null == locAdvert
                || !locAdvert.getImageUrl().equals(data.getImageUrl())
                || locAdvert.getFileLength() != FileUtils.getFileLength(ADVERT_PATH)) {
            return true;
        }

        return false;
    }
}
