package com.zc.yunny.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The envelope of every backend answer: {"code","success","message","data"}. code and success
 * are read as strings ("200", "true"); data keeps Gson's default mapping (maps, lists, strings,
 * numbers as Double).
 */
public class CommonResponse {
    private String code;
    private String success;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    /**
     * Re-maps data to the given type by writing it back to JSON and reading it as that type.
     * A null data gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataFromJson(Type type) {
        Gson gson = new Gson();
        return (T) gson.fromJson(gson.toJson(data), type);
    }
}
