/*
 * Describes one market in the cart: name, image URL, logo URL, its Counters and an int selection
 * flag. clone returns a copy with a new counters list filled with the clone() result of each
 * original Counters, so adding or removing counters on the copy leaves the original list alone.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算条件-Counter
 *
 */
public class CartData implements Serializable, Cloneable{

    private String marketName; //市场名称
    private String marketImageUrl;//市场图片
    private String marketLogoUrl;//市场logo
    private List<Counters> counters;//专柜列表
    private int isSelected;//是否选择

    @Override
    public Object clone(){
        CartData cartData = null;
        try{
            // super.clone copies each field by reference, counters included; the next line
            // replaces that list.
            cartData = (CartData)super.clone();
            cartData.counters = new ArrayList<Counters>();
            for(int i =0;i< counters.size();i++){
                cartData.counters.add((Counters)counters.get(i).clone());
            }

        }catch(CloneNotSupportedException e){
            // The copy is null only if super.clone throws; a throw inside the loop returns the
            // partly filled copy.
            e.printStackTrace();
        }
        return cartData;
    }


    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketImageUrl() {
        return marketImageUrl;
    }

    public void setMarketImageUrl(String marketImageUrl) {
        this.marketImageUrl = marketImageUrl;
    }

    public String getMarketLogoUrl() {
        return marketLogoUrl;
    }

    public void setMarketLogoUrl(String marketLogoUrl) {
        this.marketLogoUrl = marketLogoUrl;
    }

    public List<Counters> getCounters() {
        return counters;
    }

    public void setCounters(List<Counters> counters) {
        this.counters = counters;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
