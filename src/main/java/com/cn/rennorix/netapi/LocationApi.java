/*
 * Declares the Retrofit GET for the city list, filtered by a query map and wrapped in BaseBean.
 */
package com.cn.rennorix.netapi;

import com.cn.rennorix.bean.CitiesBean;
import com.cn.evsadex.bean.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LocationApi {

    @GET("city/list")
    Observable<BaseBean<CitiesBean>> requestCityList(@QueryMap Map<String, Object> params);
}
