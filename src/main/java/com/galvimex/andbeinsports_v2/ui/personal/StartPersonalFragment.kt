/*
 * Acts as the entry screen of the personal flow. It shows up to three language choices for the
 * saved region and a start button that hands control to the host PersonalActivity. If the
 * preferences say the menu must be loaded, start calls refreshMenuAndShowLeagues. Otherwise it
 * calls putFragment(3), then refreshMenu. Tapping a language other than the current one asks the
 * activity to restart with it.
 */
package com.galvimex.andbeinsports_v2.ui.personal

import android.os.Bundle
import android.view.View

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.ui.personal.view.LanguageView
import com.galvimex.beinmaster.fragment.BaseFragment
import com.galvimex.beinmaster.helpers.PreferenceHelper
import kotlinx.android.synthetic.main.fragment_start_new_personal.*

class StartPersonalFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.getInstance()?.apply {
            track(MonitoringScreen.StartPersonalFragment.serialize())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLanguages()

        // The cast uses as?, so under any other host activity the click does nothing.
        start.setOnClickListener {
            (activity as? PersonalActivity)?.apply {
                if (PreferenceHelper.isNeedLoadMenu()) {
                    refreshMenuAndShowLeagues()
                } else {
                    putFragment(3)
                    refreshMenu()
                }
            }
        }
    }

    // Maps the saved region to parallel arrays of language names and values, then fills the
    // language views in order.
    private fun showLanguages() {
        // The region is compared against string resources, so matching depends on the stored value
        // equalling those resources exactly.
        val pair = when (PreferenceHelper.getRegion()) {
            getString(R.string.pref_region_val_fr) -> {
                // Single-element arrays for this region always fail the size > 1 check below, so
                // no language choice appears.
                val langName = arrayOf(getString(R.string.pref_lang_fr))
                val langVal = arrayOf(getString(R.string.pref_language_val_fr))
                Pair(langName, langVal)
            }
            getString(R.string.pref_region_val_us) -> {
                // The null-safe calls yield null arrays when the fragment has no context, which
                // also hides the choices.
                val langName = context?.resources?.getStringArray(R.array.preferences_language_names_us)
                val langVal = context?.resources?.getStringArray(R.array.preferences_language_values_us)
                Pair(langName, langVal)
            }
            getString(R.string.pref_region_val_mena) -> {
                val langName = context?.resources?.getStringArray(R.array.preferences_language_names_mena)
                val langVal = context?.resources?.getStringArray(R.array.preferences_language_values_mena)
                Pair(langName, langVal)
            }
            getString(R.string.pref_region_val_id) -> {
                val langName = context?.resources?.getStringArray(R.array.preferences_language_names_id)
                val langVal = context?.resources?.getStringArray(R.array.preferences_language_values_id)
                Pair(langName, langVal)
            }
            getString(R.string.pref_region_val_th) -> {
                val langName = context?.resources?.getStringArray(R.array.preferences_language_names_th)
                val langVal = context?.resources?.getStringArray(R.array.preferences_language_values_th)
                Pair(langName, langVal)
            }
            getString(R.string.pref_region_val_au),
            getString(R.string.pref_region_val_ca) -> {
                // The au and ca regions share one branch, and like fr they yield single-element
                // arrays and no choices.
                val langName = arrayOf(getString(R.string.pref_lang_en))
                val langVal = arrayOf(getString(R.string.pref_language_val_en))
                Pair(langName, langVal)
            }
            else -> Pair<Array<String>?, Array<String>?>(null, null)
        }

        val langName = pair.first
        val langVal = pair.second
        val languagesViews = listOf(language1, language2, language3)
        // At least two languages are needed before any view is shown.
        if (langName != null && langVal != null &&
                langName.size > 1 && langVal.size > 1) {
            languagesViews.forEachIndexed { index, it ->
                if (index >= langName.size || index >= langVal.size) return
                // The view is marked selected when its value equals the stored language.
                it.setLanguage(langName[index], langVal[index], (PreferenceHelper.getLanguage() == langVal[index]))
                // The listener property is initialized when the fragment is constructed, so it is
                // already set by onViewCreated even though it is declared below.
                it.listener = onLanguageClickListener
                it.visibility = View.VISIBLE
            }
        }
    }

    private val onLanguageClickListener = object : LanguageView.OnLanguageClickListener {
        override fun onClick(language: String?) {
            // A null language, or the one already stored, is ignored, so only a real change
            // triggers the restart.
            if (language != null && language != PreferenceHelper.getLanguage()) {
                (activity as? PersonalActivity)?.restartApp(language)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_start_new_personal
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * The fragment takes no parameters, so it gets an empty Bundle.
         */
        fun newInstance(): StartPersonalFragment {
            return StartPersonalFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
