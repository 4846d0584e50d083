/*
 * Plain holder for one transaction row, stored as strings. The id is kept but has no getter, and
 * money stays as text, so no rounding happens here.
 */
package com.obrolix.manaliclip.Model;

public class TransactionModel {
    String id;
    String type;
    String date;
    String money;

    public TransactionModel(String id, String type, String date, String money) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }
}
