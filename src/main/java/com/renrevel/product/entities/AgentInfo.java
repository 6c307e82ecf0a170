/*
 * Plain holder for a boolean agent flag and a mobile string, which default to false and null until
 * their setters run.
 */
package com.renrevel.product.entities;

public class AgentInfo {
    private boolean agentFlag;
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public boolean isAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(boolean agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
