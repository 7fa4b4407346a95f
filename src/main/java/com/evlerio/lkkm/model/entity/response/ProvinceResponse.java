/*
 * Adds nothing to BaseResponse and only gives this reply a type of its own.
 */
package com.evlerio.lkkm.model.entity.response;

public class ProvinceResponse extends BaseResponse {
}
