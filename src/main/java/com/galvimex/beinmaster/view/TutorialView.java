/*
 * Shows one tutorial overlay at a time, inflated by type, and records in PreferenceHelper which
 * types have been read, so a type is shown only until it is dismissed. initTutorial clears the old
 * overlay, skips types already read and fades the new one in. A click on the view calls
 * closeTutorial, which fades out, marks the type read, and then either chains to a follow-up type
 * or hides the view. mType is shared by these steps, so the type marked read is the one current
 * when the fade-out ends.
 */
package com.galvimex.beinmaster.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class TutorialView extends AdFrameLayout {
	public enum TutorialType {
		LOGIN, HOME, HOME_MENU, LIVE, DRAWER, PERSONALIZATION_CHECKBOX, PERSONALIZATION_NOTIFICATION, PERSONALIZATION_ARROW
	}

	private TutorialType mType;

	public TutorialView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TutorialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TutorialView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initView();
	}

	private void initView() {
	}

	private void viewTutorial() {
		setVisibility(View.VISIBLE);
		setAlpha(0.3f);
		// The listener is cleared because animate() returns the view's reused animator, which
		// would otherwise still carry closeTutorial's listener and run it again at the end of this
		// fade-in.
		animate().alpha(1.f).setDuration(800).setListener(null).start();
	}

	public void closeTutorial() {
		animate().alpha(0.f).setDuration(800)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						PreferenceHelper.setIsTutorialRead(true, mType);
						// HOME_MENU leads on to HOME when a redirect can be shown, and
						// PERSONALIZATION_CHECKBOX leads to PERSONALIZATION_ARROW unless the
						// language is Arabic; initTutorial returns early if the next type was
						// already read.
						if (mType == TutorialType.HOME_MENU
								&& AppHelper.canShowRedirect()) {
							initTutorial(TutorialType.HOME);
						} else if (mType == TutorialType.PERSONALIZATION_CHECKBOX && !PreferenceHelper.getLanguage().equalsIgnoreCase("ar")){
							initTutorial(TutorialType.PERSONALIZATION_ARROW);
						} else {
							removeAllViewsInLayout();
							setVisibility(View.GONE);
						}
					}

				}).start();
	}

	public void initTutorial(TutorialType type) {
		mType = type;
		removeAllViewsInLayout();
		// An already read type leaves the view empty, but its visibility is not changed here.
		if (PreferenceHelper.getIsTutorialRead(mType)) {
			return;
		}
		View v = null;
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		switch (mType) {
		case LOGIN:
			v = layoutInflater.inflate(R.layout.view_tutorial_login, this,
					false);
			break;
		case HOME:
			v = layoutInflater
					.inflate(R.layout.view_tutorial_home, this, false);
			break;
		case HOME_MENU:
			v = layoutInflater.inflate(R.layout.view_tutorial_home_menu, this,
					false);
			// When AppHelper.isFrance() holds, the live redirect element is hidden.
			if (AppHelper.isFrance()) {
				v.findViewById(R.id.live_redirect).setVisibility(View.GONE);
			}
			break;
		case LIVE:
			v = layoutInflater
					.inflate(R.layout.view_tutorial_live, this, false);
			break;
		case DRAWER:
			v = layoutInflater.inflate(R.layout.view_tutorial_drawer, this,
					false);
			break;
		case PERSONALIZATION_CHECKBOX:
			v = layoutInflater.inflate(R.layout.view_tutorial_personalization_checkbox, this, false);
			break;
		case PERSONALIZATION_NOTIFICATION:
			v = layoutInflater.inflate(R.layout.view_tutorial_personalization_notification, this, false);
			break;
		case PERSONALIZATION_ARROW:
			v = layoutInflater.inflate(R.layout.view_tutorial_personalization_arrow, this, false);
			break;
		default:
			break;
		}

		// Clicking anywhere on the view dismisses the overlay.
		this.setOnClickListener(v1 -> closeTutorial());
		addView(v);
		viewTutorial();
	}
}
