/*
 * OrientationSensorListener turns sensor events, at most one every 100 ms, into screen orientation
 * requests. When the activity's requested orientation is FULL_SENSOR, it reports the display's
 * current rotation to the handler as message codes 1–4. Otherwise it computes a tilt angle from
 * the event values and maps four angle bands to the same codes. It posts to the handler when
 * unlocked, or calls directionListener with the angle and the target ActivityInfo orientation when
 * locked. lastOrientation, set from outside, makes the listener ignore readings that match the
 * recorded orientation.
 */
package com.zaldaza.zybaseandroid.orientation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

/**
 * Handler messages: 1 reverse landscape, 2 reverse portrait, 3 landscape, 4 portrait.
 */
@TargetApi(8)
public class OrientationSensorListener implements SensorEventListener
{
	/**
	 * Time of the last handled event, used to drop events that arrive less than 100 ms after it.
	 */
	private long lastChangeTime;
	private Handler handler;
	private Activity activity;
	private OnDirectionChangeListener directionListener;
	/**
	 * When true, a new direction is passed to directionListener instead of posting a handler
	 * message.
	 */
	private boolean locked;
	private boolean suppressed;
	/**
	 * -1 means no recorded orientation; otherwise it holds an ActivityInfo orientation constant
	 * given to setLastOrientation.
	 */
	private int lastOrientation = -1;
	
	public static interface OnDirectionChangeListener
	{
		void onChange(int degrees, int direction);
	}
	
