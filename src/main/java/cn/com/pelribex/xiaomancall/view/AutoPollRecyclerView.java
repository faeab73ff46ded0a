/*
 * A RecyclerView that scrolls itself. It moves 2 px on each axis every 15 ms, about 133 px a
 * second, and jumps back to the top when it reaches the bottom. startPoll schedules a PollRunnable
 * on the view's handler, and each run posts the next one. stopPoll removes the pending post. Touch
 * events stop the scrolling while a finger is down and restart it on release, once startPoll has
 * been called.
 */
package cn.com.pelribex.xiaomancall.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Package-private so PollRunnable can post the same instance again; stopPoll can then remove
     * it with a single removeCallbacks.
     */
    PollRunnable pollRunnable;

    // 标识，开启轮询后为true
    private boolean polling;

    //除非我开启轮询，否则禁用
    private boolean pollEnabled;

    /**
     * pollRunnable is created by the two-argument constructor, which layout inflation uses and
     * this one hands on to.
     */
    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pollRunnable = new PollRunnable(this);
    }

    //开启轮询，并开始执行
    public void startPoll() {
        // Stopping first removes any pending post, so two scroll chains never run at once.
        if (polling) {
            stopPoll();
        }
        // pollEnabled is only ever set to true within this class, so after the first startPoll
        // every release resumes scrolling.
        pollEnabled = true;
        polling = true;
        postDelayed(pollRunnable, 15);
    }

    //停止轮询，屏蔽执行线程
    public void stopPoll() {
        polling = false;
        removeCallbacks(pollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //触摸时禁用轮询
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPoll();
                }
                break;
                //开启轮询
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

            // UP, CANCEL and OUTSIDE all fall through to the same restart.
            case MotionEvent.ACTION_OUTSIDE:
                if (pollEnabled) {
                    startPoll();
                }
        }
        // Touches are still passed on, so manual scrolling and clicks keep working while
        // auto-scrolling is paused.
        return super.onTouchEvent(ev);
    }

    /**
     * Static, and holding the view only weakly, so a queued post does not keep a detached view
     * reachable.
     */
    static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            // Reschedules itself only while the view is still there and both flags are true.
            // stopPoll also removes the pending post.
            if (view != null && view.polling && view.pollEnabled) {
                view.scrollBy(2, 2);
                //判断是否滑到底部
                if (!view.canScrollVertically(5)) {

                    // GridLayoutManager extends LinearLayoutManager, so grids also wrap to the
                    // top; other layout managers just stay at the bottom.
                    if (view.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) view.getLayoutManager()).scrollToPosition(0);
                    }
                }
                view.postDelayed(view.pollRunnable, 15);
            }
        }
    }
}
