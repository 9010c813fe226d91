/*
 * Response carrying the result of creating a travel order: an order id, contract id, user id and
 * url. getData supplies and stores an empty TravelCreateOrder when none was parsed.
 */
package com.bralera.intl.yyn.network.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

public class TravelOrderInfo extends NetResponse {
  private TravelCreateOrder data;
  
  public TravelCreateOrder getData() {
    if (data == null) {
      data = new TravelCreateOrder();
    }
    return data;
  }
  
  public void setData(TravelCreateOrder data) {
    this.data = data;
  }
  
  @Keep
  public static class TravelCreateOrder {
    private String order_id;
    private String contract_id;
    private String uid;
    private String url;
    
    public String getContract_id() {
      return StringUtils.nullToEmpty(contract_id);
    }
    
    public String getOrder_id() {
      return StringUtils.nullToEmpty(order_id);
    }
    
    public String getUid() {
      return StringUtils.nullToEmpty(uid);
    }
    
    public String getUrl() {
      return StringUtils.nullToEmpty(url);
    }
    
    /**
     * Reads the raw fields, where TextUtils.isEmpty treats null and "" alike. contract_id and url
     * must both be present, so a contract id without a url gives false.
     */
    public boolean isRequestContactValid() {
      return !TextUtils.isEmpty(contract_id) && !TextUtils.isEmpty(url);
    }
    
    /**
     * Only order_id counts here; the contract fields may still be empty when this returns true.
     */
    public boolean isValid() {
      return !TextUtils.isEmpty(order_id);
    }
    
    public void setOrder_id(String order_id) {
      this.order_id = order_id;
    }
    
    public void setUid(String uid) {
      this.uid = uid;
    }
    
    public void setUrl(String url) {
      this.url = url;
    }
  }
  
}
