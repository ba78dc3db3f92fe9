// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.live.Stream): one rate (definition) of a live stream.
package com.lecloud.sdk.api.md.entity.live;

import java.io.Serializable;

public class Stream implements Serializable {
    private final String rateName;
    private final String rateType;

    public Stream(String rateName, String rateType) {
        this.rateName = rateName;
        this.rateType = rateType;
    }

    public String getRateName() {
        return rateName;
    }

    public String getRateType() {
        return rateType;
    }
}
