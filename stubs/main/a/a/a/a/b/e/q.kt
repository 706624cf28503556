// Stand-in for OneTrust's shrunk banner UI property a.a.a.a.b.e.q (l.b: a link).
package a.a.a.a.b.e

class q(val l: Link) {
    class Link(val b: String)
}
