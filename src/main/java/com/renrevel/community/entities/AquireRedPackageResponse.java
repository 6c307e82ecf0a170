/*
 * Response that extends BaseResponse with one Discount payload holding an integer amount, a full
 * code and a verification code.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

public class AquireRedPackageResponse extends BaseResponse {

    /**
     * Null until set; callers should check it before reading the discount.
     */
    private Discount data;

    public Discount getData() {
        return data;
    }

    public void setData(Discount data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so creating one directly requires an enclosing response instance.
     */
    public class Discount {

        int discountAmount;
        private String fullCode;
        private String verifyCode;

        public int getDiscountAmount() {
            return discountAmount;
        }

        public String getFullCode() {
            return fullCode;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setFullCode(String fullCode) {
            this.fullCode = fullCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }

}
