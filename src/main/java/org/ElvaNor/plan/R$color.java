package org.elvanor.plan;

/**
 * Holds color resource ids only; the private constructor stops instantiation.
 */
public final class R$color {
    private R$color() {
    }

    public static int selector_plan_detail_day = 2131100324;
    public static int selector_plan_detail_started_date = 2131100325;
    public static int selector_plan_detail_started_day = 2131100326;
}
