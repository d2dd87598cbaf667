/*
 * Provides a compound view for programme-guide filtering with a live toggle and a category picker,
 * and reports both to a FilterListener. initView reads the styled attributes, inflates either the
 * channel-picker layout or the plain layout, then wires the toggle and the spinner. On phones
 * outside the picker layout, categories are chosen from an overlay list that is added to the
 * activity's parent_container and slid up and down. In every other case the spinner's own
 * selection callback is used. FilterListener keeps the current live flag and category, tracks
 * analytics, and passes both together with the "all" label to its subclass's makeFiltration.
 */
package com.galvimex.beinmaster.fragment.schedule.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EpgFilterControl extends FrameLayout {

    /**
     * Starts off and flips on every click of the live filter.
     */
    private boolean isLive = false;
    /**
     * Tracks whether the phone overlay list is currently shown; animateList flips it and list
     * picks reset it.
     */
    private boolean isListVisible = false;
    private FilterListener mFilterListener;
    private List<String> mFilterList;
    private View mLiveFilter;
    private AppCompatSpinner mCategoriesFilter;
    private TextView mLiveLabel;
    private View mViewList;

    /**
     * These four values come from XML attributes. The click handler falls back to resource
     * defaults when a drawable is null or a colour is 0.
     */
    private Drawable liveBackground;
    private Drawable liveActiveBackground;
    private int textColor;
    private int liveTextColor;

    public EpgFilterControl(final Context context) {
        super(context);
        initView(context, null);
    }

    public EpgFilterControl(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EpgFilterControl(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Flips the live flag, restyles the label as active or inactive, then reports the new flag to
     * the listener, if one is set.
     */
    View.OnClickListener mLiveOnClickListener = view -> {
        isLive = !isLive;
        if (isLive) {
            mLiveLabel.setTextColor(liveTextColor != 0 ? liveTextColor : ContextCompat.getColor(getContext(), R.color.app_white_text_color));
            mLiveLabel.setBackground(liveActiveBackground != null ? liveActiveBackground : ContextCompat.getDrawable(getContext(), R.drawable.epg_filter_live_bg_shape));
        } else {
            mLiveLabel.setTextColor(textColor != 0 ? textColor : ContextCompat.getColor(getContext(), R.color.Schedule_live));
            mLiveLabel.setBackground(liveBackground != null ? liveBackground : ContextCompat.getDrawable(getContext(), R.drawable.epg_filter_live_bg_shape_white));
        }
        if (mFilterListener != null) {
            mFilterListener.isLive(isLive);
        }
    };

    private void initView(final Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every getter below returns its
        // default value.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EpgFilterControl);

        boolean isChannelPiker = typedArray.getBoolean(R.styleable.EpgFilterControl_isChannelPiker, false);
        textColor = typedArray.getColor(R.styleable.EpgFilterControl_textColor, ContextCompat.getColor(context, R.color.Schedule_live));
        liveTextColor = typedArray.getColor(R.styleable.EpgFilterControl_liveTextColor, ContextCompat.getColor(context, R.color.app_white_text_color));
        int color = typedArray.getColor(R.styleable.EpgFilterControl_spinnerColorFilter, ContextCompat.getColor(context, R.color.Schedule_live));

        liveBackground = typedArray.getDrawable(R.styleable.EpgFilterControl_liveLabelBackground);
        liveActiveBackground = typedArray.getDrawable(R.styleable.EpgFilterControl_liveLabelActiveBackground);
        // Built from the same array resource as the spinner adapter, so a spinner position indexes
        // the matching category text.
        mFilterList = Arrays.asList(getResources().getStringArray(R.array.epg_categories_list));
        final View view;
        if (isChannelPiker)
            view = FrameLayout.inflate(context, R.layout.view_epg_filter_channel_piker, null);
        else
            view = FrameLayout.inflate(context, R.layout.view_epg_filter, null);

        mLiveFilter = view.findViewById(R.id.live_filter);
        mLiveFilter.setOnClickListener(mLiveOnClickListener);

        mLiveLabel = (TextView) view.findViewById(R.id.live_label);
        mCategoriesFilter = (AppCompatSpinner) view.findViewById(R.id.categories_filter);
        // A new drawable from the constant state is tinted, so the colour filter does not spread
        // to other views sharing the same background.
        Drawable drawable = mCategoriesFilter.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(color != 0 ? color : ContextCompat.getColor(getContext(), R.color.Schedule_live), PorterDuff.Mode.SRC_ATOP);
        mCategoriesFilter.setBackground(drawable);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.epg_categories_list, R.layout.epg_filter_spinner_item);
        mCategoriesFilter.setAdapter(adapter);
        addView(view);
        // Phones outside picker mode use the sliding overlay list instead of the spinner's
        // dropdown.
        if (!AppHelper.isTablet() && !isChannelPiker) {
            final ViewGroup parentFilter = (ViewGroup) mCategoriesFilter.getParent();
            // The spinner's sibling at index 1 acts as a tap-catching overlay; getChildAt returns
            // null when there is no second child.
            View spinnerOverlay = parentFilter.getChildAt(1);
            if (spinnerOverlay != null) {
                spinnerOverlay.setOnClickListener(view1 -> animateList());
            }
            // Inflated without a parent; iniAnimateFilter attaches it to the activity's container
            // so it can cover the whole screen.
            mViewList = FrameLayout.inflate(context, R.layout.epg_filter_list_view, null);
            mViewList.setOnClickListener(v -> animateList());
            iniAnimateFilter(context);
        } else {
            // Here the overlay sibling forwards taps to the spinner, which opens its dropdown.
            if (mCategoriesFilter.getParent() instanceof FrameLayout) {
                ((FrameLayout) mCategoriesFilter.getParent()).getChildAt(1).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCategoriesFilter.performClick();
                    }
                });
            }
            // Only this branch installs a selection listener, so the overlay path's setSelection
            // does not report a second filter change.
            mCategoriesFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mFilterListener != null) {
                        mFilterListener.changeFilter(mFilterList.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Toggles the overlay. Showing it makes it visible before sliding up, and hiding leaves it to
     * slideToDown, which sets GONE when the animation ends.
     */
    private void animateList() {
        isListVisible = !isListVisible;
        if (isListVisible) {
            mViewList.setVisibility(View.VISIBLE);
            slideToUp();
        } else {
            slideToDown();
        }
    }

    private void iniAnimateFilter(final Context context) {
        //Parent View;
        final Window activityWindow;
        // A view inflated with a themed context does not hold the Activity directly, so the
        // Activity is taken from the base context. The class-name check matches only a plain
        // ContextThemeWrapper (platform or AppCompat), not its subclasses.
        if (context.getClass().getSimpleName().equals(ContextThemeWrapper.class.getSimpleName())) {
            activityWindow = ((Activity) ((ContextWrapper) context).getBaseContext()).getWindow();
        } else {
            activityWindow = ((Activity) context).getWindow();
        }

        final View parentView;
        // If the activity has no ViewGroup with this id, the method returns and the overlay is
        // never attached or given an adapter.
        if (activityWindow.findViewById(R.id.parent_container) instanceof ViewGroup) {
            parentView = activityWindow.findViewById(R.id.parent_container);
        } else
            return;

        if (parentView != null) {
            // Starts INVISIBLE so it takes part in layout and has a height for the first slide up,
            // without covering the screen yet.
            mViewList.setVisibility(View.INVISIBLE);
            ((ViewGroup) parentView).addView(mViewList);
            RecyclerView listView = (RecyclerView) mViewList.findViewById(R.id.list);
            EpgFilterRecyclerAdapter recyclerAdapter = new EpgFilterRecyclerAdapter(mFilterList);
            // A pick syncs the spinner to the same index, slides the list away, clears the
            // visibility flag, and reports the category text.
            recyclerAdapter.setItemClickListener((index, item) -> {
                mCategoriesFilter.setSelection(index);
                slideToDown();
                isListVisible = false;
                if (mFilterListener != null) {
                    mFilterListener.changeFilter(item);
                }
            });
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(recyclerAdapter);
        }
    }

    public void setFilterListener(FilterListener listener) {
        mFilterListener = listener;
    }

    /**
     * Moves list_container from its place down by its own height over 300 ms. Fill-after keeps it
     * off screen until the end, when the whole overlay is set GONE and the animation cleared.
     */
    public void slideToDown() {
        final View view = mViewList.findViewById(R.id.list_container);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, view.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewList.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translateAnimation);
    }

    public void slideToUp() {
        final View view = mViewList.findViewById(R.id.list_container);
        // Starts one container height below its place and slides back to zero offset; only the
        // animation is cleared at the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translateAnimation);
    }

    /**
     * Subclasses supply makeFiltration. The control calls changeFilter and isLive, which store the
     * latest values and re-run filtering with both.
     */
    public static abstract class FilterListener {
        private boolean liveFilter = false;
        private String categoryFilter = null;
        private String defaultValue;
        /**
         * True on phones and false on tablets. On tablets the first changeFilter skips analytics
         * and sets the flag, so only later changes are tracked.
         */
        private boolean isFirstLoad = !AppHelper.isTablet();
        private boolean isPiker;
        private Context mContext;

        public FilterListener(Context context, boolean isPiker) {
            // The field initializer for replacement runs before this constructor body, so the map
            // already exists here even though it is declared below.
            replacement.put(context.getString(R.string.epg_filter_emissions), "Emission");
            this.defaultValue = context.getString(R.string.epg_filter_all);
            this.isPiker = isPiker;
            this.mContext = context;
        }

        private HashMap<String, String> replacement = new HashMap<>();

        final void changeFilter(String category) {
            // Maps the localised emissions label to "Emission" before both tracking and filtering;
            // other labels pass through unchanged.
            if (replacement.get(category) != null) {
                category = replacement.get(category);
            }
            if (isFirstLoad) {
                if (isPiker) AnalyticsHelper.initTracker(mContext, mContext.getString(R.string.ga_section_channel_piker_filter_category, category));
                else AnalyticsHelper.initTracker(mContext, mContext.getString(R.string.ga_section_tv_epg_filter_category, category));
            } else {
                isFirstLoad = true;
            }
            // Stored after replacement, so the subclass sees "Emission" rather than the localised
            // text.
            this.categoryFilter = category;
            makeFiltration();
        }

        final void isLive(boolean isLive) {
            this.liveFilter = isLive;
            if (isPiker) AnalyticsHelper.initTracker(mContext, mContext.getString(R.string.ga_section_channel_piker_filter_live, isLive ? "ON" : "OFF"));
            else AnalyticsHelper.initTracker(mContext, mContext.getString(R.string.ga_section_tv_epg_filter_live, isLive ? "ON" : "OFF"));

            makeFiltration();
        }

        /**
         * Public so callers can re-apply the stored live flag and category at any time.
         */
        public final void makeFiltration() {
            makeFiltration(defaultValue, categoryFilter, liveFilter);
        }

        /**
         * categoryAll is the localised "all" label, against which a subclass can compare
         * categoryFilter; categoryFilter is null until the first changeFilter.
         */
        protected abstract void makeFiltration(final String categoryAll, final String categoryFilter, final boolean isLive);

    }
}
