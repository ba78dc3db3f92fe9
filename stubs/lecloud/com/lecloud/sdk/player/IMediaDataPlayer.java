// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.IMediaDataPlayer): a player fed from the LeCloud media data service.
package com.lecloud.sdk.player;

public interface IMediaDataPlayer {
    /** Plays the rate type (definition) chosen from the media data. */
    void setDataSourceByRate(String rateType);

    /** Asks for the media data again and restarts. */
    void retry();

    boolean isPlaying();

    void stop();

    void reset();

    void release();

    /** The player state; 5 = completed. */
    int getStatus();
}
