/*
 * Applies or undoes one scheduled ringer change for AlarmService, driven by the start intent's
 * type, weekday flags and mode. The "Studious.Alarm" preferences link a switch to its later
 * restore across separate service starts. OldMode holds the saved ringer mode, with -1 meaning
 * nothing is saved, and Airplane marks that airplane mode was turned on. Every path stops the
 * service when it is done.
 */
package com.belsaren.studious.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;

class AlarmRunnable implements Runnable {
	final AlarmService service;
	private final Intent startIntent;
	
	AlarmRunnable(AlarmService service, Intent startIntent) {
		this.service = service;
		this.startIntent = startIntent;
	}
	
	@Override
	public void run() {
		Bundle extras = startIntent.getExtras();
		int type = extras.getInt("AlarmService.Type", 0);
		boolean[] days = extras.getBooleanArray("AlarmService.Days");
		int mode = extras.getInt("AlarmService.Mode", AudioManager.RINGER_MODE_VIBRATE);
		
		// Without weekday flags, nothing is changed or written.
		if (days == null) {
			service.stopSelf();
		} else {
			SharedPreferences preferences = service.getSharedPreferences("Studious.Alarm", Context.MODE_PRIVATE);
			SharedPreferences.Editor alarmEdit = preferences.edit();
			
			AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

			// Index 0 is Sunday. On a day that is not enabled, neither branch runs and the edit
			// commits with no changes.
			boolean execute = service.isTodayEnabled(days);
			
			// 仅在今天被选中时执行
			if (execute) {
				// 开始（类型0）且尚未保存旧模式时：保存并切换模式；
				// 否则恢复旧模式
				if ((type == 0
							&& preferences.getInt("Studious.Alarm.OldMode",
									-1) == -1)) {
					alarmEdit.putInt("Studious.Alarm.OldMode",
							audioManager.getRingerMode()); // Save old ring mode
					// Set silent, vibrate or airplane mode
					switch (mode) {
					case AudioManager.RINGER_MODE_SILENT: {
						audioManager
								.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						break;
					}
					case AudioManager.RINGER_MODE_VIBRATE: {
						audioManager
								.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						break;
					}
					case AudioManager.RINGER_MODE_NORMAL: {
						Settings.System.putInt(service.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON, 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						service.sendBroadcast(intent);
						// execute is true here, so the restore branch later turns airplane mode
						// off instead of resetting the ringer.
						alarmEdit.putBoolean("Studious.Alarm.Airplane", execute);
						break;
					}
					}
				} else {
					// Set back old ring mode
					int oldRing = preferences.getInt("Studious.Alarm.OldMode",
							AudioManager.RINGER_MODE_VIBRATE);
					if (preferences.getBoolean("Studious.Alarm.Airplane",
							false)) {
						Settings.System.putInt(service.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON, 0);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						service.sendBroadcast(intent);
						alarmEdit.putBoolean("Studious.Alarm.Airplane", false);
					} else {
						// Example: a type 0 start saved a normal ringer (2) and chose silent. A
						// later start reads 2 here, sets the ringer back, then resets OldMode to
						// -1.
						audioManager.setRingerMode(oldRing);
					}
					alarmEdit.putInt("Studious.Alarm.OldMode",
							-1);
				}
			}
			alarmEdit.commit();
			service.stopSelf();
		}
	}
}
