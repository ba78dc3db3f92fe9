/*
 * Serializable organization record: id, display name, and a mutable selection flag.
 */
package com.dorronor.qicourse.main.login.model;

import java.io.Serializable;

public class OrganizationModel implements Serializable{

    public boolean isSelected;

    public String organizationId;
    public String organizationName;
}
