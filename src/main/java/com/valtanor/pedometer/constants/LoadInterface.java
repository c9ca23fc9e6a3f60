/*
 * A single-method callback whose load call receives the isFist flag from the caller.
 */
package com.valtanor.pedometer.constants;

public interface LoadInterface
{
    void load(boolean isFist);
}
