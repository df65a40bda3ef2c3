/*
 * Makes a list of radio buttons behave as one single-choice control for a security level. The
 * constructor registers itself as click listener on each button, checks the button whose tag names
 * the default level, and maps the tag strings from resources to levels. onClick unchecks every
 * button, checks the clicked one and looks its tag up in that map. getLevel returns that choice
 * only for premium users.
 */
package talvonix.android.logging;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talvonix.android.R;
import talvonix.android.models.SecurityLevelType;

public class SecurityLevelSelector implements View.OnClickListener {

	private SecurityLevelType defaultLevel;
	private SecurityLevelType selectedLevel;
	private Map<String, SecurityLevelType> levelsByTag;

	List<RadioButton> buttons = new ArrayList<>();

	public SecurityLevelSelector(List<RadioButton> buttons, SecurityLevelType defaultLevel) {
		this.defaultLevel = defaultLevel;
		bindButtons(buttons, defaultLevel);

		if (buttons != null && !buttons.isEmpty()) {
			RadioButton btn = buttons.get(0);
			Context context = btn.getContext();
			// The resource strings need a Context, which is taken from the first button; an empty
			// list leaves the map unbuilt, but then no button exists to fire onClick.
			initTagMap(context);
		}
	}

	private SecurityLevelType levelForTag(String tag) {
		// A tag that is null or not in the map falls back to the default level.
		return levelsByTag.containsKey(tag) ? levelsByTag.get(tag) : defaultLevel;
	}

	private void initTagMap(Context context) {
		levelsByTag = new HashMap<>();
		levelsByTag.put(context.getString(R.string.low_tag), SecurityLevelType.LOW);
		levelsByTag.put(context.getString(R.string.middle_tag), SecurityLevelType.MIDDLE);
		levelsByTag.put(context.getString(R.string.high_tag), SecurityLevelType.HIGH);
	}

	private void applyTagLevel(RadioButton radioButton, SecurityLevelType defaultLevel) {
		// The match ignores case and compares the enum name, so a tag of "high" checks the button
		// for HIGH; selectedLevel stays null if no tag matches.
		if (defaultLevel.name().equalsIgnoreCase((String) radioButton.getTag())) {
			radioButton.setChecked(true);
			selectedLevel = defaultLevel;
		}
	}

	private void bindButtons(List<RadioButton> buttons, SecurityLevelType defaultLevel) {
		// The buttons are copied into this list so that later clicks can uncheck every bound
		// button.
		this.buttons.clear();
		for (RadioButton radioButton : buttons) {
			this.buttons.add(radioButton);
			radioButton.setOnClickListener(this);
			applyTagLevel(radioButton, defaultLevel);
		}
	}

	/**
	 * Non-premium users get the default level whatever was clicked; for premium users the result
	 * is null if no tag matched the default and nothing has been clicked.
	 */
	public SecurityLevelType getLevel(boolean isPremium) {
		// TODO: Пока возвращаемый уровень безопасности определяется только премиум статусом

		return isPremium ? selectedLevel : defaultLevel;
	}

	@Override
	public void onClick(View v) {
		for (RadioButton button : buttons) {
			ViewParent parent = button.getParent();
			// This is an exact class match, so a parent that subclasses RadioGroup is handled like
			// any other parent and only the button itself is unchecked.
			if (parent.getClass().equals(RadioGroup.class)) {
				((RadioGroup) parent).clearCheck();
			} else {
				button.setChecked(false);
			}
		}

		if (v instanceof RadioButton) {
			RadioButton btn = (RadioButton) v;
			btn.setChecked(true);
			selectedLevel = levelForTag((String) btn.getTag());
		}

	}
}
