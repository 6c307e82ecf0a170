/*
 * Carries a list of label id strings fixed at construction. The list reference is stored as given
 * and no setter exists.
 */
package com.renrevel.community.entities;

import java.util.List;

public class LabelsQueryEvent {
    private List<String> labelIds;

    public LabelsQueryEvent(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }
}
