/*
 * Holds one named group-buying rule: a display name plus its detail lines in list order.
 */
package com.renrevel.product.entities;

import java.util.ArrayList;

public class TeamBuyRules {
    private ArrayList<String> teamBuyDetailRules; //规则详情
    private String teamBuyRuleDescribesNames; // rule 名字

    /**
     * Hands back the stored list itself, not a copy, so a caller that modifies it changes these
     * rules, and it returns null if never set.
     */
    public ArrayList<String> getTeamBuyDetailRules() {
        return teamBuyDetailRules;
    }

    public String getTeamBuyRuleDescribesNames() {
        return teamBuyRuleDescribesNames;
    }

    public void setTeamBuyDetailRules(ArrayList<String> teamBuyDetailRules) {
        this.teamBuyDetailRules = teamBuyDetailRules;
    }

    public void setTeamBuyRuleDescribesNames(String teamBuyRuleDescribesNames) {
        this.teamBuyRuleDescribesNames = teamBuyRuleDescribesNames;
    }
}
