/*
 * The reply listing the user's customs identities. Each Identity is Serializable, so the identity
 * screens can take one through the "identity" Intent extra.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ListAppUserIdentityResponse extends BaseResponse {

    private List<Identity> data;

    public List<Identity> getData() {
        return data;
    }

    public static class Identity implements Serializable {
        /**
         * A long id; the update call receives it converted to a string.
         */
        private long id;
        private String userName;
        private String mobile;
        private String identificationCard;
        /**
         * The photo URLs. The mobile edit sends them back unchanged, and the photo upload replaces
         * both.
         */
        private String frontImage;
        private String backImage;
        private int isDefaultIdentification;

        public long getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdentificationCard() {
            return identificationCard;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public String getBackImage() {
            return backImage;
        }

        public int getIsDefaultIdentification() {
            return isDefaultIdentification;
        }
    }
}
