/*
 * Event that hands a list of SelectLabel items to its receiver.
 */
package com.renrevel.community.entities;

import java.util.List;

//选标签对象
public class GetSelectLabelEvent {

    public GetSelectLabelEvent(List<SelectLabel> labelList) {
        // Keeps the caller's list object rather than a copy.
        this.labelList = labelList;
    }

    List<SelectLabel> labelList;


    public List<SelectLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<SelectLabel> labelList) {
        this.labelList = labelList;
    }

}
