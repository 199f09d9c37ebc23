/*
 * Declares every analytics event the app reports, one method per user action, grouped by app
 * section. Each enum's `value` string is the exact text that the implementation sends as an event
 * parameter. AnalyticsImpl turns each call into one event name plus optional "from", "action",
 * "value" or "id" parameters. Callers pick enum constants rather than raw strings, so the set of
 * values that can be recorded stays fixed.
 */
package galnolix.apps.periodictable.hd.analytics

interface Analytics {

    // Периодическая таблица

    fun viewElement(
        elementId: Int,
        viewElementFrom: ViewElementFrom,
        viewElementBy: ViewElementBy
    )
    /**
     * propertyId is free text, sent unchanged under "id". In the Firebase implementation, strings
     * longer than 100 characters are cut.
     */
    fun clickElementProperty(propertyId: String)
    fun clickElectronShellDiagram()

    fun viewSearch()

    fun changeTableViewMode(tableViewMode: TableViewMode)

    // Оценка приложения

    fun rateAppOnGooglePlay(rateAppFrom: RateAppFrom)
    fun clickAnswerButtonFromRateAppDialog(answer: RateAppDialogAnswer)
    fun clickAnswerButtonFromBuiltInRateAppDialog(answer: RateAppBuiltInDialogAnswer)

    // Покупка

    fun viewBuyPro(buyProFrom: BuyProFrom)
    fun buyPro()

    fun buyNoAds(buyNoAdsFrom: BuyNoAdsFrom)

    // Изотопы

    fun viewIsotopes(viewIsotopesFrom: ViewIsotopesFrom)

    // Калькулятор молярной массы

    fun viewMolarMassCalculator()
    /**
     * The formula text, recognized or not, is sent as typed, cut to 100 characters by the
     * implementation.
     */
    fun calculateMolarMassSuccess(recognizedFormula: String)
    fun calculateMolarMassFail(unrecognizedFormula: String)

    // Таблица растворимости солей, кислот и оснований

    fun viewSolubilityTable()

    // Остальное (остальные разделы)

    fun clickOurApps()

    fun clickOurInstagram(
        instagramFrom: InstagramFrom,
        viewInstagramBy: ViewInstagramBy
    )




    /**
     * Changing a constant's name does not change the recorded data, but changing its `value`
     * string does.
     */
    enum class RateAppFrom(val value: String) {
        NAVIGATION_PANEL("navigation_panel"),
        ELEMENT("element"),
        RATE_APP_DIALOG("rate_app_dialog")
    }

    enum class RateAppDialogAnswer(val value: String) {
        YES("yes"), NO("no"), LATER("later")
    }

    /**
     * Each constant pairs a dialog stage (like, feedback, rate) with a yes/no answer. All of them
     * go under the single built-in dialog event's "value" parameter.
     */
    enum class RateAppBuiltInDialogAnswer(val value: String) {
        LIKE_APP_YES("like_app_yes"), LIKE_APP_NO("like_app_no"),
        FEEDBACK_APP_YES("feedback_app_yes"), FEEDBACK_APP_NO("feedback_app_no"),
        WANNA_RATE_YES("wanna_rate_yes"), WANNA_RATE_NO("wanna_rate_no")
    }

    enum class BuyProFrom(val value: String) {
        /**
         * This constant sends "view_mode_4x", while TableViewMode.VIEW_MODE_4X sends "4x". The two
         * enums are separate and not interchangeable.
         */
        VIEW_MODE_4X("view_mode_4x"),
        MOLAR_MASS_CALCULATOR("molar_mass_calculator"),
        SOLUBILITY_TABLE("solubility_table"),
        ISOTOPES("isotopes"),
        NAVIGATION_PANEL("navigation_panel"),
        ELEMENT_PHOTO("element_photo"),
    }

    /**
     * There is only one constant, so the "from" parameter of this event can take just this one
     * value.
     */
    enum class BuyNoAdsFrom(val value: String) { ELEMENT("element") }

    /**
     * Used together with ViewElementBy: the screen goes under "from" and the gesture under
     * "action".
     */
    enum class ViewElementFrom(val value: String) {
        SEARCH("search"),
        TABLE_CLASSIC("table_classic"),
        TABLE_2X("table_2x"),
        TABLE_4X("table_4x")

    }

    enum class ViewElementBy(val value: String) {
        CLICK_BIG_ELEMENT("click_big_element"),
        CLICK_ELEMENT("click_element"),
        LONG_CLICK_ELEMENT("long_click_element")
    }

    enum class ViewIsotopesFrom(val value: String) { ELEMENT("element") }

    /**
     * Its value becomes the "value" parameter of the table view mode change event.
     */
    enum class TableViewMode(val value: String) {
        VIEW_MODE_CLASSIC("classic"),
        VIEW_MODE_2X("2x"),
        VIEW_MODE_4X("4x")
    }

    enum class InstagramFrom(val value: String) { NAVIGATION_PANEL("navigation_panel") }
    /**
     * Reported as "action" next to InstagramFrom's "from".
     */
    enum class ViewInstagramBy(val value: String) {
        OPEN_WEB("open_web"),
        OPEN_OFFICIAL_APP("open_official_app")
    }
}
