/*
 * Holds a value and emits every assignment on a BehaviorSubject that replays the latest value.
 */
package ag.sportradar.android.spott.obserable

import io.reactivex.rxjava3.subjects.BehaviorSubject

class Variable<T: Any>(defaultValue: T) {

    val observable = BehaviorSubject.createDefault(defaultValue)

    var value: T = defaultValue
        set(value) {
            field = value
            observable.onNext(value)
        }

}
