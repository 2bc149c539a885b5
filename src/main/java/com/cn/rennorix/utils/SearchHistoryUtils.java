/*
 * Keeps a search history as a JSON array of SearchBean in the "not_clean_sp" preferences under one
 * key. The newest entry comes first, and no two entries share a unit. After an addition to
 * existing history it holds at most 20 entries.
 */
package com.cn.rennorix.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.cn.evsadex.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtils {
    private static final String SP_SEARCH_HISTORY="SP_SEARCH_HISTORY";

    public static void cleanHistoryData(){
        // Stores an empty string, which getHistoryData reads back as an empty list.
        SPUtils.getInstance("not_clean_sp").put(SP_SEARCH_HISTORY,"");
    }

    public static List<SearchBean> getHistoryData(){
        String jsonData= SPUtils.getInstance("not_clean_sp").getString(SP_SEARCH_HISTORY,"");
        List<SearchBean> resultList=null;
        if (TextUtils.isEmpty(jsonData)){
            resultList= new ArrayList<>();
        }else{
            resultList=JSON.parseArray(jsonData,SearchBean.class);
        }
        // A null parse result is also turned into an empty list, so callers never get null.
        return resultList==null?new ArrayList<>():resultList;
    }
    public static void addSearchHistory(SearchBean searchBean){
        List<SearchBean> resultList=null;
        String jsonData= SPUtils.getInstance("not_clean_sp").getString(SP_SEARCH_HISTORY,"");
        if (TextUtils.isEmpty(jsonData)){
            resultList= new ArrayList<>();
            resultList.add(searchBean);
        }else{
            resultList=JSON.parseArray(jsonData,SearchBean.class);
            // Existing entries with the new entry's unit are dropped before it is inserted at
            // index 0, so searching a place again moves it to the top.
            if (resultList!=null){
                duplicateRemoval(resultList,searchBean.getUnit());
                resultList.add(0,searchBean);
                removeHistory(resultList);
            }
        }
        String json= JSON.toJSONString(resultList);
        SPUtils.getInstance("not_clean_sp").put(SP_SEARCH_HISTORY,json);
    }

    //去重
    private static void duplicateRemoval(List<SearchBean> resultList,String unit) {
        // Walking from the end lets remove(i) run without skipping the element that would shift
        // into index i. Every stored entry needs a non-null unit.
        for (int i = resultList.size() -1; i >=0 ; i--) {
            if (resultList.get(i).getUnit().equals(unit)){
                resultList.remove(i);
            }
        }
    }
    //移除多余的历史数据
    private static void removeHistory(List<SearchBean> resultList) {
        // Drops entries from the end, where the oldest ones sit, so a list of 21 loses one.
        if (resultList.size()>20){
            int removeCount = resultList.size() - 20;
            for (int i = 0; i < removeCount ; i++) {
                resultList.remove(resultList.size()-1);
            }
        }
    }
}
