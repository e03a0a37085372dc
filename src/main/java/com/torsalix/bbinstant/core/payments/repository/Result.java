/*
 * Callback receiving either a result via success or a Throwable via failed.
 */
package com.torsalix.bbinstant.core.payments.repository;

public interface Result<T>{

    void success(T t);

    void failed(Throwable e);

}
