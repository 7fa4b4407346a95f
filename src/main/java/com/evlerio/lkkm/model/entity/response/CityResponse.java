/*
 * Only the common BaseResponse status fields; this class declares nothing of its own.
 */
package com.evlerio.lkkm.model.entity.response;

public class CityResponse extends BaseResponse {
}
