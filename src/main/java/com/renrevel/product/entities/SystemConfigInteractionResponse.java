/*
 * Response envelope that adds a single SystemConfigInteraction payload, null until set, to the
 * fields inherited from BaseResponse.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

public class SystemConfigInteractionResponse extends BaseResponse {

  private SystemConfigInteraction data;

  public SystemConfigInteraction getData() {
    return data;
  }

  public void setData(SystemConfigInteraction data) {
    this.data = data;
  }

}
