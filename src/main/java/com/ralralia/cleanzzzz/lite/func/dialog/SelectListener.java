package com.ralralia.cleanzzzz.lite.func.dialog;

/**
 * BroadcastActionsDialog calls onConfirm; ColorPickerDialog calls onColorSelected with indexes 0 through 9.
 */
public interface SelectListener {
	/**
	 * Called when the dialog's action is confirmed.
	 */
	public void onConfirm();

	/**
	 * Called with the index of the chosen color.
	 * 
	 * @param position
	 */
    void onColorSelected(int position);
}
