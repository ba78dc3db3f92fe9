/*
 * Video-on-demand counterpart of the live listener; it adds no methods.
 */
package com.zaldaza.zybaseandroid.player;

public interface LetvVodUIListener extends LetvUIListener {
}
