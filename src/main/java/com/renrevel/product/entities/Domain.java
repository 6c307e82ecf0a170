/*
 * Serializable holder for two H5 URL strings, one real and one test. The snake_case field names
 * carry over into the getter and setter names.
 */
package com.renrevel.product.entities;

import java.io.Serializable;

public class Domain implements Serializable {
    private String real_h5_url;
    private String test_h5_url;

    public String getReal_h5_url() {
        return real_h5_url;
    }

    public String getTest_h5_url() {
        return test_h5_url;
    }

    public void setReal_h5_url(String real_h5_url) {
        this.real_h5_url = real_h5_url;
    }

    public void setTest_h5_url(String test_h5_url) {
        this.test_h5_url = test_h5_url;
    }
}
