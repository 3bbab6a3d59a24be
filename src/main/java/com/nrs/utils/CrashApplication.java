/*
 * Keeps the running Application in a static field, so getInstance returns null until onCreate has
 * run, and collects activities passed to addActivity in a list.
 */
package com.nrs.utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CrashApplication extends Application {

	private static CrashApplication instance;
	private List<Activity> activityList = new ArrayList<>();

	public static CrashApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
