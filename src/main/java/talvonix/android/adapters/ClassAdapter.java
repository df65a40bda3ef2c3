/*
 * Lists ApiClass entries, each showing its name with a greyed, smaller student count, its
 * formatted creation date and a checkbox. The base SelectionAdapter is built with a
 * single-selection state; classes whose own flag is set are pushed into it as they bind. A tap on
 * the title, subtitle or checkbox reports the class at that row's position to
 * OnClassClickListener. setClasses swaps in a new list and redraws every row.
 */
package talvonix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.selection.SelectionListener;
import talvonix.android.adapters.selection.SingleSelectionState;
import talvonix.android.api.models.ApiClass;
import talvonix.android.logging.DateFormatter;

public class ClassAdapter extends SelectionAdapter {

    /**
     * Receives the ApiClass of the tapped row.
     */
    public interface OnClassClickListener {
        void onClassClicked(ApiClass clazz);
    }

    /**
     * One grey span and one 70% size span are created once and reused for every bound row.
     */
    private ForegroundColorSpan greySpan;
    private RelativeSizeSpan smallSpan;

    private OnClassClickListener listener;
    private List<ApiClass> classes;

    /**
     * A null list becomes an empty one, so getItemCount can always call size.
     */
    public ClassAdapter(RecyclerView recyclerView, List<ApiClass> clses) {
        super(recyclerView, new SingleSelectionState());
        classes = clses;
        if (classes == null) {
            classes = new ArrayList<>();
        }

        greySpan = new ForegroundColorSpan(recyclerView.getContext().getResources().getColor(R.color.grey_text_color));
        smallSpan = new RelativeSizeSpan(.7f);
    }

    /**
     * Appends the student count and styles only that suffix. For "Math" with 12 students, the text
     * is "Math (12)" (length 9) and " (12)" has length 5, so both spans cover 4 to 9 and the name
     * keeps its normal look.
     */
    private void bindName(ApiClass clazz, ClassItemHolder holder) {
        String studentsCount = " (" + clazz.getStudents().size() + ")";
        String wholeName = clazz.getName() + studentsCount;
        SpannableString spannable = new SpannableString(wholeName);
        int end = wholeName.length();
        int start = end - studentsCount.length();
        spannable.setSpan(greySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(smallSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(spannable);
        // LinkMovementMethod lets any clickable spans in the name text respond to touches.
        holder.name.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only a true flag is pushed into the selection state; a false flag leaves the state as it is,
     * while the checkbox always follows the class's own flag.
     */
    private void bindSelection(ApiClass clazz, ClassItemHolder holder, int position) {
        if (clazz.isSelected()) {
            setItemSelected(position, true);
        }

        holder.onStateChanged(clazz.isSelected());
    }

    /**
     * The caller's list is used as passed, not copied, and every row is redrawn.
     */
    public void setClasses(List<ApiClass> clses) {
        this.classes = clses;
        notifyDataSetChanged();
    }

    public void setListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApiClass clazz = classes.get(position);
        ClassItemHolder classHolder = (ClassItemHolder) holder;
        bindName(clazz, classHolder);

        // The date text comes from DateFormatter applied to the class's creation value.
        String createdDate = DateFormatter.formatDate(clazz.getCreated());
        classHolder.created.setText(createdDate);
        bindSelection(clazz, classHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_item_layout, parent, false);
        return new ClassItemHolder(this, view);
    }


    /**
     * As a SelectionListener, the holder's onStateChanged sets the checkbox to the given state.
     */
    public class ClassItemHolder extends RecyclerView.ViewHolder implements SelectionListener {

        @BindView(R.id.title_class) TextView name;
        @BindView(R.id.subtitle_class) TextView created;
        @BindView(R.id.class_status) CheckBox status;

        public ClassItemHolder(SelectionAdapter adapter, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onStateChanged(boolean checked) {
            status.setChecked(checked);
        }

        /**
         * The title, subtitle and checkbox all route here; the class is looked up by the row's
         * current position at click time.
         */
        @OnClick({R.id.title_class, R.id.subtitle_class, R.id.class_status}) public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // A row without an adapter position (the list is updating) is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            ApiClass ac = classes.get(adapterPosition);
            listener.onClassClicked(ac);
        }
    }
}
