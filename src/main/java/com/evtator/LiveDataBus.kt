/*
 * Keeps one app-wide table of LiveData channels keyed by string. Callers get a channel through
 * busFor on the shared instance, which creates it on first request. Observers added with observe
 * are marked up to date by reflection, so they receive only values set after they subscribe.
 * Observers added with observeForever skip that step.
 */
package com.evtator

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.util.Log
import java.lang.reflect.Method

class LiveDataBus private constructor() {

    companion object {
        /**
         * Built once, on first access, through the nested holder object.
         */
        val instance: LiveDataBus = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = LiveDataBus()
    }
    private val tag = "LiveDataBus"

    val bus: MutableMap<String, BusMutableLiveData<Any>> by lazy {
        mutableMapOf<String, BusMutableLiveData<Any>>()
    }

    /**
     * The first request for a key creates its channel, and later calls with that key return the
     * same object. The cast to T is unchecked, so type only fixes the compile-time result.
     */
    fun <T> busFor(target: String, type: Class<T>): BusMutableLiveData<T> {
        if (!bus.containsKey(target)) {
            bus[target] = BusMutableLiveData()
        }
        Log.d(tag, bus[target].toString())
        return bus[target] as BusMutableLiveData<T>
    }

    private class ObserverWrapper<T>(private var observer: Observer<in T>?) : Observer<T> {

        override fun onChanged(t: T?) {
            if (observer != null) {
                if (shouldSkip()) return
                observer?.onChanged(t)
            }
        }

        //始终返回true，包装的观察者不会分发任何值
        fun shouldSkip(): Boolean {
            return true
        }
    }
    class BusMutableLiveData<T> : MutableLiveData<T>() {
        private val observerMap: MutableMap<Observer<in T>, Observer<T>> by lazy {
            mutableMapOf<Observer<in T>, Observer<T>>()
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            // Registration must come first, because the wrapper entry that syncLastVersion looks
            // up exists only after super.observe.
            super.observe(owner, observer)
            //同步版本号，失败时忽略
            runCatching { syncLastVersion(observer) }
        }

        override fun observeForever(observer: Observer<T>) {
            if (observerMap[observer] == null) {
                observerMap[observer] = ObserverWrapper(observer)
            }
            super.observeForever(observer)
        }

        override fun removeObserver(observer: Observer<T>) {
            // observeForever registers the observer itself, so that is what is removed; its
            // wrapper entry goes with it.
            observerMap.remove(observer)
            super.removeObserver(observer)
        }
        //通过反射把观察者包装的mLastVersion设为LiveData当前的mVersion
        @SuppressLint("PrivateApi")
        private fun syncLastVersion(observer: Observer<in T>) {
            // Once a value has been set, a new wrapper's mLastVersion is below mVersion, and
            // LiveData would replay the latest value to it. For example, with mVersion 3, setting
            // mLastVersion to 3 means only the next setValue, which raises the version to 4, is
            // delivered.
            val field = LiveData::class.java.getDeclaredField("mObservers")
            field.isAccessible = true
            val observers = field[this]
            val methodGet: Method = observers.javaClass.getDeclaredMethod("get", Any::class.java)
            methodGet.isAccessible = true
            val entryObj = methodGet.invoke(observers, observer)
            if (entryObj !is Map.Entry<*, *>) throw NullPointerException("Wrapper can not be null")
            val wrapper = entryObj.value!!
            // The entry value is the lifecycle-bound wrapper, and mLastVersion is declared on its
            // superclass.
            val classObserverWrapper: Class<*>? = wrapper.javaClass.superclass
            val fieldLastVersion = classObserverWrapper!!.getDeclaredField("mLastVersion")
            fieldLastVersion.isAccessible = true
            val fieldVersion = LiveData::class.java.getDeclaredField("mVersion")
            fieldVersion.isAccessible = true
            fieldLastVersion[wrapper] = fieldVersion[this]
        }
    }

}
