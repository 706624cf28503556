/*
 * Dispatches a click to one of many actions chosen by the integer kind, with a single untyped
 * target that each branch casts to the type it needs. A secondary constructor wraps a plain
 * function as kind 0, so callers can pass a lambda directly. The branches close ads and in-app
 * messages, start article or video playback, handle menu and back navigation, update vendor
 * consent, and show a settings diagnostics dialog. That dialog builds a report string and hands
 * copying to ActionClickListener kind 2. Any kind without its own branch, including values above
 * 17, falls to the else case and casts the target to m.
 */
package app.ui

import a.a.a.a.b.h.c
import a.a.a.a.b.h.l
import a.a.a.a.b.h.m
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.consent.ActionClickListener
import com.criteo.publisher.CriteoBannerMraidController
import com.criteo.publisher.CriteoInterstitialActivity
import com.cylara.news.NbcActivity
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.utils.ReportingUtils
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.news.discover.NavigationMenuListener
import com.cylara.news.settings.DebugSettingsFragment
import com.cylara.news.settings.SettingsFragment
import com.cylara.news.ui.model.NavigationMenu
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.urbanairship.android.layout.ui.ModalActivity
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.adapter.html.HtmlActivity
import kotlinx.coroutines.channels.ProducerScope
import tv.freewheel.ad.R

class ClickDispatcher(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {

    /**
     * A caller can pass only a function, and kind 0 then invokes it on every click, ignoring the
     * view.
     */
    constructor(function: Function0<*>) : this(0, function)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> (target as CriteoBannerMraidController).a()
            2 -> (target as CriteoInterstitialActivity).a(true)
            // Going through the back-press dispatcher gives registered callbacks the press before
            // the activity's default back handling.
            4 -> (target as NbcActivity).onBackPressedDispatcher.onBackPressed()
            5 -> {
                val fragment = target as ArticleDetailFragment
                // The play mode is set to first play before playVideo runs; the article branch
                // also calls the static onFirstPlay, and the video branch does not.
                fragment.setContinuousPlay(ContinuousPlay.FIRST_PLAY)
                ArticleDetailFragment.onFirstPlay()
                fragment.playVideo(fragment.video)
            }
            6 -> {
                val fragment: DetailBaseFragment = target as VideoDetailFragment
                fragment.setContinuousPlay(ContinuousPlay.FIRST_PLAY)
                fragment.playVideo(fragment.video)
            }
            7 ->
                (target as NavigationMenuListener).onMenuClicked(view!!.tag as NavigationMenu)
            8 -> (target as DebugSettingsFragment).requireActivity().finish()
            9 -> {
                val fragment = target as SettingsFragment
                val builder = AlertDialog.Builder(fragment.requireContext())
                // Looking up the clipboard service by name yields the ClipboardManager that is
                // later handed to the copy listener.
                val manager = fragment.requireContext().getSystemService("clipboard") as ClipboardManager
                val context: Context = fragment.requireContext()
                val storage: PreferenceStorage = fragment.preferenceStorage
                val configUtils: ConfigUtils = fragment.configUtils
                val appName = fragment.getString(R.string.app_name)
                val reportingUtils = ReportingUtils(context, storage, configUtils)
                val appVersion = context.getString(
                    com.nbcuni.nbcots.nbcnewyork.android.R.string.feedback_app_version,
                    "8.3.1",
                )
                // The report joins the app name, the version line and five report sections, with
                // blank lines between the first three parts and single newlines between the
                // sections.
                val message = "$appName\n\n$appVersion\n\n${reportingUtils.deviceInfo}" +
                    "\n${reportingUtils.osInfo}\n${reportingUtils.userInfo}" +
                    "\n${reportingUtils.locationInfo}\n${reportingUtils.configInfo}"
                builder.setMessage(message)
                builder.setPositiveButton(fragment.getString(com.nbcuni.nbcots.nbcnewyork.android.R.string.ok_text), null)
                builder.setNegativeButton(fragment.getString(com.wsi.mapsdk.R.string.copy), null)
                // builder.show creates and displays the dialog, so its message view and buttons
                // can only be looked up after this call.
                val dialog = builder.show()
                val messageView = dialog.findViewById<TextView>(android.R.id.message)
                messageView.setTextIsSelectable(true)
                messageView.gravity = Gravity.CENTER
                // The value 12 is in sp, the unit setTextSize(float) uses.
                messageView.textSize = 12f
                // Both buttons get a transparent background and the link colour; the positive
                // button keeps a null listener, so tapping it only dismisses the dialog.
                val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setBackgroundColor(Color.TRANSPARENT)
                positiveButton.setTextColor(
                    fragment.requireContext().getColor(com.nbcuni.nbcots.nbcnewyork.android.R.color.labelColorLink),
                )
                val negativeButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setBackgroundColor(Color.TRANSPARENT)
                negativeButton.setTextColor(
                    fragment.requireContext().getColor(com.nbcuni.nbcots.nbcnewyork.android.R.color.labelColorLink),
                )
                // The negative button copies the report text to the clipboard
                negativeButton.setOnClickListener(ActionClickListener(message, 2, manager))
            }
            10 -> {
                (target as Function0<*>?)?.invoke()
            }
            11 -> {
                val activity = target as ModalActivity
                // E is called with the activity before finishAfterTransition, which closes it
                // after any return transition.
                ModalActivity.E(activity)
                activity.finishAfterTransition()
            }
            // trySend does not suspend, so if the channel cannot take the value, the click is
            // dropped instead of blocking the UI thread.
            12 -> (target as ProducerScope<Unit>).trySend(Unit)
            13 -> {
                val activity = target as FullscreenActivity
                // Kinds 13 to 15 differ only in the activity type; when r0 is null, d is skipped
                // and the activity still finishes.
                activity.r0?.d()
                activity.finish()
            }
            14 -> {
                val activity = target as HtmlActivity
                activity.r0?.d()
                activity.finish()
            }
            15 -> {
                val activity = target as com.urbanairship.iam.adapter.modal.ModalActivity
                activity.r0?.d()
                activity.finish()
            }
            16 -> {
                val vendorFragment = target as c
                // Consent is written under the general key from the switch's current state, and
                // then R0 or O0 is called with the switch, depending on that state.
                vendorFragment.o1.updateVendorConsent("general", vendorFragment.u1, vendorFragment.q1.isChecked)
                if (vendorFragment.q1.isChecked) {
                    vendorFragment.R0(vendorFragment.q1)
                } else {
                    vendorFragment.O0(vendorFragment.q1)
                }
                val vendorId = vendorFragment.p1.optString("VendorCustomId")
                // The event carries the vendor's custom id, the state as 1 or 0 and the general
                // key; for example, a checked switch gives c = 1.
                val event = a.a.a.a.a.b.b_2(15)
                event.b = vendorId
                event.c = if (vendorFragment.q1.isChecked) 1 else 0
                event.e = "general"
                // With no listener in H1, the event is not delivered, and an error is logged at
                // level 6 instead.
                val listener = vendorFragment.H1
                if (listener != null) {
                    listener.a(event)
                } else {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                    )
                }
            }
            // Kind 17 and the else case both call G0, but on different target types, l and m.
            17 -> {
                (target as l).G0()
            }
            else -> (target as m).G0()
        }
    }
}
