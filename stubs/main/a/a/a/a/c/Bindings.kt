// Stand-in for OneTrust's shrunk view holders a.a.a.a.c.f and h_2, each with its switch.
package a.a.a.a.c

import android.widget.CompoundButton

class f(val f: CompoundButton)

class h_2(val c: CompoundButton)
