/*
 * Adds nothing to BaseResponse; only the common status fields are available.
 */
package com.evlerio.lkkm.model.entity.response;

public class AreaResponse extends BaseResponse {
}
