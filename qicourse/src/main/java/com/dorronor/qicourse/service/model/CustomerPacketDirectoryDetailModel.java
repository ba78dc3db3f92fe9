/*
 * Holds a customer packet's detail data: id, name, a view-detail flag, source items and directory
 * entries.
 */
package com.dorronor.qicourse.service.model;

import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerPacketDirectoryDetailModel implements Serializable{

    public String packetId;
    public String packetName;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and unboxing a null
     * into a boolean throws NullPointerException.
     */
    public Boolean isCanViewDetail;
    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<CoursePackageSectionContentModel> packetSource = new ArrayList<>();
    public ArrayList<CoursePackageDetailModel> directories = new ArrayList<>();

}
