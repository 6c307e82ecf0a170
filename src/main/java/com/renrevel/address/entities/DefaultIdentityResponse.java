/*
 * Result of the default-identity lookup. Gson fills data, and its appUserIdentification reuses the
 * Identity type from the identity list reply.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

public class DefaultIdentityResponse extends BaseResponse {

    private DefaultIdentityData data;

    public DefaultIdentityData getData() {
        return data;
    }

    public void setData(DefaultIdentityData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing DefaultIdentityResponse.
     */
    public class DefaultIdentityData {
        private ListAppUserIdentityResponse.Identity appUserIdentification;

        public ListAppUserIdentityResponse.Identity getAppUserIdentification() {
            return appUserIdentification;
        }

        public void setAppUserIdentification(ListAppUserIdentityResponse.Identity appUserIdentification) {
            this.appUserIdentification = appUserIdentification;
        }
    }
}
