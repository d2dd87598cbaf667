/*
 * Picks the on or off label of a purpose detail view model according to a boolean state and
 * returns whichever label that model provides.
 */
package purpose.ui

internal class ConsentTextHelper {
    companion object {
        fun getConsentLabel(consentState: Boolean, model: PurposeDetailViewModel): String? {
            return if (consentState) model.consentOnLabel else model.consentOffLabel
        }

        fun getPurposesLabel(purposesState: Boolean, model: PurposeDetailViewModel): String? {
            return (if (purposesState) model.purposesOnLabel else model.purposesOffLabel)
        }
    }
}
