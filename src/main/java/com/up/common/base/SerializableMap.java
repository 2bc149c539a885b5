package com.up.common.base;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a parameter map in a Bundle, under the extra "Map". The values must be Serializable
 * themselves.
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
