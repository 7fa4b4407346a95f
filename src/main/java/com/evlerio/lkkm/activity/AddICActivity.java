/*
 * Registers a card through the property add URL with only token, community and card number, then
 * finishes without the store callback request.
 */
package com.evlerio.lkkm.activity;

import com.evlerio.lkkm.util.AppCommonUtils;

import java.util.Map;

import network.ApiUrls;

/**
 * 物业添加IC卡：登记卡号，返回 IC_TYPE 1
 */
public class AddICActivity extends MakeICActivity {

    @Override
    protected String getStoreUrl() {
        return ApiUrls.IC_CARD_PROPERTY_ADD_URL;
    }

    @Override
    protected AppCommonUtils getStoreParams() {
        return new AppCommonUtils();
    }

    @Override
    protected void onStored(Map<String, String> params) {
        onIssued();
    }
}