	public OrientationSensorListener(Handler handler, Activity activity)
	{
		this.handler = handler;
		this.activity = activity;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{	
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// A null activity makes every event a no-op.
		if (System.currentTimeMillis() - lastChangeTime < 100 || activity == null)
		{
			return;
		}
		
		lastChangeTime = System.currentTimeMillis();
		
		int orientation = activity.getRequestedOrientation();
		
		// supports reverse landscape & reverse portrait
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
		{
			// Maps ROTATION_0 to 4, 90 to 3, 180 to 2 and 270 to 1; the message is posted on every
			// handled event, even when the rotation has not changed.
			int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
			
			if (rotation == Surface.ROTATION_0)
			{
				if (handler != null)
				{
					Message msg = handler.obtainMessage(4);
					msg.sendToTarget();
				}
			}
			else if (rotation == Surface.ROTATION_90)
			{
				if (handler != null)
				{
					Message msg = handler.obtainMessage(3);
					msg.sendToTarget();
				}
			}
			else if (rotation == Surface.ROTATION_180)
			{	
				if (handler != null)
				{
					Message msg = handler.obtainMessage(2);
					msg.sendToTarget();
				}
			}
			else if (rotation == Surface.ROTATION_270)
			{
				if (handler != null)
				{
					Message msg = handler.obtainMessage(1);
					msg.sendToTarget();
				}
			}
		}
		else
		{
			int magicDegrees;
			// The first three event values are negated before the angle is computed.
			float x = -event.values[0];
			float y = -event.values[1];
			float z = -event.values[2];
			float magnitude = x*x + y*y;
			// Don't trust the angle if the magnitude is small compared to the z value
			if (magnitude * 4 >= z*z) {
				float oneEightyOverPi = 57.29577957855f;
				// 57.29577957855 converts radians to degrees. Example: x=9.8, y=0 gives atan2 = 0,
				// so magicDegrees = 90, which falls in the 60–120 reverse-landscape band.
				magicDegrees = 90 - Math.round(oneEightyOverPi * (float) Math.atan2(-y, x));
				// Folds the result into 0–359 so the band checks below can use plain ranges.
				while (magicDegrees >= 360) {
					magicDegrees -= 360;
				}
				while (magicDegrees < 0) {
					magicDegrees += 360;
				}
			}
			else
			{
				// -1 matches no band below, so a nearly flat device changes nothing.
				magicDegrees = -1;
			}
			
			// landscape reversed
			if ((magicDegrees >= 60 && magicDegrees <= 120))
			{
				// With nothing recorded, a request is made only when the activity is not already
				// in the target orientation.
				if (lastOrientation == -1)
				{
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					{
						// Unlocked sends handler message 1; locked hands the angle and
						// REVERSE_LANDSCAPE to directionListener, if one is set.
						if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
						{
							if (handler != null)
							{
								Message msg = handler.obtainMessage(1);
								msg.sendToTarget();
							}
						}
						else if (directionListener != null)
						{
							directionListener.onChange(magicDegrees, 
									ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						}
					}
				}
				else
				{
					// A recorded orientation that differs from the target is cleared and the
					// request proceeds; one that equals the target makes the reading a no-op and
					// stays recorded.
					if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					{
						lastOrientation = -1;
						
						if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
						{
							if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
							{
								if (handler != null)
								{
									Message msg = handler.obtainMessage(1);
									msg.sendToTarget();
								}
							}
							else if (directionListener != null)
							{
								directionListener.onChange(magicDegrees, 
										ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							}
						}
					}
				}
			}
			// landscape
			else if (magicDegrees > 240 && magicDegrees < 300)
			{
				// Same pattern as reverse landscape, with handler message 3 and LANDSCAPE as the
				// target.
				if (lastOrientation == -1)
				{
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					{
						if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
						{
							if (handler != null)
							{
								Message msg = handler.obtainMessage(3);
								msg.sendToTarget();
							}
						}
						else if (directionListener != null)
						{
							directionListener.onChange(magicDegrees, 
									ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				}
				else
				{
					if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					{
						lastOrientation = -1;
						
						if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						{
							if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
							{
								if (handler != null)
								{
									Message msg = handler.obtainMessage(3);
									msg.sendToTarget();
								}
							}
							else if (directionListener != null)
							{
								directionListener.onChange(magicDegrees, 
										ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						}
					}
				}
			}
			// portrait
			else if ((
					(magicDegrees > 330 && magicDegrees < 360)|| 
					(magicDegrees > 0 && magicDegrees < 30) 
					) && !suppressed)
			{
				// Same pattern, with handler message 4 and PORTRAIT as the target.
				if (lastOrientation == -1)
				{
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					{
						if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
						{
							if (handler != null)
							{
								Message msg = handler.obtainMessage(4);
								msg.sendToTarget();
							}
						}
						else if (directionListener != null)
						{
							directionListener.onChange(magicDegrees, 
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
				}
				else
				{
					if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					{
						lastOrientation = -1;
						
						if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						{
							if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
							{
								if (handler != null)
								{
									Message msg = handler.obtainMessage(4);
									msg.sendToTarget();
								}
							}
							else if (directionListener != null)
							{
								directionListener.onChange(magicDegrees, 
										ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							}
						}
					}
				}
			}
			// reversed portrait
			else if ((magicDegrees > 150 && magicDegrees < 210))
			{
				if (suppressed) return;
				
				// Same pattern, with handler message 2 and REVERSE_PORTRAIT as the target.
				if (lastOrientation == -1)
				{
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
					{
						if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
						{
							if (handler != null)
							{
								Message msg = handler.obtainMessage(2);
								msg.sendToTarget();
							}
						}
						else if (directionListener != null)
						{
							directionListener.onChange(magicDegrees, 
									ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						}
					}
				}
				else
				{
					if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
					{
						lastOrientation = -1;
						
						if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
						{
							if (!isLocked() || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
							{
								if (handler != null)
								{
									Message msg = handler.obtainMessage(2);
									msg.sendToTarget();
								}
							}
							else if (directionListener != null)
							{
								directionListener.onChange(magicDegrees, 
										ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							}
						}
					}
				}
			}
		}
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public void setOnDirectionChangeListener(OnDirectionChangeListener directionListener)
	{
		this.directionListener = directionListener;
	}

	/**
	 * Pass -1 to clear the record so every band can trigger again.
	 */
	public void setLastOrientation(int lastOrientation)
	{
		this.lastOrientation = lastOrientation;
	}
}
