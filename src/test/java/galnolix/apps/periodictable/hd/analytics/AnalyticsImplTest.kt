/*
 * Checks the exact events and parameters that AnalyticsImpl records, one test per area of the app.
 * Each test makes its calls through a real AnalyticsImpl, then reads back the lines logged under
 * the FirebaseAnalytics tag. It compares them in order against text of the form "event_name
 * Bundle[{key=value}]". Each test expects only its own lines, so each one depends on the log being
 * empty when that test starts.
 */
package galnolix.apps.periodictable.hd.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Each job's calls go through AnalyticsImpl; the Firebase Analytics stand-in writes one log line
 * per event, which is read back here.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {

    /**
     * JUnit creates a new instance of this class for every test method, so each test gets its own
     * AnalyticsImpl.
     */
    private val analytics: Analytics = AnalyticsImpl(RuntimeEnvironment.getApplication())

    /**
     * Drops the tag and keeps only the message text, so each string is the event name, a space,
     * then the printed Bundle.
     */
    private fun logged(): List<String> = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    // Периодическая таблица

    @Test
    fun periodicTable() {
        analytics.viewElement(26, Analytics.ViewElementFrom.SEARCH, Analytics.ViewElementBy.CLICK_ELEMENT)
        analytics.clickElementProperty("atomic_mass")
        analytics.clickElectronShellDiagram()
        analytics.viewSearch()
        analytics.changeTableViewMode(Analytics.TableViewMode.VIEW_MODE_4X)

        // Enum arguments arrive as lowercase snake_case values, and the element number arrives
        // under id. Events with no parameters log Bundle[{}]. Keys appear in Bundle's own print
        // order, which need not match the order they were added.
        assertEquals(
            listOf(
                "view_element Bundle[{action=click_element, id=26, from=search}]",
                "click_element_property Bundle[{id=atomic_mass}]",
                "click_electron_shell_diagram Bundle[{}]",
                "view_search Bundle[{}]",
                "change_table_view_mode Bundle[{value=4x}]"
            ),
            logged()
        )
    }

    // Оценка приложения

    @Test
    fun rateApp() {
        analytics.rateAppOnGooglePlay(Analytics.RateAppFrom.RATE_APP_DIALOG)
        analytics.clickAnswerButtonFromRateAppDialog(Analytics.RateAppDialogAnswer.LATER)
        analytics.clickAnswerButtonFromBuiltInRateAppDialog(
            Analytics.RateAppBuiltInDialogAnswer.WANNA_RATE_NO
        )

        assertEquals(
            listOf(
                "rate_app_on_google_play Bundle[{from=rate_app_dialog}]",
                "click_answer_on_rate_app_dialog Bundle[{value=later}]",
                "click_answer_on_rate_app_built_in_dialog Bundle[{value=wanna_rate_no}]"
            ),
            logged()
        )
    }

    // Покупка

    @Test
    fun purchase() {
        // The value view_mode_4x shows that each BuyProFrom constant maps to its own value string.
        analytics.viewBuyPro(Analytics.BuyProFrom.VIEW_MODE_4X)
        analytics.buyPro()
        analytics.buyNoAds(Analytics.BuyNoAdsFrom.ELEMENT)

        assertEquals(
            listOf(
                "view_buy_pro Bundle[{from=view_mode_4x}]",
                "buy_pro Bundle[{}]",
                "buy_no_ads Bundle[{from=element}]"
            ),
            logged()
        )
    }

    // Изотопы

    @Test
    fun isotopes() {
        analytics.viewIsotopes(Analytics.ViewIsotopesFrom.ELEMENT)

        assertEquals(listOf("view_isotopes Bundle[{from=element}]"), logged())
    }

    // Калькулятор молярной массы

    @Test
    fun molarMassCalculator() {
        analytics.viewMolarMassCalculator()
        analytics.calculateMolarMassSuccess("H2SO4")
        // The formula is logged exactly as given, and only the event name tells a successful
        // calculation from a failed one.
        analytics.calculateMolarMassFail("H2SO")

        assertEquals(
            listOf(
                "view_molar_mass_calculator Bundle[{}]",
                "calc_molar_mass_success Bundle[{value=H2SO4}]",
                "calc_molar_mass_fail Bundle[{value=H2SO}]"
            ),
            logged()
        )
    }

    // Таблица растворимости солей, кислот и оснований

    @Test
    fun solubilityTable() {
        analytics.viewSolubilityTable()

        assertEquals(listOf("view_solubility_table Bundle[{}]"), logged())
    }

    // Остальное (остальные разделы)

    @Test
    fun otherSections() {
        analytics.clickOurApps()
        // The two enum arguments are logged under separate keys, action and from.
        analytics.clickOurInstagram(
            Analytics.InstagramFrom.NAVIGATION_PANEL,
            Analytics.ViewInstagramBy.OPEN_OFFICIAL_APP
        )

        assertEquals(
            listOf(
                "click_our_apps Bundle[{}]",
                "click_our_instagram Bundle[{action=open_official_app, from=navigation_panel}]"
            ),
            logged()
        )
    }

    // Правила

    @Test
    fun stringOver100CharactersArrivesAsItsFirst100() {
        // The formula has 130 characters: 100 of C followed by 30 of H.
        val formula: String = "C".repeat(100) + "H".repeat(30)

        analytics.calculateMolarMassSuccess(formula)

        // The expected value is exactly the 100 Cs, so the cut keeps the start of the string and
        // drops all 30 Hs.
        assertEquals(listOf("calc_molar_mass_success Bundle[{value=${"C".repeat(100)}}]"), logged())
    }
}
