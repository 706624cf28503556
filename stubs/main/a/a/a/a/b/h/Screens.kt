// Stand-in for OneTrust's shrunk consent screens a.a.a.a.b.h.* and their view models.
package a.a.a.a.b.h

import a.a.a.a.b.a.f
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject
import a.a.a.a.a.b.b_2 as UiEvent

fun interface UiEventListener {
    fun a(event: UiEvent)
}

// Vendor details: o1 the SDK, u1 the vendor id, p1 its JSON, q1 its consent switch.
class c(val o1: OTPublishersHeadlessSDK, val u1: String, val p1: JSONObject, val q1: CompoundButton) {
    var H1: UiEventListener? = null

    // Styling the switch for on (R0) and off (O0) is left out.
    fun R0(view: CompoundButton) {}
    fun O0(view: CompoundButton) {}
}

class l : DialogFragment() {
    fun G0() = dismiss()
}

class m : DialogFragment() {
    fun G0() = dismiss()
}

class b_2 : Fragment()

class d_2 : DialogFragment() {
    var r1: OTPublishersHeadlessSDK? = null
    var v1: JSONObject? = null
    var m1: Any? = null
}

// Y: the SDK ids, Z: the ids by group key (A), d0: the SDK list.
class SdkListViewModel {
    var d: OTPublishersHeadlessSDK? = null
    val Y = ArrayList<String>()
    val Z = HashMap<String, List<String>>()
    val d0 = MutableLiveData<List<f>>(emptyList())
    val A = SdkGroups()

    fun i0() {
        d0.value = d0.value
    }
}

class SdkGroups {
    val keys = HashMap<String, String>()
    fun c(id: String) = keys[id]
}

class h_2 {
    private val model = SdkListViewModel()
    fun S0() = model
}

// i: the vendor type shown.
class VendorListViewModel {
    var f: OTPublishersHeadlessSDK? = null
    val i = MutableLiveData<String>()

    fun s0() {
        i.value = i.value
    }
}

class n {
    private val model = VendorListViewModel()
    fun V0() = model
}
