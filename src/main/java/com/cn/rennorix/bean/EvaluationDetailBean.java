/*
 * Evaluation detail with a text evaluation and four integer star scores, all exposed through
 * accessors. The scores default to 0 when not set, and the evaluation text is null until set.
 */
package com.cn.rennorix.bean;

/**
 * 评论详情
 */
public class EvaluationDetailBean {

    /**
     * Star scores are plain ints, unlike the BigDecimal averages in
     * DriverInfoDetailBean.DriverEstimateBean, so a missing score reads as 0 rather than null.
     */
    private int ontimeStar;
    private int driverAttitudeStar;
    private int carSituationStar;
    private int familiarStar;
    private String id;
    private String orderId;
    private String driverId;
    private String consignorId;
    private int status;
    private String evaluation;
    private long createTime;


    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public int getOntimeStar() {
        return ontimeStar;
    }

    public void setOntimeStar(int ontimeStar) {
        this.ontimeStar = ontimeStar;
    }

    public int getDriverAttitudeStar() {
        return driverAttitudeStar;
    }

    public void setDriverAttitudeStar(int driverAttitudeStar) {
        this.driverAttitudeStar = driverAttitudeStar;
    }

    public int getCarSituationStar() {
        return carSituationStar;
    }

    public void setCarSituationStar(int carSituationStar) {
        this.carSituationStar = carSituationStar;
    }

    public int getFamiliarStar() {
        return familiarStar;
    }

    public void setFamiliarStar(int familiarStar) {
        this.familiarStar = familiarStar;
    }
}
