/*
 * Shows one box as an expandable group row. bind stores the box and fills the heading text and
 * icon. It then sets the switch and access icon for the account type and shows or hides the
 * progress bar. Taps on the switch, the set-task button and the progress bar go to the
 * ViewHolderListener together with the box last bound. The expand arrow is turned to 180 degrees
 * when expanded and 0 when collapsed, with a short rotation when the expansion is toggled.
 */
package talvonix.android.adapters.expandable;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.squareup.picasso.Picasso;

import talvonix.android.R;
import talvonix.android.api.models.Box;
import talvonix.android.api.models.Progress;
import talvonix.android.models.AccountType;
import talvonix.android.views.HorizontalTaskProgress;

public class BoxesViewHolder extends ParentViewHolder {

	interface ViewHolderListener{
		void onSetTaskClicked(View view, Box box);
		void onToggleChanged(CompoundButton view, Box box, boolean checked);
		void onProgressClicked(Box box);
	}

	@BindView(R.id.toc_box_name)
	TextView nameView;
	@BindView(R.id.toc_color_box)
	ImageView colorBox;
	@BindView(R.id.toc_arrow_expand)
	ImageView expandArrow;
	@BindView(R.id.toc_toggle)
	SwitchCompat boxToggle;
	@BindView(R.id.toc_task_label)
	TextView taskLabel;
	@BindView(R.id.toc_level_progress_bar)
	HorizontalTaskProgress levelProgress;
	@BindView(R.id.toc_set_task_btn)
	Button setTaskBtn;
	@BindView(R.id.toc_switchcompat)
	LinearLayout switchCompatContainer;
	@BindView(R.id.toc_access_icon)
	ImageView accessImageView;
	@BindView(R.id.toc_controller_switcher)
	ViewSwitcher controllerSwitcher;

	private Box box;
	private ViewHolderListener listener;
	private boolean toggleAllowed;

	public BoxesViewHolder(View itemView, ViewHolderListener listener, boolean toggleAllowed) {
		super(itemView);
		this.listener = listener;
		this.toggleAllowed = toggleAllowed;
		ButterKnife.bind(this, itemView);
	}



	/**
	 * Must run after this.box is set, because the PARENT and TEACHER cases read it. Every case
	 * except default hides or shows accessImageView, so a recycled row does not keep the previous
	 * row's icon.
	 */
	private void applyAccountType(AccountType accountType){

		switch (accountType){

			case STUDENT:
				switchCompatContainer.setVisibility(View.GONE);
				accessImageView.setVisibility(View.GONE);
				break;
			case GUEST:
				// GUEST shows the switcher's second child, while PARENT shows its first.
				controllerSwitcher.setDisplayedChild(1);
				switchCompatContainer.setVisibility(View.VISIBLE);
				accessImageView.setVisibility(View.GONE);
				break;
			case PARENT:
				// The null check must come first: setChecked takes a primitive boolean, so
				// unboxing a null isTaskSet would throw NullPointerException.
				if(box.isTaskSet() == null || !toggleAllowed){
					switchCompatContainer.setVisibility(View.GONE);
				}else{
					controllerSwitcher.setDisplayedChild(0);
					// A change in the checked value here also fires onBoxToggleChanged, so the
					// listener hears changes made during bind, not only taps.
					boxToggle.setChecked(box.isTaskSet());
					switchCompatContainer.setVisibility(View.VISIBLE);
				}
				accessImageView.setVisibility(View.GONE);
				break;
			case TEACHER:
				// A teacher sees the access icon only for boxes that carry progress data, the same
				// condition that bindProgress uses to show the bar.
				accessImageView.setVisibility(box.getProgress() == null ? View.GONE : View.VISIBLE);
				// Read once into a local so that the null check and the unboxing in setChecked use
				// the same value.
				Boolean isToggled = box.isTaskSet();
				if(isToggled == null || !toggleAllowed){
					switchCompatContainer.setVisibility(View.GONE);
				}else{
					boxToggle.setChecked(isToggled);
					switchCompatContainer.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The progress bar is either given the box's weights and shown, or hidden, so a recycled row
	 * never keeps stale weights on display.
	 */
	private void bindProgress(){
		Progress progress = box.getProgress();
		if(progress != null){
			levelProgress.setWeights(progress);
			levelProgress.setVisibility(View.VISIBLE);
		}else{
			levelProgress.setVisibility(View.GONE);
		}
	}

	public void bind(Box box, AccountType accountType){
		this.box = box;
		nameView.setText(box.getHeading());
		// Picasso loads the icon asynchronously, and the check-box image shows in colorBox until
		// the load completes.
		Picasso.with(itemView.getContext()).load(box.getHeadingIcon())
				.placeholder(R.mipmap.check_box).into(colorBox);
		applyAccountType(accountType);
		bindProgress();
	}

	@SuppressLint("NewApi")
	@Override
	public void setExpanded(boolean expanded) {
		super.setExpanded(expanded);
		// View.setRotation exists only from Honeycomb on, which is why the version check and the
		// NewApi suppression are needed; older devices keep the arrow unrotated.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			if(expanded){
				expandArrow.setRotation(180);
			}else{
				expandArrow.setRotation(0);
			}
		}
	}

	@Override
	public void onExpansionToggled(boolean expanded) {
		super.onExpansionToggled(expanded);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			RotateAnimation anim;
			if (expanded){
				// Both animations end at 0 degrees, pivoting on the arrow's centre (0.5, 0.5
				// relative to itself). They start at 180 or -180, so expanding and collapsing turn
				// the arrow in opposite directions.
				anim = new RotateAnimation(180f, 0f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
			}else{
				anim = new RotateAnimation(-180f, 0f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
			}

			anim.setDuration(200);
			// fillAfter keeps the arrow at the animation's end state once the 200 ms run finishes,
			// instead of snapping back.
			anim.setFillAfter(true);
			expandArrow.startAnimation(anim);
		}
	}

	@OnCheckedChanged(R.id.toc_toggle)
	public void onBoxToggleChanged(CompoundButton view, boolean isChecked){
		// box is whatever bind stored last; before the first bind it is still null and is passed
		// on as null.
		if(listener != null){
			listener.onToggleChanged(view, box, isChecked);
		}
	}

	@OnClick(R.id.toc_set_task_btn)
	public void onSetTaskButtonClick(View view){
		if(listener != null){
			listener.onSetTaskClicked(view, box);
		}
	}

	@OnClick(R.id.toc_level_progress_bar)
	public void onTaskProgressClick(View view){
		if(listener != null){
			listener.onProgressClicked(box);
		}
	}
}
