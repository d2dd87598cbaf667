package com.galvimex.andbeinsports_v2.ui.lsm;

import e.a.a;

public final class LSMRepositoryImpl_Factory implements a {
    public static LSMRepositoryImpl_Factory create() {
        // Every call returns the same shared factory, created lazily when InstanceHolder is first
        // loaded.
        return InstanceHolder.INSTANCE;
    }

    public static LSMRepositoryImpl newInstance() {
        return new LSMRepositoryImpl();
    }

    @Override // e.a.a
    public LSMRepositoryImpl get() {
        // Each get() builds a fresh LSMRepositoryImpl; the factory itself keeps no instance.
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final LSMRepositoryImpl_Factory INSTANCE = new LSMRepositoryImpl_Factory();

        private InstanceHolder() {
        }
    }
}
