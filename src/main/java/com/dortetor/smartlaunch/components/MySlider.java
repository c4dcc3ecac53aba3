package com.dortetor.smartlaunch.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.services.SmartLaunchService;

/**
 * Drawer of one edge bar. Its children slide in from the edge given by the side code of
 * setHandleAlter (0 left, 1 top, 2 right, 3 bottom) and out again; closed, they sit off the edge.
 * The drawer is driven from a handle that lives in a window of its own: a tap opens it, a drag
 * moves it with the finger and settles it open or closed on release, a long press goes to
 * Callback.OnLongClick. While open, a tap on the drawer where no child takes it closes it.
 */
public class MySlider extends LinearLayout {

	public interface OnDrawerOpenListener {
		public void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		public void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		public void onScrollStarted();

		public void onScrollEnded();
	}

	public interface OnDrawerOpenAnimationStartedListener {
		public void OnDrawerOpenAnimationStarted();
	}

	public interface Callback {
		/**
		 * Every touch event on the handle.
		 */
		public void OntouchEvent(MotionEvent event);

		/**
		 * After every close, with the side code given to setHandleAlter.
		 */
		public void OnDraweClose(int flag);

		public void OnLongClick(int flag);
	}

	private static final int ANIMATION_DURATION = 300;

	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;
	private OnDrawerScrollListener mOnDrawerScrollListener;
	private OnDrawerOpenAnimationStartedListener mOnDrawerOpenAnimationStartedListener;

	private View mHandleAlter;
	private int mSide = ApplicationConstants.BOTTOM_HANDLE_FLAG;
	private Callback mCallback;

	private boolean mOpened = false;
	/**
	 * 1 while the children are off the edge (closed), 0 while they are in place (open).
	 */
	private float mClosedFraction = 1f;
	/**
	 * The running open or close animation, null when none runs.
	 */
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private final Handler mHandler = new Handler();
	private float mDownX, mDownY;
	private boolean mDragging = false;
	private boolean mLongPressed = false;
	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			mLongPressed = true;
			mCallback.OnLongClick(mSide);
		}
	};

	public MySlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mOnDrawerCloseListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		mOnDrawerScrollListener = listener;
	}

	public void setOnDrawerOpenAnimationStartedListener(
			OnDrawerOpenAnimationStartedListener listener) {
		mOnDrawerOpenAnimationStartedListener = listener;
	}

	/**
	 * Makes handle drive this drawer, which opens from the edge given by side (0 left, 1 top,
	 * 2 right, 3 bottom).
	 */
	public void setHandleAlter(View handle, int side, Callback callback) {
		mHandleAlter = handle;
		mSide = side;
		mCallback = callback;
		mHandleAlter.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mCallback.OntouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = event.getRawX();
					mDownY = event.getRawY();
					mDragging = false;
					mLongPressed = false;
					mHandler.postDelayed(mLongPress,
							ViewConfiguration.getLongPressTimeout());
					break;
				case MotionEvent.ACTION_MOVE:
					float distance = inwardDistance(event);
					if (!mDragging && !mLongPressed
							&& Math.abs(distance) > mTouchSlop) {
						mDragging = true;
						mHandler.removeCallbacks(mLongPress);
						if (mOnDrawerScrollListener != null) {
							mOnDrawerScrollListener.onScrollStarted();
						}
					}
					if (mDragging) {
						setClosedFraction(1f - distance / slideSize());
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mHandler.removeCallbacks(mLongPress);
					if (mDragging) {
						mDragging = false;
						if (mOnDrawerScrollListener != null) {
							mOnDrawerScrollListener.onScrollEnded();
						}
						animateTo(mClosedFraction < 0.5f);
					} else if (mLongPressed) {
						// Not an open: closing again gives the service its close callbacks,
						// which put its windows back as they were.
						animateTo(false);
					} else {
						animateTo(true);
					}
					break;
				}
				return true;
			}
		});
	}

	public View getHandleAlter() {
		return mHandleAlter;
	}

	public void setVisibilityForHandler(int visibility) {
		mHandleAlter.setVisibility(visibility);
	}

	public boolean isOpened() {
		return mOpened;
	}

	/**
	 * True while the drawer moves: during its open or close animation or a drag.
	 */
	public boolean isAnimationStarted() {
		return mAnimator != null || mDragging;
	}

	/**
	 * Closes the drawer with its animation. flag is not used.
	 */
	public void animateClickClose(int flag) {
		animateTo(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mOpened || mAnimator != null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			animateTo(false);
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The size may have changed, so the children are placed again for the current state.
		setClosedFraction(mClosedFraction);
	}

	/**
	 * Opening fires the open-animation-started listener at once and the open listener at the end.
	 * Closing ends with the close listener, Callback.OnDraweClose and the handle shown again.
	 * A running animation is replaced and its end is not reported.
	 */
	private void animateTo(final boolean open) {
		ValueAnimator running = mAnimator;
		mAnimator = null;
		if (running != null) {
			running.cancel();
		}
		final ValueAnimator animator = ValueAnimator.ofFloat(mClosedFraction,
				open ? 0f : 1f);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setClosedFraction((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimator != animator) {
					return;
				}
				mAnimator = null;
				mOpened = open;
				if (open) {
					if (mOnDrawerOpenListener != null) {
						mOnDrawerOpenListener.onDrawerOpened();
					}
				} else {
					if (mOnDrawerCloseListener != null) {
						mOnDrawerCloseListener.onDrawerClosed();
					}
					mCallback.OnDraweClose(mSide);
					mHandleAlter.setVisibility(View.VISIBLE);
				}
				if (SmartLaunchService.animEnd != null) {
					SmartLaunchService.animEnd.animationEnd();
				}
			}
		});
		mAnimator = animator;
		if (open && mOnDrawerOpenAnimationStartedListener != null) {
			mOnDrawerOpenAnimationStartedListener.OnDrawerOpenAnimationStarted();
		}
		animator.start();
	}

	/**
	 * How far the finger has moved from the edge into the screen since ACTION_DOWN.
	 */
	private float inwardDistance(MotionEvent event) {
		switch (mSide) {
		case ApplicationConstants.LEFT_HANDLE_FLAG:
			return event.getRawX() - mDownX;
		case ApplicationConstants.TOP_HANDLE_FLAG:
			return event.getRawY() - mDownY;
		case ApplicationConstants.RIGHT_HANDLE_FLAG:
			return mDownX - event.getRawX();
		default:
			return mDownY - event.getRawY();
		}
	}

	private float slideSize() {
		return (mSide == ApplicationConstants.TOP_HANDLE_FLAG || mSide == ApplicationConstants.BOTTOM_HANDLE_FLAG) ? getHeight() : getWidth();
	}

	private void setClosedFraction(float fraction) {
		mClosedFraction = Math.max(0f, Math.min(1f, fraction));
		float offset = mClosedFraction * slideSize();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			switch (mSide) {
			case ApplicationConstants.LEFT_HANDLE_FLAG:
				child.setTranslationX(-offset);
				break;
			case ApplicationConstants.TOP_HANDLE_FLAG:
				child.setTranslationY(-offset);
				break;
			case ApplicationConstants.RIGHT_HANDLE_FLAG:
				child.setTranslationX(offset);
				break;
			default:
				child.setTranslationY(offset);
				break;
			}
		}
	}
}
