package com.dortetor.smartlaunch.interfaces;

/**
 * Callback for callers that must act once an animation finishes.
 */
public interface AnimationEnd {
	/**
	 * will be called when an animation has ended.
	 */
	public void animationEnd();
}
