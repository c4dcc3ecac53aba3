package com.dortetor.smartlaunch.interfaces;

/**
 * Implemented by list UIs that reorder two items after a single tap.
 */
public interface swapElementsOnSingleTap {
	/**
	 * called to swap two elements of the list to update UI.
	 * @param fromPosition: position of the first element
	 * @param toPosition: position of the second element
	 * */
	public void swap(int fromPosition, int toPosition);
}
