/*
 * Holds prebuilt composable lambdas, each wrapped once by V.a under its own fixed integer key and
 * stored in an object field so every screen reuses the same instance. The first object's three
 * lambdas each emit one Turkish text label through d1_2.b. The reels object's lambdas emit a 68f
 * box holding a "Devam et" item, a send icon at 25f, and an options item. The options item uses a
 * vector icon that is built on first use and cached in g3.a.d.
 */
package com.fentalix.app.ui.screens

import B.Z_2
import K.A_2
import K.d1_2
import N.Z0_2
import N.m_2
import N.q_2
import S2.x_2
import com.fentalix.app.ui.components.InstagramIconsKt
import e3.e_2
import e3.f_2
import g0.O_2
import g0.W_2
import g0.t_2
import t.f0_2

/** Composable lambda singletons used by the permission and empty-state screens. */
internal object `ComposableSingletons$PermissionAndEmptyScreensKt` {
    internal val `lambda-1`: f_2 =
        V.a(-1542231061, false) { _: f0_2, composer: m_2, changed: Int ->
            if ((changed and 0x11) == 16) {
                val impl = composer as q_2
                if (impl.B()) {
                    impl.P(); return@a
                }
            }
            d1_2.b(
                "Tüm Videoları Göster", null, 0L, android.support.v4.media.session.b_2.I(14.5), null, L0.k_2.m,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030,
            )
        }

    internal val `lambda-2`: f_2 =
        V.a(-394930696, false) { _: f0_2, composer: m_2, changed: Int ->
            if ((changed and 0x11) == 16) {
                val impl = composer as q_2
                if (impl.B()) {
                    impl.P(); return@a
                }
            }
            // Unlike the other two labels, this one passes t_2.c(0.85f, t_2.c) as the third
            // argument and sizes its text with b_2.J(14) rather than b_2.I(14.5).
            d1_2.b(
                "Albüm Seç", null, t_2.c(0.85f, t_2.c), android.support.v4.media.session.b_2.J(14), null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058,
            )
        }

    internal val `lambda-3`: f_2 =
        V.a(-1050753740, false) { _: f0_2, composer: m_2, changed: Int ->
            if ((changed and 0x11) == 16) {
                val impl = composer as q_2
                if (impl.B()) {
                    impl.P(); return@a
                }
            }
            d1_2.b(
                "Yenile", null, 0L, android.support.v4.media.session.b_2.I(14.5), null, L0.k_2.m, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030,
            )
        }
}

/** Composable lambda singletons used by the reels screen. */
internal object `ComposableSingletons$ReelsScreenKt` {

    /**
     * This lambda has no skip check, so it emits the whole box on every invocation whatever the
     * changed value.
     */
    internal val `lambda-1`: f_2 =
        V.a(-1098097238, false) { _: m.j_2, composer: m_2, _: Int ->
            val modifier = Z.l_2.a
            val boxModifier = androidx.compose.foundation.a.b(
                a1.a.j(androidx.compose.foundation.layout.c_2.i(modifier, 68f), A.e_2.a),
                t_2.c(0.45f, t_2.b), O_2.a_2,
            )
            val measurePolicy = t.o_2.e(Z.b_2.m, false)
            val impl = composer as q_2
            // The key hash and locals map are read before impl.Y() so they describe the current
            // position when applied to the new node.
            val keyHash = impl.P
            val localMap = impl.m()
            val materialized = Z.a.d(composer, boxModifier)
            val constructor = x0.j_2.b
            // Emits the box node, then applies measure policy, locals and modifier to it
            impl.Y()
            // When impl.O_3 is true the node is created from constructor; otherwise impl.h0() runs
            // instead.
            if (impl.O_3) {
                impl.l(constructor)
            } else {
                impl.h0()
            }
            N.d_2.T(composer, x0.j_2.f, measurePolicy)
            N.d_2.T(composer, x0.j_2.e, localMap)
            val setKeyHash = x0.j_2.g
            // The key hash is written when impl.O_3 is true or when impl.K() differs from the
            // value read earlier. For example, a stored 5 against a current 7 triggers the write,
            // while 7 against 7 skips it.
            if (impl.O_3 || impl.K() != keyHash) {
                Z_2.n(keyHash, impl, keyHash, setKeyHash)
            }
            N.d_2.T(composer, x0.j_2.d, materialized)
            A_2.a(
                x_2.y(),
                "Devam et",
                androidx.compose.foundation.layout.c_2.i(modifier, 38f),
                t_2.c(0.92f, t_2.c),
                composer,
                3504,
            )
            // Ends the sequence begun at impl.Y(), with the "Devam et" child call placed between
            // them.
            impl.p(true)
        }

    internal val `lambda-2`: e_2 =
        V.a(243036220, false) { composer: m_2, changed: Int ->
            if ((changed and 0x3) == 0x2) {
                val impl = composer as q_2
                if (impl.B()) {
                    impl.P(); return@a
                }
            }
            InstagramIconsKt.InstagramSendIcon_9IZ8Weo(null, 25.0f, 0L, composer, 0x30, 0x5)
        }

    internal val `lambda-3`: e_2 =
        V.a(294079835, false) { composer: m_2, changed: Int ->
            if ((changed and 0x3) == 0x2) {
                val impl = composer as q_2
                if (impl.B()) {
                    impl.P(); return@a
                }
            }
            // Builds the "more" icon once and caches it
            var icon: m0.e_2? = g3.a.d
            // g3.a.d acts as a shared cache. The first call finds null and builds the icon; later
            // calls reuse the stored instance and skip all path work.
            if (icon == null) {
                val builder = m0.d_2("Rounded.MoreVert", false)
                val fill = W_2(t_2.b)
                // Three call groups start at (12, 8), (12, 10) and (12, 16) with the same relative
                // offsets, and each group is closed by path.f().
                val path = Z0_2(2)
                path.n(12.0f, 8.0f)
                path.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(-0.9f, -2.0f, -2.0f, -2.0f)
                path.p(-2.0f, 0.9f, -2.0f, 2.0f)
                path.p(0.9f, 2.0f, 2.0f, 2.0f)
                path.f()
                path.n(12.0f, 10.0f)
                path.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.p(0.9f, 2.0f, 2.0f, 2.0f)
                path.p(2.0f, -0.9f, 2.0f, -2.0f)
                path.p(-0.9f, -2.0f, -2.0f, -2.0f)
                path.f()
                path.n(12.0f, 16.0f)
                path.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.p(0.9f, 2.0f, 2.0f, 2.0f)
                path.p(2.0f, -0.9f, 2.0f, -2.0f)
                path.p(-0.9f, -2.0f, -2.0f, -2.0f)
                path.f()
                m0.d_2.a(builder, path.i, fill)
                icon = builder.b()
                g3.a.d = icon
            }
            // Draws the cached icon labelled "Seçenekler" with the size argument 25f and t_2.c as
            // the fourth argument.
            A_2.a(
                icon,
                "Seçenekler",
                androidx.compose.foundation.layout.c_2.i(Z.l_2.a, 25f),
                t_2.c,
                composer,
                3504,
            )
        }
}
