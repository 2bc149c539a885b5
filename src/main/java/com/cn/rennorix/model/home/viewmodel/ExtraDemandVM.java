/*
 * Holds the state of an extra-requirements form, each part in its own LiveData: a fixed list of
 * four other services, goods categories, remark history and uploaded goods photo URLs. Every
 * LiveData gets a value in the constructor, so the list getters do not return null. Most updates
 * change the held list in place and set it again so observers are told. Earlier choices arrive as
 * comma-joined names: initOtherSevice and initGoodsGategory mark matching items selected.
 * getOtherServiceOfResult and getGoodsCategoryResult then join the selected items back into comma
 * strings on an ExtraDemandBean. Photos upload one at a time, each success starting the next.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.ExtraDemandBean;
import com.cn.evsadex.bean.GoodsCategoryBean;
import com.cn.evsadex.bean.OtherServiceModel;
import com.cn.evsadex.bean.RemarkHistoryBean;
import com.cn.evsadex.bean.UploadImgBean;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他需求页面的ViewModel
 */
public class ExtraDemandVM extends BaseViewModel {
    /**
     * Used both to split incoming comma lists and to join results; a lone "," splits into an empty
     * array.
     */
    private final String SPLIT_KEY = ",";//分割符号

    private MutableLiveData<List<OtherServiceModel>> otherServiceLiveData;
    private MutableLiveData<List<GoodsCategoryBean>> goodsGategoryLiveData;
    private MutableLiveData<List<RemarkHistoryBean>> remarkHistoryLiveData;
    private MutableLiveData<List<String>> goodsPhotoLiveData;
    /**
     * Comma-joined category names chosen earlier; screenGoods marks these selected, and null or
     * empty means nothing is marked.
     */
    private String oldGoodsCategory;//需要过滤的货物

    public ExtraDemandVM(@NonNull Application application) {
        super(application);

        if (otherServiceLiveData == null) {
            otherServiceLiveData = new MutableLiveData<>();
            otherServiceLiveData.setValue(initDemand());
        }
        if (goodsGategoryLiveData == null) {
            goodsGategoryLiveData = new MutableLiveData<>();
            goodsGategoryLiveData.setValue(initCategory());
        }
        if (remarkHistoryLiveData == null) {
            remarkHistoryLiveData = new MutableLiveData<>();
            remarkHistoryLiveData.setValue(new ArrayList<>());
        }
        if (goodsPhotoLiveData == null) {
            goodsPhotoLiveData = new MutableLiveData<>();
            goodsPhotoLiveData.setValue(new ArrayList<>());
        }
    }

    public MutableLiveData<List<OtherServiceModel>> getOtherServiceLiveData() {
        return otherServiceLiveData;
    }

    public MutableLiveData<List<GoodsCategoryBean>> getGoodsGategoryLiveData() {
        return goodsGategoryLiveData;
    }

    public MutableLiveData<List<RemarkHistoryBean>> getRemarkHistoryLiveData() {
        return remarkHistoryLiveData;
    }

    public MutableLiveData<List<String>> getGoodsPhotoLiveData() {
        return goodsPhotoLiveData;
    }

    public List<OtherServiceModel> getOtherServiceList() {
        return otherServiceLiveData.getValue();
    }

    public List<GoodsCategoryBean> getGoodsGategoryList() {
        return goodsGategoryLiveData.getValue();
    }

    /**
     * 获取已经添加的照片列表
     */
    public List<String> getPhotosList() {
        return goodsPhotoLiveData.getValue();
    }

    public List<RemarkHistoryBean> getHistory() {
        return remarkHistoryLiveData.getValue();
    }

    /**
     * Four fixed entries; the third's name is what getOtherServiceOfResult matches to set
     * hasReceipt, and entries one and four share one remark string while two and three share the
     * other.
     */
    private List<OtherServiceModel> initDemand() {
        List<OtherServiceModel> list = new ArrayList<>();
        list.add(new OtherServiceModel(ResourcesUtils.getString(R.string.other_service_1),
                ResourcesUtils.getString(R.string.other_service_remark_1)));
        list.add(new OtherServiceModel(ResourcesUtils.getString(R.string.other_service_2),
                ResourcesUtils.getString(R.string.other_service_remark_2)));
        list.add(new OtherServiceModel(ResourcesUtils.getString(R.string.other_service_3),
                ResourcesUtils.getString(R.string.other_service_remark_2)));
        list.add(new OtherServiceModel(ResourcesUtils.getString(R.string.other_service_4),
                ResourcesUtils.getString(R.string.other_service_remark_1)));
        return list;
    }

