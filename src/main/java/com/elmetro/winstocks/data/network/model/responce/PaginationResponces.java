/*
 * Reads the paging block of a reply: page_count and page_offset become ints and fall back to 0
 * when absent, while total_count stays a string that is null when absent and must be parsed before
 * any comparison.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class PaginationResponces {

    @SerializedName("page_count")
    private int page_count;

    @SerializedName("page_offset")
    private int page_offset;

    @SerializedName("total_count")
    private String total_count;

    public String getTotal_count() {
        return total_count;
    }

    public int getPage_offset() {
        return page_offset;
    }

    public int getPage_count() {
        return page_count;
    }
}
