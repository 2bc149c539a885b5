/*
 * Plain data holder for one vehicle model's offer: its model code, size and load as text, an area,
 * two picture strings, a start price, a unit price and an id. It has no logic; each field has one
 * setter and one getter that store and return it unchanged.
 */
package com.up.common.model;

public class CarpicModule {
    /**
     * Kept as text, so matching it against the integer CAR_MODEL codes in OrderEnum needs a parse,
     * e.g. "3" to 3.
     */
    private String car_model;//车型：1小型面包车、2大型面包车、3平板货车、4小型货车、5中型货车、6大型货车
    private String car_length;//车长
    private String car_width;//车宽
    private String car_height;//车高
    /**
     * Load and the three sizes are strings with no unit or format fixed by this class.
     */
    private String car_load;
    private String area;
    private String pic_no;
    private String pic_yes;
    /**
     * Prices are primitive doubles, so an unset price reads as 0.0 rather than null.
     */
    private double start_price;
    private double unit_price;
    private String car_id;

    public void setArea(String area) {
        this.area = area;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setPic_no(String pic_no) {
        this.pic_no = pic_no;
    }

    public void setPic_yes(String pic_yes) {
        this.pic_yes = pic_yes;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public void setCar_width(String car_width) {
        this.car_width = car_width;
    }

    public void setCar_height(String car_height) {
        this.car_height = car_height;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getArea() {
        return area;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_width() {
        return car_width;
    }

    public String getCar_height() {
        return car_height;
    }

    public String getPic_no() {
        return pic_no;
    }

    public String getPic_yes() {
        return pic_yes;
    }

    public double getStart_price() {
        return start_price;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public String getCar_load() {
        return car_load;
    }

    public String getCar_id() {
        return car_id;
    }
}
