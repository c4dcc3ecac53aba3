package com.dortetor.smartlaunch.services;

import android.app.Service;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.LinearLayout;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;

/**
 * Shows and hides the four edge handles from tilt readings in values[0] and values[1]. Each
 * handle's slider and its two layouts are always switched together. A set lastDelay slot keeps its
 * handle from being hidden.
 */
public class SmartLaunchService extends Service implements SensorEventListener,
		View.OnLayoutChangeListener, AnimationEnd {

	/**
	 * These are static, so every instance shares them. checkSingleHandleCondition sets both, and
	 * the name is null unless exactly one handle is enabled.
	 */
	public static int numberOfHandlesEnabled = 0;
	public static String singleHandleEnabled = null;

	MySlider slidingL;
	MySlider slidingR;
	MySlider slidingT;
	MySlider slidingB;

	LinearLayout mainLayoutB;
	LinearLayout mainLayoutT;
	LinearLayout mainLayoutL;
	LinearLayout mainLayoutR;

	LinearLayout mainLayoutalterB;
	LinearLayout mainLayoutalterT;
	LinearLayout mainLayoutalterL;
	LinearLayout mainLayoutalterR;

	private boolean onTop = false;
	private boolean onBottom = false;
	private boolean onLeft = false;
	private boolean onRight = false;

	private boolean[] lastDelay = new boolean[6]; // 0 bottom, 1 top, 2 left, 3 right, 4 and 5 extra for left and right
	/**
	 * This uses the same slot order as lastDelay and holds the handle marked by the latest
	 * addToPresentDelay call.
	 */
	private boolean[] presentDelay = new boolean[6];

	/**
	 * Each overload builds a fresh array, so marks from earlier events are dropped and only the
	 * given positions are true. A position outside 0..5 throws ArrayIndexOutOfBoundsException.
	 */
	public void addToPresentDelay(int pos) {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
		presentDelay[pos] = true;
	}

	/**
	 * Used when two slots must be marked by the same event.
	 */
	public void addToPresentDelay(int pos, int pos1) {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
		presentDelay[pos] = true;
		presentDelay[pos1] = true;
	}

	/**
	 * Clears every mark; called by each path that shows nothing.
	 */
	public void addToPresentDelay() {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
	}

	/**
	 * This clears all six lastDelay slots at once. Afterwards, no handle is held back from the
	 * hide checks.
	 */
	public void applyDelay() {
		for (int i = 0; i < 6; i++) {
			lastDelay[i] = false;
		}
	}

	// True if any handle is still within its delay
	public boolean lastDelay() {
		boolean bl = false;
		for (int i = 0; i < 6 ; i++) {
			if (lastDelay[i]) {
				bl = true;
				break;
			}
		}
		return bl;
	}

	/**
	 * Counts enabled handles and keeps a name only when exactly one is on. Later checks overwrite
	 * earlier names, but the reset below makes order irrelevant: with two enabled, k=2 and the
	 * name ends null.
	 */
	public void checkSingleHandleCondition() {
		int k= 0;
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
			k++;
			singleHandleEnabled = "launcherbarLeft";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
			k++;
			singleHandleEnabled = "launcherbarRight";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
			k++;
			singleHandleEnabled = "launcherbarTop";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
			k++;
			singleHandleEnabled = "launcherbarBottom";
		}

		// The count ranges from 0 to 4.
		numberOfHandlesEnabled = k;
		if (numberOfHandlesEnabled != 1) {
			singleHandleEnabled = null;
		}
	}

	public void showSlidebarHandleL(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		// Both axes must lie strictly inside ±0.1: X=0.05, Y=-0.09 is flat, but X=0.1 is not. Flat
		// readings hide the handle unless it is held open, and they leave onRight unchanged.
		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		// Equal or Y-dominant readings fall to the else branch and hide the handle.
		if (Math.abs(rotX) > Math.abs(rotY)) {
			if (rotX > 0.1) {
				// With rotX above 0.1 but the left preference off, nothing changes on this event.
				// There is no hide, and presentDelay is kept.
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
					// The shown state is tracked in onRight, which showSlidebarHandleR and
					// landscapeshowSlidebarHandleL also set and clear. A show by any of them
					// blocks the others until a reading clears the flag. presentDelay[2] is set
					// only by a show of this handle and cleared by any later addToPresentDelay
					// call.
					if (onRight != true && presentDelay[2] != true) {
						onRight = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);

						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}
					// The handle was made visible just above, yet this hide check runs on the same
					// event. The show lasts only if the slider is open or animating, or
					// lastDelay[2] is set by this point.
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				onRight = false;
				addToPresentDelay();
				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			addToPresentDelay();
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showSlidebarHandleR(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
				mainLayoutR.setVisibility(View.INVISIBLE);
				slidingR.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterR.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		// This mirrors showSlidebarHandleL with the sign flipped: rotX below -0.1 shows the right
		// handle, slot 3.
		if (Math.abs(rotX) > Math.abs(rotY)) {
			if (rotX < -0.1) {
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
					if (onRight != true && presentDelay[3] != true) {
						onRight = true;
						mainLayoutR.setVisibility(View.VISIBLE);
						slidingR.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterR.setVisibility(View.VISIBLE);

						addToPresentDelay(3);
						if (!lastDelay[3]) {
							applyDelay(3);
						}
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				onRight = false;
				addToPresentDelay();
				if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
					mainLayoutR.setVisibility(View.INVISIBLE);
					slidingR.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterR.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			addToPresentDelay();
			if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
				mainLayoutR.setVisibility(View.INVISIBLE);
				slidingR.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterR.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showSlidebarHandleT(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];


		// Top is tested before the flat band and without comparing against rotX. Any rotY below
		// -0.1 counts as top even when the X tilt is larger, e.g. X=0.9, Y=-0.2.
		if (rotY < -0.1) {
			if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
				if (onTop != true && presentDelay[1] != true) {
					onTop = true;
					mainLayoutT.setVisibility(View.VISIBLE);
					slidingT.setVisibilityForHandler(View.VISIBLE);
					mainLayoutalterT.setVisibility(View.VISIBLE);

					addToPresentDelay(1);
					if (!lastDelay[1]) {
						applyDelay(1);
					}
				}
				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}
			} else {
				addToPresentDelay();
				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}
			}
			return;
		}
		// This branch leaves onTop as it was. After lying flat, a return to a top tilt does not
		// show the handle again until a non-flat, non-top reading clears the flag.
		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
				mainLayoutT.setVisibility(View.INVISIBLE);
				slidingT.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterT.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
		} else {
			onTop = false;
			addToPresentDelay();
			if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
				mainLayoutT.setVisibility(View.INVISIBLE);
				slidingT.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterT.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showSlidebarHandleB(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		// As with top, rotY above 0.1 is tested first and wins regardless of rotX.
		if (rotY > 0.1) {
			if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
				if (onBottom != true && presentDelay[0] != true) {
					onBottom = true;
					mainLayoutB.setVisibility(View.VISIBLE);
					slidingB.setVisibilityForHandler(View.VISIBLE);
					mainLayoutalterB.setVisibility(View.VISIBLE);

					addToPresentDelay(0);
					if (!lastDelay[0]) {
						applyDelay(0);
					}
				}
				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}
			} else {
				addToPresentDelay();
				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}
			}
		} else if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
				mainLayoutB.setVisibility(View.INVISIBLE);
				slidingB.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterB.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
		} else {
			onBottom = false;
			addToPresentDelay();
			if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
				mainLayoutB.setVisibility(View.INVISIBLE);
				slidingB.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterB.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showSlidebarHandles(SensorEvent sensorEvent) {
		// Any exception, such as a values array shorter than three or a slider not yet created, is
		// printed and the rest of the event is skipped. Flags already changed stay changed.
		try {
			float rotX = sensorEvent.values[0];
			float rotY = sensorEvent.values[1];
			float rotZ = sensorEvent.values[2];

			// This flat band is ±0.25, wider than the ±0.1 used by the per-side methods. Past it
			// the dominant axis is at least 0.25, so the ±0.1 tests below always pass. For
			// example, X=0.3, Y=0.2 takes the rotX > 0.1 branch.
			if (rotX > -0.25 && rotX < 0.25 && rotY > -0.25 && rotY < 0.25) {
				if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
					mainLayoutR.setVisibility(View.INVISIBLE);
					slidingR.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterR.setVisibility(View.INVISIBLE);
				}

				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}

				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}

				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}

				addToPresentDelay();
				return;
			}

			// Equal magnitudes go to the vertical branch, so X=0.4, Y=-0.4 counts as a top tilt.
			if (Math.abs(rotX) > Math.abs(rotY)) {
				if (rotX < -0.1) {
					// The other sides' flags are cleared first, so the next tilt toward any of
					// them can show its handle again.
					onBottom = false;
					onTop = false;
					onLeft = false;
					// The preference is checked last, so with right disabled onRight stays false
					// while the other flags are still cleared.
					if (onRight != true && presentDelay[3] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
						onRight = true;
						mainLayoutR.setVisibility(View.VISIBLE);
						slidingR.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterR.setVisibility(View.VISIBLE);
						addToPresentDelay(3);
						if (!lastDelay[3]) {
							applyDelay(3);
						}
					}

					// Slots 4 and 5 are consulted only in the left/right branches. The top/bottom
					// branches hide left and right without them.
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
				}
				if (rotX > 0.1) {
					onRight = false;
					onBottom = false;
					onTop = false;
					if (onLeft != true && presentDelay[2] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
						onLeft = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);
						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}

					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				if (rotY < -0.1) {
					onBottom = false;
					onRight = false;
					onLeft = false;
					if (onTop != true && presentDelay[1] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
						onTop = true;
						mainLayoutT.setVisibility(View.VISIBLE);
						slidingT.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterT.setVisibility(View.VISIBLE);
						addToPresentDelay(1);
						if (!lastDelay[1]) {
							applyDelay(1);
						}
					}

					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}

				}
				if (rotY > 0.1) {
					onTop = false;
					onRight = false;
					onLeft = false;
					if (onBottom != true && presentDelay[0] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
						onBottom = true;
						mainLayoutB.setVisibility(View.VISIBLE);
						slidingB.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterB.setVisibility(View.VISIBLE);
						addToPresentDelay(0);
						if (!lastDelay[0]) {
							applyDelay(0);
						}
					}

					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This matches showSlidebarHandleL with the axes swapped: rotY above 0.1, dominating rotX,
	 * shows the left handle. It shares slot 2 and onRight with the portrait version.
	 */
	public void landscapeshowSlidebarHandleL(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotY > -0.1 && rotY < 0.1 && rotX > -0.1 && rotX < 0.1) { // device lying flat
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		if (Math.abs(rotY) > Math.abs(rotX)) {
			if (rotY > 0.1) {
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
					if (onRight != true && presentDelay[2] != true) {
						onRight = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);
						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				onRight = false;
				addToPresentDelay();
				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			addToPresentDelay();
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
		}
	}

}
