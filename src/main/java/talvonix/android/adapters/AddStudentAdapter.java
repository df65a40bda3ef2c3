/*
 * Backs an editable list of student-name rows, starting from one blank row and growing through
 * addStudent. Each row holder watches its own EditText and writes every edit back into the
 * InputStudent at its current adapter position, so the list always holds what was typed.
 * hasEmptyName and getFilledNames read that list when the entries are collected. The swipe-remove
 * base class gets the same list through items, calls onSwipedItem and setUndoState, and reports
 * removals through onItemRemoved. That last call keeps the animation bookkeeping in bindStudent in
 * step.
 */
package talvonix.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.swiperemove.SwipeRemoveAdapter;
import talvonix.android.adapters.swiperemove.SwipeRemoveViewHolder;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.models.InputStudent;

public class AddStudentAdapter extends SwipeRemoveAdapter {

    /**
     * Row models in display order; holders write typed text straight into these entries.
     */
    private List<InputStudent> students;
    /**
     * Highest position that has played the grow-in animation. It starts at 0, so the first row
     * never animates, and each removal lowers it by one so a row that lands at that position again
     * can animate.
     */
    private int lastAnimatedPosition;

    public AddStudentAdapter(Context context) {
        super(context);
        students = new ArrayList<>(1);
        // One blank row is present from the start, so the list is never empty after construction.
        students.add(new InputStudent(""));
        // items, declared in the base class, now refers to this same list object, so changes made
        // through either reference are seen by both.
        items = students;
    }

    private void animateItem(View view) {
        // Grows the view from zero to full size about its own center, half of its width and
        // height, over 1000 ms.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        view.startAnimation(scale);
    }

    @Override
    public String getItemKey(int position) {
        // Rows are keyed by their InputStudent UUID rather than by position, so a key still names
        // the same row after others are removed.
        return students.get(position).getUuid();
    }

    public AddStudentItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_student_item_layout, parent, false);
        return new AddStudentItemHolder(view);
    }

    @Override
    public void onSwipedItem(Activity activity, RecyclerView.ViewHolder holder) {
        // The cast assumes every holder here is an AddStudentItemHolder; the keyboard tied to the
        // swiped row's input is hidden.
        KeyboardUtils.hideKeyboard(activity, ((AddStudentItemHolder) holder).studentNameInput);
    }

    public void addStudent(RecyclerView recycler) {
        // The new row starts with an empty name, so hasEmptyName reports true until it is filled.
        students.add(new InputStudent(""));
        notifyDataSetChanged();
        // Scrolls to the new last index, size - 1, so the row just added comes into view.
        recycler.scrollToPosition(students.size() - 1);
    }

    @Override
    public void onItemRemoved(String key) {
        // Keeps lastAnimatedPosition in step with the shorter list. With rows 0 to 2 animated
        // (value 2), removing one gives 1, so a row added at position 2 animates again.
        lastAnimatedPosition--;
    }

    public void bindStudent(AddStudentItemHolder holder, int position) {
        // The base binding runs first, before the name and keyboard handling for this row.
        super.bindItem(holder, position);

        InputStudent student = students.get(position);
        // setText also triggers the holder's TextWatcher.
        holder.studentNameInput.setText(student.getInputName());

        // The pre-decrement below turns size into the last index, so the test is position == size
        // - 1. With 3 rows only position 2 qualifies, and with a single row nothing happens.
        int size = students.size();
        // Show keyboard only for last added item
        if (size > 1 && position == --size) {
            // The cast requires the holder's context to be an Activity.
            KeyboardUtils.showKeyboard((Activity) holder.context, holder.studentNameInput);
            // Animates each last position only once. Rebinding the same last row, for example
            // after scrolling, skips the animation because lastAnimatedPosition already equals
            // position.
            if (lastAnimatedPosition < position) {
                lastAnimatedPosition = position;
                animateItem(holder.itemView);
            }
        }
    }

    @Override
    public void bindSwipeViewHolder(SwipeRemoveViewHolder holder, int position) {
        // Binding from the swipe layer takes the same path as onBindViewHolder.
        bindStudent((AddStudentItemHolder) holder, position);
    }

    /**
     * While a row is in its undo state its input is GONE and takes no space; restore shows it
     * again.
     */
    @Override
    public void setUndoState(SwipeRemoveViewHolder holder, boolean restore) {
        ((AddStudentItemHolder) holder).studentNameInput.setVisibility(restore ? View.VISIBLE : View.GONE);
    }

    /**
     * True if any row's name is null or empty, including the blank row added by the constructor or
     * by addStudent.
     */
    public boolean hasEmptyName() {
        for (InputStudent student : students) {
            if (TextUtils.isEmpty(student.getInputName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the non-empty names in list order; duplicates are kept and blank rows are skipped.
     */
    public List<String> getFilledNames() {
        List<String> names = new ArrayList<>();
        for (InputStudent student : students) {
            if (!TextUtils.isEmpty(student.getInputName())) {
                names.add(student.getInputName());
            }
        }
        return names;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes the holder came from createItemHolder via onCreateViewHolder.
        bindStudent((AddStudentItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Row holder that is also the TextWatcher for its own input. It is an inner class so
     * afterTextChanged can reach the adapter's students list.
     */
    public class AddStudentItemHolder extends SwipeRemoveViewHolder implements TextWatcher {

        @BindView(R.id.add_student_input) EditText studentNameInput;
        private Context context;

        public AddStudentItemHolder(View v) {
            super(v);
            this.context = v.getContext();
            // studentNameInput must already be set when super(v) returns, because this constructor
            // does not bind it and the call would throw on null.
            studentNameInput.addTextChangedListener(this);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // The position is read at edit time, so text goes to whatever entry the row shows now,
            // not the one it was created for.
            int index = getAdapterPosition();
            // A row without an adapter position (just removed, or awaiting a full refresh) has no
            // entry to write into.
            if (index == RecyclerView.NO_POSITION) return;
            InputStudent student = students.get(index);
            student.setInputName(s.toString());
            students.set(index, student);
        }
    }
}
