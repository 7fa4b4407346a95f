/*
 * Groups the integer codes 101, 201 and 301 in the nested Code interface.
 */
package com.evlerio.lkkm.common;

public class StatusCodes {
    public interface Code {
        int CODE_101 = 101;
        int CODE_201 = 201;
        int CODE_301 = 301;
    }

}
