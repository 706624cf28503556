/*
 * Routes a view click to one of many handlers, chosen by the integer kind given at construction,
 * so one listener class serves team pickers, ad close buttons, clipboard copying, in-app message
 * buttons, message list rows, consent screens and navigation. onClick casts the stored target and
 * argument to the types that kind expects, so a kind paired with the wrong objects fails with an
 * exception only when clicked. Any kind other than 0 to 16 navigates up through a NavController
 * target using an AppBarConfiguration argument. The listener keeps no state beyond its three
 * constructor fields.
 */
package app.consent

import a.a.a.a.a.c.u_2
import a.a.a.a.a.h_2
import a.a.a.a.a.j.a_2
import a.a.a.a.a.j.b_2
import a.a.a.a.b.a.i
import a.a.a.a.b.e.q
import a.a.a.a.b.f.c
import a.a.a.a.b.f.l
import a.a.a.a.b.f.n
import a.a.a.a.b.f.s
import a.a.a.a.b.f.t_2
import a.a.a.a.b.h.d_2
import a.a.a.a.c.f
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.criteo.publisher.CloseButton
import com.criteo.publisher.CriteoBannerMraidController
import com.google.android.material.snackbar.Snackbar
import com.cylara.news.news.ui.adapter.TeamPickerAdapter
import com.cylara.news.news.ui.adapter.viewholders.TeamPickerViewHolder
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.adapter.modal.ModalActivity
import com.urbanairship.iam.content.Fullscreen
import com.urbanairship.iam.content.Modal
import com.urbanairship.iam.info.InAppMessageButtonInfo
import com.urbanairship.iam.view.InAppButtonLayout
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerAdapter
import org.json.JSONArray
import org.json.JSONObject

class ActionClickListener(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : View.OnClickListener {
    /**
     * The view is used only by kinds 3 to 5, which force it non-null, so those kinds must be
     * triggered with a real view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // The team is forced out of the holder's view model with !!, so a row whose binding
            // has no view model or team throws instead of reporting a selection.
            0 /* TeamPickerViewHolder */ ->
                (target as TeamPickerAdapter.TeamPickerListener)
                    .onTeamSelected((argument as TeamPickerViewHolder).binding.viewModel?.team!!)
            1 /* CriteoBannerMraidController */ -> {
                target as CloseButton
                val controller = argument as CriteoBannerMraidController
                // Clearing the button's listener before calling the controller means later taps on
                // the same button do nothing.
                target.setOnClickListener(null)
                controller.a()
            }
            2 -> {
                // The target string is copied as plain text under a fixed label, and the argument
                // must be the system ClipboardManager.
                val clip = ClipData.newPlainText("Copied Text", target as String?)
                (argument as ClipboardManager).setPrimaryClip(clip)
            }
            3 -> {
                val activity = target as FullscreenActivity
                activity.r(view!!, (argument as Fullscreen).d)
            }
            4 ->
                (target as ModalActivity).r(view!!, (argument as Modal).d)
            5 -> {
                val parent = target as InAppButtonLayout
                val info = argument as InAppMessageButtonInfo
                // When the layout's f is null, the click is dropped without any effect.
                parent.f?.r(view!!, info)
            }
            6 ->
                (target as MessageRecyclerAdapter.ViewHolder).l0.c(argument as Message)
            7 -> {
                // Kinds 7 and 8 differ only in the target type: each dismisses the snackbar and
                // leaves a_4 true, and the check only skips rewriting a flag that is already set.
                target as a_2
                (argument as Snackbar).dismiss()
                if (target.a_4.not()) target.a_4 = true
            }
            8 -> {
                target as b_2
                (argument as Snackbar).dismiss()
                if (target.a_4.not()) target.a_4 = true
            }
            9 -> {
                target as c
                val detailsFragment = d_2()
                val bundle = Bundle()
                // The same tag string goes into the bundle and is passed to show.
                bundle.putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                detailsFragment.arguments = bundle
                // These fields are assigned before show, so they are in place before the fragment
                // is attached.
                detailsFragment.r1 = target.d
                detailsFragment.v1 = argument as JSONObject?
                detailsFragment.m1 = target.w
                if (!detailsFragment.isAdded) {
                    // The target's A must be a FragmentActivity, because its support fragment
                    // manager hosts the dialog.
                    detailsFragment.show((target.A as FragmentActivity).supportFragmentManager, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                }
            }
            10 -> {
                target as l
                // Only one option stays checked: clear the previous one, then remember the new one
                target.g?.isChecked = false
                val holder = argument as l.a_2
                // For example, tapping option B after option A unchecks A, checks B and stores B
                // in g; on the first tap g is null and the safe call skips clearing.
                holder.h0.isChecked = true
                target.g = holder.h0
            }
            // Kinds 11 to 13 differ only in the holder type, and each passes the clicked item's a
            // to its holder's callback.
            11 ->
                (target as n.a_2).k0.c((argument as i).a)
            12 ->
                (target as s.a_2).l0.c((argument as i).a)
            13 ->
                (target as t_2.a_2).k0.c((argument as i).a)
            14 -> {
                val fragment: Fragment = target as a.a.a.a.b.h.b_2
                val otBannerUIProperty = argument as q
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                h_2.j(fragment.requireContext(), otBannerUIProperty.l.b)
            }
            // One switch state is applied to every item: the list Y is rebuilt from d0 and sent as
            // a single JSONArray with the checked value.
            15 -> {
                target as a.a.a.a.b.h.h_2
                val checked = (argument as f).f.isChecked
                val viewModel = target.S0()
                val ids = viewModel.Y
                // Both collections are cleared first, so ids from an earlier click are not sent
                // again.
                ids.clear()
                val idsByKey = viewModel.Z
                idsByKey.clear()
                for (item in (u_2.c(viewModel.d0) as Iterable<a.a.a.a.b.a.f>)) {
                    ids.add(item.a)
                    val key = viewModel.A.c(item.a)
                    if (key != null) {
                        idsByKey.put(key, ids)
                    }
                }
                val sdk = viewModel.d
                // With no SDK instance the consent update is skipped, but i0 is still called.
                if (sdk != null) {
                    val array = JSONArray()
                    for (id in ids) {
                        array.put(id)
                    }
                    sdk.updateAllSDKConsentStatus(array, checked)
                }
                viewModel.i0()
            }
            16 -> {
                target as a.a.a.a.b.h.n
                val checked = (argument as a.a.a.a.c.h_2).c.isChecked
                val viewModel = target.V0()
                val sdk = viewModel.f
                if (sdk != null) {
                    // A single all-vendors update carries the checked state and the string derived
                    // from i; a null sdk skips it, but s0 still runs.
                    sdk.updateAllVendorsConsentLocal(u_2.c(viewModel.i) as String?, checked)
                }
                viewModel.s0()
            }
            else ->
                NavigationUI.navigateUp(target as NavController, argument as AppBarConfiguration)
        }
    }
}
