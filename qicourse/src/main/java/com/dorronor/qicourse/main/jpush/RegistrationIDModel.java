/*
 * Carries the JPush registration ID that TalkReceiver posts as a sticky EventBus event, so
 * subscribers that register later still receive the latest ID.
 */
package com.dorronor.qicourse.main.jpush;

//RegistrationID 实体类
public class RegistrationIDModel {
    /**
     * Null when the registration broadcast lacked the ID extra.
     */
    private String registrationID;

    @Override
    public String toString() {
        return "RegistrationIDModel{" +
                "registrationID='" + registrationID + '\'' +
                '}';
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
