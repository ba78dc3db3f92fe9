/*
 * Adds nothing to LetvUIListener and exposes the same callbacks under this package.
 */
package com.zaldaza.zybaseandroid.player.view;

import com.zaldaza.zybaseandroid.player.LetvUIListener;

public interface ZYUIListener extends LetvUIListener {
}
