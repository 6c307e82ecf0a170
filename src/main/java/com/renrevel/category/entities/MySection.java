/*
 * Wraps either a header string or one counter record as a single entry, so one list can mix
 * section titles and counter rows.
 */
package com.renrevel.category.entities;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<ShoppeListResponse.CounterInfos> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(ShoppeListResponse.CounterInfos counterInfo) {
        super(counterInfo);
    }
}
