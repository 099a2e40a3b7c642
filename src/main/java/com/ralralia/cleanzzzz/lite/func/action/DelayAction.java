/*
 * Waits about 750 ms, five sleeps of 150 ms, then posts a ConfigEvent with the task tag and the
 * extra string, which defaults to empty. An interrupt ends the wait early but the event is still
 * posted.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.ConfigEvent;

public class DelayAction extends ActionTask {
	private String extra = "";

	public DelayAction(String name) {
		super(name);
	}

	public DelayAction(String name, String extra) {
		super(name);
		this.extra = extra;
	}

	@Override
	protected Integer doAction(){
		int count = 0;
		while (true){
			  try {
				Thread.sleep(150);
				count++;
				if (count >= 5){
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		notifyEvent(new ConfigEvent(tag, extra));
		return super.doAction();
	}
	
}
