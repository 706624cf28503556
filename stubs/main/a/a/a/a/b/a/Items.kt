// Stand-in for OneTrust's shrunk list items a.a.a.a.b.a.i and f (a: id).
package a.a.a.a.b.a

class i(val a: String)

class f(val a: String)
