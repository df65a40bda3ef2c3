/*
 * Binds the teacher screen's views to the fragment's fields by id, on top of the base-class
 * bindings done by super. The add-class button's view is kept so that unbind can detach its click
 * listener. unbind nulls the fragment's fields and the listener, then lets the base class clear
 * its own fields.
 */
package talvonix.android.fragments.user.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.user.UserFragment_ViewBinding;

public class TeacherFragment_ViewBinding extends UserFragment_ViewBinding {
    private TeacherFragment target;

    private View addClassButtonView;

    public TeacherFragment_ViewBinding(final TeacherFragment target, View source) {
        super(target, source);

        this.target = target;

        target.classesRv = Utils.findRequiredViewAsType(source, R.id.classes_list, "field 'classesRv'", RecyclerView.class);
        View view;
        // One lookup serves both the addClassButton field and the addClass click handler, so the
        // view is kept as well as cast.
        view = Utils.findRequiredView(source, R.id.teacher_add_class_button, "field 'addClassButton' and method 'addClass'");
        target.addClassButton = Utils.castView(view, R.id.teacher_add_class_button, "field 'addClassButton'", Button.class);
        addClassButtonView = view;
        // The debouncing listener ignores rapid repeat taps, so addClass is not run twice for a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addClass();
            }
        });
        target.teacherWithStudentContainer = Utils.findRequiredViewAsType(source, R.id.teacher_with_student_container, "field 'teacherWithStudentContainer'", LinearLayout.class);
        target.teacherWithoutStudentContainer = Utils.findRequiredViewAsType(source, R.id.teacher_without_student_container, "field 'teacherWithoutStudentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classesRv = null;
        target.addClassButton = null;
        target.teacherWithStudentContainer = null;
        target.teacherWithoutStudentContainer = null;

        // The anonymous listener holds the fragment, so clearing it drops the view's reference to
        // the fragment.
        addClassButtonView.setOnClickListener(null);
        addClassButtonView = null;

        super.unbind();
    }
}
