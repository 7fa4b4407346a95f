package com.evlerio.lkkm.model.entity.response;

import com.evlerio.lkkm.bean.BaseBean;

/**
 * Retrofit 接口返回的公共部分（status_code, message），与 OkHttp 接口的 BaseBean 相同
 */
public class BaseResponse extends BaseBean {
}
