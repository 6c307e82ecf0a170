/*
 * Response model holding a list of labels, each an int id with its text. Label is reused by the
 * create-label response and matched by id in LabelsView.removeLabel.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 社区标签列表
 */
public class ListCommunityLabelsResponse extends BaseResponse {

    private List<Label> data;

    public List<Label> getData() {
        return data;
    }

    public class Label {
        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
