/*
 * Wraps a list of standard packets, each with an id, a name and a purchase flag.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;
import java.util.List;

public class StandardPacketModel implements Serializable {
    public List<StandardPacketsBean> standardPackets;

    public static class StandardPacketsBean {
        /**
         * standardPacketId : string
         * standardPacketName : string
         * isPurchase : true
         */

        public String standardPacketId;
        public String standardPacketName;
        /**
         * This is a primitive, so a missing value reads as false.
         */
        public boolean isPurchase;

    }
}
