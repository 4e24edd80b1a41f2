/*
 * Overrides a and b of razerdp.basepopup.q_2, each returning an Animation built through a fresh
 * j_2 created with 21 and false. a passes only b_2.p to l and returns z(). b passes b_2.o, then an
 * e object with eight setters applied, and returns B().
 */
package org.elvanor.more.user;

import android.view.animation.Animation;

public final class PopupAnimationFactory extends razerdp.basepopup.q_2 {
    @Override
    public final Animation a() {
        kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2 builder = new kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(21, false);
        builder.l(razerdp.util.animation.b_2.p);
        return builder.z();
    }

    @Override
    public final Animation b() {
        kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2 builder = new kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(21, false);
        builder.l(razerdp.util.animation.b_2.o);
        razerdp.util.animation.e config = new razerdp.util.animation.e();
        config.setM(0.5f);
        config.setL(0.5f);
        config.setO(1.0f);
        config.setN(1.0f);
        config.setQ(true);
        config.setP(true);
        config.setD(0.5f);
        config.setE(0.0f);
        builder.l(config);
        return builder.B();
    }
}
