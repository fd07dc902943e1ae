package cn.mivatra.shangji.project;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.WelcomeActivity;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/** What a person does on the project screens: taps, pulls, reads lists (helpers of the project tests). */
final class Screens {
    private Screens() {
    }

    /** launcher → Welcome → Main with the home tab */
    static MainActivity launch() {
        AppTest.start(WelcomeActivity.class);
        // Walks the started intents in order and skips those for other screens. The first one
        // aimed at MainActivity is started with that same intent.
        for (Intent i; (i = AppTest.nextStarted()) != null; ) {
            if (i.getComponent().getClassName().equals(MainActivity.class.getName())) return AppTest.start(MainActivity.class, i);
        }
        throw new AssertionError("the launcher did not open MainActivity");
    }

    /** taps a visible text as a finger does: the view drawn on top showing it, through its clickable holder or list row */
    static void tap(Activity a, String text) {
        View v = topText(a.getWindow().getDecorView(), text);
        assertNotNull("no visible \"" + text + "\"", v);
        // Climbs from the text to its first clickable ancestor. A row inside an AdapterView gets
        // an item click from its list instead, because item clicks go through the list, not the
        // row.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppTest.settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        AppTest.settle();
    }

    /** like AppTest.findText, but the last child first (the one drawn on top) */
    static View topText(View v, String text) {
        // A hidden or gone view hides its whole subtree, so nothing under it is found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // Later children are drawn over earlier ones. Searching from the end returns the copy
            // on top when an overlay repeats a text.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View t = topText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PullToRefreshRecycleView ptr(Activity a, int id) {
        return (PullToRefreshRecycleView) a.findViewById(id);
    }

    /** the positive button of the dialog shown last */
    static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTest.settle();
    }

    /** the texts of one view of every row of a list, scrolling through it */
    static List<String> rows(RecyclerView rv, int textId) {
        List<String> texts = new ArrayList<>();
        // RecyclerView binds only rows near the viewport, so each row is scrolled in and laid out
        // first. A row still unbound, or lacking the view, is skipped, so the result can be
        // shorter than the item count.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : (TextView) h.itemView.findViewById(textId);
            if (t != null) texts.add(t.getText().toString());
        }
        // Scrolls back to the top, so a following pull or tap starts where the screen did.
        rv.scrollToPosition(0);
        frame();
        return texts;
    }

    /** the project names of all rows of a project list */
    static List<String> projects(PullToRefreshRecycleView ptr) {
        return rows(ptr.getRefreshableView(), R.id.iph_title_tv);
    }

    static void frame() {
        // The main looper is paused. This runs what falls due in the next 20 ms, such as the
        // layout after a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** pulls the list down from its top and lets go */
    static void pullDown(PullToRefreshRecycleView ptr) {
        ptr.getRefreshableView().scrollToPosition(0);
        frame();
        // Drags twice the view's height: with height 800, y goes from 20 to 1620.
        drag(ptr, 20, 20 + ptr.getHeight() * 2);
    }

    /** scrolls to the end of the list and drags it up a little more */
    static void pullUp(PullToRefreshRecycleView ptr) {
        RecyclerView rv = ptr.getRefreshableView();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frame();
        // Starts 20 px above the bottom edge and moves 100 px upward.
        drag(ptr, ptr.getHeight() - 20, ptr.getHeight() - 120);
    }

    /** a slow drag (no fling) from y0 to y1, then the finger lifts */
    static void drag(View v, float y0, float y1) {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Every event carries the same down time, which ties them into one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        long t = down;
        // Twenty moves one second apart keep the speed low. A 1600 px drag goes 80 px per move,
        // which is 80 px/s, so no fling starts.
        for (int i = 1; i <= 20; i++) {
            t += 1000;
            v.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, t + 1000, MotionEvent.ACTION_UP, x, y1, 0));
        AppTest.settle();
    }
}
