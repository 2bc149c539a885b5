/*
 * Integer codes for invoice kinds, where -1 is the default and company and person are 0 and 1;
 * Type is a source-only marker.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InvoiceType {
    public static final int INVOICE_DEFAULT = -1;
    public static final int INVOICE_COMPANY = 0;
    public static final int INVOICE_PERSON = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
