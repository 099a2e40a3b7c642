/*
 * Background thread that performs one feedback post for its FeedbackSender and turns the result
 * into one of three empty handler messages.
 */
package com.ralralia.cleanzzzz.util;

class FeedbackThread extends Thread {
    final FeedbackSender owner;
    private String version, userName, mail, content;

    public FeedbackThread(final FeedbackSender feedbackSender,
            final String version, final String userName, final String mail,
            final String content) {
        owner = feedbackSender;
        this.version = version;
        this.userName = userName;
        this.mail = mail;
        this.content = content;
    }

    // Reports the outcome to the handler: sent, rejected or failed.
    @Override
    public void run() {
        synchronized (this) {
            try {
                // Every branch ends in sendEmptyMessage, so the owner's handler must be set. A
                // reply without status ok gives 917504. Any exception, including a null reply or
                // unparsable JSON, gives 3670016.
                if (owner.postFeedback(version, userName, mail, this.content)) {
                    owner.handler.sendEmptyMessage(1835008);
                } else {
                    owner.handler.sendEmptyMessage(917504);
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(3670016);
            }
        }
    }

}
