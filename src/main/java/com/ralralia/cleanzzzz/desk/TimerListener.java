package com.ralralia.cleanzzzz.desk;

/**
 * Called on the handler's thread at every tick, with the TimerHandler so the listener can stop it.
 */
public interface TimerListener {

	/**
	 * timer triggered listener
	 * 
	 * @param handler
	 *            TimerHandler
	 */
	void onTick(TimerHandler handler);
}
