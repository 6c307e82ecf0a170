package com.renrevel.product.entities;

/**
 * 互动(社区)开关: configValue "ON" shows the community tab.
 */
public class SystemConfigInteraction {

    private String configValue;

    public String getConfigValue() {
        return configValue;
    }
}
