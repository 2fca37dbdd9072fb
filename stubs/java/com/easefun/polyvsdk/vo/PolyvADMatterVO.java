// Stands in for Polyv's PolyvADMatterVO: an advertisement (the stand-in player shows none).
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {

    private String addrUrl;

    /**
     * Always null here, since nothing sets the field; Polyv's object carries the advertisement's
     * address.
     */
    public String getAddrUrl() {
        return addrUrl;
    }
}
