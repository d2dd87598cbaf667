package com.galvimex.beinmaster.fragment.schedule.smile;

/**
 * Final class with no members.
 */
public final class SmilePlaceholder {
}
