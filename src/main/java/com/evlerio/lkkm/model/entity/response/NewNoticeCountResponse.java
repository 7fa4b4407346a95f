package com.evlerio.lkkm.model.entity.response;

public class NewNoticeCountResponse extends BaseResponse {
}
