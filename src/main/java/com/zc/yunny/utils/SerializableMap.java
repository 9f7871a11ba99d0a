package com.zc.yunny.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map as one Serializable Intent extra ("map"). The map's values must be Serializable
 * too (Gson's maps and lists are).
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
