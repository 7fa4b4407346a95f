/*
 * Three-level region tree in which provinces hold cities and cities hold areas; only areas carry
 * an id. Each level's toString returns its name, so widgets that render items by toString, such as
 * ArrayAdapter, show the plain name. Every getter returns the stored list or value directly.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class AddressResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<CitiesBean> cities;

        public String getName() {
            return name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        /**
         * Returns the name field itself, so an unset name makes toString return null.
         */
        @Override
        public String toString() {
            return name;
        }

        public static class CitiesBean {

            private String name;
            private List<AreasBean> areas;

            public String getName() {
                return name;
            }

            public List<AreasBean> getAreas() {
                return areas;
            }

            @Override
            public String toString() {
                return name;
            }

            public static class AreasBean {

                private long id;
                private String name;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * This is the only setter in the tree. Renaming an area also changes what its
                 * toString shows.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                @Override
                public String toString() {
                    return name;
                }
            }
        }
    }
}
