package com.cn.rennorix.utils;

import com.amap.api.services.poisearch.PoiSearch;
import com.cn.evsadex.bean.SearchBean;

import java.util.List;

/**
 * Callback for a POI search. The query is the PoiSearch.Query that produced the results.
 */
public interface SearchResultListener {

    /**
     * 搜索位置结果:
     *
     * @param pointsList 搜索结果
     * @param errorCode  错误码
     * @param query      搜索条件对象
     */
    public void onSearchResult(List<SearchBean> pointsList, int errorCode, PoiSearch.Query query);

}
