package com.ralralia.cleanzzzz.lite.func.event;

/**
 * Base of the events that tasks and registries post. The tag names the registry an event belongs
 * to: ActionTask stamps it as the content code of its executor, TaskRegistry stamps it on the
 * events it posts and drops those whose tag is neither "" nor its own.
 */
public class ActionEvent {
	private String tag = "";

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setContentCode(String contentCode) {
		this.tag = contentCode;
	}
}
