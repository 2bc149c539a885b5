/*
 * Driver profile view data: a name, a star score, image and vehicle strings, and a nested
 * DriverEstimateBean of estimate values and average scores. Fields start as empty strings, zero or
 * a fresh DriverEstimateBean, so a new object has no nulls. Setters store whatever they are given.
 * Only getStar and the nested BigDecimal getters turn a null back into zero; the string getters
 * and getCreditRatings return null if null was set.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;

/**
 * 司机优选
 */
public class DriverInfoDetailBean {

    private String driverName = "";
    /**
     * Starts at zero; getStar also restores zero after setStar(null).
     */
    private BigDecimal star = new BigDecimal("0");
    private String headPortrait = "";
    private String carType = "";
    private String carLicenceNo = "";
    private String carPhoto = "";
    /**
     * Created eagerly so getCreditRatings returns a usable object without a setter call. Unlike
     * getStar, the getter does not recreate it once it has been set to null.
     */
    private DriverEstimateBean creditRatings = new DriverEstimateBean();

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public BigDecimal getStar() {
        if(star == null){
            star = new BigDecimal("0");
        }
        return star;
    }

    public void setStar(BigDecimal star) {
        this.star = star;
    }

    /**
     * Returns the field as stored: "" unless a setter replaced it, possibly with null.
     */
    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLicenceNo() {
        return carLicenceNo;
    }

    public void setCarLicenceNo(String carLicenceNo) {
        this.carLicenceNo = carLicenceNo;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public DriverEstimateBean getCreditRatings() {
        return creditRatings;
    }

    public void setCreditRatings(DriverEstimateBean creditRatings) {
        this.creditRatings = creditRatings;
    }

    /**
     * Rating summary holding three BigDecimal estimate values and four average star scores. Its
     * fields start null, unlike the outer class, and each getter replaces null with BigDecimal
     * zero and keeps it, so reads never return null.
     */
    public static class DriverEstimateBean {

        private BigDecimal goodEstimate;
        private BigDecimal normalEstimate;
        private BigDecimal badEstimate;
        private BigDecimal avgOntimeStar; //准时分
        private BigDecimal avgDriverAttitudeStar;//司机态度分
        private BigDecimal avgCarSituationStar; // 货车及货物情况分
        private BigDecimal avgFamiliarStar; //与司机熟悉分

        /**
         * Example: on a new DriverEstimateBean, getGoodEstimate() finds null, stores 0 and returns
         * it. After setGoodEstimate(null), the next call stores a fresh 0.
         */
        public BigDecimal getGoodEstimate() {
            if(goodEstimate == null){
                goodEstimate = new BigDecimal("0");
            }
            return goodEstimate;
        }

        public void setGoodEstimate(BigDecimal goodEstimate) {
            this.goodEstimate = goodEstimate;
        }

        public BigDecimal getNormalEstimate() {
            if(normalEstimate == null){
                normalEstimate = new BigDecimal("0");
            }
            return normalEstimate;
        }

        public void setNormalEstimate(BigDecimal normalEstimate) {
            this.normalEstimate = normalEstimate;
        }

        public BigDecimal getBadEstimate() {
            if(badEstimate == null){
                badEstimate = new BigDecimal("0");
            }
            return badEstimate;
        }

        public void setBadEstimate(BigDecimal badEstimate) {
            this.badEstimate = badEstimate;
        }

        /**
         * Average scores use the same lazy zero default as the estimate values.
         */
        public BigDecimal getAvgOntimeStar() {
            if(avgOntimeStar == null){
                avgOntimeStar = new BigDecimal("0");
            }
            return avgOntimeStar;
        }

        public void setAvgOntimeStar(BigDecimal avgOntimeStar) {
            this.avgOntimeStar = avgOntimeStar;
        }

        public BigDecimal getAvgDriverAttitudeStar() {
            if(avgDriverAttitudeStar == null){
                avgDriverAttitudeStar = new BigDecimal("0");
            }
            return avgDriverAttitudeStar;
        }

        public void setAvgDriverAttitudeStar(BigDecimal avgDriverAttitudeStar) {
            this.avgDriverAttitudeStar = avgDriverAttitudeStar;
        }

        public BigDecimal getAvgCarSituationStar() {
            if(avgCarSituationStar == null){
                avgCarSituationStar = new BigDecimal("0");
            }
            return avgCarSituationStar;
        }

        public void setAvgCarSituationStar(BigDecimal avgCarSituationStar) {
            this.avgCarSituationStar = avgCarSituationStar;
        }

        public BigDecimal getAvgFamiliarStar() {
            if(avgFamiliarStar == null){
                avgFamiliarStar = new BigDecimal("0");
            }
            return avgFamiliarStar;
        }

        public void setAvgFamiliarStar(BigDecimal avgFamiliarStar) {
            this.avgFamiliarStar = avgFamiliarStar;
        }
    }
}
