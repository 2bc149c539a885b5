package com.itheima.wheelpicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address data that AddressUtil reads from the asset area.json, a JSON array of
 * provinces, each with its cities, each with its areas:
 * <pre>
 * [{"name": "广东省", "adcode": "440000", "districts": [
 *     {"name": "广州市", "adcode": "440100", "districts": [
 *         {"name": "天河区", "adcode": "440106"}, ...]}, ...]}, ...]
 * </pre>
 * The wheels show each entry by its name (toString).
 */
public class Province {
    private String name;
    private String adcode;
    private List<City> districts = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * The cities of this province.
     */
    public List<City> getDistricts() {
        return districts;
    }

    public void setDistricts(List<City> districts) {
        this.districts = districts;
    }

    /**
     * The same list as getDistricts.
     */
    public List<City> getCity() {
        return districts;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;
        private String adcode;
        private List<Area> districts = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        /**
         * The areas (districts and counties) of this city.
         */
        public List<Area> getDistricts() {
            return districts;
        }

        public void setDistricts(List<Area> districts) {
            this.districts = districts;
        }

        /**
         * The same list as getDistricts.
         */
        public List<Area> getArea() {
            return districts;
        }

        @Override
        public String toString() {
            return name;
        }

        public static class Area {
            private String name;
            private String adcode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
