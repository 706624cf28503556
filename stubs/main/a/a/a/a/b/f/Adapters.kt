// Stand-in for OneTrust's shrunk list adapters a.a.a.a.b.f.* and their view holders.
package a.a.a.a.b.f

import android.content.Context
import android.widget.RadioButton
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

fun interface ItemListener {
    fun c(id: String)
}

class c(val A: Context, val d: OTPublishersHeadlessSDK?, val w: Any?)

class l {
    // The checked option.
    var g: RadioButton? = null

    class a_2(val h0: RadioButton)
}

class n {
    class a_2(val k0: ItemListener)
}

class s {
    class a_2(val l0: ItemListener)
}

class t_2 {
    class a_2(val k0: ItemListener)
}
