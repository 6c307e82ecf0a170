package com.renrevel.shoppe.view;

/** The bar a sort / category popup drops from: the popup gives its bottom line back its plain colour when it closes. */
public interface BottomLineOwner {
    void setBottomLineColor();
}
