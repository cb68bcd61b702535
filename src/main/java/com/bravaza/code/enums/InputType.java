/*
 * Lists the front-end input widget types, each with the name of the Java type it maps to and a
 * default column length.
 */
package com.bravaza.code.enums;

public enum InputType {

    input("String", 255),
    password("String", 100),
    number("BigDecimal", 10),
    textarea("String", 5000),
    editor("String", 5000),
    radio("String",  50),
    select("String", 50),
    checkbox("String", 50),
    upload("String", 500),
    imgupload("String", 500),
    time("Date", 0),
    dateTime("Date", 0),
    date("Date", 0),
    toggle("Boolean", 1),
    text("String", 255),
    html("String", 5000),
    custom("String", 255),
    rate("Integer", 10),
    slider("Integer", 10),
    blank("String", 255),
    cascader("String", 255),
    row("String", 0),
    divider("String", 0),
    ;


    private String javaType;
    /**
     * Used as the column length when a field gives none, except for editor and textarea. It is 0
     * for date, time, dateTime, row and divider.
     */
    private int defaultLength;


    InputType(String javaType, int defaultLength) {
        this.javaType = javaType;
        this.defaultLength = defaultLength;
    }

    public String getJavaType() {
        return javaType;
    }

    public int getDefaultLength() {
        return defaultLength;
    }
}
