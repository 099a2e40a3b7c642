/*
 * Runs 300 ms after ACTION_NOTIFY_SPEED: startType 1 dials, 2 opens messages, and any value is
 * then reset to 0.
 */
package com.ralralia.cleanzzzz.desk;

class PhoneOrMessagesRunnable implements Runnable {
	final FloatServiceReceiver receiver;

	PhoneOrMessagesRunnable(FloatServiceReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (receiver.service.startType == 1) {
			receiver.service.dialPhone();
		} else if (receiver.service.startType == 2) {
			receiver.service.openMessages();
		}
		receiver.service.startType = 0;

	}
}
