package com.ralralia.cleanzzzz.lite.func;

import com.btows.dragexlist.anim.RotateCallback;

/**
 * Turns ResActivity's done icon around its centre once the junk is cleaned.
 */
class AnimationCallback implements RotateCallback {
	final ResActivity activity;

	AnimationCallback(ResActivity resActivity) {
		activity = resActivity;
	}

	@Override
	public void onRotateEnd() {
	}

	@Override
	public float getPivotX() {
		return activity.doneIcon.getWidth() / 2f;
	}

	@Override
	public float getPivotY() {
		return activity.doneIcon.getHeight() / 2f;
	}
}
