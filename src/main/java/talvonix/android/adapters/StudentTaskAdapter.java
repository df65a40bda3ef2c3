/*
 * Shows a student's tasks in a swipe-to-remove list; each row holds a heading with a bordered
 * icon, a type or date, progress weights and a focus marker. Both onBindViewHolder and
 * bindSwipeViewHolder go through bindTask, which lets the SwipeRemoveAdapter base bind its part
 * first. Tasks are indexed by task key, so a removal that the base reports by key reaches the
 * StudentTaskListener as a Task. Heading icons load through Picasso into targets from a
 * TargetRegistry, tagged with the holder so a rebind can cancel the old load.
 */
package talvonix.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talvonix.android.R;
import talvonix.android.adapters.swiperemove.SwipeRemoveAdapter;
import talvonix.android.adapters.swiperemove.SwipeRemoveViewHolder;
import talvonix.android.api.models.Task;
import talvonix.android.logging.DateFormatter;
import talvonix.android.util.targets.TargetRegistry;
import talvonix.android.views.HorizontalTaskProgress;

public class StudentTaskAdapter extends SwipeRemoveAdapter {
    private Context context;
    private LayoutInflater inflater;
    private StudentTaskListener listener;
    private boolean showDetails;
    /**
     * Same list object as the base's items, set in the constructor.
     */
    private List<Task> tasks;
    /**
     * Built once in the constructor; a duplicate key keeps the last task with that key.
     */
    private Map<String, Task> tasksByKey;
    /**
     * Gives each holder a target that draws the loaded icon, framed, at the start of that holder's
     * heading.
     */
    private final TargetRegistry<StudentTaskViewHolder> targetFactory =
            new TargetRegistry<StudentTaskViewHolder>() {
                @Override
                public RegisteredTarget createTarget(final StudentTaskViewHolder holder) {
                    return new RegisteredTarget() {
                        // The output is larger by twice the thickness in each direction: it is
                        // filled with the border colour, then the source is drawn at offset
                        // thickness, leaving a frame; e.g. 40x40 with thickness 2 becomes 44x44.
                        private Bitmap addBorder(Bitmap in, int thickness) {
                            int width = in.getWidth();
                            int height = in.getHeight();
                            int outputWidth = width + thickness * 2;
                            int outputHeight = height + thickness * 2;
                            Bitmap destBitmap = Bitmap.createBitmap(outputWidth, outputHeight, in.getConfig());
                            Canvas canvas = new Canvas(destBitmap);
                            int borderColor = context.getResources().getColor(R.color.border_grade_color);
                            canvas.drawColor(borderColor);
                            canvas.drawBitmap(in, thickness, thickness, null);
                            return destBitmap;
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            super.onBitmapLoaded(bitmap, from);
                            int dp = 1;
                            // One dp in pixels, truncated by the cast: density 2.0 gives 2,
                            // density 1.5 gives 1.
                            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    dp, context.getResources().getDisplayMetrics());
                            bitmap = addBorder(bitmap, size);
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            holder.heading.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                                    null, null);
                        }
                    };
                }
            };

    /**
     * tasks must not be null, since indexTasks iterates it.
     */
    public StudentTaskAdapter(Context context, List<Task> tasks, boolean showDetails, StudentTaskListener listener) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = this.tasks = tasks;
        this.listener = listener;
        this.showDetails = showDetails;
        indexTasks(tasks);
    }

    private void indexTasks(List<Task> tasks) {
        tasksByKey = new HashMap<>();
        for(Task task : tasks)
            tasksByKey.put(task.getTaskKey(), task);
    }

    private void loadHeadingIcon(StudentTaskViewHolder holder, Task task) {
        String headingIcon = task.getHeadingIcon();
        // A recycled row drops the icon, and any load still pending, of the task it showed before.
        Picasso.with(context).cancelTag(holder);
        holder.heading.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // A null or empty icon means no load, so the heading stays without a drawable.
        if (!TextUtils.isEmpty(headingIcon)) {
            // Tagging the request with the holder is what lets the cancelTag above stop it when
            // the row is rebound.
            Picasso.with(context)
                    .load(headingIcon)
                    .placeholder(R.mipmap.student_placeholder)
                    .resizeDimen(R.dimen.image_icon_size, R.dimen.image_icon_size)
                    .tag(holder)
                    .into(targetFactory.register(holder));
        }
    }

    private void updateFocus(StudentTaskViewHolder holder, Task task) {
        if (task.hasFocus()) {
            holder.focus.setVisibility(View.VISIBLE);
            holder.focus.setImageResource(R.mipmap.target);
        } else {
            // GONE frees the icon's space when the task has no focus.
            holder.focus.setVisibility(View.GONE);
        }
    }

    @Override
    public String getItemKey(int position) {
        // Key that identifies this row to the swipe base.
        return tasks.get(position).getTaskKey();
    }

    public StudentTaskViewHolder createTaskViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.student_task_item_layout, parent, false);
        return new StudentTaskViewHolder(view);
    }

    @Override
    public void onSwipedItem(Activity activity, RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemRemoved(String key) {
        // A key not indexed at construction gives null, and that null is passed to the listener.
        Task task = tasksByKey.get(key);
        if (listener != null) {
            listener.onTaskRemoved(task);
        }
    }

    public void bindTask(StudentTaskViewHolder holder, int position) {
        // The base binding runs first; it sets the undo or normal state through setUndoState
        // before the task fields are filled.
        super.bindItem(holder, position);
        Task task = tasks.get(position);
        holder.heading.setText(task.getHeading());
        // With details, type and date get their own views; without, the formatted date goes into
        // the type view and the date view is not set.
        if (showDetails) {
            holder.type.setText(task.getType());
            holder.date.setText(DateFormatter.format(task.getDate()));
        } else {
            holder.type.setText(DateFormatter.format(task.getDate()));
        }
        holder.progress.setWeights(task.getProgress());
        // Icon and focus are reset on every bind because holders are recycled across tasks.
        loadHeadingIcon(holder, task);
        updateFocus(holder, task);
    }

    @Override
    public void bindSwipeViewHolder(SwipeRemoveViewHolder holder, int position) {
        bindTask((StudentTaskViewHolder) holder, position);
    }

    @Override
    public void setUndoState(SwipeRemoveViewHolder holder, boolean restore) {
        StudentTaskViewHolder itemHolder = (StudentTaskViewHolder) holder;
        // The container is hidden while removal is pending.
        itemHolder.container.setVisibility(restore ? View.VISIBLE : View.GONE);
        // bindItem passes true here for the normal state, which puts back the row's click listener
        // that it drops for the undo state.
        if (restore) itemHolder.itemView.setOnClickListener(itemHolder);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on, but the same layout is inflated for each type.
        return createTaskViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTask((StudentTaskViewHolder) holder, position);
    }

    /**
     * Row holder whose click reports the task at its current adapter position.
     */
    class StudentTaskViewHolder
            extends SwipeRemoveViewHolder
            implements View.OnClickListener {

        @BindView(R.id.student_task_heading) TextView heading;
        @BindView(R.id.student_task_type) TextView type;
        @BindView(R.id.student_task_date) TextView date;
        @BindView(R.id.student_task_focus) ImageView focus;
        @BindView(R.id.student_task_progress_bar) HorizontalTaskProgress progress;
        @BindView(R.id.student_task_container) ViewGroup container;

        StudentTaskViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row without an adapter position (the list is updating, or it is leaving) is ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onTaskClick(tasks.get(getAdapterPosition()));
        }
    }

    /**
     * onTaskRemoved gets the task found by key, which may be null.
     */
    public interface StudentTaskListener {
        void onTaskClick(Task task);
        void onTaskRemoved(Task task);
    }
}
