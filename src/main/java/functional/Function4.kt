/*
 * Four-argument function type whose single invoke maps p1 to p4 to a result R.
 */
package functional

import kotlin.jvm.internal.FunctionBase

interface Function4<in P1, in P2, in P3, in P4, out R> : FunctionBase<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
