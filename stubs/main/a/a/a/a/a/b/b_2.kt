// Stand-in for OneTrust's shrunk UI event a.a.a.a.a.b.b_2 (a: type, b: vendor id, c: consent, e: vendor type).
package a.a.a.a.a.b

class b_2(val a: Int) {
    var b: String? = null
    var c = 0
    var e: String? = null
}
