/*
 * Plain data holder pairing a finance source value with its name, both kept as strings; the
 * setters do no validation.
 */
package com.lorrerix.family.entity;

public class FinanceEntity implements FablabEntity {

    private String financeSource;
    private String financeSourceName;

    public String getFinanceSource() {
        return financeSource;
    }

    public void setFinanceSource(String financeSource) {
        this.financeSource = financeSource;
    }

    public String getFinanceSourceName() {
        return financeSourceName;
    }

    public void setFinanceSourceName(String financeSourceName) {
        this.financeSourceName = financeSourceName;
    }

}