    private List<GoodsCategoryBean> initCategory() {
        // Local default categories, names only; requestGoodsList replaces them with the server
        // list and filters these instead on failure.
        String[] categoryList = ResourcesUtils.getStringList(R.array.goods_category);
        List<GoodsCategoryBean> list = new ArrayList<>();
        for (int i = 0; i < categoryList.length; i++) {
            list.add(new GoodsCategoryBean(categoryList[i]));
        }
        return list;
    }

    /**
     * 初始化其他增值服务
     */
    public void initOtherSevice(String otherService) {
        // Null or empty input returns at once, leaving the current selection unchanged.
        if (TextUtils.isEmpty(otherService)) return;
        // Items are only ever set selected, never cleared; for input "A,B" the items named A and B
        // are marked, and names with no matching item are ignored.
        Observable.create(new ObservableOnSubscribe<List<OtherServiceModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OtherServiceModel>> e) throws Exception {
                List<OtherServiceModel> list = getOtherServiceList();
                String[] oldServiceList = otherService.split(SPLIT_KEY);

                // Guards inputs such as "," whose split yields no names.
                if (oldServiceList.length > 0) {
                    for (int i = 0; i < oldServiceList.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (oldServiceList[i].equals(list.get(j).getName()))
                                list.get(j).setSelect(true);
                        }
                    }
                }

                e.onNext(list);
                e.onComplete();
            }
        }).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new DefaultCallBack<List<OtherServiceModel>>() {
                    @Override
                    public void onNext(List<OtherServiceModel> list) {
                        // The emitted list is the same instance getOtherServiceList returned, set
                        // again so observers see the new selection.
                        otherServiceLiveData.setValue(list);
                    }
                });
    }

    /**
     * 初始化货物类别
     *
     * @param oldGoodsCategory 已经选择的货物类别
     */
    public void initGoodsGategory(String oldGoodsCategory) {
        // Stored for screenGoods, which runs when the category request ends, on success or
        // failure.
        this.oldGoodsCategory = oldGoodsCategory;
        requestGoodsList();
    }

    /**
     * 初始化图片
     */
    public void initPhotos(List<String> photosList) {
        // Appends to the photos already held instead of replacing them, so repeated calls
        // accumulate.
        if (photosList == null) return;
        List<String> photos = getPhotosList();
        photos.addAll(photosList);
        goodsPhotoLiveData.setValue(photos);
    }

    /**
     * 上传货物照片
     */
    public void photoUpload(List<String> filePaths) {
        // Ends the upload chain: a null or empty queue closes the loading dialog, including when
        // there was nothing to upload.
        if (filePaths == null || filePaths.size() == 0) {
            closeLoading();
            return;
        }
        showLoading(ResourcesUtils.getString(R.string.img_uploading));
        // Takes the first path and removes it from the caller's list, so filePaths works as a
        // queue and is empty once every upload has succeeded.
        String itemPah = filePaths.get(0);
        filePaths.remove(itemPah);

        ApiUtils.getTokenApi(Api.class)
                .upLoadPic("order", UploadUtils.pathToPartOfImg("pic", itemPah))
                .compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UploadImgBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UploadImgBean> uploadImgBean) {
                        List<String> photos = getPhotosList();
                        // Drops empty entries before adding the new URL, walking backwards so
                        // removals do not shift unvisited indexes; ["", "u1"] becomes ["u1"], then
                        // ["u1", "u2"].
                        for (int i = photos.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(photos.get(i))) photos.remove(i);
                        }
                        photos.add(uploadImgBean.getData().getUrl());
                        goodsPhotoLiveData.setValue(photos);

                        // The next upload starts only after this one succeeds, and the dialog
                        // stays up until the last path is done.
                        if (filePaths.size() > 0) photoUpload(filePaths);
                        else closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure stops the chain with the remaining paths still in filePaths;
                        // the dialog is closed here only if this was the last path.
                        if (filePaths.size() == 0) closeLoading();
                        postError(e);
                    }
                });
    }

    /**
     * 请求历史备注
     */
    public void requestHistory() {
        ApiUtils.getTokenApi(HomeApi.class).getRemarkHistory()
                .compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<RemarkHistoryBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<RemarkHistoryBean>> historyListBaseBean) {
                        // Replaces the held list's contents in place instead of setting a new
                        // list.
                        List<RemarkHistoryBean> list = getHistory();
                        list.clear();
                        list.addAll(historyListBaseBean.getData());
                        remarkHistoryLiveData.setValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base callback handles errors, so the history keeps its previous
                        // contents.
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取其它服务结果并修改对象
     *
     * @param extraDemandBean 运费计算实体类
     */
    public void getOtherServiceOfResult(ExtraDemandBean extraDemandBean) {
        // Joins selected service names in list order, so selecting the first and third gives
        // "name1,name3"; hasReceipt is set from the other_service_3 item whether it is selected or
        // not.
        List<OtherServiceModel> serviceList = getOtherServiceList();
        String otherService = "";
        for (int i = 0; i < serviceList.size(); i++) {
            OtherServiceModel item = serviceList.get(i);
            if (ResourcesUtils.getString(R.string.other_service_3).equals(item.getName())) {
                extraDemandBean.setHasReceipt(item.isSelect());
            }
            if (item.isSelect()) {
                if (!TextUtils.isEmpty(otherService)) otherService += SPLIT_KEY;
                otherService += item.getName();
            }
        }
        extraDemandBean.setOtherService(otherService);
    }

    /**
     * 获取货物类别种类结果并修改对象
     */
    public void getGoodsCategoryResult(ExtraDemandBean extraDemandBean) {
        // Builds two parallel comma lists from selected categories; for selected ids "3", "" and
        // "7" goodsIds becomes "3,,7", because an empty id adds no text but still gets a separator
        // once goodsIds is non-empty.
        List<GoodsCategoryBean> categoryList = getGoodsGategoryList();
        String goodsIds = "";
        String goodsCategory = "";

        for (int i = 0; i < categoryList.size(); i++) {
            GoodsCategoryBean goodsCategoryBean = categoryList.get(i);
            if (goodsCategoryBean.isSelect()) {
                if (!TextUtils.isEmpty(goodsCategory)) goodsCategory += SPLIT_KEY;
                if (!TextUtils.isEmpty(goodsIds)) goodsIds += SPLIT_KEY;
                if (!TextUtils.isEmpty(goodsCategoryBean.getId())) goodsIds += goodsCategoryBean.getId();
                goodsCategory += goodsCategoryBean.getName();
            }
        }
        extraDemandBean.setGoodsIds(goodsIds);
        extraDemandBean.setGoodsGategory(goodsCategory);
    }

    /**
     * 请求货物类型列表
     */
    public void requestGoodsList() {
        ApiUtils.getTokenApi(HomeApi.class).getGoodsList()
                .compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<GoodsCategoryBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<GoodsCategoryBean>> arrayListBaseBean) {
                        screenGoods(arrayListBaseBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The current list is copied because screenGoods clears the held list
                        // before adding allGoods, and passing that same instance would empty it
                        // first.
                        super.onError(e);
                        //数据请求失败，使用默认值
                        List<GoodsCategoryBean> allGoods = new ArrayList<>();
                        allGoods.addAll(getGoodsGategoryList());
                        screenGoods(allGoods);
                    }
                });
    }

    /**
     * 过滤货物类型
     */
    private void screenGoods(List<GoodsCategoryBean> allGoods) {
        // With no earlier choice the categories are copied in as they are, with no items marked.
        if (TextUtils.isEmpty(oldGoodsCategory)) {
            List<GoodsCategoryBean> goodsList = getGoodsGategoryList();
            goodsList.clear();
            goodsList.addAll(allGoods);
            goodsGategoryLiveData.setValue(goodsList);
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<GoodsCategoryBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GoodsCategoryBean>> e) throws Exception {
                // Marks items inside allGoods itself rather than in a copy.
                List<GoodsCategoryBean> list = allGoods;
                String[] oldList = oldGoodsCategory.split(SPLIT_KEY);

                // Skips marking when the stored text splits into no names, as "," does.
                if (oldList.length > 0) {
                    for (int i = 0; i < oldList.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (oldList[i].equals(list.get(j).getName())) list.get(j).setSelect(true);
                        }
                    }
                }

                e.onNext(list);
                e.onComplete();
            }
        }).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new DefaultCallBack<List<GoodsCategoryBean>>() {
                    @Override
                    public void onNext(List<GoodsCategoryBean> list) {
                        // Contents are copied into the held list rather than setting the emitted
                        // one, so getGoodsGategoryList keeps returning the same object.
                        List<GoodsCategoryBean> goodsCategories = getGoodsGategoryList();
                        goodsCategories.clear();
                        goodsCategories.addAll(list);
                        goodsGategoryLiveData.setValue(goodsCategories);
                    }
                });
    }
}
