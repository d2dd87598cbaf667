/*
 * Shows the details of the purpose held in model.selectedPurpose on a TV screen: its description,
 * its name, a consent switch, a legitimate-interest checkbox and a footer, with text recoloured as
 * D-pad focus moves. onViewCreated binds each section in a fixed order. bindFooterText reads
 * consentButton and legIntContainer, which bindConsentButton and bindLegIntView assign, so it must
 * run after them. Choosing the description row replaces this fragment with
 * TVPurposeAdditionalInfoFragment on the back stack. model must be assigned before the view is
 * created.
 */
package io.didomi.sdk.purpose.ctv

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment

import purpose.ui.PurposeDetailViewModel

import io.didomi.sdk.AnimationResources
import io.didomi.sdk.ColorIds
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.Purpose
import io.didomi.sdk.switchlibrary.RMSwitch

import injection.AppInjection
import helpers.SwitchColorizer

class TVPurposeDetailFragment : Fragment() {

    /**
     * Assigned from outside the fragment; every bind method reads it, so it must be set before
     * onViewCreated, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var model: PurposeDetailViewModel
    /**
     * Assigned in bindConsentButton and read by bindFooterText, whose footer is shown only when
     * this button or the legitimate-interest container stays visible.
     */
    private lateinit var consentButton: View
    private lateinit var legIntContainer: View
    private lateinit var legIntCheckbox: AppCompatCheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to the unregister in onDestroy, so it covers the whole
        // fragment lifecycle and not only the lifetime of its view.
        AppInjection.eventBus.register(this)
    }

    override fun onDestroy() {
        AppInjection.eventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutResources.tv_purpose_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The purpose description comes first and casts selectedPurpose.value to Purpose, so a
        // selected purpose must be present when the view is created.
        bindPurposeDescription(view)
        bindPurposeName(view)
        bindDescriptionSection(view)
        bindConsentButton(view)
        bindLegIntView(view)
        bindFooterText(view)
    }

    private fun bindLegIntView(view: View) {
        legIntContainer = view.findViewById(IdResources.purposeLegInt)
        legIntCheckbox = view.findViewById(IdResources.legIntSwitch)
        // The container starts visible so that only the null check below or bindLegIntSection
        // decides whether it is hidden.
        legIntContainer.visibility = View.VISIBLE
        val purpose = model.selectedPurpose.value
        if (purpose == null) {
            legIntContainer.visibility = View.GONE
            return
        }
        bindLegIntSection(view, purpose)
        // Clicks on the focusable row reach the checkbox through callOnClick, which runs only the
        // listener set in bindLegIntSection.
        legIntContainer.setOnClickListener {
            legIntCheckbox.callOnClick()
        }
    }

    private fun bindLegIntSection(view: View, purpose: Purpose) {
        val isLegitimateInterestEnabled = model.isLegitimateInterestEnabled()
        // The section is hidden if legitimate interest is disabled, not allowed for this purpose,
        // or hidden by the model; any one of the three is enough.
        if (!isLegitimateInterestEnabled || !purpose.isLegIntAllowed || model.isLegitimateInterestHidden()) {
            legIntContainer.visibility = View.GONE
        } else {
            val textViewLegIntTitle: TextView = view.findViewById(IdResources.legIntTitle)
            val legIntSwitchLabel: TextView = view.findViewById(IdResources.legIntToggleText)

            // callOnClick runs this listener without CompoundButton's own toggle, so the checked
            // state is flipped here before being saved to the model and relabelled.
            legIntCheckbox.setOnClickListener {
                legIntCheckbox.isChecked = !legIntCheckbox.isChecked
                model.setCurrentPurposeLegitimateInterest(legIntCheckbox.isChecked)
                legIntSwitchLabel.text = if (legIntCheckbox.isChecked) {
                    model.getObjectToLegitimateInterestOnLabel()
                } else {
                    model.getObjectToLegitimateInterestOffLabel()
                }
            }
            // Checked means not objected. For example, if the model reports an objection, the box
            // starts unchecked and shows the off label.
            legIntCheckbox.isChecked = !model.isLegitimateInterestObjected(model.selectedPurpose.value)
            legIntSwitchLabel.text = if (legIntCheckbox.isChecked) {
                model.getObjectToLegitimateInterestOnLabel()
            } else {
                model.getObjectToLegitimateInterestOffLabel()
            }
            textViewLegIntTitle.text = model.getObjectToLegitimateInterestLabel()

            // Focus lands on the container row rather than the checkbox, so the row recolours the
            // checkbox tint and both labels together.
            legIntContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    CompoundButtonCompat.setButtonTintList(
                        legIntCheckbox,
                        ContextCompat.getColorStateList(legIntCheckbox.context, ColorIds.focused)
                    )
                    textViewLegIntTitle.setTextColor(ContextCompat.getColor(view.context, ColorIds.focused))
                    legIntSwitchLabel.setTextColor(ContextCompat.getColor(view.context, ColorIds.focused))
                } else {
                    CompoundButtonCompat.setButtonTintList(
                        legIntCheckbox,
                        ContextCompat.getColorStateList(
                            legIntCheckbox.context,
                            ColorIds.unfocusedTint
                        )
                    )
                    textViewLegIntTitle.setTextColor(ContextCompat.getColor(view.context, ColorIds.unfocusedText))
                    legIntSwitchLabel.setTextColor(ContextCompat.getColor(view.context, ColorIds.unfocusedText))
                }
            }
        }
    }

    private fun bindDescriptionSection(view: View) {
        val purposeDetailsContainer = view.findViewById<View>(IdResources.purposeDescriptionContainer)
        val descriptionBottomDivider = view.findViewById<View>(IdResources.purposeDescriptionDivider)

        // The container and its bottom divider are shown or hidden as a pair.
        if (!model.isDescriptionVisible()) {
            purposeDetailsContainer.visibility = View.GONE
            descriptionBottomDivider.visibility = View.GONE
        } else {
            purposeDetailsContainer.visibility = View.VISIBLE
            descriptionBottomDivider.visibility = View.VISIBLE

            val readMoreLabel = view.findViewById<TextView>(IdResources.readMoreLabel)
            readMoreLabel.text = model.getReadMoreLabel()
            val arrow = view.findViewById<ImageView>(IdResources.readMoreArrow)
            // The arrow appears only while the row has focus; INVISIBLE keeps its layout space so
            // the row does not shift when focus moves.
            purposeDetailsContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    readMoreLabel.setTextColor(ContextCompat.getColor(view.context, ColorIds.focused))
                    arrow.visibility = View.VISIBLE
                } else {
                    readMoreLabel.setTextColor(ContextCompat.getColor(view.context, ColorIds.unfocusedText))
                    arrow.visibility = View.INVISIBLE
                }
            }
            purposeDetailsContainer.setOnClickListener {
                showAdditionalInfo()
            }

            // D-pad right opens the extra info just like a click. Only the key release is
            // consumed; the press and other keys return false and keep their default handling.
            purposeDetailsContainer.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                    showAdditionalInfo()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    private fun bindFooterText(view: View) {
        val footerText = view.findViewById<TextView>(IdResources.footerText)
        // The footer text appears if at least one of the two toggle sections is still visible
        // after binding.
        if (consentButton.visibility != View.GONE || legIntContainer.visibility != View.GONE) {
            footerText.visibility = View.VISIBLE
            footerText.text = model.getSettingsLabel()
        } else {
            footerText.visibility = View.GONE
        }
    }

    private fun bindPurposeDescription(view: View) {
        val purposeDescription = view.findViewById<TextView>(IdResources.purposeDescription)

        val text = model.getDescriptionText(model.selectedPurpose.value as Purpose)
        // isBlank also hides a description made only of whitespace.
        if (text.isBlank()) {
            purposeDescription.visibility = View.GONE
        } else {
            purposeDescription.visibility = View.VISIBLE
            purposeDescription.text = text
        }
    }

    private fun bindPurposeName(view: View) {
        val purposeName = view.findViewById<TextView>(IdResources.purposeName)

        val purpose = model.selectedPurpose.value

        // The name is hidden when the purpose is null or its name is null, empty or whitespace.
        if (purpose?.name.isNullOrBlank()) {
            purposeName.visibility = View.GONE
        } else {
            purposeName.visibility = View.VISIBLE
            purposeName.text = model.getPurposeName(purpose)
        }
    }

    private fun bindConsentButton(view: View) {
        consentButton = view.findViewById<View>(IdResources.purposeConsent)
        val purpose = model.selectedPurpose.value
        // With no selected purpose the consent row is hidden and no switch listeners are attached.
        if (purpose == null)
            consentButton.visibility = View.GONE
        else {
            // Shown first so that bindConsentSwitch can still hide it
            consentButton.visibility = View.VISIBLE
            bindConsentSwitch(view, purpose)
        }
    }

    private fun bindConsentSwitch(view: View, purpose: Purpose) {
        // Consent is not offered for purposes that rely only on legitimate interest or that do not
        // allow consent.
        if (purpose.isLegIntOnly || !purpose.isConsentAllowed) {
            consentButton.visibility = View.GONE
        } else {
            val consentSwitchView = view.findViewById<RMSwitch>(IdResources.consentSwitch)
            val consentSwitchText = view.findViewById<TextView>(IdResources.consentStatusText)
            SwitchColorizer.instance.applyAlternateColors(consentSwitchView)
            // The switch starts on only when the consent status value equals 2. Any other value,
            // including null, starts it off.
            consentSwitchView.isChecked = model.getConsentStatus().value == 2
            consentSwitchText?.text = if (consentSwitchView.isChecked) {
                model.getConsentOnLabel()
            } else {
                model.getConsentOffLabel()
            }

            // Each change, whether from the switch or forwarded from the row click below, stores
            // the new consent in the model and swaps the label.
            consentSwitchView.addSwitchObserver { _, isChecked ->
                model.setCurrentPurposeConsent(isChecked)
                consentSwitchText?.text = if (isChecked) {
                    model.getConsentOnLabel()
                } else {
                    model.getConsentOffLabel()
                }
            }

            val textViewConsentTitle = view.findViewById<TextView>(IdResources.consentLabel)
            textViewConsentTitle.text = model.getConsentLabel()

            consentButton.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    textViewConsentTitle.setTextColor(ContextCompat.getColor(view.context, ColorIds.focused))
                    consentSwitchText.setTextColor(ContextCompat.getColor(view.context, ColorIds.focused))
                } else {
                    textViewConsentTitle.setTextColor(ContextCompat.getColor(view.context, ColorIds.unfocusedText))
                    consentSwitchText.setTextColor(ContextCompat.getColor(view.context, ColorIds.unfocusedText))
                }
            }
            // The whole row takes the click and forwards it to the switch, since D-pad focus rests
            // on the row.
            consentButton.setOnClickListener {
                consentSwitchView.callOnClick()
            }
        }
    }

    private fun showAdditionalInfo() {
        // The additional info fragment replaces the content of detailContainer and goes on the
        // back stack under a name, so Back returns to this detail screen. commitAllowingStateLoss
        // lets the commit happen even after the activity state has been saved, but the transaction
        // can then be lost if that state is restored.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                AnimationResources.enter,
                AnimationResources.exit,
                AnimationResources.popEnter,
                AnimationResources.popExit
            )
            .replace(
                IdResources.detailContainer,
                TVPurposeAdditionalInfoFragment()
            )
            .addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
            .commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "io.didomi.dialog.DETAIL"
    }
}
