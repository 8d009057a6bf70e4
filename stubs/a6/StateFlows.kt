// Stand-ins for kotlinx.coroutines.flow's StateFlow (StateFlow, g0_2), MutableStateFlow (MutableStateFlow, t_2;
// d is compareAndSet) and StateFlowKt (StateFlowKt, i0_2; a(value) is MutableStateFlow(value)) under their names
// in a6. The interfaces are the real ones; a(value) hands back the real flow through a forwarding wrapper.
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package a6

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi

interface StateFlow<T> : kotlinx.coroutines.flow.StateFlow<T>

interface MutableStateFlow<T> : StateFlow<T>, kotlinx.coroutines.flow.MutableStateFlow<T> {
    fun d(expect: T, update: T): Boolean = compareAndSet(expect, update)
}

interface g0_2<T> : kotlinx.coroutines.flow.StateFlow<T>

interface t_2<T> : g0_2<T>, kotlinx.coroutines.flow.MutableStateFlow<T>

private class ForwardingMutableStateFlow<T>(flow: kotlinx.coroutines.flow.MutableStateFlow<T>) :
    t_2<T>, MutableStateFlow<T>, kotlinx.coroutines.flow.MutableStateFlow<T> by flow

object StateFlowKt {
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = ForwardingMutableStateFlow(kotlinx.coroutines.flow.MutableStateFlow(value))
}

object i0_2 {
    @JvmStatic
    fun <T> a(value: T): t_2<T> = ForwardingMutableStateFlow(kotlinx.coroutines.flow.MutableStateFlow(value))
}
