/*
 * Sends the app's analytics events to Firebase Analytics. The constructor obtains the
 * FirebaseAnalytics instance. Each Analytics method then calls trackFirebaseEvent with a fixed
 * event name and up to three named parameters, taken from enum values or caller strings.
 * trackFirebaseEvent packs these into a Bundle according to each value's type, applies the size
 * limits, and logs the event.
 */
package galnolix.apps.periodictable.hd.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsImpl(context: Context) : Analytics {

    /**
     * Runs before any override can be called, so the lateinit firebase field is set before the
     * first trackFirebaseEvent uses it.
     */
    init {
        initFirebase(context)
    }

    companion object {

        object Firebase {

            /**
             * eventName is what gets logged, not the constant name. The molar mass results log
             * with a shortened "calc_" prefix.
             */
            enum class Event(val eventName: String) {
                RATE_APP_ON_GOOGLE_PLAY("rate_app_on_google_play"),

                CLICK_ANSWER_ON_RATE_APP_DIALOG("click_answer_on_rate_app_dialog"),
                CLICK_ANSWER_ON_RATE_APP_BUILT_IN_DIALOG("click_answer_on_rate_app_built_in_dialog"),

                VIEW_BUY_PRO("view_buy_pro"),
                BUY_PRO("buy_pro"),

                BUY_NO_ADS("buy_no_ads"),

                VIEW_ELEMENT("view_element"),

                VIEW_ISOTOPES("view_isotopes"),

                VIEW_MOLAR_MASS_CALCULATOR("view_molar_mass_calculator"),
                CALCULATE_MOLAR_MASS_SUCCESS("calc_molar_mass_success"),
                CALCULATE_MOLAR_MASS_FAIL("calc_molar_mass_fail"),

                VIEW_SOLUBILITY_TABLE("view_solubility_table"),

                VIEW_SEARCH("view_search"),

                CHANGE_TABLE_VIEW_MODE("change_table_view_mode"),

                CLICK_OUR_APPS("click_our_apps"),
                CLICK_OUR_INSTAGRAM("click_our_instagram"),

                CLICK_ELECTRON_SHELL_DIAGRAM("click_electron_shell_diagram"),
                CLICK_ELEMENT_PROPERTY("click_element_property")
            }

            /**
             * These keys are shared across events. What "from", "action", "value" and "id" mean
             * depends on the event they are sent with.
             */
            enum class Parameter(val parameterName: String) {
                VALUE("value"),
                FROM("from"),
                ID("id"),
                ACTION("action")
            }

            /**
             * Only the parameter count and the length of String values are limited here. Numbers
             * and booleans pass through unchanged.
             */
            const val MAX_PARAMETER_COUNT: Int = 25
            const val MAX_LENGTH_PARAMETER_VALUE: Int = 100
        }
    }

    // <Firebase>

    private lateinit var firebase: FirebaseAnalytics

    private fun initFirebase(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Pairs are applied in order. Bundle's put methods replace an earlier entry with the same key,
     * so if a Parameter is repeated, its last value wins.
     */
    private fun trackFirebaseEvent(
        event: Firebase.Event,
        vararg parameters: Pair<Firebase.Parameter, Any>
    ) {
        // check throws IllegalStateException with this message, so an over-limit call fails
        // instead of logging a partial event.
        fun checkParameterCount(parameterCount: Int, maxCount: Int) {
            check(parameterCount <= maxCount) {
                "Превышено количество параметров (максимум: $maxCount): $parameterCount"
            }
        }

        val bundle: Bundle = Bundle()

        // Events without parameters are logged with an empty Bundle and skip the count check.
        if (parameters.isEmpty()) {
            firebase.logEvent(event.eventName, bundle)
            return
        }

        // For example, 25 pairs pass and 26 throw before anything is put into the Bundle.
        checkParameterCount(parameters.count(), Firebase.MAX_PARAMETER_COUNT)

        parameters.forEach {
            val parameterName: String = it.first.parameterName
            val parameterValue: Any = it.second
            when (parameterValue) {

                is String -> {
                    // minOf keeps substring in range. A 150-character string keeps its first 100
                    // characters, a 40-character string stays whole, and an empty string stays
                    // empty.
                    bundle.putString(
                        parameterName,
                        parameterValue.substring(
                            0,
                            minOf(parameterValue.length, Firebase.MAX_LENGTH_PARAMETER_VALUE)
                        )
                    )
                }
                is Long -> {
                    bundle.putLong(parameterName, parameterValue)
                }
                is Int -> {
                    // Int is widened, so both integer types are stored as long values under the
                    // same key.
                    bundle.putLong(parameterName, parameterValue.toLong())
                }
                is Double -> {
                    bundle.putDouble(parameterName, parameterValue)
                }
                is Float -> {
                    // Float is widened to Double, so fractional numbers are always stored as
                    // doubles.
                    bundle.putDouble(parameterName, parameterValue.toDouble())
                }
                is Boolean -> {
                    bundle.putBoolean(parameterName, parameterValue)
                }
                else -> {
                    // Thrown before logEvent runs. The event is dropped, and the exception reaches
                    // the Analytics caller even if earlier parameters were already put.
                    throw IllegalArgumentException(
                        "Неподдерживаемый тип значения параметра: ${parameterValue.javaClass.simpleName}"
                    )
                }
            }
        }

        firebase.logEvent(event.eventName, bundle)
    }

    // Периодическая таблица

    override fun viewElement(
        elementId: Int,
        viewElementFrom: Analytics.ViewElementFrom,
        viewElementBy: Analytics.ViewElementBy
    ) {
        // The element id is converted to a String, so it takes the String branch and is stored as
        // text rather than as a long.
        trackFirebaseEvent(
            Firebase.Event.VIEW_ELEMENT,
            Firebase.Parameter.ID to elementId.toString(),
            Firebase.Parameter.FROM to viewElementFrom.value,
            Firebase.Parameter.ACTION to viewElementBy.value
        )
    }

    /**
     * An overlong property id is cut to 100 characters by trackFirebaseEvent.
     */
    override fun clickElementProperty(propertyId: String) {
        trackFirebaseEvent(
            Firebase.Event.CLICK_ELEMENT_PROPERTY,
            Firebase.Parameter.ID to propertyId
        )
    }

    /**
     * This has no parameters, so it is logged with an empty Bundle.
     */
    override fun clickElectronShellDiagram() {
        trackFirebaseEvent(Firebase.Event.CLICK_ELECTRON_SHELL_DIAGRAM)
    }

    override fun viewSearch() {
        trackFirebaseEvent(Firebase.Event.VIEW_SEARCH)
    }

    override fun changeTableViewMode(tableViewMode: Analytics.TableViewMode) {
        trackFirebaseEvent(
            Firebase.Event.CHANGE_TABLE_VIEW_MODE,
            Firebase.Parameter.VALUE to tableViewMode.value
        )
    }

    // Оценка приложения

    override fun rateAppOnGooglePlay(rateAppFrom: Analytics.RateAppFrom) {
        trackFirebaseEvent(
            Firebase.Event.RATE_APP_ON_GOOGLE_PLAY,
            Firebase.Parameter.FROM to rateAppFrom.value
        )
    }

    override fun clickAnswerButtonFromRateAppDialog(answer: Analytics.RateAppDialogAnswer) {
        trackFirebaseEvent(
            Firebase.Event.CLICK_ANSWER_ON_RATE_APP_DIALOG,
            Firebase.Parameter.VALUE to answer.value
        )
    }

    override fun clickAnswerButtonFromBuiltInRateAppDialog(answer: Analytics.RateAppBuiltInDialogAnswer) {
        trackFirebaseEvent(
            Firebase.Event.CLICK_ANSWER_ON_RATE_APP_BUILT_IN_DIALOG,
            Firebase.Parameter.VALUE to answer.value
        )
    }

    // Покупка

    override fun viewBuyPro(buyProFrom: Analytics.BuyProFrom) {
        trackFirebaseEvent(
            Firebase.Event.VIEW_BUY_PRO,
            Firebase.Parameter.FROM to buyProFrom.value
        )
    }

    /**
     * Unlike viewBuyPro, the purchase event itself records no source screen.
     */
    override fun buyPro() {
        trackFirebaseEvent(Firebase.Event.BUY_PRO)
    }

    override fun buyNoAds(buyNoAdsFrom: Analytics.BuyNoAdsFrom) {
        trackFirebaseEvent(
            Firebase.Event.BUY_NO_ADS,
            Firebase.Parameter.FROM to buyNoAdsFrom.value
        )
    }

    // Изотопы

    override fun viewIsotopes(viewIsotopesFrom: Analytics.ViewIsotopesFrom) {
        trackFirebaseEvent(
            Firebase.Event.VIEW_ISOTOPES,
            Firebase.Parameter.FROM to viewIsotopesFrom.value
        )
    }

    // Калькулятор молярной массы

    override fun viewMolarMassCalculator() {
        trackFirebaseEvent(Firebase.Event.VIEW_MOLAR_MASS_CALCULATOR)
    }

    override fun calculateMolarMassSuccess(recognizedFormula: String) {
        // The formula is sent as its recognized text, truncated at 100 characters.
        trackFirebaseEvent(
            Firebase.Event.CALCULATE_MOLAR_MASS_SUCCESS,
            Firebase.Parameter.VALUE to recognizedFormula
        )
    }

    override fun calculateMolarMassFail(unrecognizedFormula: String) {
        // Unrecognized input is logged verbatim up to 100 characters, whatever the user typed.
        trackFirebaseEvent(
            Firebase.Event.CALCULATE_MOLAR_MASS_FAIL,
            Firebase.Parameter.VALUE to unrecognizedFormula
        )
    }

    // Таблица растворимости солей, кислот и оснований

    override fun viewSolubilityTable() {
        trackFirebaseEvent(Firebase.Event.VIEW_SOLUBILITY_TABLE)
    }

    // Остальное (остальные разделы)

    override fun clickOurApps() {
        trackFirebaseEvent(Firebase.Event.CLICK_OUR_APPS)
    }

    override fun clickOurInstagram(
        instagramFrom: Analytics.InstagramFrom,
        viewInstagramBy: Analytics.ViewInstagramBy
    ) {
        // The source goes under "from" and the way Instagram was opened goes under "action",
        // matching the key layout of viewElement.
        trackFirebaseEvent(
            Firebase.Event.CLICK_OUR_INSTAGRAM,
            Firebase.Parameter.FROM to instagramFrom.value,
            Firebase.Parameter.ACTION to viewInstagramBy.value
        )
    }

    // </Firebase>
}
