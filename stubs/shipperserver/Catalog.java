/*
 * Stand-in for the app's server (part of ShipperServer, which replaces the freight app's back end in
 * tests and in the start command): the configuration a real back end keeps in its database - served
 * cities, vehicle types and their tariffs, goods categories, cancel reasons, the driver pool,
 * activities, recharge packages, holidays and the latest app version. Answers are computed from it.
 */
package shipperserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Catalog {

    static final class City {
        final String name, adcode, letter;
        final double lat, lng;
        final boolean prepaid;

        City(String name, String adcode, String letter, double lat, double lng, boolean prepaid) {
            this.name = name;
            this.adcode = adcode;
            this.letter = letter;
            this.lat = lat;
            this.lng = lng;
            this.prepaid = prepaid;
        }
    }

    /** A vehicle type with its tariff: prices in yuan, distances in km, sizes in m / t / m³. */
    static final class Vehicle {
        final String id, code, name, weight, length, width, height, volume, content;
        final int powerType, startKm, freeWaitMinutes;
        final BigDecimal startPrice, unitPrice, stopPrice, receiptPrice, carryPrice, waitPricePerMinute;

        Vehicle(String id, String code, String name, String weight, String length, String width, String height,
                String volume, int startKm, String startPrice, String unitPrice, String stopPrice,
                String receiptPrice, String carryPrice, int freeWaitMinutes, String content) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.weight = weight;
            this.length = length;
            this.width = width;
            this.height = height;
            this.volume = volume;
            this.powerType = 0;
            this.startKm = startKm;
            this.startPrice = new BigDecimal(startPrice);
            this.unitPrice = new BigDecimal(unitPrice);
            this.stopPrice = new BigDecimal(stopPrice);
            this.receiptPrice = new BigDecimal(receiptPrice);
            this.carryPrice = new BigDecimal(carryPrice);
            this.freeWaitMinutes = freeWaitMinutes;
            this.waitPricePerMinute = BigDecimal.ONE;
            this.content = content;
        }
    }

    static final class Driver {
        final String id, uid, name, phone, cartypeId, carNo;
        double lat = 360, lng = 360;
        int finished;

        Driver(String id, String name, String phone, String cartypeId, String carNo) {
            this.id = id;
            this.uid = "U" + id;
            this.name = name;
            this.phone = phone;
            this.cartypeId = cartypeId;
            this.carNo = carNo;
        }
    }

    static final class Activity {
        final String id, title, subtitle;
        final int contentType;

        Activity(String id, String title, String subtitle, int contentType) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.contentType = contentType;
        }
    }

    /** A recharge package: the money paid in and the coupon given with it. */
    static final class Recharge {
        final String id;
        final BigDecimal money, giftCoupon;

        Recharge(String id, String money, String giftCoupon) {
            this.id = id;
            this.money = new BigDecimal(money);
            this.giftCoupon = new BigDecimal(giftCoupon);
        }
    }

    static final List<City> CITIES = Arrays.asList(
            new City("北京市", "110100", "B", 39.9042, 116.4074, false),
            new City("成都市", "510100", "C", 30.5728, 104.0668, false),
            new City("重庆市", "500100", "C", 29.5630, 106.5516, false),
            new City("广州市", "440100", "G", 23.1291, 113.2644, false),
            new City("杭州市", "330100", "H", 30.2741, 120.1551, false),
            new City("南京市", "320100", "N", 32.0603, 118.7969, false),
            new City("上海市", "310100", "S", 31.2304, 121.4737, false),
            new City("深圳市", "440300", "S", 22.5431, 114.0579, true),
            new City("武汉市", "420100", "W", 30.5928, 114.3055, false),
            new City("西安市", "610100", "X", 34.3416, 108.9398, false));

    static final List<Vehicle> VEHICLES = Arrays.asList(
            new Vehicle("1", "MINIVAN", "小面包车", "0.5", "1.8", "1.3", "1.1", "2.6", 5, "30", "2.5", "10", "10", "30", 20,
                    "适合搬运家电、小件家具、电动车等"),
            new Vehicle("2", "VAN", "中面包车", "1", "2.7", "1.4", "1.2", "4.5", 5, "45", "3", "10", "10", "40", 20,
                    "适合小型搬家、批量货物运输"),
            new Vehicle("3", "LIGHT_TRUCK", "小货车", "1.5", "2.7", "1.5", "1.7", "6.9", 5, "60", "3.5", "15", "10", "60", 30,
                    "适合家具、建材及大件货物运输"),
            new Vehicle("4", "TRUCK", "中货车", "3", "4.2", "2", "1.9", "16", 5, "130", "5", "20", "10", "100", 30,
                    "适合整车搬家及大批量货物运输"));

    static final String[] GOODS = {"家具", "家电", "建材", "食品", "服装", "电子产品", "日用品", "其他"};

    /** Cancel reason groups: group id, group name, then item ids and texts. */
    static final String[][] CANCEL_REASONS = {
            {"1", "计划有变", "11", "暂时不需要用车", "12", "订单信息填写错误"},
            {"2", "司机原因", "21", "司机迟到", "22", "司机要求加价", "23", "无法联系司机"},
            {"3", "其他原因", "31", "已找到其他车辆", "32", "等待时间太长"}};

    static final List<Driver> DRIVERS = new ArrayList<>(Arrays.asList(
            new Driver("1001", "王建国", "13900000001", "1", "粤B·A1001"),
            new Driver("1002", "李卫东", "13900000002", "2", "粤B·A1002"),
            new Driver("1003", "张志强", "13900000003", "3", "粤B·A1003"),
            new Driver("1004", "刘长青", "13900000004", "4", "粤B·A1004"),
            new Driver("1005", "陈海涛", "13900000005", "1", "粤B·A1005"),
            new Driver("1006", "赵永刚", "13900000006", "3", "粤B·A1006")));

    static final List<Activity> ACTIVITIES = Arrays.asList(
            new Activity("1", "新人专享", "首单立减，注册即送优惠券", 1),
            new Activity("2", "充值有礼", "充值即送优惠券，最高送50元", 2));

    static final List<Recharge> RECHARGES = Arrays.asList(
            new Recharge("1", "100", "5"), new Recharge("2", "200", "15"), new Recharge("3", "500", "50"));

    /** Month-day dates on which a festival fee of 10% of the freight is charged. */
    static final List<String> HOLIDAYS = Arrays.asList("01-01", "05-01", "05-02", "05-03",
            "10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07");

    static final BigDecimal FESTIVAL_RATE = new BigDecimal("0.1");
    static final BigDecimal WELCOME_COUPON = new BigDecimal("10");
    static final int TAX_POINT = 6;
    static final String CITY_LIST_VERSION = "v" + CITIES.size();

    private Catalog() {
    }

    /** The served city of an adcode: a district code such as 440305 belongs to the city 440300. */
    static City city(String adcode) {
        if (adcode == null || adcode.length() < 4) return null;
        String cityCode = adcode.substring(0, 4) + "00";
        for (City c : CITIES) if (c.adcode.equals(cityCode)) return c;
        return null;
    }

    static Vehicle vehicle(String cartypeId) {
        for (Vehicle v : VEHICLES) if (v.id.equals(cartypeId)) return v;
        return null;
    }

    static Driver driver(String id) {
        for (Driver d : DRIVERS) if (d.id.equals(id)) return d;
        return null;
    }

    static Driver driverByPhone(String phone) {
        for (Driver d : DRIVERS) if (d.phone.equals(phone)) return d;
        return null;
    }

    static Recharge recharge(String id) {
        for (Recharge r : RECHARGES) if (r.id.equals(id)) return r;
        return null;
    }

    // ------------------------------------------------------------------ the older version (OldAccountRoutes)

    /**
     * The older version's adverts by advertType: id, picture name, and the activity whose page it
     * opens ("" for a picture alone). 1 home banners, 2 the login picture, 12 the promotions page.
     */
    static final String[][] OLD_ADVERTS = {
            {"1", "A11", "1"}, {"1", "A12", "2"},
            {"2", "A21", ""},
            {"12", "A121", "1"}, {"12", "A122", "2"}, {"12", "A123", ""}};

    /** The fee pictures of the older version: advertType -> the city they describe. */
    static final String[][] OLD_FEE_ADVERTS = {{"16", "福州市"}, {"17", "杭州市"}};

    /** Coupons for points (米粒): exchangeType, points needed, yuan off. */
    static final String[][] POINT_COUPONS = {{"1", "998", "10"}, {"2", "1498", "20"}};

    /** A driver counts as near a place within this many km. */
    static final double NEAR_KM = 30;

    static City cityByName(String name) {
        for (City c : CITIES) if (c.name.equals(name) || c.name.equals(name + "市")) return c;
        return null;
    }

    /**
     * Where a driver is: the last position an order reported, else the stand he waits at (the
     * drivers carry Shenzhen plates, 粤B: stands spread 1 km apart east of its centre).
     */
    static double[] position(Driver d) {
        if (d.lat < 360) return new double[]{d.lat, d.lng};
        City base = city("440300");
        return new double[]{base.lat, base.lng + 0.01 * DRIVERS.indexOf(d)};
    }
}
