/*
 * Image button whose subclasses supply two drawable ids. Construction shows the getPauseResId
 * image and installs a click handler that forwards taps to mLetvUIListener.onClickPlay.
 */
package com.zaldaza.zybaseandroid.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BasePlayBtn extends BaseBtn{

	protected abstract int getPlayResId();
	protected abstract int getPauseResId();

	public BasePlayBtn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public BasePlayBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BasePlayBtn(Context context) {
		super(context);
		init();
		// Only the single-argument constructor clears the background drawable.
		setBackgroundDrawable(null);
	}

	private void init(){
		setPlayState(false);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks that arrive before a listener is assigned do nothing.
				if(mLetvUIListener != null){
					mLetvUIListener.onClickPlay();
				}
			}
		});
	}

	public void setPlayState(boolean isPlay){
		if (isPlay) {
			super.setImageResource(getPlayResId());
		} else {
			super.setImageResource(getPauseResId());
		}
	}
}
