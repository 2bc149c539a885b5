/*
 * Holds a price estimate breakdown as float values: distance, calculated price, start distance and
 * price, unit price, excess distance and price, and a holiday surcharge. It is a plain bean; each
 * value is only stored and returned through its getter and setter.
 */
package com.cn.evsadex.bean;

public class OrderPriceBean {
    /**
     * All values are float, so amounts such as 0.1 are held approximately. No method recomputes
     * calcPrice from the other fields; it keeps whatever value was set.
     */
    private float distance;                 //预估距离
    private float calcPrice;                 //预估价格
    private float startDistance;            //起步距离
    private float startPrice;              //起步价格
    private float unitPrice;                 //里程单价
    private float exceedDistance;            //超出距离
    private float exceedPrice;                //超出距离价格
    private float festivalFee;                //节假日加收费

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalcPrice() {
        return calcPrice;
    }

    public void setCalcPrice(float calcPrice) {
        this.calcPrice = calcPrice;
    }

    public float getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(float startDistance) {
        this.startDistance = startDistance;
    }

    public float getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getExceedDistance() {
        return exceedDistance;
    }

    public void setExceedDistance(float exceedDistance) {
        this.exceedDistance = exceedDistance;
    }

    public float getExceedPrice() {
        return exceedPrice;
    }

    public void setExceedPrice(float exceedPrice) {
        this.exceedPrice = exceedPrice;
    }

    public float getFestivalFee() {
        return festivalFee;
    }

    public void setFestivalFee(float festivalFee) {
        this.festivalFee = festivalFee;
    }
}
