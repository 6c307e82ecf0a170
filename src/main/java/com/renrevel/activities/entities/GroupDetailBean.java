/*
 * Holds one group's detail: the team-buying detail, the list of group users and an int join value,
 * exposed only through plain getters and setters.
 */
package com.renrevel.activities.entities;

import com.renrevel.mine.entities.FightGroupDetail;
import com.renrevel.mine.entities.GroupUserBean;

import java.util.List;

public class GroupDetailBean {
    private FightGroupDetail.TeamBuyingDetailBean teamBuyingDetail;
    private List<GroupUserBean> list;

    /**
     * Defaults to 0 until set; no range is enforced.
     */
    private int join;

    public int getJoin() {
        return join;
    }

    public List<GroupUserBean> getList() {
        return list;
    }

    public FightGroupDetail.TeamBuyingDetailBean getTeamBuyingDetail() {
        return teamBuyingDetail;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setList(List<GroupUserBean> list) {
        this.list = list;
    }

    public void setTeamBuyingDetail(FightGroupDetail.TeamBuyingDetailBean teamBuyingDetail) {
        this.teamBuyingDetail = teamBuyingDetail;
    }
}
