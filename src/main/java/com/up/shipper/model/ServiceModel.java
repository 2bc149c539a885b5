package com.up.shipper.model;

/**
 * An extra service of an order, e.g. addId "1" with label "需要装卸".
 */
public class ServiceModel {

    private String addId;
    private String label;

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
