/*
 * Wraps the AMap search SDK: it builds POI queries (around a point, by district code, or by
 * keyword within a district) and a reverse-geocode query, starts each one asynchronously, and
 * delivers results through a callback. Each POI search comes in two forms: one takes the SDK's raw
 * OnPoiSearchListener, and the other wraps the caller's SearchResultListener in an adapter. The
 * adapter turns a successful result into SearchBean objects through parsePoiResultOfKyeword. On
 * failure or a missing query it reports an empty list, so a supplied listener is called in every
 * case. All methods are static and keep no state between calls.
 */
package com.cn.rennorix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class AmapSearchUtils {

    /**
     * Uses a default radius of 3000 and reports the results as page 1.
     */
    public static void searchBound(final Context context, LatLng latLng, final SearchResultListener resultListener) {
        searchBound(context, latLng, 3000, resultListener);
    }

    /**
     * Adapts the raw POI callback to SearchResultListener. Every reply carries page number 1,
     * because the bound search only fetches the first page.
     */
    public static void searchBound(final Context context, LatLng latLng, int radius, final SearchResultListener resultListener) {
        searchBound(context, latLng, radius, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // A successful result with a query goes through parsePoiResultOfKyeword, which
                // never returns null, so the listener is always called on this path. Any other
                // outcome reports an empty list with the result's query, or null when there is no
                // result.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<SearchBean> searchBeanList = parsePoiResultOfKyeword(context, poiResult);
                        if (searchBeanList != null && resultListener != null) {
                            resultListener.onSearchResult(searchBeanList, 1, poiResult.getQuery());
                        }
                    } else if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), 1, poiResult != null ? poiResult.getQuery() : null);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), 1, poiResult != null ? poiResult.getQuery() : null);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * Builds a first-page, distance-sorted query of up to 20 POIs, limited to a circle of the
     * given radius around latLng. Results arrive later on onPoiSearchListener, not when this
     * method returns.
     */
    public static void searchBound(Context context, LatLng latLng, int radius, PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        // Uses a single-space keyword with a pipe-separated list of category codes, so matches
        // come from the categories rather than from text.
        PoiSearch.Query query = new PoiSearch.Query(" ", "010000|020000|030000|040000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000");
        query.setDistanceSort(true);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(context, query);
        // The maps package's LatLng is copied into the search package's LatLonPoint, because the
        // search SDK takes its own point type.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), radius));// 设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Searches for up to five POIs of one fixed category code, limited to the area given by
     * adcode. No bound is set, so the area comes only from adcode and setCityLimit.
     */
    public static void searchDistrictCenter(Context context, String adcode, PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        PoiSearch.Query query = new PoiSearch.Query("", "130100", adcode);
        query.setDistanceSort(true);
        query.setPageSize(5);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);
        query.setCityLimit(true);
        query.setDistanceSort(true);

        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Uses the same adapter as the bound search: success maps to SearchBean entries and anything
     * else to an empty list, always tagged as page 1.
     */
    public static void searchDistrictCenter(final Context context, String adcode, final SearchResultListener resultListener) {
        searchDistrictCenter(context, adcode, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<SearchBean> searchBeanList = parsePoiResultOfKyeword(context, poiResult);
                        if (searchBeanList != null && resultListener != null) {
                            resultListener.onSearchResult(searchBeanList, 1, poiResult.getQuery());
                        }
                    } else if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), 1, poiResult != null ? poiResult.getQuery() : null);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), 1, poiResult != null ? poiResult.getQuery() : null);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * Unlike the other adapters, this one reports the caller's page number back, so paging callers
     * can tell which page a list belongs to. On a failure code it passes a null query.
     */
    public static void searchKeywords(Context context, String keywords, String adcode, int page,
                                      final SearchResultListener resultListener) {
        searchKeywords(context, keywords, adcode, page, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<SearchBean> searchBeanList = parsePoiResultOfKyeword(context, poiResult);
                        if (searchBeanList != null && resultListener != null) {
                            resultListener.onSearchResult(searchBeanList, page, poiResult.getQuery());
                        }
                    } else if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), page, poiResult != null ? poiResult.getQuery() : null);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onSearchResult(new ArrayList<SearchBean>(), page, null);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * The empty type string leaves the category open, so matching is by keyword text alone, within
     * the city given by adcode. The page number is passed to the SDK unchanged, with 20 items per
     * page.
     */
    public static void searchKeywords(Context context, String keywords, String adcode, int page,
                                      PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", adcode);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Starts a reverse-geocode lookup for point with a search radius of 1000 in AMap coordinates.
     * The address reaches the listener asynchronously through the SDK's callback.
     */
    public static void searchGeocode(Context context, LatLonPoint point, final GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(listener);
        LatLonPoint latLonPoint = point;
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Converts each POI that has a city name, a title and coordinates into a SearchBean and drops
     * the rest without notice, so the list can be shorter than a page or empty. It returns a new
     * list and never returns null.
     */
    public static List<SearchBean> parsePoiResultOfKyeword(Context context, PoiResult poiResult) {
        List<SearchBean> searchBeanList = new ArrayList<>();
        List<PoiItem> poiItems = poiResult.getPois();
        List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
        if (poiItems != null && poiItems.size() > 0) {
            for (PoiItem item : poiResult.getPois()) {
                if (!TextUtils.isEmpty(item.getCityName()) && !TextUtils.isEmpty(item.getTitle()) && item.getLatLonPoint() != null) {
                    SearchBean searchBean = new SearchBean();
                    searchBean.setPoiId(item.getPoiId());
                    searchBean.setProvince(item.getProvinceName());
                    searchBean.setCity(item.getCityName());
                    searchBean.setArea(item.getAdName());
                    searchBean.setAdcode(item.getAdCode());
                    searchBean.setUnit(item.getTitle());
                    // When the title contains the bug_stops string, that string replaces the
                    // snippet as the detail address; otherwise the snippet is used.
                    searchBean.setDetailAddr(item.getTitle().indexOf(ResourcesUtils.getString(R.string.bug_stops)) != -1 ? ResourcesUtils.getString(R.string.bug_stops) : item.getSnippet());
                    // Coordinates are stored as strings by concatenating with an empty string, so
                    // a latitude of 39.9 becomes "39.9".
                    searchBean.setLatitude("" + item.getLatLonPoint().getLatitude());
                    searchBean.setLongitude("" + item.getLatLonPoint().getLongitude());
                    searchBeanList.add(searchBean);
                }
            }
        } else if (suggestionCities == null || suggestionCities.size() <= 0) {
            // A toast appears only when there are no POIs and the SDK offered no suggested cities.
            // When suggestions exist, the empty list comes back with no message.
            ToastUtils.showToast(ResourcesUtils.getString(R.string.no_result));
        }
        return searchBeanList;
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    public static void showSuggestCity(Context context, List<SuggestionCity> cities) {
        // Joins one line per suggested city, holding its name, city code and adcode, into a single
        // toast text.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.showToast(infomation);
    }
}
