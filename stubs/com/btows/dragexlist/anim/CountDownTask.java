// Stand-in for the dragexlist animation library (outside code): a countdown that can be cancelled.
package com.btows.dragexlist.anim;

public class CountDownTask {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
