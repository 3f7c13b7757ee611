/*
 * Computes a value once from the first caller's argument and caches it, using double-checked
 * locking on this instance.
 */
package app.lazy

/*
    线程安全的懒加载，使用双重校验锁定方式做同步处理。
 */
open class LazyValue<T, A>(creator: ((A) -> T)) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getValue(arg: A): T {
        val tmp = instance
        if (tmp != null) {
            return tmp
        }
        synchronized(this) {
            var tmp2 = instance
            if (tmp2 == null && creator != null) {
                tmp2 = creator!!(arg)
                instance = tmp2
                // The creator is released once the value is cached.
                creator = null
            }
            return tmp2 as T
        }
    }

}
