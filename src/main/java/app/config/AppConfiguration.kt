/*
 * Models a nested configuration tree, mostly covering app identity, vendors, notice, preference
 * screen, theme, languages and user settings, that a JSON reader fills from the keys named in each
 * @SerializedName. Almost every property has a default, so a key absent from the JSON leaves a
 * usable value once the class is built through its no-argument constructor. Several choices are
 * kept as raw strings and turned into enums on demand by companion fromValue functions. These
 * functions lowercase the input and fall back to a fixed constant when nothing matches, so
 * unexpected text never throws.
 */
package app.config

import com.google.gson.annotations.SerializedName
import sync.SyncConfiguration
import io.didomi.sdk.h_2
import io.didomi.sdk.s1_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Locale
import google.GoogleConfig

/**
 * Root of the tree: each section defaults to its own empty instance, so a JSON document lacking
 * "notice" still yields a Notice with its defaults rather than null. textsConfiguration is a
 * two-level string map that stays empty when "texts" is absent.
 */
data class AppConfiguration(
    @SerializedName("app") val app: App = App(),
    @SerializedName("languages") val languages: Languages = Languages(),
    @SerializedName("notice") val notice: Notice = Notice(),
    @SerializedName("preferences") val preferences: Preferences = Preferences(),
    @SerializedName("sync") val sync: SyncConfiguration = SyncConfiguration(),
    @SerializedName("texts") val textsConfiguration: Map<String, Map<String, String>> = emptyMap(),
    @SerializedName("theme") val theme: Theme = Theme(),
    @SerializedName("user") val user: User = User()
) {

    /**
     * The two durations are typed Any with Long defaults, so they hold a Long only when the key is
     * missing. If read by Gson's default object handling, a JSON number arrives as a Double and a
     * quoted value as a String, so readers must accept several types. country is a var and can be
     * reassigned after parsing. deploymentId is the only nullable field here.
     */
    data class App(

            @SerializedName("name")
            val name: String = "",

            @SerializedName("privacyPolicyURL")
            val privacyPolicyURL: String = "",

            @SerializedName("vendors")
            val vendors: App.Vendors = App.Vendors(),

            @SerializedName("gdprAppliesGlobally")
            val gdprAppliesGlobally: Boolean = true,

            @SerializedName("gdprAppliesWhenUnknown")
            val gdprAppliesWhenUnknown: Boolean = true,

            @SerializedName("customPurposes")
            val customPurposes: List<h_2> = emptyList(),

            @SerializedName("essentialPurposes")
            val essentialPurposes: List<String> = emptyList(),

            @SerializedName("consentDuration")
            val consentDuration: Any = 31622400L,

            @SerializedName("deniedConsentDuration")
            val deniedConsentDuration: Any = -1L,

            @SerializedName("logoUrl")
            val logoUrl: String = "",

            @SerializedName("shouldHideDidomiLogo")
            val shouldHideDidomiLogo: Boolean = false,

            @SerializedName("country")
            var country: String = "AA",

            @SerializedName("deploymentId")
            val deploymentId: String? = null
    ) {
        /**
         * The id collections are Sets, so a repeated id in a JSON array is kept once. googleConfig
         * stays null when the "google" key is missing.
         */
        data class Vendors(

                @SerializedName("iab")
                val iab: App.Vendors.IABVendors = App.Vendors.IABVendors(),

                @SerializedName("didomi")
                val didomi: Set<String> = emptySet(),

                @SerializedName("google")
                val googleConfig: GoogleConfig? = null,


            @SerializedName("custom")
            val custom: Set<s1_2> = emptySet()
        ) {
            /**
             * include and exclude are independent sets, and nothing here stops an id from
             * appearing in both. version is null unless the JSON supplies it.
             */
            data class IABVendors(

                    @SerializedName("all")
                    val all: Boolean = true,

                    @SerializedName("requireUpdatedGVL")
                    val requireUpdatedGVL: Boolean = true,

                    @SerializedName("updateGVLTimeout")
                    val updateGVLTimeout: Int = 0,

                    @SerializedName("include")
                    val include: Set<String> = emptySet(),

                    @SerializedName("exclude")
                    val exclude: Set<String> = emptySet(),

                    @SerializedName("version")
                    val version: Int? = null,

                    @SerializedName("enabled")
                    val enabled: Boolean = true,

                    @SerializedName("restrictions")
                    val restrictions: List<App.Vendors.IABVendors.PublisherRestriction> = emptyList()
            ) {
                /**
                 * Declared in the body rather than the constructor, so it is left out of equals,
                 * hashCode, toString and copy, and a copied instance starts again at true.
                 */
                var loaded = true

                /**
                 * Unlike the other classes, no parameter has a default, so Kotlin emits no
                 * no-argument constructor. restrictionType is kept as raw text and is interpreted
                 * through RestrictionType.fromValue.
                 */
                data class PublisherRestriction(

                        @SerializedName("id")
                        var id: String,

                        @SerializedName("purposeId")
                        var purposeId: String,

                        @SerializedName("vendors")
                        var vendors: RestrictionVendors?,

                        @SerializedName("restrictionType")
                        var restrictionType: String
                ) {
                    /**
                     * Each constant carries the exact lowercase text used in the configuration.
                     * UNKNOWN is the catch-all for text that matches none of the others.
                     */
                    enum class RestrictionType(val value: String) {
                        ALLOW("allow"),
                        DISALLOW("disallow"),
                        REQUIRE_CONSENT("req-consent"),
                        REQUIRE_LI("req-li"),
                        UNKNOWN("unknown");

                        companion object {
                            /**
                             * Example: "REQ-LI" lowercases to "req-li" and returns REQUIRE_LI,
                             * while "" or "deny" returns UNKNOWN.
                             */
                            fun fromValue(value: String): RestrictionType {
                                val valueInLowerCase = value.lowercase(Locale.ENGLISH)
                                return when (valueInLowerCase) {
                                    ALLOW.value -> ALLOW
                                    DISALLOW.value -> DISALLOW
                                    REQUIRE_CONSENT.value -> REQUIRE_CONSENT
                                    REQUIRE_LI.value -> REQUIRE_LI
                                    else -> UNKNOWN
                                }
                            }
                        }
                    }

                    /**
                     * typeAsString defaults to the UNKNOWN text, so a missing "type" key parses to
                     * UNKNOWN. ids stays an empty set when absent.
                     */
                    data class RestrictionVendors(

                            @SerializedName("type")
                            val typeAsString: String = RestrictionVendors.RestrictionVendorsType.UNKNOWN.value,

                            @SerializedName("ids")
                            val ids: Set<String> = emptySet()
                    ) {
                        /**
                         * Computed on first access and then cached, so typeAsString is parsed at
                         * most once per instance.
                         */
                        val parsedType: RestrictionVendors.RestrictionVendorsType by lazy {
                            RestrictionVendors.RestrictionVendorsType.fromValue(typeAsString)
                        }

                        enum class RestrictionVendorsType(val value: String) {
                            ALL("all"),
                            LIST("list"),
                            UNKNOWN("unknown");

                            companion object {
                                /**
                                 * Example: "List" becomes "list" and returns LIST, while "some"
                                 * returns UNKNOWN.
                                 */
                                fun fromValue(value: String): RestrictionVendors.RestrictionVendorsType {
                                    val valueInLowerCase = value.lowercase(Locale.ENGLISH)
                                    return when (valueInLowerCase) {
                                        ALL.value -> ALL
                                        LIST.value -> LIST
                                        else -> UNKNOWN
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * daysBeforeShowingAgain is mutable and defaults to 0. denyAppliesToLI here defaults to false,
     * while the field of the same name in Preferences defaults to true, and the two are separate
     * values. positionAsString is raw text meant for NoticePosition.fromValue.
     */
    data class Notice(

            @SerializedName("daysBeforeShowingAgain")
            var daysBeforeShowingAgain: Int = 0,

            @SerializedName("enable")
            val enabled: Boolean = true,

            @SerializedName("content")
            val content: Notice.Content = Notice.Content(),

            @SerializedName("position")
            val positionAsString: String = Notice.NoticePosition.POPUP.value,

            @SerializedName("type")
            val type: String? = null,

            @SerializedName("denyAsPrimary")
            val denyAsPrimary: Boolean = false,

            @SerializedName("denyAsLink")
            val denyAsLink: Boolean = false,

            @SerializedName("denyOptions")
            val denyOptions: DenyOptions? = null,

            @SerializedName("denyAppliesToLI")
            val denyAppliesToLI: Boolean = false
    ) {
        /**
         * Every label is a string map that defaults to empty rather than null, so readers can look
         * it up without a null check.
         */
        data class Content(

                @SerializedName("notice")
                val noticeText: Map<String, String> = emptyMap(),

                @SerializedName("dismiss")
                val agreeButtonLabel: Map<String, String> = emptyMap(),

                @SerializedName("learnMore")
                val learnMoreButtonLabel: Map<String, String> = emptyMap(),

                @SerializedName("deny")
                val disagreeButtonLabel: Map<String, String> = emptyMap(),

                @SerializedName("viewOurPartners")
                val partnersButtonLabel: Map<String, String> = emptyMap(),

                @SerializedName("privacyPolicy")
                val privacyButtonLabel: Map<String, String> = emptyMap()
        )

        /**
         * There are only two constants, so anything not recognised becomes the default popup
         * position.
         */
        enum class NoticePosition(val value: String) {
            BOTTOM("bottom"),
            POPUP("popup");

            companion object {
                /**
                 * Example: "BOTTOM" returns BOTTOM, while "top" or "" returns POPUP.
                 */
                fun fromValue(value: String): NoticePosition {
                    val valueInLowerCase = value.lowercase(Locale.ENGLISH)
                    return when (valueInLowerCase) {
                        BOTTOM.value -> BOTTOM
                        else -> POPUP
                    }
                }
            }
        }

        /**
         * buttonAsString defaults to the NONE text, so an options object without "button" parses
         * to NONE.
         */
        data class DenyOptions(

                @SerializedName("button")
                val buttonAsString: String = DenyOptions.DenyButton.NONE.value,

                @SerializedName("cross")
                val cross: Boolean = false,

                @SerializedName("link")
                val link: Boolean = false
        ) {
            enum class DenyButton(val value: String) {
                PRIMARY("primary"),
                SECONDARY("secondary"),
                NONE("none");

                companion object {
                    /**
                     * Example: "Secondary" returns SECONDARY, while "tertiary" returns NONE.
                     */
                    fun fromValue(value: String): DenyOptions.DenyButton {
                        val valueInLowerCase = value.lowercase(Locale.ENGLISH)
                        return when (valueInLowerCase) {
                            PRIMARY.value -> PRIMARY
                            SECONDARY.value -> SECONDARY
                            else -> NONE
                        }
                    }
                }
            }
        }

        /**
         * This companion is empty and gives a place for extension functions called as
         * Notice.something.
         */
        companion object
    }

    /**
     * defaultLanguage is "en" when absent, and enabled stays an empty set. Nothing here checks
     * that the default appears in the enabled set.
     */
    data class Languages(

            @SerializedName("enabled")
            val enabled: Set<String> = emptySet(),

            @SerializedName("default")
            val defaultLanguage: String = "en"
    )

    /**
     * content, disableButtonsUntilScroll and denyAppliesToLI are vars. purposeCategories is a
     * MutableList, so this part of the configuration can be edited in place after parsing.
     */
    data class Preferences(

            @SerializedName("canCloseWhenConsentIsMissing")
            val canCloseWhenConsentIsMissing: Boolean = true,

            @SerializedName("content")
            var content: Preferences.Content = Preferences.Content(),

            @SerializedName("disableButtonsUntilScroll")
            var disableButtonsUntilScroll: Boolean = false,

            @SerializedName("denyAppliesToLI")
            var denyAppliesToLI: Boolean = true,

            @SerializedName("showWhenConsentIsMissing")
            val showWhenConsentIsMissing: Boolean = false,

            @SerializedName("categories")
            val purposeCategories: MutableList<PurposeCategory> = mutableListOf()
    ) {
        /**
         * Unlike Notice.Content, every label here defaults to null, so readers must separate a
         * missing label (null) from one given as an empty map.
         */
        data class Content(

                @SerializedName("agreeToAll")
                val agreeToAll: Map<String, String>? = null,

                @SerializedName("disagreeToAll")
                val disagreeToAll: Map<String, String>? = null,

                @SerializedName("save")
                val save: Map<String, String>? = null,

                @SerializedName("text")
                val text: Map<String, String>? = null,

                @SerializedName("title")
                val title: Map<String, String>? = null,

                @SerializedName("textVendors")
                val textVendors: Map<String, String>? = null,

                @SerializedName("subTextVendors")
                val subTextVendors: Map<String, String>? = null,

                @SerializedName("viewAllPurposes")
                val purposesTitleLabel: Map<String, String>? = null,

                @SerializedName("bulkActionOnPurposes")
                val bulkActionLabel: Map<String, String>? = null,

                @SerializedName("viewOurPartners")
                val ourPartnersLabel: Map<String, String>? = null,

                @SerializedName("bulkActionOnVendors")
                val bulkActionOnVendorsLabel: Map<String, String>? = null
        )
    }

    /**
     * Both colours default to the same hex string. buttonsThemeConfig always has regular and
     * highlight entries, even when the JSON omits them.
     */
    data class Theme(

            @SerializedName("color")
            val color: String = "#05687b",

            @SerializedName("linkColor")
            val linkColor: String = "#05687b",

            @SerializedName("buttons")
            val buttonsThemeConfig: ButtonsThemeConfig = ButtonsThemeConfig()
    ) {
        data class ButtonsThemeConfig(

                @SerializedName("regularButtons")
                val regular: ButtonTheme = ButtonTheme(),

                @SerializedName("highlightButtons")
                val highlight: ButtonTheme = ButtonTheme()
        ) {
            /**
             * All visual values are nullable strings, null meaning the JSON gave no value.
             * sizesInDp is false unless set.
             */
            data class ButtonTheme(

                @SerializedName("backgroundColor")
                val backgroundColor: String? = null,

                @SerializedName("textColor")
                val textColor: String? = null,

                @SerializedName("borderColor")
                val borderColor: String? = null,

                @SerializedName("borderWidth")
                val borderWidth: String? = null,

                @SerializedName("borderRadius")
                val borderRadius: String? = null,

                @SerializedName("sizesInDp")
                val sizesInDp: Boolean = false
            )
        }
    }

    /**
     * The value is kept as an unparsed string and is null when absent.
     */
    data class User(
        @SerializedName("ignoreConsentBefore")
        val ignoreConsentBeforeAsString: String? = null
    )

    /**
     * This companion is empty and gives a place for extension functions called as
     * AppConfiguration.something.
     */
    companion object
}
