/*
 * A saved delivery address, passed between screens as a Serializable object. Each region level has
 * a display name and a code, and the street part is held separately in customerAddress.
 */
package com.renrevel.address.entities;

import java.io.Serializable;

/**
 * 收货地址: receiver, phone, region (names and codes), street address; defaultAddress 1 marks the default one.
 */
public class AddressData implements Serializable {

    private long id;
    private String customerName;
    private String customerContact;
    private String customerProvince;
    private String customerCity;
    private String customerCounty;
    private String customerAddress;
    /**
     * Each code pairs with the name of the same level: provinceCode with customerProvince,
     * cityCode with customerCity and countyCode with customerCounty.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String customerIdentity;
    private int defaultAddress;

    public long getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public String getCustomerCounty() {
        return customerCounty;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCustomerIdentity() {
        return customerIdentity;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    /**
     * This is the only setter; every other field keeps the value it was received with.
     */
    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
