/*
 * Relays each sent object to current subscribers through a PublishSubject; late subscribers miss
 * earlier items.
 */
package com.torsalix.bbinstant.core.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus<T> {
    private PublishSubject<T> publisher = PublishSubject.create();

    public Observable<T> publisher() {
        return publisher;
    }

    public void send(T object) {
        publisher.onNext(object);
    }
}
