/*
 * Converts between the address beans used by search results, saved default addresses and route
 * stops, and keeps an ordered list of route stops consistent. Each list operation that changes the
 * stops (reset, add, remove, replace, swap) ends by calling updateWaypointsType, which rewrites
 * every stop's index and start, middle or end type from its list position. updateAddress and the
 * start and end lookups read that stored index or type rather than the position, so a list changed
 * by other code must be renumbered before they are used.
 */
package com.cn.rennorix.utils;

import android.text.TextUtils;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressUtils {

    /**
     * 由searchBean转化为BaseAddressBean
     *
     * @param baseAddressBean
     * @param searchBean
     */
    public static BaseAddressBean searchBeanToBaseAddressBean(BaseAddressBean baseAddressBean, SearchBean searchBean) {
        // A null target gets a fresh bean; otherwise the passed bean is filled in place and
        // returned, so its linker name and phone, which are not copied here, keep their earlier
        // values.
        if (null == baseAddressBean) {
            baseAddressBean = new BaseAddressBean();
        }

        // The house number is overwritten with empty so a reused bean does not keep the house
        // number of its previous address.
        baseAddressBean.setHouseNumber("");
        baseAddressBean.setLat(new BigDecimal(searchBean.getLatitude()));
        baseAddressBean.setLng(new BigDecimal(searchBean.getLongitude()));
        baseAddressBean.setAdcode(searchBean.getAdcode());
        baseAddressBean.setUnitAddress(searchBean.getUnit());
        baseAddressBean.setAddress(searchBean.getDetailAddr());
        baseAddressBean.setRegionAddr(searchBean.getRegionAddr());

        //增加省份
        baseAddressBean.setProvince(searchBean.getProvince());
        baseAddressBean.setCityName(searchBean.getCity());
        baseAddressBean.setAdName(searchBean.getArea());

        return baseAddressBean;
    }

    /**
     * 由默认地址转化为BaseAddressBean
     *
     * @param baseAddressBean
     * @param item
     */
    public static BaseAddressBean defaultAddressToBaseAddress(BaseAddressBean baseAddressBean, DefaultAddressBean item) {
        // Unlike the search conversion, this also copies the house number and the contact name and
        // phone.
        if (null == baseAddressBean) {
            baseAddressBean = new BaseAddressBean();
        }

        baseAddressBean.setLat(new BigDecimal(item.getLat()));
        baseAddressBean.setLng(new BigDecimal(item.getLng()));
        baseAddressBean.setUnitAddress(item.getUnitAddress());
        baseAddressBean.setAddress(item.getAddress());
        baseAddressBean.setRegionAddr(item.getRegionAddr());
        baseAddressBean.setHouseNumber(item.getHouseNumber());

        // 增加省份
        baseAddressBean.setProvince(item.getProvinceName());
        baseAddressBean.setCityName(item.getCityName());
        baseAddressBean.setAdName(item.getDistrictName());
        baseAddressBean.setAdcode(item.getAdcode());
        baseAddressBean.setLinkerPhone(item.getContactPhone());
        baseAddressBean.setLinkerName(item.getContactName());
        return baseAddressBean;
    }

    /**
     * 由baseAddressBean修改默认地址
     *
     * @param baseAddressBean
     * @param item
     */
    public static DefaultAddressBean baseAddressBeanToDefaultAddress(BaseAddressBean baseAddressBean, DefaultAddressBean item) {

        // item is written in place and returned; item, the bean and both of its coordinates must
        // be non-null, since they are dereferenced without checks.
        item.setProvinceName(baseAddressBean.getProvince());
        item.setCityName(baseAddressBean.getCityName());
        item.setDistrictName(baseAddressBean.getAdName());
        item.setAdcode(baseAddressBean.getAdcode());
        item.setUnitAddress(baseAddressBean.getUnitAddress());
        item.setAddress(baseAddressBean.getAddress());
        item.setRegionAddr(baseAddressBean.getRegionAddr());
        item.setHouseNumber(baseAddressBean.getHouseNumber());
        item.setContactName(baseAddressBean.getLinkerName());
        item.setContactPhone(baseAddressBean.getLinkerPhone());
        item.setLat(baseAddressBean.getLat().toString());
        item.setLng(baseAddressBean.getLng().toString());
        return item;
    }


    /**
     * 基于地点列表的位置，更新下地点类型
     *
     * @param placesArrayList
     */
    public static void updateWaypointsType(List<BaseAddressBean> placesArrayList) {
        // Index and type both come from list position: three stops get types start, middle, end
        // with numbers 0, 1, 2. A one-stop list gets only the start type because index 0 is tested
        // first, and an empty list is left unchanged.
        for (int i = 0; i < placesArrayList.size(); i++) {
            BaseAddressBean places = placesArrayList.get(i);
            places.setWaypointsNo(i);
            if (i == 0) {
                places.setWaypointsType(PlaceType.PATH_STAR);
            } else if (i == placesArrayList.size() - 1) {
                places.setWaypointsType(PlaceType.PATH_END);
            } else {
                places.setWaypointsType(PlaceType.PATH_CENTER);
            }
        }
    }

    /**
     * 初始化地点列表内容
     *
     * @param placesArrayList
     */
    public static List<BaseAddressBean> initPathList(List<BaseAddressBean> placesArrayList) {
        // A passed list is cleared and reused, so callers holding it see the change; either way
        // the result holds exactly two entries, start then end.
        if (null == placesArrayList) {
            placesArrayList = new ArrayList<>();
        } else {
            placesArrayList.clear();
        }
        // 起点
        placesArrayList.add(new BaseAddressBean(PlaceType.PATH_STAR));
        // 终点
        placesArrayList.add(new BaseAddressBean(PlaceType.PATH_END));

        return placesArrayList;
    }

    /**
     * 清空起点之外的站点列表，使之初始化
     */
    public static void reSetAddress(List<BaseAddressBean> placesArrayList, boolean isClearCon) {
        // Null or empty lists are ignored. Otherwise only the first stop is kept, optionally with
        // its house number and contacts blanked, a blank stop is appended, and renumbering makes
        // them start and end.
        if (null != placesArrayList && placesArrayList.size() > 0) {
            BaseAddressBean places = placesArrayList.get(0);
            if (isClearCon) {
                places.setLinkerName("");
                places.setLinkerPhone("");
                places.setHouseNumber("");
            }
            placesArrayList.clear();
            placesArrayList.add(places);
            placesArrayList.add(new BaseAddressBean());
            // 重新更新地点
            updateWaypointsType(placesArrayList);
        }
    }

    /**
     * 添加站点，最多10个
     *
     * @param placesArrayList
     */
    public static void addAddress(List<BaseAddressBean> placesArrayList) {
        if (null != placesArrayList && placesArrayList.size() > 0) {
            // With ten or more stops a limit toast is shown and nothing is added. Renumbering runs
            // either way, so going from start, end to three stops turns the old end into a middle
            // stop and the new blank one into the end.
            if (placesArrayList.size() >= 10) {
                ToastUtils.showToast(ResourcesUtils.getString(R.string.up_to_the_limit));
            } else {
                placesArrayList.add(new BaseAddressBean());
            }
            updateWaypointsType(placesArrayList);
        }
    }

    /**
     * 删除站点，返回参数表示是否存在有效数据，
     *
     * @param placesArrayList
     * @param selectPosition
     */
    public static boolean removeAddress(List<BaseAddressBean> placesArrayList, int selectPosition) {
        // Out-of-range positions, null and empty lists return false without touching the list.
        if (null != placesArrayList
                && placesArrayList.size() > 0
                && selectPosition >= 0
                && selectPosition < placesArrayList.size()) {
            // isVoid is read before removal, so removing a void placeholder returns false even
            // though the list shrank.
            boolean isChange = !placesArrayList.get(selectPosition).isVoid();
            placesArrayList.remove(selectPosition);
            // 重新更新地点
            updateWaypointsType(placesArrayList);
            return isChange;
        } else {
            return false;
        }
    }

    /**
     * 修改站点信息
     *
     * @param placesArrayList
     * @param baseAddressBean
     */
    public static boolean updateAddress(List<BaseAddressBean> placesArrayList, BaseAddressBean baseAddressBean) {
        if (null != placesArrayList && placesArrayList.size() > 0 && baseAddressBean != null) {
            // The bean's stored waypoint number is the position removed and reinserted at, so it
            // must equal its current index, as set by updateWaypointsType; the entry at that index
            // is replaced by the new bean.
            removeAddress(placesArrayList, baseAddressBean.getWaypointsNo());
            placesArrayList.add(baseAddressBean.getWaypointsNo(), baseAddressBean);
            // 重新更新地点
            updateWaypointsType(placesArrayList);
            return true;
        }

        return false;
    }
    
    /**
     * 交换地址
     *
     * @param placesArrayList
     * @param firstPosition
     * @param EndPosition
     */
    public static boolean swapData(List<BaseAddressBean> placesArrayList, int firstPosition, int EndPosition) {
        if (null != placesArrayList
                && placesArrayList.size() > 0
                && firstPosition >= 0 && EndPosition >= 0
                && firstPosition < placesArrayList.size()
                && EndPosition < placesArrayList.size()
                && firstPosition != EndPosition) {
            // True only when both swapped stops are non-void; swapping with a blank stop still
            // reorders the list but returns false.
            boolean isChange = !placesArrayList.get(firstPosition).isVoid() && !placesArrayList.get(EndPosition).isVoid();
            Collections.swap(placesArrayList, firstPosition, EndPosition);
            // 重新更新地点
            updateWaypointsType(placesArrayList);
            return isChange;
        }
        return false;
    }

    /**
     * 获取起点站点
     *
     * @param placesArrayList
     */
    public static BaseAddressBean getStartPlace(List<BaseAddressBean> placesArrayList) {
        if (null == placesArrayList) {
            return null;
        }

        // Lookup is by assigned type, not position: the first match is returned, or null when no
        // stop carries the start type.
        for (int i = 0; i < placesArrayList.size(); i++) {
            if (placesArrayList.get(i).getWaypointsType() == PlaceType.PATH_STAR) {
                return placesArrayList.get(i);
            }
        }

        return null;
    }


    /**
     * 获取终点站点
     *
     * @param placesArrayList
     */
    public static BaseAddressBean getEndPlace(List<BaseAddressBean> placesArrayList) {

        if (null == placesArrayList) {
            return null;
        }

        // A one-stop list has no end-type entry, so this yields null for it.
        for (int i = 0; i < placesArrayList.size(); i++) {
            if (placesArrayList.get(i).getWaypointsType() == PlaceType.PATH_END) {
                return placesArrayList.get(i);
            }
        }

        return null;
    }

    /**
     * 检测地址门牌号、联系人、联系电话是否都为空
     *
     * @param baseAddressBean
     * @return true - 为空，
     */
    public static boolean baseAddressRemarkIsEmpty(BaseAddressBean baseAddressBean) {
        // TextUtils.isEmpty counts both null and empty strings as empty; the bean itself must be
        // non-null.
        return TextUtils.isEmpty(baseAddressBean.getHouseNumber())
                && TextUtils.isEmpty(baseAddressBean.getLinkerName())
                && TextUtils.isEmpty(baseAddressBean.getLinkerPhone());
    }
}
