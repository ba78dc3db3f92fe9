package com.dorronor.qicourse;

public final class Manifest {
  /**
   * Must equal the permission name declared in the app manifest.
   */
  public static final class permission {
    /**
     * Permission required to receive JPush messages.
     */
    public static final String JPUSH_MESSAGE = "com.dorronor.qicourse.permission.JPUSH_MESSAGE";
  }
}
