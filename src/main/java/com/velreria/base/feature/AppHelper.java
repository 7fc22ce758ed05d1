/*
 * Keeps app-wide state for the process: the identifying strings passed to init, the Application
 * context, a lazily created activity list and a database handle. init registers a notification
 * channel before it stores its arguments, and getActivityStack creates the list on first use.
 * release closes the database and any rate helper and drops the list and the context, so later
 * getters return null.
 */
package com.velreria.base.feature;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.exchangerate.data.RateSQLiteHelper;

import java.util.LinkedList;

public class AppHelper {
	public String appName;
	public String appCode;
	public String appKey;
	public String channelName;

	public SQLiteDatabase database;
	private RateSQLiteHelper rateHelper;

	private LinkedList<Activity> activityStack;
	private Application application;

	/**
	 * Any exception is printed and swallowed, and channel creation runs first, so a failure there
	 * leaves every field, including the context, unassigned.
	 */
	public void init(Application app, String appName, String appCode, String appKey, String channelName) {
		try {
			createNotificationChannel(app, channelName);

			this.application = app;
			this.appName = appName;
			this.appCode = appCode;
			this.appKey = appKey;
			this.channelName = channelName;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The list is created on first call; callers add and remove activities themselves, and
	 * getTopActivity treats the last element as the top.
	 */
	public LinkedList<Activity> getActivityStack() {
		if (activityStack == null) {
			activityStack = new LinkedList<>();
		}
		return activityStack;
	}

	public Context getContext() {
		return application;
	}

	public Activity getTopActivity() {
		// Returns null if getActivityStack was never called or release ran, because the list is then
		// null.
		if (activityStack == null || activityStack.size() == 0) {
			return null;
		}
		return activityStack.getLast();
	}

	private void createNotificationChannel(Application application, String channelName) {
		// Create the NotificationChannel, only on API 26+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id depends on whether the package name equals one fixed value; the
			// channelName argument only sets the name the user sees.
			String id = TextUtils.equals(application.getPackageName(), "com.velreria.xcurrency") ? "xcurrency" : "xtransfer";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(id, channelName, importance);
			// Register the channel with the system
			NotificationManager notificationManager = application.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public void setUpLibraries(Context context) {
		LanguageUtil.initLanguage(context);
	}

	/**
	 * database is nulled after closing, so a second release skips it. The activity list is dropped
	 * rather than cleared, so a later getActivityStack call starts a new empty list.
	 */
	public void release() {
		if (database != null) {
			database.close();
			database = null;
		}
		if (rateHelper != null) {
			rateHelper.close();
		}
		activityStack = null;
		application = null;
	}

}
