/*
 * Sorts (member, profile) pairs in toMemberItems by delegating each comparison to compareMembers.
 * Because it is raw it accepts any Object, and its single instance is shared by all sorts.
 */
package ch.beekeeper.features.chat.ui.chatdetails;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Stateless comparator over kotlin Pair values. All ordering logic lives in MappersKt; this class
 * only forwards to it.
 */
public final class MemberOrderComparator implements Comparator {
    /**
     * Single shared instance. The private constructor keeps it the only one.
     */
    public static final MemberOrderComparator INSTANCE = new MemberOrderComparator();

    private MemberOrderComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast to Pair, so passing any other type throws ClassCastException
        // instead of returning a result.
        return MappersKt.compareMembers((Pair) first, (Pair) second);
    }
}
