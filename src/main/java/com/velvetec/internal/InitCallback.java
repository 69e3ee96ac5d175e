package com.velvetec.internal;

/**
 * Handed to WorkManagerImpl.initialize: told once the work processor is ready.
 */
public interface InitCallback {
    void onInitialized();
}
