/*
 * Static steps shared by the tasks tests: opening the tab, reading and tapping RecyclerView rows,
 * sending a bare touch, and posting straight to the school server. The row helpers look only at
 * laid-out child views and view holders, so they first wait through AppDriver.waitFor until the
 * list shows what is expected. server() goes around the app entirely, so tests can arrange data
 * before the UI acts or check what the UI changed afterwards.
 */
package talvonix.android.fragments.tasks;

import static talvonix.android.AppDriver.text;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;
import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.tasks.main.TaskMainFragment;
import talvonix.android.fragments.tasks.particular.TaskDetailsFragment;

/** Steps that the tasks tab's tests share: the tab, list rows, touches, and a look at the server's state. */
final class TaskScreens {

    /**
     * Private constructor; the class only holds static helpers.
     */
    private TaskScreens() {
    }

    /**
     * Settling after the fragment appears lets its first layout and listeners run before callers
     * read its views.
     */
    static void openTasksTab(AppDriver app) {
        app.click(R.id.tab_tasks);
        app.waitFor(() -> app.current() instanceof TaskMainFragment);
        app.settle();
    }

    /** The texts (view textId) of a list's rows, once the list shows the given number of rows. */
    static List<String> rows(AppDriver app, int listId, int textId, int count) {
        // Both the adapter's count and the child count must equal count, so every row is laid out
        // and has a view holder. A count of 0 waits for an empty list.
        app.waitFor(() -> {
            RecyclerView list = app.view(listId);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(text(row(app, listId, i), textId));
        }
        return texts;
    }

    /**
     * findViewHolderForAdapterPosition only finds positions that are currently laid out, which is
     * why callers wait with rows() first.
     */
    static View row(AppDriver app, int listId, int position) {
        return ((RecyclerView) app.view(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the list whose view textId shows the text, once the list shows it. */
    static void tapRow(AppDriver app, int listId, int textId, String text) {
        // The text must match the row's TextView exactly. The array lets the lambda return the
        // matching row, and rows without the textId view are skipped.
        View[] found = new View[1];
        app.waitFor(() -> {
            RecyclerView list = app.view(listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (view != null && text.equals(view.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Clicks outside the wait so the tap happens once, after the row is found, and then
        // settles so the click's effects run.
        found[0].performClick();
        app.settle();
    }

    /** The user taps the task at the position in the tasks tab and waits for its details. */
    static void openTask(AppDriver app, int listId, int position, String heading) {
        // The wait also requires the content view to be visible and the heading to match, so an
        // earlier task's details or a loading state does not count.
        row(app, listId, position).performClick();
        app.waitFor(() -> app.current() instanceof TaskDetailsFragment && app.view(R.id.content).getVisibility() == View.VISIBLE
                && heading.equals(app.text(R.id.student_task_heading)));
    }

    /** A finger lands on the view (which the screen notes as a user's touch) and lifts off elsewhere. */
    static void touch(View view) {
        // DOWN then CANCEL at the same instant and position means the view sees a touch start but
        // no click, so it records the touch without acting on it.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
    }

    /** Asks the school server's stand-in directly (POST app/<call>), to arrange or check its state. */
    static JsonObject server(String call, String body) throws IOException {
        // The path app/<call> is appended to the base address that SchoolServer.start() returns.
        // The JSON body is sent as UTF-8, the reply is parsed as a JSON object, and both streams
        // are closed by try-with-resources.
        HttpURLConnection connection = (HttpURLConnection) new URL(SchoolServer.start() + "app/" + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
