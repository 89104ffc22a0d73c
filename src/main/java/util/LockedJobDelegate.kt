package util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/** A property's Job, made on its first read under a lock and the same on every later read. */
class LockedJobDelegate : ReadOnlyProperty<Any?, Job> {
    private val job by lazy { Job() }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Job = job
}
