/*
 * Dagger factory for LSMRepositoryImpl: create returns one shared factory held by a lazily loaded
 * holder class, and get builds a new repository on every call, with no scoping.
 */
package com.galvimex.andbeinsports_v2.ui.lsm;

import dagger.internal.Factory;

public final class LSMRepositoryImpl_Factory implements Factory<LSMRepositoryImpl> {
    public static LSMRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LSMRepositoryImpl newInstance() {
        return new LSMRepositoryImpl();
    }

    @Override // dagger.internal.Factory
    public LSMRepositoryImpl get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final LSMRepositoryImpl_Factory INSTANCE = new LSMRepositoryImpl_Factory();

        private InstanceHolder() {
        }
    }
}
