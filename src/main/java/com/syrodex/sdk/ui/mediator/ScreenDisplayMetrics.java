package com.syrodex.sdk.ui.mediator;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen metrics of a context, taken once from RFMMediatorUtils' getters: display size in
 * pixels and density, status and title bar heights, and whether the activity is full screen.
 */
class ScreenDisplayMetrics {

	private final int displayWidth;
	private final int displayHeight;
	private final float density;
	private final int statusBarHeight;
	private final int titleBarHeight;
	private final boolean fullScreen;

	ScreenDisplayMetrics(Context context){
		DisplayMetrics metrics = RFMMediatorUtils.getDisplayMetrics(context);
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		density = metrics.density;
		statusBarHeight = RFMMediatorUtils.getStatusBarHeight(context);
		titleBarHeight = RFMMediatorUtils.getTitleBarHeight(context);
		fullScreen = RFMMediatorUtils.isAppInFullScreenMode(context);
	}

	int getDisplayWidth(){
		return displayWidth;
	}

	int getDisplayHeight(){
		return displayHeight;
	}

	float getDensity(){
		return density;
	}

	int getStatusBarHeight(){
		return statusBarHeight;
	}

	int getTitleBarHeight(){
		return titleBarHeight;
	}

	boolean isFullScreen(){
		return fullScreen;
	}
}
