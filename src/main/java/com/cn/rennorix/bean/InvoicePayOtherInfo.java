/*
 * Plain holder of invoice details; every field is a String, including the header type, so JSON
 * serialization writes each as a string value.
 */
package com.cn.rennorix.bean;

/**
 * 开票支付时随支付带上的发票信息，以 JSON 字符串放在 PayChooseBean.otherData 中
 */
public class InvoicePayOtherInfo {
    /**
     * 抬头类型 "0" 或 "1"
     */
    private String companyType;
    /**
     * Name on the invoice header.
     */
    private String companyName;
    /**
     * Tax number kept as text, so leading zeros and letters are preserved.
     */
    private String taxNo;
    private String content;
    private String receiver;
    /**
     * E-mail address as entered; not checked here.
     */
    private String email;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
