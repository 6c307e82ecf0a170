package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ListAppUserIdentityResponse extends BaseResponse {

    private List<Identity> data;

    public List<Identity> getData() {
        return data;
    }

    public void setData(List<Identity> data) {
        this.data = data;
    }

    public static class Identity implements Serializable {
        private long id;
        private String userName;
        private String mobile;
        private String identificationCard;
        private String frontImage;
        private int isDefaultIdentification;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdentificationCard() {
            return identificationCard;
        }

        public void setIdentificationCard(String identificationCard) {
            this.identificationCard = identificationCard;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public void setFrontImage(String frontImage) {
            this.frontImage = frontImage;
        }

        public int getIsDefaultIdentification() {
            return isDefaultIdentification;
        }

        public void setIsDefaultIdentification(int isDefaultIdentification) {
            this.isDefaultIdentification = isDefaultIdentification;
        }
    }
}
