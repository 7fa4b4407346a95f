/*
 * Nests the empty classes DataBean, UnitBean and UsersBean under a BaseBean subclass; none of them
 * declares fields or methods.
 */
package com.evlerio.lkkm.bean;

public class AllApplyListsBean extends BaseBean {

    public static class DataBean {

        public static class UnitBean {

            public static class UsersBean {
            }
        }
    }
}
