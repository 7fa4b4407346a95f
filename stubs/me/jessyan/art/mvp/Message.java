// Stand-in for MVPArt's Message (me.jessyan.art.mvp.Message): a presenter's reply to its view.
package me.jessyan.art.mvp;

/**
 * Carries a request from a view to its presenter and the answer back ({@code what}, {@code arg1}, {@code obj}).
 * Made fresh on each {@link #obtain}; {@link #recycle()} drops the payload but keeps the target, so that a
 * presenter's last hook (hiding the loading view) still reaches the view after the answer is handed over.
 */
public class Message {
    public int what;
    public int arg1;
    public Object obj;
    private IView target;

    public static Message obtain(IView target, int what) {
        return obtain(target, what, null);
    }

    public static Message obtain(IView target, int what, Object obj) {
        Message message = new Message();
        message.target = target;
        message.what = what;
        message.obj = obj;
        return message;
    }

    public IView getTarget() {
        return target;
    }

    /** Hands the message to its view, then recycles it. */
    public void handleMessageToTarget() {
        handleMessageToTargetUnrecycle();
        recycle();
    }

    public void handleMessageToTargetUnrecycle() {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        target.handleMessage(this);
    }

    public void recycle() {
        what = 0;
        arg1 = 0;
        obj = null;
    }
}
