/*
 * Declares another empty final class with no declared members at all.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

public final class AdapterStub
{
}
