/*
 * Shows by example how the app records analytics events. A Robolectric test runner supplies the
 * application Context, and AnalyticsImpl is built on it. A mixed series of calls then goes through
 * that instance, and every line logged under the FirebaseAnalytics tag is printed, one line per
 * event, in the order the calls were made.
 */
package galnolix.apps.periodictable.hd.analytics

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Example, not a test: Robolectric plays the Android host and hands in the application Context, as
 * the app's screens do. Prints what the Firebase Analytics stand-in logged, one line per event.
 * Run: mvn -q test -Dtest=AnalyticsExample
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsExample {

    @Test
    fun run() {
        val analytics: Analytics = AnalyticsImpl(RuntimeEnvironment.getApplication())

        analytics.viewElement(26, Analytics.ViewElementFrom.TABLE_CLASSIC, Analytics.ViewElementBy.LONG_CLICK_ELEMENT)
        // An empty property id is passed unchanged, so its line shows the event with an empty id
        // value.
        analytics.clickElementProperty("")
        analytics.changeTableViewMode(Analytics.TableViewMode.VIEW_MODE_2X)
        analytics.rateAppOnGooglePlay(Analytics.RateAppFrom.NAVIGATION_PANEL)
        analytics.viewBuyPro(Analytics.BuyProFrom.MOLAR_MASS_CALCULATOR)
        // The formula is 8 × 16 + 3 = 131 characters, so it is over the 100-character limit that
        // AnalyticsImplTest checks, and only its first 100 characters appear.
        analytics.calculateMolarMassSuccess("CH3(CH2)".repeat(16) + "CH3")
        analytics.viewSolubilityTable()

        // Only the message part of each log entry is printed, so the tag does not appear in the
        // output.
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach { println(it.msg) }
    }
}
