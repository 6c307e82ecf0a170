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

    public boolean isBindingFlag() {
        return bindingFlag;
    }

    public boolean isTodaySignFlag() {
        return todaySignFlag;
    }

    public String getAgentShareProfitFlag() {
        return agentShareProfitFlag;
    }

    public OrderNum getOrder() {
        return order;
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

        public int getToSendCount() {
            return toSendCount;
        }

        public int getToTakeCount() {
            return toTakeCount;
        }

        public int getToAppraiseCount() {
            return toAppraiseCount;
        }
    }
}
