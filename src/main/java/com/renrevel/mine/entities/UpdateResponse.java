/*
 * Reply of system/lastversion; UpdateTask sets reqId to the caller's type (MainActivity 1, settings
 * 2 on open and 3 on "检查更新").
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class UpdateResponse extends BaseResponse {
    private Update data;

    public Update getData() {
        return data;
    }
}
