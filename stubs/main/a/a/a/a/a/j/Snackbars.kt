// Stand-in for OneTrust's shrunk snackbar callbacks a.a.a.a.a.j.a_2 and b_2; a_4 records a dismiss by the user.
package a.a.a.a.a.j

class a_2 {
    var a_4 = false
}

class b_2 {
    var a_4 = false
}
