/*
 * Detailed record for one community. It covers the id, name and show_name, the type, the lock
 * version, and the unit given by community_unit_id and its name. It also holds the address and the
 * region path at four levels, province, city, county and street, each as a long id plus a name
 * String; the county level's name is read through getArea_name. All fields are exposed read-only
 * through getters.
 */
package com.evlerio.lkkm.model.entity.response;

public class CommunityDataResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Ids are longs, while type and lock_version_id are ints.
         */
        private long id;
        private String name;
        private String show_name;
        private int type;
        private int lock_version_id;
        private long community_unit_id;
        private String community_unit_name;
        private String address;
        private long province_id;
        private String province_name;
        private long city_id;
        private String city_name;
        private long county_id;
        private String area_name;
        private long street_id;
        private String street_name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShow_name() {
            return show_name;
        }

        public int getType() {
            return type;
        }

        public int getLock_version_id() {
            return lock_version_id;
        }

        public long getCommunity_unit_id() {
            return community_unit_id;
        }

        public String getCommunity_unit_name() {
            return community_unit_name;
        }

        public String getAddress() {
            return address;
        }

        public long getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public long getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public long getCounty_id() {
            return county_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public long getStreet_id() {
            return street_id;
        }

        public String getStreet_name() {
            return street_name;
        }
    }
}
