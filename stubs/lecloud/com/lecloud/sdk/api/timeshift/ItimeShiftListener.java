// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.timeshift.ItimeShiftListener): the time-shift position of a live stream.
package com.lecloud.sdk.api.timeshift;

public interface ItimeShiftListener {
    void onChange(long curTime, long startTime, long endTime);
}
