package com.renrevel.shoppe.entities;

/** A floor of the mall on the guide: its number, its map file and whether it is the one shown. */
public class FloorInfo {
    private int floor;
    private String imageUrl;
    private boolean checked;

    public int getFloor() {
        return floor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
