/*
 * Pop-up place search for a departure point, backed by the Baidu map suggestion and POI search
 * services. Typing asks for suggestions in the current city, and onGetSuggestionResult fills the
 * list. Choosing a row stores it in a saved history of recent picks, starts a POI city search, and
 * passes the first POI found to PoiResultListener. show() animates the panel in and lists the
 * stored history. clear() must be called when the pop-up is no longer needed, to destroy both
 * search objects.
 */
package com.up.shipper.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.ui.search.SearchCity;
import com.up.shipper.ui.search.SearchCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发地搜索
 *
 */

public class SuggestPopuwindow extends PopupWindow implements View.OnClickListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private EditText editText;
    private ListView listView;
    private List<SearchCity> mData;
    private SearchCityAdapter adapter;
    private PoiSearch mPoiSearch;
    /**
     * Default city for suggestion requests until setCity changes it.
     */
    private String city = "福州";
    /**
     * Page number for the POI search; it is never changed, so page 0 is always requested.
     */
    private int loadIndex = 0;
    private SuggestionSearch mSuggestionSearch;
    private Activity activity;
    private PoiResultListener poiResultListener;
    private LocationClickListener locationClickListener;
    private LinearLayout pop_search_parent;

    public interface PoiResultListener {
        void poiResult(PoiInfo poiInfo);
    }

    public void setCity(String city) {
        this.city = city;
    }


    public SuggestPopuwindow(Activity activity) {
        this.activity = activity;
        // Order matters: init assigns listView, which initDataListView then uses, and the text
        // watcher set up in init calls mSuggestionSearch.
        initSearch();
        init();
        initDataListView();
    }

    private void initSearch() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void init() {

        View view = activity.getLayoutInflater().inflate(R.layout.pop_departure, null);
        pop_search_parent = view.findViewById(R.id.pop_search_parent);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(null);
        // Focusable lets the EditText take input; outside touches dismiss the pop-up.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the text makes afterTextChanged see length 0, so no suggestion request
                // is sent on dismiss.
                if (editText != null)
                    editText.setText("");
            }
        });

        view.findViewById(R.id.pop_return).setOnClickListener(this);
        view.findViewById(R.id.pop_serach_pparnt_dep).setOnClickListener(this);
        view.findViewById(R.id.pop_present_city).setOnClickListener(this);

        listView = view.findViewById(R.id.pop_departure_list_view);
        editText = view.findViewById(R.id.pop_depararture_searchView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索逻辑
                if (s.length() > 0) {
                    // Each non-empty edit sends a new suggestion request for the current city;
                    // results arrive in onGetSuggestionResult.
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(s.toString()).city(city));
                }
            }
        });

    }

    /**
     * Stores the picked place as the newest entry of the history kept under SP_LOCATION_ADDRS.
     */
    private void initSetData(SearchCity searchCity) {
        String strget = StorageUtil.getString(activity, "SP_LOCATION_ADDRS", "");
        List<SearchCity> historyAddrs;
        if (TextUtils.isEmpty(strget)) {
            historyAddrs = new ArrayList<>();
            historyAddrs.add(searchCity);
        } else {
            historyAddrs = JSON.parseArray(strget, SearchCity.class);
            if (historyAddrs != null) {
                // The old copy with the same key is removed first, so a re-picked place moves to
                // the front instead of appearing twice.
                duplicateRemoval(historyAddrs, searchCity.getKey());
                removeHistory(historyAddrs);
                // If the stored JSON parses to null, the history is written back without the new
                // entry.
                historyAddrs.add(0, searchCity);
            }
        }
        String strset = JSON.toJSONString(historyAddrs);
        StorageUtil.put(activity, "SP_LOCATION_ADDRS", strset);
    }


    /**
     * 相同去掉
     *
     * @param historyAddrs
     * @param key
     */
    private void duplicateRemoval(List<SearchCity> historyAddrs, String key) {
        // Walks backwards so removing an element does not shift the indices still to be checked.
        for (int i = historyAddrs.size() - 1; i >= 0; i--) {
            if (historyAddrs.get(i).getKey().equals(key)) {
                historyAddrs.remove(i);
            }
        }
    }

    /**
     * remove最后一项
     *
     * @param historyAddrs
     */
    private void removeHistory(List<SearchCity> historyAddrs) {
        // With 5 entries the loop runs once (0 < 5 - 4) and removes index 4, leaving 4; the caller
        // then adds one, keeping the history at 5.
        if (historyAddrs.size() >= 5) {
            for (int i = 0; i < historyAddrs.size() - 4; i++) {
                historyAddrs.remove(historyAddrs.size() - 1 - i);
            }
        }
    }


    private void initDataListView() {
        mData = new ArrayList<>();

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        adapter = new SearchCityAdapter(layoutInflater, mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchCity searchCity = mData.get(position);
                // The pick is saved before the search, so it shows in history next time even if
                // the search finds nothing.
                initSetData(searchCity);
                // Searches by the suggestion's key in its own city, not the pop-up's city field;
                // the answer comes back in onGetPoiResult.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(searchCity.getCity())
                        .keyword(searchCity.getKey())
                        .pageNum(loadIndex));
                dismiss();
                // Clears the slide-in animation started by show.
                pop_search_parent.clearAnimation();
            }
        });
    }

    private void initHistoryData() {
        // Replaces the list with saved history each time the pop-up opens; an empty or unparsable
        // store leaves the current rows.
        String str = StorageUtil.getString(activity, "SP_LOCATION_ADDRS", "");
        if (!TextUtils.isEmpty(str)) {
            List<SearchCity> tempHistoryAddrs = JSON.parseArray(str, SearchCity.class);
            if (tempHistoryAddrs != null) {
                mData.clear();
                mData.addAll(tempHistoryAddrs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // All three ids dismiss the pop-up; only the return button also closes the host activity.
        switch (v.getId()) {
            case R.id.pop_present_city://当前位置
                if (locationClickListener != null) {
                    locationClickListener.LocationClick();
                }
                dismiss();
                pop_search_parent.clearAnimation();
                break;
            case R.id.pop_return://返回
                dismiss();
                pop_search_parent.clearAnimation();
                activity.finish();
                break;
            case R.id.pop_serach_pparnt_dep://透明区

                dismiss();
                pop_search_parent.clearAnimation();
                break;
            default:
                break;
        }
    }

    public void setPoiResultListener(PoiResultListener poiResultListener) {
        this.poiResultListener = poiResultListener;
    }


    /**
     * A null result or RESULT_NOT_FOUND shows "not found"; NO_ERROR passes only the first POI to
     * the listener; AMBIGUOUS_KEYWORD toasts the cities that matched; any other error is silent.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        //获取POI检索结果
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(activity, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Takes the first POI only, assuming getAllPoi() is non-empty when there is no error.
            PoiInfo poiInfo = poiResult.getAllPoi().get(0);
            if (poiResultListener != null) {
                poiResultListener.poiResult(poiInfo);
            }

            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Each city name is followed by a comma, so cities A and B give "在A,B,找到结果" with the
            // trailing comma kept.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(activity, strInfo, Toast.LENGTH_LONG)
                    .show();

        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Shows a toast only; the selection listener is not called for detail results.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {


    }


    //获得联想词结果
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        List<SuggestionResult.SuggestionInfo> suggestionInfos = null;
        if (suggestionResult != null) {
            suggestionInfos = suggestionResult.getAllSuggestions();
        }
        // A null result or a null list leaves the current rows unchanged.
        if (suggestionInfos != null) {

            mData.clear();
            for (SuggestionResult.SuggestionInfo info : suggestionInfos) {
                // 关键字
                if (info.key != null && info.pt != null && info.city != null && info.district != null) {
                    mData.add(new SearchCity(info.city, info.key, info.city + info.district));
                }
            }

            adapter.notifyDataSetChanged(); //下拉选择框更新
        }

    }

    public void show(View view) {
        pop_search_parent.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
        this.showAtLocation(view, Gravity.TOP, 0, 0);
        // History is loaded after the pop-up appears, replacing any suggestions left from the
        // previous opening.
        initHistoryData();

    }

    public void setLocationClickListener(LocationClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public void clear() {
        // The search objects cannot be used after this, so the pop-up must not search again.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
    }

    public interface LocationClickListener {
        void LocationClick();
    }
}
