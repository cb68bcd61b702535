package com.bravaza.core.model;

import lombok.Data;

/**
 * The JSON answer of a request: code 200 for success, 500 for failure, and a message.
 */
@Data
public class R {
    private int code;
    private String msg;

    private static R of(int code, String msg) {
        R r = new R();
        r.code = code;
        r.msg = msg;
        return r;
    }

    public static R ok() {
        return of(200, "成功");
    }

    public static R fail(String msg) {
        return of(500, msg);
    }
}
