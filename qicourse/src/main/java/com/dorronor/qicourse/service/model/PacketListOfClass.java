/*
 * Holds one packet's id and name as listed under a class.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class PacketListOfClass implements Serializable {
    /**
     * customerPacketId : string
     * customerPacketName : string
     */

    public String customerPacketId;
    public String customerPacketName;

}
