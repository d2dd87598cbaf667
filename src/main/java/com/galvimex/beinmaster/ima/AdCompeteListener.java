/*
 * Single-method callback interface, so it can be implemented with a lambda.
 */
package com.galvimex.beinmaster.ima;

/**
 * Told when the ad played before a video has completed, so the video can start.
 */
public interface AdCompeteListener {

    void onAdComplete();
}
