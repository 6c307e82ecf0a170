/*
 * data of AppUserResponse: the user, whether a WeChat account is bound, today's sign-in, the
 * distribution switch ("ON") and the order counters of the Mine page.
 */
package com.renrevel.login.entities;

public class AppUserdata {
    private AppUser appUser;
    private boolean bindingFlag;
    private boolean todaySignFlag;
    private String agentShareProfitFlag;
    private OrderNum order;

    public AppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    public boolean isBindingFlag() {
        return bindingFlag;
    }

    public void setBindingFlag(boolean bindingFlag) {
        this.bindingFlag = bindingFlag;
    }

    public boolean isTodaySignFlag() {
        return todaySignFlag;
    }

    public void setTodaySignFlag(boolean todaySignFlag) {
        this.todaySignFlag = todaySignFlag;
    }

    public String getAgentShareProfitFlag() {
        return agentShareProfitFlag;
    }

    public void setAgentShareProfitFlag(String agentShareProfitFlag) {
        this.agentShareProfitFlag = agentShareProfitFlag;
    }

    public OrderNum getOrder() {
        return order;
    }

    public void setOrder(OrderNum order) {
        this.order = order;
    }

    /**
     * Orders waiting to be paid, sent, received and reviewed.
     */
    public static class OrderNum {
        private int toPayCount;
        private int toSendCount;
        private int toTakeCount;
        private int toAppraiseCount;

        public int getToPayCount() {
            return toPayCount;
        }

        public void setToPayCount(int toPayCount) {
            this.toPayCount = toPayCount;
        }

        public int getToSendCount() {
            return toSendCount;
        }

        public void setToSendCount(int toSendCount) {
            this.toSendCount = toSendCount;
        }

        public int getToTakeCount() {
            return toTakeCount;
        }

        public void setToTakeCount(int toTakeCount) {
            this.toTakeCount = toTakeCount;
        }

        public int getToAppraiseCount() {
            return toAppraiseCount;
        }

        public void setToAppraiseCount(int toAppraiseCount) {
            this.toAppraiseCount = toAppraiseCount;
        }
    }
}
